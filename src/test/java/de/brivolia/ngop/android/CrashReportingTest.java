/*
 * Checks that a crash saved through HockeySDK's ExceptionHandler with App's silent listener writes
 * a description file. The file must begin with the stored Auftrag id and user email and report
 * whether a save is running. The preferences are written before the crash is saved, so the
 * description has to reflect the values present at save time.
 */
package de.brivolia.ngop.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.hockeyapp.android.ExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A report stored through HockeySDK carries the app state (the start test checks the restarting handler). */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @Test
    public void aSavedReportCarriesTheSilentListenersDescription() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_user_email, "pruefer@example.org");
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_saved_auftrag_id, 7L);

        ExceptionHandler.saveException(new IllegalStateException("kaputt"), Thread.currentThread(), new App.SilentCrashManagerListener());

        // Only files ending in .description are counted, and exactly one is expected, so a
        // description left in the files folder by another test would break the count.
        File[] descriptions = app.getFilesDir().listFiles((dir, name) -> name.endsWith(".description"));
        assertEquals(1, descriptions.length);
        String description = new String(Files.readAllBytes(descriptions[0].toPath()), "UTF-8");
        // The description is passed as the failure message, so a mismatch prints the whole text;
        // the expected start has an empty line between the Auftrag line and the user line.
        assertTrue(description, description.startsWith("Auftrag ID: 7\n\nLogged User: pruefer@example.org"));
        // No save was started in this test, so the flag must read false.
        assertTrue(description, description.contains("Save is in progress: false"));
    }
}
