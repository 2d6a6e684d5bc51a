/*
 * Tests the Aufgabe filter screen on the rows of TestData. From the list, the filter screen is
 * opened and narrowed by Status and then by Objekt; after each step the header count and the list
 * size are compared. Then the reset restores the full count and "show results" closes the screen.
 * A separate unit check shows that clearing the Einheit filter leaves the Ansprechpartner set.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Status and the Objekt filter narrow the list and the count, reset restores them. */
@RunWith(RobolectricTestRunner.class)
public class AufgabeFilterActivityTest {

    @Before
    public void setUp() {
        TestData.insert();
        // AsyncTasks run on the calling thread, so counts are up to date once the main looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Kept by open so that the Objekt list's result can be handed back to the filter screen with
     * the request intent.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens row position of the filter screen (0 is the count header) and returns the filter it starts. */
    FilterListActivity open(Activity filter, int position) {
        // The click starts FilterListActivity for a result; Robolectric only records it, so the
        // activity is built from the recorded intent.
        shadowOf((ListView) filter.findViewById(R.id.pruefung_filter_activity_static_filter_list)).performItemClick(position);
        request = shadowOf(filter).getNextStartedActivityForResult();
        FilterListActivity list = Robolectric.buildActivity(FilterListActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static void assertCounts(int expected, Activity filter, RecyclerView aufgaben) {
        shadowOf(Looper.getMainLooper()).idle();
        // The header is built from the same format string, so for three matches it must read as
        // the resource formatted with 3.
        assertEquals(filter.getString(R.string.pruefung_filter_activity_count_filter_header, expected),
                ((TextView) filter.findViewById(R.id.pruefung_filter_activity_count_header)).getText().toString());
        // The list has one item more than the matching Aufgaben, so three matches give four items.
        assertEquals(expected + 1, aufgaben.getAdapter().getItemCount());
    }

    @Test
    public void statusAndObjektNarrowTheListAndTheCountAndResetRestoresThem() {
        AufgabeListActivity activity = AufgabeListActivityTest.launch();
        RecyclerView aufgaben = activity.findViewById(R.id.rv_aufgabe_list);
        shadowOf(activity).clickMenuItem(R.id.action_filters);
        ActivityController<AufgabeFilterActivity> controller = Robolectric.buildActivity(AufgabeFilterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        AufgabeFilterActivity filter = controller.get();
        assertCounts(3, filter, aufgaben);

        // Status: instead of all open ones only Offen
        FilterListActivity status = open(filter, 4);
        // The "open" toggle is clicked first; the loop then selects only the row whose Status id
        // is Offen.
        status.findViewById(R.id.ctv_open).performClick();
        ListView open = status.findViewById(R.id.lv_open);
        for (int i = 0; i < open.getCount(); i++) {
            if (((Status) open.getItemAtPosition(i)).getId() == TestData.OFFEN) {
                shadowOf(open).performItemClick(i);
            }
        }
        // Going back is enough here: no result is delivered by hand, yet the count drops from 3 to
        // 2.
        status.onBackPressed();
        assertCounts(2, filter, aufgaben);

        // Objekt: the Keller, a leaf, answers at once
        FilterListActivity orte = open(filter, 1);
        ListView objekte = orte.findViewById(android.R.id.list);
        for (int i = 0; i < objekte.getCount(); i++) {
            // The list mixes Objekt rows with other items, so only Objekt instances are compared
            // by id.
            if (objekte.getItemAtPosition(i) instanceof Objekt && ((Objekt) objekte.getItemAtPosition(i)).getId() == TestData.KELLER) {
                shadowOf(objekte).performItemClick(i);
            }
        }
        // Robolectric does not pass results between activities, so the Objekt list's result code
        // and intent are delivered by hand. The pause and resume that follow make the screen
        // recount to 1.
        shadowOf(filter).receiveResult(request.intent, shadowOf(orte).getResultCode(), shadowOf(orte).getResultIntent());
        controller.pause().resume();
        assertCounts(1, filter, aufgaben);

        filter.findViewById(R.id.btn_reset_filter).performClick();
        // Reset brings back all three Aufgaben.
        assertCounts(3, filter, aufgaben);

        // "show results" goes back when the own task holds more than this screen, as the device reports it
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        // The shadow reports a task with two activities, the case in which the show-results button
        // finishes the filter screen.
        shadowOf(filter.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        filter.findViewById(R.id.btn_show_results).performClick();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void clearingTheEinheitKeepsTheAnsprechpartner() {
        AufgabeFilterSettings settings = new AufgabeFilterSettings();
        settings.setEinheit(new Einheit(5L));
        settings.setAnsprechpartner(new Person(7L));
        // Only the Einheit is cleared; the Ansprechpartner with id 7 stays set.
        FilterListActivity.clearFilterFor(Filter.EINHEIT, settings);
        assertNull(settings.getEinheit());
        assertEquals(Long.valueOf(7), settings.getAnsprechpartner().getId());
    }
}
