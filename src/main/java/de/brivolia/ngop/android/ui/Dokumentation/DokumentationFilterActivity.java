/*
 * Lets the user edit a photo or document filter (a FotoFilterSettings) and hands it back to the
 * caller as the activity result. onCreate reads the settings and filter mode from the intent, then
 * builds the static filter list and two date pickers. A list row either opens FilterListActivity
 * for a result, using its position as the request code, or shows a date picker. Results return
 * through onActivityResult or onDateSet. Both write into the one shared settings object, refresh
 * the adapter and persist the settings to shared preferences. Changes start CountItems, which
 * counts matching attachments in the background; a generation number lets only the newest count
 * update the counter.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.NqActionbar;
import de.brivolia.ngop.android.ui.adapter.AufgabeStaticFilterListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Photogallery filter class
 */
public class DokumentationFilterActivity extends NqActionbar implements CalendarDatePickerDialogFragment.OnDateSetListener {

    // date picker tags
    public static final String FRAGMENT_DATE_PICKER_TICKET_DATE_FROM = "fragment.date.picker.TICKET_DATE_FROM";
    /**
     * Fragment-manager tag for the end-date picker; the start-date tag above plays the same role
     * for the other dialog.
     */
    public static final String FRAGMENT_DATE_PICKER_TICKET_DATE_TO = "fragment.date.picker.TICKET_DATE_TO";
    /**
     * These fields are assigned by the generated injector during ButterKnife.inject in onCreate
     * and are unusable before that call.
     */
    @InjectView(R.id.lv_static_filter) ListView lvStaticFilter;
    @InjectView(R.id.tv_attachments_conunt) TextView tv_counter;
    @InjectView(R.id.ctv_include_sub_levels) CheckedTextView ctvIncludeSubLevels;
    @InjectView(R.id.ctv_show_only_unsynced) CheckedTextView ctvShowOnlyUnsynced;
    @InjectView(R.id.btn_reset_filter) Button btnResetFilter;
    @InjectView(R.id.btn_show_results) Button btnShowResults;
    /**
     * onDateSet tells the two pickers apart by comparing the calling dialog with these fields, so
     * each must keep referring to the instance actually shown.
     */
    CalendarDatePickerDialogFragment dateFromPicker;
    CalendarDatePickerDialogFragment dateToPicker;
    /**
     * One settings object is shared by the adapter, the background count, the saved preferences
     * and the returned result. The reset handler replaces it, so the adapter has to be pointed at
     * the new instance each time.
     */
    FotoFilterSettings fotoGalleryFilterSettings;
    AufgabeStaticFilterListAdapter filterStaticAdapter;
    /**
     * Taken from the "filter_mode" extra, passed on to FilterListActivity and used by CountItems
     * for both the query and the counter text.
     */
    private FilterMode filterMode;
    private App app;
    final Context context = this;
    /**
     * Incremented once per CountItems created; it is only read and written on the UI thread, so no
     * synchronization is needed.
     */
    private int countGeneration;


