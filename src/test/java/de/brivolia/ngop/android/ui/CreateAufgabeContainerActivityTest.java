/*
 * Robolectric test of the create-Aufgabe wizard on the synced Auftrag from SyncedAuftrag, whose
 * server starts before each test and stops after the looper is idled. The test picks entries by
 * their shown text through pick and checks the pager step after key choices. It then enters a
 * Stichwort, chooses an action, writes a comment in the dialog and saves. Finally it expects the
 * wizard to finish and App to report unsaved changes. The Aufgaben list must then hold the new
 * Aufgabe on the chosen Objekt and Auftrag, with the comment on its first Ereignis.
 */
package de.brivolia.ngop.android.ui;

import static de.brivolia.ngop.android.ui.SyncedAuftrag.dialog;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.next;
import static de.brivolia.ngop.android.ui.SyncedAuftrag.openAuftrag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.ui.adapter.AufgabeAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Create an Aufgabe through the wizard. */
@RunWith(RobolectricTestRunner.class)
public class CreateAufgabeContainerActivityTest {

    @Before
    public void setUp() throws Exception {
        SyncedAuftrag.startServer();
    }

    @After
    public void tearDown() {
        // Idles before stopping so work still posted to the main thread runs while the server is
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        SyncedAuftrag.stopServer();
    }

    @Test
    public void theWizardCreatesAnAufgabeOnTheChosenObjektThatTheListShows() throws Exception {
        AufgabeListActivity list = openAuftrag().get();
        list.findViewById(R.id.action_create_new_aufgabe).performClick();
        // The wizard is built from the intent the list started when its create button was clicked.
        CreateAufgabeContainerActivity wizard = Robolectric.buildActivity(CreateAufgabeContainerActivity.class, next(list)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pick(wizard, "Fensterbau Schmidt");
        // its only Gewerk, Auftraggeber and Auftrag are taken at once
        assertEquals(CreateAufgabeContainerActivity.OBJEKT_STEP, wizard.viewPager.getCurrentItem());
        // back to the Auftraggeber and on again keeps the Gewerk
        wizard.onBackPressed();
        pick(wizard, "Brivolia Bau GmbH");
        assertEquals(CreateAufgabeContainerActivity.OBJEKT_STEP, wizard.viewPager.getCurrentItem());
        // The Objekt is chosen level by level, each pick opening the next level, down to Fenster
        // W1, after which the wizard reaches the create step.
        for (String objekt : new String[] {"Haus A", "EG", "Wohnung 1 Wohnzimmer", "Fenster W1"}) pick(wizard, objekt);
        assertEquals(CreateAufgabeContainerActivity.CREATE_AUFGABE_STEP, wizard.viewPager.getCurrentItem());

        ((EditText) wizard.findViewById(R.id.et_stichwort)).setText("Griff locker");
        wizard.findViewById(R.id.bt_new_aufgabe_actions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first action offered; it opens a dialog for the comment.
        shadowOf((ListView) wizard.findViewById(R.id.lv_actions)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialog(wizard).getView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Griff tauschen");
        // the wizard runs above the Aufträge and the Aufgaben list
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 3;
        // The shadowed ActivityManager reports a task three activities deep, matching the wizard
        // above the Aufträge and the Aufgaben list.
        shadowOf(wizard.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        dialog.findViewById(R.id.fab_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The save finishes the wizard and leaves changes to be saved.
        assertTrue(wizard.isFinishing());
        assertTrue(App.needsSave());
        RecyclerView rv = list.findViewById(R.id.rv_aufgabe_list);
        // Stays null if no Aufgabe has the Stichwort, and the next assertion then fails with an
        // exception.
        Aufgabe created = null;
        for (Aufgabe a : ((AufgabeAdapter) rv.getAdapter()).getAufgabeList())
            if ("Griff locker".equals(a.getStichwort())) created = a;
        // 1006 and 101 are the ids the synced data gives the chosen Objekt and the Auftrag taken
        // for the Aufgabe.
        assertEquals(Long.valueOf(1006), created.getObjektId());
        assertEquals(Long.valueOf(101), created.getBasedAuftragId());
        assertEquals("Griff tauschen", created.getEreignisList().get(0).getStatusuebergangKommentar());
    }

    /** Clicks the entry with this text in the wizard's visible list. */
    static void pick(CreateAufgabeContainerActivity wizard, String text) {
        // Only the visible ListFragment is searched. Entries are compared by String.valueOf, that
        // is by each item's toString, so an entry must render exactly the given text.
        for (Fragment f : wizard.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f instanceof ListFragment) {
                ListView list = ((ListFragment) f).getListView();
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                        shadowOf(list).performItemClick(i);
                        // Runs what the click posted, such as a step change, before the caller
                        // checks the page.
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
            }
        // Reached when no visible list offered the text; it fails the test with that text.
        throw new AssertionError(text + " not offered");
    }

}
