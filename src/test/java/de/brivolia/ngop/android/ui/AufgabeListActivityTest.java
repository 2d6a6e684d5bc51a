/*
 * Robolectric test of the Aufgaben list screen, reached by walking the real launch chain from the
 * splash screen through login and the Aufträge, each activity built from the intent its
 * predecessor started. Before each test, TestData.insert seeds the database, and AsyncTasks run
 * inline so list loads finish on the test thread. The main looper is idled or advanced to run
 * posted work and the search delay. The single test checks the row count and header, search
 * narrowing, the unsynced banner raised by the alarm receiver, and the intent that opens an
 * Aufgabe's details.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;
import de.brivolia.ngop.android.alarm.AlarmReceiver;
import de.brivolia.ngop.android.orm.generated.Aufgabe;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Aufgaben of the Auftrag, searched, the unsynced banner, opening one. */
@RunWith(RobolectricTestRunner.class)
public class AufgabeListActivityTest {

    /**
     * Application returned by TestData.insert, kept so the test can add an Aufgabe through its
     * database session midway.
     */
    private App app;

    @Before
    public void setUp() {
        app = TestData.insert();
        // Runs AsyncTask work on the calling thread, so the list's loads complete before the
        // assertions instead of waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** From the launcher through the stored login; the Aufträge open the preferred work mode, the list. */
    static AufgabeListActivity launch() {
        // Each activity is built from the intent its predecessor started, so the list opens with
        // the extras the real flow supplies rather than hand-made ones.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Activity auftraege = Robolectric.buildActivity(AuftraegeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        AufgabeListActivity list = Robolectric.buildActivity(AufgabeListActivity.class, shadowOf(auftraege).getNextStartedActivity()).setup().get();
        // Runs what the activities posted to the main thread during setup, so the adapter is
        // filled and laid out before callers look up view holders.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Reads the count text from the row at adapter position 0, the list's header.
     * findViewHolderForAdapterPosition returns null for a row not laid out, so callers idle the
     * looper first.
     */
    static String header(RecyclerView rv) {
        return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pruefungenCountTextView)).getText().toString();
    }

    @Test
    public void listShowsTheAufgabenOfTheAuftragSearchNarrowsAndOpeningGoesToTheDetails() {
        AufgabeListActivity activity = launch();
        RecyclerView rv = activity.findViewById(R.id.rv_aufgabe_list);
        // Four rows with a header reporting 3: the header takes one adapter position, so 3
        // Aufgaben plus the header.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.aufgabe_list_header_count, 3), header(rv));

        // typed into the action bar's SearchView; the list reloads 500 ms after the last key
        ((TextView) activity.findViewById(R.id.search_src_text)).setText("rinne");
        // Advancing the clock by exactly the 500 ms delay fires the pending reload; afterwards 2
        // rows means the header plus one match with a count of 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.aufgabe_list_header_count, 1), header(rv));

        // the daily alarm finds an unsynced Aufgabe and tells the open list
        app.databaseSession().getAufgabeDao().insert(new Aufgabe(-1L, null, null, null, null, "neu", null,
                TestData.AUFTRAG, null, false, null, null, null, TestData.KELLER, TestData.OFFEN, null, TestData.AUFTRAG, null, null));
        // Calls the receiver directly with an empty intent, not through the alarm manager; the
        // Aufgabe just inserted, with -1 as its first constructor value, is what it should report
        // as unsynced.
        new AlarmReceiver().onReceive(activity, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_unsynced_items).getVisibility());

        // Position 1 is the first Aufgabe below the header in the filtered list; clicking its
        // container should open the details for id 102.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AufgabeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The whole Aufgabe travels as a Serializable extra under this key, and its id identifies
        // which row was opened.
        assertEquals(Long.valueOf(102), ((Aufgabe) details.getSerializableExtra("aufgabe_details_selected_sollwert")).getId());
    }
}
