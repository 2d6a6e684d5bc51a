/*
 * UI tests of AufgabeDetailsActivity on an Auftrag synced from the stub server through the
 * SyncedAuftrag helpers. setUp starts the server and opens the Aufgabe list, and each test opens
 * the details of one Aufgabe id from it. The tests cover several paths: showing status,
 * description, history and a downloaded thumbnail; a confirmed status transition stored as an
 * unsynced Ereignis and uploaded once the list resumes; a transition that needs a comment and is
 * refused without one; and an Ist value saved as a positive Pruefung. Some tests change seeded
 * rows with raw SQL and clear the session so that the screen reads the new values.
 */
package de.brivolia.ngop.android.ui;

import static de.brivolia.ngop.android.ui.SyncedAuftrag.dialog;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.openAuftrag;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.openDetails;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.server;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Ereignis;
import de.brivolia.ngop.android.orm.generated.EreignisDao;
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** View an Aufgabe, change its status and record an inspection result. */
@RunWith(RobolectricTestRunner.class)
public class AufgabeDetailsActivityTest {

    /**
     * Kept as a controller so that a test can pause and resume the list after closing the details.
     */
    private ActivityController<AufgabeListActivity> list;

    @Before
    public void setUp() throws Exception {
        SyncedAuftrag.startServer();
        list = openAuftrag();
    }

    @After
    public void tearDown() {
        // Idling first lets posted work end while the server is still running.
        shadowOf(Looper.getMainLooper()).idle();
        SyncedAuftrag.stopServer();
    }

