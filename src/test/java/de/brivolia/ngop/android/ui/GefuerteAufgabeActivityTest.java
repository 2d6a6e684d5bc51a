/*
 * Seeds the test data, makes AsyncTasks run inline, opens the guided view from the Aufgabe list's
 * navigation drawer, picks an Objekt and then a Merkmal by name, and checks that the Aufgabe
 * details screen is started for the Aufgabe with id 101. The click helper finds a row by the
 * string form of its item, clicks it and drains the main looper. The next list is therefore filled
 * before the next click searches it.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The guided view: the Objekt tree, a Merkmal and its Aufgabe. */
@RunWith(RobolectricTestRunner.class)
public class GefuerteAufgabeActivityTest {

    @Before
    public void setUp() {
        TestData.insert();
        // AsyncTasks run on the calling thread, so loading that a click starts has finished by the
        // time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Clicks the row of the list whose item has that name. */
    static void click(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // Matches the first row whose string form contains the name, so a name that is part of
            // an earlier row's text selects that earlier row.
            if (String.valueOf(list.getItemAtPosition(i)).contains(name)) {
                shadowOf(list).performItemClick(i);
                // Runs what the click posted, so the list of the next step is filled before it is
                // searched.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void guidedViewReachesTheAufgabeOfTheChosenObjektAndMerkmal() {
        AufgabeListActivity list = AufgabeListActivityTest.launch();
        NavigationView drawer = list.findViewById(R.id.nav_view);
        list.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_gefuehrteAnsicht));
        GefuerteAufgabeActivity activity = Robolectric.buildActivity(GefuerteAufgabeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity.findViewById(android.R.id.list), "Keller");
        click(activity.findViewById(R.id.fragment_merkmal_listview), "Tür");

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AufgabeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the chosen Aufgabe as a Serializable extra; 101 has to be the
        // id of the seeded Aufgabe that belongs to Keller and Tür.
        assertEquals(Long.valueOf(101), ((Aufgabe) details.getSerializableExtra("aufgabe_details_selected_sollwert")).getId());
    }
}
