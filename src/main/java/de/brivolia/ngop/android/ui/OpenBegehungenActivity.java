/*
 * Shows the Objekte of one Begehung as a list and starts the screens that work on it. onCreate
 * settles which Begehung is shown, sets the title from its Einheit and attaches an empty adapter.
 * Each onResume rereads the filter settings and runs LoadItems, which builds the rows on a pool
 * thread and hands them to the adapter on the UI thread. The begehung and begehungSettings fields
 * are shared by the activity, the background task and the intents it sends.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.BegehungObjektWrapper;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.ui.adapter.BegehungObjektAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The open Begehung (made the current one): its Objekte with their open Aufgaben and done marks.
 * An Objekt opens its Aufgaben and checklist; the menu filters the Objekte or concludes the
 * Begehung, which the next save uploads.
 */
public class OpenBegehungenActivity extends NqActionbar implements BegehungObjektAdapter.BegehungObjektSelectedListener {

    /**
     * Set once in onCreate and never null afterwards, since the title line already dereferences
     * it; LoadItems and every outgoing intent read it.
     */
    Begehung begehung;
    /**
     * Replaced on every onResume, so the instance passed to the filter screen is always the one
     * the last load used.
     */
    BegehungSettings begehungSettings;
    BegehungObjektAdapter begehungObjektAdapter;
    ListView begehungListview;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_begehungen);
        begehungListview = findViewById(R.id.begehung_listview);
        mProgressBar = findViewById(R.id.activity_progress_progress_bar);

        // An id in the intent loads that Begehung and makes it the app's current one for later
        // screens; without an id the current one is shown again, as when returning here.
        if (getIntent().hasExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID)) {
            begehung = app.databaseSession().getBegehungDao().load(getIntent().getLongExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, 0));
            app.setCurrentBegehung(begehung);
        } else {
            begehung = app.getCurrentBegehung();
        }
        setActionBarTitle(begehung.getEinheit().getName());

        // Starts empty so the list exists before the first load; LoadItems fills it.
        begehungObjektAdapter = new BegehungObjektAdapter(this, new ArrayList<BegehungObjektWrapper>(), null, this);
        begehungListview.setAdapter(begehungObjektAdapter);
    }

    /**
     * Reloads on every return, so Objekte marked done and filter changes show at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so that changes saved by BegehungFilterActivity apply
        // as soon as this screen is visible again.
        begehungSettings = BegehungSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), this);
        // The thread-pool executor keeps this load from queueing behind other AsyncTasks on the
        // default serial executor.
        new LoadItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBegehungObjektSelected(Objekt objekt) {
        Intent intent = new Intent(this, BegehungAufgabenActivity.class);
        // Both ids travel with the intent, so the Aufgaben screen can load the Begehung and the
        // Objekt itself.
        intent.putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, begehung.getId());
        intent.putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_OBJEKT_ID, objekt.getId());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_open_begehung, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_filters:
                Intent intent = new Intent(this, BegehungFilterActivity.class);
                intent.putExtra(Config.INTENT_KEY_BEGEHUNG_ID, begehung.getId());
                // The settings object goes along whole, so the filter screen starts from the state
                // this list was built with.
                intent.putExtra(Config.INTENT_KEY_BEGEHUNG_FILTER_SETTINGS_OBJECT, begehungSettings);
                startActivity(intent);
                break;
            case R.id.action_conclude_begehung:
                // Concluding only flags a pending save; finish then leaves the screen without
                // reloading the list.
                begehung.conclude();
                App.setNeedsSave(true);
                finish();
                break;
        }
        // True is returned for every item, including ids not handled above, so the menu event
        // always counts as consumed.
        return true;
    }

    private class LoadItems extends AsyncTask<Void, Void, List<BegehungObjektWrapper>> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the write visible
         * on the UI thread.
         */
        private List<Long> doneObjektList;

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<BegehungObjektWrapper> doInBackground(Void... params) {
            List<BegehungObjektWrapper> result = new ArrayList<>();
            // Each Objekt costs two further lookups, one for open and one for closed Aufgaben, so
            // 10 Objekte mean 20 counts besides the Objekt query.
            for (Objekt objekt : app.databaseSession().getObjektDao().getBegehungsObjekte(app.getCurrentAuftrag(), begehung, begehungSettings, false)) {
                result.add(new BegehungObjektWrapper(objekt,
                        objekt.getOpenAufgaben(app.getCurrentAuftrag(), begehung, begehungSettings).size(),
                        objekt.getClosedAufgaben(app.getCurrentAuftrag(), begehung, begehungSettings).size()));
            }
            // Fetched on the same background thread, so the done marks match the rows built just
            // above.
            doneObjektList = begehung.getCompletedObjektListIds();
            return result;
        }

        @Override
        protected void onPostExecute(List<BegehungObjektWrapper> result) {
            // The list and the done ids are both set before notifyDataSetChanged, so the redraw
            // sees them together.
            begehungObjektAdapter.setBegehungObjektWrapperList(result);
            begehungObjektAdapter.setDoneObjektList(doneObjektList);
            begehungObjektAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
