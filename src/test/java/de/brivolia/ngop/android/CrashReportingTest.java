package de.brivolia.ngop.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.brivolia.ngop.android.ui.SplashActivity;

import net.hockeyapp.android.ExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** J33: the launcher installs the restarting crash handler; a report stored through HockeySDK carries the app state. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @Test
    public void aSavedReportCarriesTheSilentListenersDescription() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_user_email, "pruefer@example.org");
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_saved_auftrag_id, 7L);

        ExceptionHandler.saveException(new IllegalStateException("kaputt"), Thread.currentThread(), new App.SilentCrashManagerListener());

        File[] descriptions = app.getFilesDir().listFiles((dir, name) -> name.endsWith(".description"));
        assertEquals(1, descriptions.length);
        String description = new String(Files.readAllBytes(descriptions[0].toPath()), "UTF-8");
        assertTrue(description, description.startsWith("Auftrag ID: 7\n\nLogged User: pruefer@example.org"));
        assertTrue(description, description.contains("Save is in progress: false"));
    }

    @Test
    public void theStartInstallsTheRestartingHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // HockeySDK registers its handler once its start task is done; it reports and hands on
            if (handler instanceof ExceptionHandler) handler = ReflectionHelpers.getField(handler, "mDefaultExceptionHandler");
            // its uncaughtException ends the process, so it is not called here
            assertTrue(String.valueOf(handler), handler instanceof CustomExceptionHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