    @Test
    public void detailsShowTheStatusReklamationWithThumbnailAndHistory() throws Exception {
        AufgabeDetailsActivity details = openDetails(list.get(), 311).get();

        assertEquals("Offen", text(details, R.id.tv_status_description));
        assertEquals("Flügel schleift unten am Rahmen.", text(details, R.id.tv_beschreibung_value));
        RecyclerView history = details.findViewById(R.id.rv_history_list);
        assertEquals(1, history.getAdapter().getItemCount());
        assertNotNull(SyncedAuftrag.find(history, "Aufgabe erstellt"));
        RecyclerView attachments = details.findViewById(R.id.rv_reklamation_attachments);
        assertEquals(1, attachments.getAdapter().getItemCount());
        // Polls for at most 200 × 25 ms = 5 s for the thumbnail file, idling the main looper
        // between checks.
        for (int i = 0; i < 200 && !new File(thumb(attachments)).exists(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(thumb(attachments)).exists());
    }

    @Test
    public void aConfirmedTransitionLeavesAnUnsyncedEreignisAndTheUploadMovesTheAufgabe() throws Exception {
        ActivityController<AufgabeDetailsActivity> controller = openDetails(list.get(), 312);
        AufgabeDetailsActivity details = controller.get();
        // The action button opens the list of transitions; Aufgabe 312 offers two.
        details.findViewById(R.id.fab_actions).performClick();
        ListView actions = details.findViewById(R.id.lv_actions);
        assertEquals(2, actions.getCount());
        // The second action asks for confirmation, so the dialog is read right after the click.
        shadowOf(actions).performItemClick(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aufgabe wirklich zurücksetzen?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An Ereignis with a negative id carries transition 35, so the change is stored locally
        // but not yet uploaded.
        assertEquals(Long.valueOf(35), unsynced(312L).getStatusuebergangId());
        assertTrue(App.needsSave());
        // The details screen closes itself after saving, so it is torn down before the list is
        // resumed.
        assertTrue(details.isFinishing());
        controller.pause().stop().destroy();

        // After the list pauses and resumes, the server shows status 21 and no save is pending, so
        // the resume is what uploads the Ereignis.
        list.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, server.getStore().get("aufgabe", 312L).get("statusId").getAsLong());
        assertFalse(App.needsSave());
    }

    @Test
    public void aTransitionThatRequiresACommentIsNotSavedWithoutOne() throws Exception {
        // the transition also asks for the Objektstatus, which the Aufgabe's Objekt fills in
        app().databaseSession().getDatabase().execSQL("INSERT INTO STATUSUEBERGANG_FELD (FELD_NAME, IS_REQUIRED, SORTIERUNG, STATUSUEBERGANG_ID) VALUES ('objekt.objektStatus', 1, 2, 33)");
        app().databaseSession().getDatabase().execSQL("UPDATE OBJEKT SET OBJEKT_STATUS = 1");
        // Raw SQL bypasses the DAOs, so the identity cache is cleared to make the screen read the
        // new field and status.
        app().databaseSession().clear();
        AufgabeDetailsActivity details = openDetails(list.get(), 311).get();
        details.findViewById(R.id.fab_actions).performClick();
        shadowOf((ListView) details.findViewById(R.id.lv_actions)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialog(details).getView();
        assertEquals("In Bearbeitung nehmen", ((TextView) dialog.findViewById(R.id.tv_statusuebergang_dialog_title)).getText().toString());
        EditText objektStatus = dialog.findViewById(R.id.string_int_value);
        // The dialog prefills the Objektstatus with the 1 set by the UPDATE above.
        assertEquals("1", objektStatus.getText().toString());
        objektStatus.setText("");
        objektStatus.setText("2");

        // Saving without a comment only shows a toast naming the comment, and no unsynced Ereignis
        // exists afterwards.
        dialog.findViewById(R.id.fab_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Kommentar"));
        assertNull(unsynced(311L));

        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Monteur bestellt");
        dialog.findViewById(R.id.fab_save).performClick();
        // With a comment entered, the same save stores the Ereignis with that text.
        assertEquals("Monteur bestellt", unsynced(311L).getStatusuebergangKommentar());
    }

    @Test
    public void anIstValueSavesAPositivePruefung() throws Exception {
        // the Merkmal asks for a measured value (type 0)
        app().databaseSession().getDatabase().execSQL("UPDATE MERKMAL SET MERKMAL_TYP = 0 WHERE ID = 63");
        // Clears cached entities so the screen sees the changed Merkmal type.
        app().databaseSession().clear();
        AufgabeDetailsActivity details = openDetails(list.get(), 301).get();
        // The Ist field is only shown because the Merkmal now asks for a measured value.
        assertTrue(details.findViewById(R.id.tv_ist_edit_text).isShown());
        ((EditText) details.findViewById(R.id.tv_ist_edit_text)).setText("2,5");
        ((EditText) details.findViewById(R.id.tv_notiz_edit_text)).setText("schließt leicht");
        details.findViewById(R.id.fab_actions).performClick();
        // The first action, with Ist value and note filled in, stores a Pruefung Ereignis of type
        // 10 with a positive result.
        shadowOf((ListView) details.findViewById(R.id.lv_actions)).performItemClick(0);

        Ereignis pruefung = unsynced(301L);
        assertEquals(Integer.valueOf(10), pruefung.getEreignisTyp());
        assertEquals(Boolean.TRUE, pruefung.getErgebnis());
        assertEquals("2,5", pruefung.getIstwert());
        assertEquals("schließt leicht", pruefung.getNotiz());
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * A negative id marks an Ereignis that has not yet been uploaded. unique() returns null when
     * none matches and fails when more than one does.
     */
    private static Ereignis unsynced(long aufgabeId) {
        return app().databaseSession().getEreignisDao().queryBuilder()
                .where(EreignisDao.Properties.AufgabeId.eq(aufgabeId), EreignisDao.Properties.Id.lt(0)).unique();
    }

    private static String thumb(RecyclerView attachments) {
        // The path of the first attachment's thumbnail; the file exists only after the download
        // has finished.
        return ((AttachmentRecyclerViewAdapter) attachments.getAdapter()).getAttachmentList().get(0).getLocalThumbnailUrl();
    }
}
