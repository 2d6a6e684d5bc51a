/*
 * Tests Utils helpers. The date helpers run under a fixed Joda clock, which is released after each
 * test. The file also checks the endpoint regex, the attachment extension, MIME and size checks,
 * and attachment local paths. The remaining tests cover the aborted-sync id list kept in shared
 * preferences and the trimming of search text.
 */
package de.brivolia.ngop.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Auftrag;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * setCurrentMillisFixed is process-wide, so without this reset a later test in the same
     * process would see the frozen Friday.
     */
    @After
    public void releaseClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void relativeDatesAndWorkingDays() {
        // Friday 2024-05-31 10:00
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 31, 10, 0).getMillis());

        // With true the date goes back and is cut to the start of the day: 2 weeks before Friday
        // 31 May is 17 May, 00:00.
        assertEquals(new DateTime(2024, 5, 17, 0, 0), Utils.calculateDate(2, "Wochen", true));
        // With false the date goes forward to the end of the day. 1 month after 31 May lands on 30
        // June because June has no 31st, giving 23:59:59. Milliseconds are set to 0 so the
        // comparison stops at seconds.
        assertEquals(new DateTime(2024, 6, 30, 23, 59, 59), Utils.calculateDate(1, "Monaten", false).withMillisOfSecond(0));
        // 1 working day after Friday is Monday, 3 calendar days are Monday as well, 5 working days the next Friday
        assertEquals(new DateTime(2024, 6, 3, 10, 0).toDate(), Utils.addWorkingDays(1, true));
        assertEquals(new DateTime(2024, 6, 3, 10, 0).toDate(), Utils.addWorkingDays(3, false));
        assertEquals(new DateTime(2024, 6, 7, 10, 0).toDate(), Utils.addWorkingDays(5, true));
        // A date without a time parses to midnight.
        assertEquals(new DateTime(2024, 6, 14, 0, 0).toDate(), Utils.parseStringToDate("2024-06-14"));
    }

    @Test
    public void endpointMustBeAnHttpUrl() {
        // The regex accepts http and https, with a path or with an IP host and port.
        assertTrue("https://ngop.example.de/ngop".matches(Utils.ENDPOINT_REGEX));
        assertTrue("http://127.0.0.1:8080".matches(Utils.ENDPOINT_REGEX));
        // A host without a scheme fails, and so does a host containing a space.
        assertFalse("ngop.example.de".matches(Utils.ENDPOINT_REGEX));
        assertFalse("https://ngop example.de".matches(Utils.ENDPOINT_REGEX));
    }

    @Test
    public void pickedFilesAreCheckedByExtensionAndSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the callers check the URL-encoded path
        String path = URLEncoder.encode("/storage/Pläne/Grundriss EG.PDF", "UTF-8");
        // The check ignores case, so .PDF passes. URLEncoder turns the slashes, the umlaut and the
        // space into escapes but keeps the dot, so the extension stays at the end of the string.
        assertTrue(Utils.isValidAttachmentExtension(path));
        assertEquals("application/pdf", Utils.getMimeTypeFromUri(path));
        // An .apk path is rejected.
        assertFalse(Utils.isValidAttachmentExtension(URLEncoder.encode("/storage/setup.apk", "UTF-8")));

        File file = new File(context.getCacheDir(), "foto.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 2048 zero bytes. The limit is inclusive: 2048 passes and 2047 fails.
            out.write(new byte[2048]);
        }
        assertTrue(Utils.isValidAttachmentSize(context, Uri.fromFile(file), 2048));
        assertFalse(Utils.isValidAttachmentSize(context, Uri.fromFile(file), 2047));

        // the camera and the plan crop write before the attachment has a file name; the file must
        // stay where the attachment looks once it is named
        Attachment foto = new Attachment();
        foto.setUuid("u-1");
        // Both checks compare against the uuid-based path, so setting the file name must not move
        // it.
        assertEquals(Utils.getLocalUrl("u-1"), foto.getLocalUrl());
        foto.setFileName("u-1.jpeg");
        assertEquals(Utils.getLocalUrl("u-1"), foto.getLocalUrl());
    }

    @Test
    public void abortedSyncListRoundTrip() {
        Auftrag auftrag = new Auftrag();
        auftrag.setId(7L);
        Utils.addToAbortedAuftraegeList(auftrag);
        // Adding the same Auftrag twice stores its id once, as the size check below requires.
        Utils.addToAbortedAuftraegeList(auftrag);
        // Read back as a raw ArrayList with an empty default; contains(7L) holds only if the id
        // was stored as a Long.
        ArrayList stored = App.getSharedPreferenceManager().loadPreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, new ArrayList<Long>());
        assertEquals(1, stored.size());
        assertTrue(stored.contains(7L));

        // After removal the id must be gone from the stored list.
        Utils.removeFromAbortedAuftraegeList(auftrag);
        assertFalse(App.getSharedPreferenceManager().loadPreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, new ArrayList<Long>()).contains(7L));
    }

    @Test
    public void searchTextKeepsQuotesForTheDao() {
        // AufgabeDao doubles the quotes itself; doubling them here too would search for O''Neil
        assertEquals("O'Neil", Utils.escapeString(" O'Neil "));
        // Input of only spaces gives null, not an empty string.
        assertNull(Utils.escapeString("  "));
    }
}
