/*
 * Robolectric tests that browse and open documents against a server that SyncedAuftrag starts
 * before and stops after each test. openThePlan opens the synced Auftrag, goes to the documents
 * screen through the navigation menu, expects exactly one document and opens its details. One test
 * checks that a tap downloads the plan into the NQ folder under its UUID and starts PDFViewAct
 * read-only. The other stops the server first and expects the connection error and no viewer.
 */
package de.brivolia.ngop.android.ui;

import static de.brivolia.ngop.android.ui.SyncedAuftrag.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.radaee.reader.PDFViewAct;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.ui.Dokumentation.DocumentDetailsContainerActivity;
import de.brivolia.ngop.android.ui.Dokumentation.DokumenteActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browse and open documents, after login and sync. */
@RunWith(RobolectricTestRunner.class)
public class DokumenteTest {

    @Before
    public void setUp() throws Exception {
        SyncedAuftrag.startServer();
    }

    @After
    public void tearDown() {
        SyncedAuftrag.stopServer();
    }

    private static DocumentDetailsContainerActivity openThePlan() throws Exception {
        AufgabeListActivity list = SyncedAuftrag.openAuftrag().get();
        // The menu item is passed straight to the listener, as a tap in the drawer would do.
        list.onNavigationItemSelected(((NavigationView) list.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_dokumente));
        DokumenteActivity documents = Robolectric.buildActivity(DokumenteActivity.class, next(list)).setup().get();
        ListView rows = documents.findViewById(R.id.lv_dokumente);
        // Creates the row views so the one row can be clicked.
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getCount());
        rows.getChildAt(0).findViewById(R.id.rl_container).performClick();
        return Robolectric.buildActivity(DocumentDetailsContainerActivity.class, next(documents)).setup().get();
    }

    @Test
    public void thePlanOfTheAuftragOpensInThePdfViewerAfterItsDownload() throws Exception {
        DocumentDetailsContainerActivity details = openThePlan();

        File plan = new File(Utils.getNQFolderDir(), "c3f9a2d4-7e15-4b8c-b2d0-91a4e5f6c722.pdf");
        // The plan is not on the device before the tap, so a file found afterwards came from the
        // download.
        assertFalse(plan.exists());
        details.findViewById(R.id.document_details_container).performClick();
        Intent viewer = next(details);
        assertEquals(PDFViewAct.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("READ_ONLY", false));
        assertEquals(plan.getPath(), viewer.getStringExtra("PDFPath"));
        // The downloaded file starts with the PDF signature.
        assertEquals("%PDF", new String(Files.readAllBytes(plan.toPath()), 0, 4));
        assertFalse(Robolectric.buildActivity(PDFViewAct.class, viewer).setup().get().isFinishing());
    }

    @Test
    public void aPlanThatCannotBeFetchedShowsTheConnectionErrorAndOpensNoViewer() throws Exception {
        DocumentDetailsContainerActivity details = openThePlan();
        // Stopped after the details are open, so only the plan download fails.
        SyncedAuftrag.stopServer();
        try {
            details.findViewById(R.id.document_details_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started intent. Each one must have no component, so no viewer or other
            // explicit activity was launched.
            for (Intent started; (started = shadowOf(details).getNextStartedActivity()) != null; ) {
                assertNull(started.getComponent());
            }
            assertEquals(details.getString(R.string.connection_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        } finally {
            // Restarted in finally, so tearDown stops a running server, as in the other test, even
            // when an assertion fails.
            SyncedAuftrag.startServer();
        }
    }
}