    /**
     * Instantiates the static filter list adapter, sets up the date pickers
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_gallery_filter);
        // Injection must come right after setContentView and before any view field is touched
        // below.
        ButterKnife.inject(this);
        app = (App) getApplication();
        setActionBarTitle(app);
        // loadExtras must run before the checkboxes, adapter and pickers read
        // fotoGalleryFilterSettings.
        loadExtras();
        ctvIncludeSubLevels.setChecked(fotoGalleryFilterSettings.isFotoGallerySubLevelsIncluded());
        ctvShowOnlyUnsynced.setChecked(fotoGalleryFilterSettings.isFotoGalleryShowUnsyced());
        setUpStaticFilter();
        // The pickers are created after loadExtras, so their preselected dates come from the
        // incoming settings.
        setUpDatePickers();
    }

    /**
     * Returns the current filter settings as the activity result
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Uses the same key loadExtras reads, so the caller can pass the returned object straight
        // back in next time.
        intent.putExtra("dokumentation_filter_setting_object", fotoGalleryFilterSettings);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Gets called when Up-navicon is clicked (Action bar)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back. true is returned for every item, so no selection falls
        // through to default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on every resume, which also covers returning from FilterListActivity, because
        // onActivityResult does not start a count itself.
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // requestCode is the list position used in startActivityForResult. Cancelled or empty
        // results skip this block but still reach the refresh and save below.
        if (resultCode == RESULT_OK && intent != null) {
            AbstractFilterSettings filterSettings = (AbstractFilterSettings) intent.getSerializableExtra("filter_settings");
            Filter clearFilterFor = (Filter) intent.getSerializableExtra("filter_settings_clear_for");
            // 0 is the default when no object id was returned.
            Long bauObjektId = intent.getLongExtra("bauObjekt_selected", 0l);

            // Results are handled in a fixed order: a clear request first, then returned settings,
            // then an object id.
            if (clearFilterFor != null) { // If clear all is clicked
                FilterListActivity.clearFilterFor(clearFilterFor, fotoGalleryFilterSettings);
            } else if (filterSettings != null) {// Set values to filterSettings object
                // requestCode indexes the same Filter.getDokumentationFilter() array the list
                // adapter and click handler use. For example, a tap on row 2 starts with request
                // code 2 and maps back to that row's Filter here.
                switch (Filter.getDokumentationFilter()[requestCode]) {
                    case ORTE:
                        // With returned settings, ORTE only clears the Objekt; a chosen Objekt
                        // arrives without settings through the bauObjektId branch.
                        fotoGalleryFilterSettings.setObjekt(null);
                        break;
                    case GEWERK:
                        // Each returned id is reloaded from the database, and ids with no row are
                        // silently dropped.
                        List<Gewerk> gewerkList = new ArrayList<>();
                        for(Long id: filterSettings.getGewerkIdsList()) {
                            Gewerk gewerk =app.databaseSession().getGewerkDao().load(id);
                            if(gewerk!=null) {
                                gewerkList.add(gewerk);
                            }
                        }
                        List<Long> currentGewerkIds = fotoGalleryFilterSettings.getGewerkIdsList();
                        ArrayList<Long> selectedGewerkIds = filterSettings.getGewerkIdsList();
                        // Both lists are sorted in place so equals compares the selections
                        // regardless of order. For example, [3, 1] against [1, 3] keeps the
                        // Merkmal filter, while [1, 3] against [1, 3, 5] clears it.
                        Collections.sort(currentGewerkIds);
                        Collections.sort(selectedGewerkIds);
                        //reset Merkmal if gewerk added/deleted
                        if(!currentGewerkIds.equals(selectedGewerkIds)) {
                            fotoGalleryFilterSettings.setMerkmalList(null);
                            fotoGalleryFilterSettings.setIncludeNotAssignedMerkmale(false);
                        }
                        fotoGalleryFilterSettings.setGewerkList(gewerkList);
                        break;
                    case MERKMAL:
                        List<Merkmal> merkmalList = new ArrayList<>();
                        for(Long id: filterSettings.getMerkmalIdsList()) {
                            Merkmal merkmal =app.databaseSession().getMerkmalDao().load(id);
                            if(merkmal!=null) {
                                merkmalList.add(merkmal);
                            }
                        }
                        fotoGalleryFilterSettings.setMerkmalList(merkmalList);
                        fotoGalleryFilterSettings.setIncludeNotAssignedMerkmale(filterSettings.getIncludeNotAssignedMerkmale());
                    break;
                    case ERSTELLT_VON:
                        // Person, ObjektTyp and Firma are reloaded by id, so the settings hold the
                        // database row rather than the copy that came through the intent.
                        fotoGalleryFilterSettings.setPerson(app.databaseSession().getPersonDao().load(((FotoFilterSettings)filterSettings).getPerson().getId()));
                        break;
                    case OBJEKTTYP:
                        fotoGalleryFilterSettings.setObjektTyp(app.databaseSession().getObjektTypDao().load(filterSettings.getObjektTyp().getId()));
                        break;
                    case FIRMA:
                        fotoGalleryFilterSettings.setFirma(app.databaseSession().getFirmaDao().load(filterSettings.getFirma().getId()));
                        break;
                }
            } else if (!bauObjektId.equals(0l) && !bauObjektId.equals(app.getCurrentAuftrag().getId())) { // if a sub-bauObjekt is selected
                fotoGalleryFilterSettings.setObjekt(app.databaseSession().getObjektDao().load(bauObjektId));
            } else { // if the same orte is clicked, clear filter
                fotoGalleryFilterSettings.setObjekt(null);
            }
        }

        // Runs for every result, including cancelled ones, so the list always re-renders and the
        // settings are persisted.
        filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
        filterStaticAdapter.notifyDataSetChanged();
        fotoGalleryFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
    }

    /**
     * Sets up static filter adapter and OnClickListener
     */
    private void setUpStaticFilter() {
        // The adapter gets the same Filter array as the click handler and onActivityResult, which
        // keeps positions aligned. Its mode is always FilterMode.FOTO, whatever filterMode holds.
        filterStaticAdapter = new AufgabeStaticFilterListAdapter(context, app.getCurrentAuftrag().getId(), Filter.getDokumentationFilter(), FilterMode.FOTO, app);
        filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
        lvStaticFilter.setAdapter(filterStaticAdapter);

        lvStaticFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Filter selectedStaticFilter = Filter.getDokumentationFilter()[position];
                Intent intent = new Intent(context, FilterListActivity.class);
                intent.putExtra("filter_mode", filterMode);
                intent.putExtra("auftrag",app.getCurrentAuftrag());
                intent.putExtra("filter_settings", fotoGalleryFilterSettings);
                // An existing FilterListActivity in the task is brought forward instead of a new
                // one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                switch (selectedStaticFilter) {
                    case ORTE:
                    case GEWERK:
                    case MERKMAL:
                    case ERSTELLT_VON:
                    case OBJEKTTYP:
                    case FIRMA:
                        intent.putExtra(getString(R.string.filter_action_key), selectedStaticFilter);
                        // The position becomes the request code that onActivityResult maps back to
                        // a Filter.
                        startActivityForResult(intent, position);
                        break;
                    case STARTDATUM:
                        // The preselected date is refreshed just before showing, because a reset
                        // or an earlier pick may have changed the settings since setup.
                        setInitialDateFromPickerValue();
                        dateFromPicker.show(getSupportFragmentManager(), FRAGMENT_DATE_PICKER_TICKET_DATE_FROM);
                        break;
                    case ENDDATUM:
                        setInitialDateToPickerValue();
                        dateToPicker.show(getSupportFragmentManager(), FRAGMENT_DATE_PICKER_TICKET_DATE_TO);
                        break;
                }
            }
        });
    }

    /**
     * Sets up the two date pickers
     */
    private void setUpDatePickers() {
        // Both pickers report to this activity's onDateSet and start weeks on Monday.
        dateFromPicker = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCancelText(getString(R.string.date_picker_cancel))
                .setThemeLight();

        dateToPicker = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCancelText(getString(R.string.date_picker_cancel))
                .setThemeLight();

        setInitialDateFromPickerValue();
        setInitialDateToPickerValue();
    }

    /**
     * Sets the date selected to the dateFrom date picker
     */
    private void setInitialDateFromPickerValue() {

        if (fotoGalleryFilterSettings.getDateFrom() != null) {
            DateTime dateTime = fotoGalleryFilterSettings.getDateFrom();
            // Joda months run from 1 to 12, but the picker expects them from 0 to 11. For example,
            // March is 3 here and 2 for the picker; onDateSet adds the 1 back.
            dateFromPicker.setPreselectedDate(dateTime.getYear(), (dateTime.getMonthOfYear() - 1), dateTime.getDayOfMonth());
        }
    }

    /**
     * Sets the date selected to the dateTo date picker
     */
    private void setInitialDateToPickerValue() {

        if (fotoGalleryFilterSettings.getDateTo() != null) {
            DateTime dateTime = fotoGalleryFilterSettings.getDateTo();
            dateToPicker.setPreselectedDate(dateTime.getYear(), (dateTime.getMonthOfYear() - 1), dateTime.getDayOfMonth());
        }
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        if (dialog.equals(dateFromPicker)) { // If dateFrom date picker is open
            // The start is set to 00:00:00 and the end to 23:59:59, so the range includes whole
            // days. Picking the same day for both therefore covers that entire day.
            fotoGalleryFilterSettings.setDateFrom(new DateTime().withDate(year, monthOfYear + 1, dayOfMonth)
                    .withHourOfDay(0)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0));
        } else if (dialog.equals(dateToPicker)) { // If dateTo date picker is open
            fotoGalleryFilterSettings.setDateTo(new DateTime().withDate(year, monthOfYear + 1, dayOfMonth)
                    .withHourOfDay(23)
                    .withMinuteOfHour(59)
                    .withSecondOfMinute(59));
        }

        // A picker closing inside this activity does not go through onResume, so the count is
        // restarted here directly.
        filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
        filterStaticAdapter.notifyDataSetChanged();
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        fotoGalleryFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
    }

    /**
     * Loads the filterSettings from the intent extras
     */
    private void loadExtras() {
        if (getIntent() != null && getIntent().hasExtra("dokumentation_filter_setting_object")) {
            // If the extra is absent, the field is left unchanged.
            fotoGalleryFilterSettings = (FotoFilterSettings) getIntent().getExtras().get("dokumentation_filter_setting_object");
        }

        if (getIntent() != null && getIntent().hasExtra("filter_mode")) {
            filterMode = (FilterMode) getIntent().getExtras().get("filter_mode");
        }

    }

    /**
     * Gets called when ctvIncludeSubLevels is clicked
     */
    @OnClick({R.id.ctv_include_sub_levels})
    void onCheckedTextViewClick() {
        // The checked state is flipped by hand and then copied into the settings and persisted.
        ctvIncludeSubLevels.setChecked(!ctvIncludeSubLevels.isChecked());
        fotoGalleryFilterSettings.setFotoGallerySubLevelsIncluded(ctvIncludeSubLevels.isChecked());
        fotoGalleryFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);

        // The count is restarted only when an Objekt filter is set; otherwise the counter keeps
        // its last value.
        if(fotoGalleryFilterSettings.getObjekt()!=null) {
            new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Gets called when ctvShowOnlyUnsynced is clicked
     */
    @OnClick({R.id.ctv_show_only_unsynced})
    void onShowOnlyUnsyncedCtvClick() {
        ctvShowOnlyUnsynced.setChecked(!ctvShowOnlyUnsynced.isChecked());
        fotoGalleryFilterSettings.setFotoGalleryShowUnsyced(ctvShowOnlyUnsynced.isChecked());
        fotoGalleryFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets called when btnResetFilter is clicked
     */
    @OnClick({R.id.btn_reset_filter})
    void onResetFilterClick() {
        // Starts from a fresh default instance. The adapter and both checkboxes are then re-read
        // from it, and the pickers pick it up the next time they open.
        fotoGalleryFilterSettings = new FotoFilterSettings();
        fotoGalleryFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
        filterStaticAdapter.notifyDataSetChanged();
        ctvIncludeSubLevels.setChecked(fotoGalleryFilterSettings.isFotoGallerySubLevelsIncluded());
        ctvShowOnlyUnsynced.setChecked(fotoGalleryFilterSettings.isFotoGalleryShowUnsyced());
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets called when btnShowResults is clicked
     */
    @OnClick({R.id.btn_show_results})
    void onShowResultsClick() {
        // Returns the settings exactly like Back does.
        onBackPressed();
    }

    /**
     * Counts the attachments matching the current filter
     */
    private class CountItems extends AsyncTask<String, Void, Integer> {

        // Created on the UI thread; only the newest count may update the counter.
        private final int generation = ++countGeneration;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query and shows a placeholder until the count
            // arrives.
            tv_counter.setText(R.string.counting);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Runs on a pool thread and reads the shared settings and filterMode as they are at
            // that moment; params is unused.
            return app.databaseSession().getAttachmentDao().countAttachments(app.getCurrentAuftrag(), fotoGalleryFilterSettings, filterMode);
        }

        @Override
        protected void onPostExecute(Integer numberOfItems) {
            // Tasks run in parallel on THREAD_POOL_EXECUTOR and can finish out of order. For
            // example, if tasks 4 and 5 are started and 5 finishes first, 4 later sees 4 != 5 and
            // is discarded, so an older count never overwrites a newer one.
            if (generation != countGeneration) {
                return;
            }
            // Only FOTO and DOKUMENT write a count; in any other mode the placeholder from
            // onPreExecute stays.
            switch(filterMode) {
                case FOTO:
                    tv_counter.setText(String.format(getString(R.string.dokumentation_filter_count_foto_header), numberOfItems));
                    break;
                case DOKUMENT:
                    tv_counter.setText(String.format(getString(R.string.dokumentation_filter_count_document_header), numberOfItems));
                    break;
            }
        }
    }
}
