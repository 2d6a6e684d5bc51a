/*
 * Drives one Begehung from the open-Begehungen screen to the server. After base data and Auftrag
 * 100 are synced, a locally created Begehung with id -1 is opened through the UI, its first
 * Checkliste row is ticked, its Objekt is marked done and the Begehung is concluded. The save task
 * then runs. The test checks three things: the listener saw only the success event, the stub store
 * holds a new begehung with its positivCheck row, and the local table holds the concluded Begehung
 * under its server id.
 */
package de.brivolia.ngop.android.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.ui.BegehungAufgabenActivity;
import de.brivolia.ngop.android.ui.ChecklisteDetailsActivity;
import de.brivolia.ngop.android.ui.OpenBegehungenActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** On synced data: an Objekt worked through, the Begehung concluded and uploaded by the save task. */
public class BegehungSaveTest extends SyncTestBase {

    @Test
    public void aWorkedThroughBegehungIsConcludedAndTheSaveUploadsItWithItsChecks() throws Exception {
        syncBaseData();
        syncAuftrag(100);
        // Drops the sync events so that only the save's event is compared at the end.
        events.clear();
        // With no current Auftrag left over from the sync and 100 saved as the preferred id, the
        // screens below work on the synced Auftrag 100.
        App.clearCurrentAuftrag();
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_saved_auftrag_id, 100L);
        // as the create wizard leaves it: Wohnung 1, Vorabnahme, the Fenster, its Checkliste
        db.getBegehungDao().insert(new Begehung(-1L, null, null, 91L, null, true, false, new Date(), 95L, 5L, 200L, null));
        // AsyncTasks started by the activities now run on the calling thread, so their results are
        // in place once the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // The extra selects -1, the negative id the Begehung was inserted with just above.
        OpenBegehungenActivity open = Robolectric.buildActivity(OpenBegehungenActivity.class,
                new Intent(app, OpenBegehungenActivity.class).putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, -1L)).setup().get();
        // Runs work posted to the main looper so that the list adapter has its rows before one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView objekte = open.findViewById(R.id.begehung_listview);
        // Builds the first row straight from the adapter, so no layout pass is needed to get a
        // clickable view.
        View fenster = objekte.getAdapter().getView(0, null, objekte);
        assertTrue(((TextView) fenster.findViewById(R.id.tv_begehung_objekt)).getText().toString().endsWith("Fenster W1"));
        fenster.findViewById(R.id.ll_objekt_container).performClick();
        // Robolectric only records the intent that the click starts, so the next activity is built
        // by hand from that intent.
        BegehungAufgabenActivity aufgaben = Robolectric.buildActivity(BegehungAufgabenActivity.class, shadowOf(open).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView checkliste = aufgaben.findViewById(R.id.begehung_checkliste_listview);
        View row = checkliste.getAdapter().getView(0, null, checkliste);
        assertEquals("Fenster dicht", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Ticking the checkbox records the check; the container click that follows opens the
        // details screen for the same row.
        row.findViewById(R.id.checkbox).performClick();
        row.findViewById(R.id.container).performClick();
        ChecklisteDetailsActivity details = Robolectric.buildActivity(ChecklisteDetailsActivity.class, shadowOf(aufgaben).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.tv_pruefvorgang_value)).getText().toString().startsWith("Rahmen und Dichtungen"));
        // Marking the Objekt done is what fills the completed-Objekt list asserted next, here with
        // the single id 1006.
        shadowOf(aufgaben).clickMenuItem(R.id.action_objekt_done);
        assertEquals(Arrays.asList(1006L), db.getBegehungDao().load(-1L).getCompletedObjektListIds());

        // Concluding on the open-Begehungen screen sets the needs-save flag that the save task
        // works from.
        shadowOf(open).clickMenuItem(R.id.action_conclude_begehung);
        assertTrue(App.needsSave());
        run(new SaveAuftragDataAsyncTask(100L, app, service, this, db, false));

        assertEquals(List.of("saveProjectDataSuccess"), events);
        // The uploaded Begehung is found by exclusion as the first begehung whose id is not 801;
        // its id is the one the server assigned.
        JsonObject saved = server.getStore().all("begehung").stream().filter(b -> b.get("id").getAsLong() != 801).findFirst().get();
        long id = saved.get("id").getAsLong();
        assertEquals(200, saved.get("einheitId").getAsLong());
        // A positivCheck relation row is a triple of begehung id, 61 and Objekt id, so it links
        // the new server id to the Objekt completed above.
        assertTrue(server.getStore().rel("positivCheck").contains(Arrays.asList(id, 61L, 1006L)));
        // Emptying the session's identity cache makes the loads below read the rows the save left
        // in SQLite.
        db.clear();
        assertTrue(db.getBegehungDao().load(id).isConcluded());
        assertEquals(2, db.getBegehungDao().count());
        assertEquals(0, db.getPositivCheckDao().count());
    }
}
