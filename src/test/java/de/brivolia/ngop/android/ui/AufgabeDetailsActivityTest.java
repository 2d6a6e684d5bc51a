package de.brivolia.ngop.android.ui;

import static de.brivolia.ngop.android.ui.SyncedAuftrag.openAuftrag;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.openDetails;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J14 view an Aufgabe, J15 change its status, J16 record an inspection result. */
@RunWith(RobolectricTestRunner.class)
public class AufgabeDetailsActivityTest {

    private ActivityController<AufgabeListActivity> list;

    @Before
    public void setUp() throws Exception {
        SyncedAuftrag.startServer();
        list = openAuftrag();
    }

    @After
    public void tearDown() {
        SyncedAuftrag.stopServer();
    }

    @Test
    public void detailsShowTheStatusReklamationWithThumbnailAndHistory() throws Exception {
        AufgabeDetailsActivity details = openDetails(list.get(), "Fenster W1 schließt nicht");

        assertEquals("Offen", text(details, R.id.tv_status_description));
        assertEquals("Flügel schleift unten am Rahmen.", text(details, R.id.tv_beschreibung_value));
        RecyclerView history = details.findViewById(R.id.rv_history_list);
        assertEquals(1, history.getAdapter().getItemCount());
        assertNotNull(SyncedAuftrag.find(history, "Aufgabe erstellt"));
        RecyclerView attachments = details.findViewById(R.id.rv_reklamation_attachments);
        assertEquals(1, attachments.getAdapter().getItemCount());
        for (int i = 0; i < 200 && !new File(thumb(attachments)).exists(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(thumb(attachments)).exists());
    }

    private static String thumb(RecyclerView attachments) {
        return ((AttachmentRecyclerViewAdapter) attachments.getAdapter()).getAttachmentList().get(0).getLocalThumbnailUrl();
    }
}
