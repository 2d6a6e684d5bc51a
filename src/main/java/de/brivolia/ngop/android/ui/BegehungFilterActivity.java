/*
 * Lets the user narrow the Objekte of one Begehung and shows a live count of those that match. The
 * settings object and the Begehung come from intent extras, and the screen offers two include
 * toggles, a static filter list that opens FilterListActivity, a reset button and a show-results
 * button that simply goes back. Every change (toggle, reset, a result from the filter list, or an
 * AufnahmezeitpunktChangeEvent) saves the settings to shared preferences and posts a
 * FilterSettingsChangedEvent. All of these except the event handler also start a new CountItems
 * task. latestCountItems makes sure only the most recently started count writes the header.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.events.AufnahmezeitpunktChangeEvent;
import de.brivolia.ngop.android.events.FilterSettingsChangedEvent;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.ui.adapter.AufgabeStaticFilterListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BegehungFilterActivity extends NqActionbar {

    /**
     * Refers to the activity itself, so the anonymous item click listener can build intents and
     * adapters with it.
     */
    final Context context = this;
    @InjectView(R.id.btn_show_results)
    Button btnShowResults;
    @InjectView(R.id.ctv_include_completed_objekte)
    CheckedTextView ctvIncludeCompletedObjekte;
    @InjectView(R.id.ctv_include_un_completed_objekte)
    CheckedTextView ctvIncludeUncompletedObjekte;
    @InjectView(R.id.lv_static_filter)
    ListView lvStaticFilter;
    @InjectView(R.id.tv_begehung_objekt_count)
    TextView tvBegehungObjekteCount;

    @InjectView(R.id.btn_reset_filter)
    Button btnResetFilter;
    /**
     * Shared by the adapter, the toggles and every count task; onResetFilterClick and
     * onAufnahmezeitpunktChangeEvent replace the object rather than change it.
     */
    BegehungSettings begehungSettings;
    AufgabeStaticFilterListAdapter filterStaticAdapter;
    Begehung begehung;
    private App app;
    private String TAG = "BEGEHUNG_FILTER";
    /**
     * The most recently started count task; it is written and read only in onPreExecute and
     * onPostExecute, so on the UI thread.
     */
    private CountItems latestCountItems;

    /**
     * Views must be injected before the toggles are set, and loadExtras must run before the title
     * and the checked states are read from begehung and begehungSettings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begehung_filter);
        ButterKnife.inject(this);

        app = (App) getApplication();

        loadExtras();
        setActionBarTitle(begehung.getEinheit().getName());

        ctvIncludeCompletedObjekte.setChecked(begehungSettings.isIncludeCompletedObjekte());
        ctvIncludeUncompletedObjekte.setChecked(begehungSettings.isIncludeUncompletedObjekt());


        setUpStaticFilter();

        // The thread pool executor lets this count run alongside other AsyncTasks in the app
        // instead of waiting in the shared serial queue.
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The adapter and the click handler both index Filter.getBegehungFilter(), so a list position
     * maps to the same Filter in each.
     */
    private void setUpStaticFilter() {
        filterStaticAdapter = new AufgabeStaticFilterListAdapter(context, app.getCurrentAuftrag().getId(), Filter.getBegehungFilter(), FilterMode.FOTO, app);
        filterStaticAdapter.setFilterSettings(begehungSettings);
        lvStaticFilter.setAdapter(filterStaticAdapter);
        lvStaticFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Filter filter = Filter.getBegehungFilter()[position];
                Intent filterListIntent = new Intent(context, FilterListActivity.class);
                filterListIntent.putExtra("filter_mode", FilterMode.BEGEHUNG);
                filterListIntent.putExtra("auftrag", app.getCurrentAuftrag());
                filterListIntent.putExtra("filter_settings", begehungSettings);
                filterListIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                filterListIntent.putExtra(getString(R.string.filter_action_key), filter);
                // The list position is used as the request code; onActivityResult ignores it and
                // handles every result the same way.
                startActivityForResult(filterListIntent, position);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Both extras are optional; a field whose extra is missing stays null.
     */
    private void loadExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("begehung_filter_setting_object")) {
                begehungSettings = (BegehungSettings) getIntent().getExtras().get("begehung_filter_setting_object");
            }

            if (getIntent().hasExtra("filter_begehung")) {
                begehung = app.databaseSession().getBegehungDao().load((Long) getIntent().getExtras().get("filter_begehung"));
            }
        }

    }

    /**
     * Recounts each time the activity comes back from being stopped, so the header is refreshed
     * after returning from another screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Only RESULT_OK results are applied. When data is null the Objekt is left as it was, but the
     * settings are still adopted and a recount starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Defaults to 0 when the extra is absent.
                Long selectedId = data.getLongExtra("bauObjekt_selected", 0);
                // An id of 0, or one equal to the current Auftrag's id, means no specific Objekt
                // and clears the filter. For example, 0 gives setObjekt(null), while any other id
                // loads that Objekt through the DAO.
                if (selectedId.equals(0L) || selectedId.equals(app.getCurrentAuftrag().getId())) {
                    begehungSettings.setObjekt(null);
                } else {
                    begehungSettings.setObjekt(app.databaseSession().getObjektDao().load(selectedId));
                }
            }
            adoptSettingsChanges(begehungSettings);
            new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Pushes the settings to the adapter and redraws the list, then persists and broadcasts them.
     * The parameter shadows the field, so callers pass the field itself.
     */
    void adoptSettingsChanges(BegehungSettings begehungSettings) {
        filterStaticAdapter.setFilterSettings(begehungSettings);
        filterStaticAdapter.notifyDataSetChanged();
        begehungSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        EventBus.getDefault().post(new FilterSettingsChangedEvent(begehungSettings));
    }

    /**
     * Home goes back; every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * onStart repeats after each restart while the subscription is kept until onDestroy, so the
     * check avoids registering the same subscriber twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Takes the event's settings as the new state and applies them to the list and preferences. It
     * starts no recount.
     */
    @Subscribe
    @SuppressLint("LongLogTag")
    public void onAufnahmezeitpunktChangeEvent(AufnahmezeitpunktChangeEvent event) {
        Log.d("onAufnahmezeitpunktChangeEvent", "");
        begehungSettings = (BegehungSettings) event.getFilterSettings();
        adoptSettingsChanges(begehungSettings);

    }

    /**
     * CheckedTextView does not toggle on click by itself, so the handler flips the check mark and
     * then copies the new state into the settings.
     */
    @OnClick(R.id.ctv_include_completed_objekte)
    void onCompletedCheckedTextViewClick() {
        Log.d(TAG, "onCompletedCheckedTextViewClicked");

        ctvIncludeCompletedObjekte.setChecked(!ctvIncludeCompletedObjekte.isChecked());
        begehungSettings.setIncludeCompletedObjekte(ctvIncludeCompletedObjekte.isChecked());
        begehungSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        EventBus.getDefault().post(new FilterSettingsChangedEvent(begehungSettings));
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick(R.id.ctv_include_un_completed_objekte)
    void onUncompletedCheckedTextViewClick() {
        Log.d(TAG, "onUncompletedCheckedTextViewClicked");
        ctvIncludeUncompletedObjekte.setChecked(!ctvIncludeUncompletedObjekte.isChecked());
        begehungSettings.setIncludeUncompletedObjekt(ctvIncludeUncompletedObjekte.isChecked());
        begehungSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        EventBus.getDefault().post(new FilterSettingsChangedEvent(begehungSettings));
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces the settings with a fresh default object and saves it before updating the list and
     * both toggles from those defaults.
     */
    @OnClick(R.id.btn_reset_filter)
    void onResetFilterClick() {
        begehungSettings = new BegehungSettings();
        begehungSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        filterStaticAdapter.setFilterSettings(begehungSettings);
        filterStaticAdapter.notifyDataSetChanged();
        ctvIncludeCompletedObjekte.setChecked(begehungSettings.isIncludeCompletedObjekte());
        ctvIncludeUncompletedObjekte.setChecked(begehungSettings.isIncludeUncompletedObjekt());

        EventBus.getDefault().post(new FilterSettingsChangedEvent(begehungSettings));

        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @OnClick(R.id.btn_show_results)
    void onShowResultsClick() {
        onBackPressed();
    }

    /**
     * Counts the matching Objekte off the UI thread; the String params are never used.
     */
    private class CountItems extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Claiming latestCountItems here on the UI thread, before the background work starts,
            // makes the newest task the only one allowed to publish.
            latestCountItems = this;
            tvBegehungObjekteCount.setText(R.string.counting);
        }

        @Override
        protected Integer doInBackground(String... params) {
            return app
                    .databaseSession()
                    .getObjektDao()
                    .getBegehungsObjekte(app.getCurrentAuftrag(),
                            begehung,
                            begehungSettings,
                            false).size();

        }

        @Override
        protected void onPostExecute(Integer objekteCount) {
            // Drops stale results. For example, two quick toggles start task A and then task B,
            // which sets latestCountItems to B; if A finishes after B it returns here and the
            // header keeps B's count.
            if (latestCountItems != this) {
                return;
            }
            tvBegehungObjekteCount.setText(String.format(getString(R.string.begehung_filter_count_foto_header), objekteCount));
        }
    }

}
