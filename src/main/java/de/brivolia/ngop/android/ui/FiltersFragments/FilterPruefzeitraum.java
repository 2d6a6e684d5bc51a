/*
 * Lets the user edit the start and end of a date range stored in an AufgabeFilterSettings. Each
 * bound can be a fixed date from a calendar dialog, today, or a count of days, weeks or months
 * before or after now. onCreate reads the filter mode and settings from the arguments.
 * onCreateView binds the views, fills the spinners, builds both pickers and then restores the
 * screen from the settings in initTheView. Spinner, number-box and picker callbacks all end in
 * selectedDateSet or onDateSet, which write the settings and run checkResults to toast when
 * nothing matches. onBackPressed publishes the final values on the default EventBus.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TimeFilter;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.PruefzeitraumChangeEvent;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.OnBackPressedListener;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.text.DateFormat;
import java.util.Calendar;

public class FilterPruefzeitraum extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener, OnBackPressedListener {
    private static final String TAG = "FILTER_PRUEFZEITRAUM";
    /**
     * Tags under which the two picker dialogs are shown in the activity's fragment manager.
     */
    public static final String FRAGMENT_DATE_PICKER_TICKET_DATE_FROM = "fragment.date.picker.TICKET_DATE_FROM";
    public static final String FRAGMENT_DATE_PICKER_TICKET_DATE_TO = "fragment.date.picker.TICKET_DATE_TO";

    public FilterMode filterMode;

    @InjectView(R.id.et_date_from)
    EditText etDateFrom;

    @InjectView(R.id.et_date_to)
    EditText etDateTo;

    @InjectView(R.id.iv_set_date_from)
    ImageView ivSetDateFrom;

    @InjectView(R.id.iv_set_date_to)
    ImageView ivSetDateTo;

    @InjectView(R.id.iv_reset_date_from)
    ImageView ivResetDateFrom;

    @InjectView(R.id.iv_reset_date_to)
    ImageView ivResetDateTo;

    @InjectView(R.id.pruefZeitraum_from_spinner)
    Spinner pruefZeitraumFromSpinner;

    @InjectView(R.id.pruefZeitraum_to_spinner)
    Spinner pruefZeitraumToSpinner;

    @InjectView(R.id.date_picker_from_layout)
    RelativeLayout datePickerFromLayout;

    @InjectView(R.id.date_picker_to_layout)
    RelativeLayout datePickerToLayout;

    @InjectView(R.id.heute_date_from_layout)
    LinearLayout heuteDateFromLayout;

    @InjectView(R.id.heute_date_to_layout)
    LinearLayout heuteDateToLayout;

    @InjectView(R.id.bestimmter_Zeit_from_layout)
    LinearLayout bestimmterZeitFromLayout;

    @InjectView(R.id.bestimmter_Zeit_to_layout)
    LinearLayout bestimmterZeitToLayout;

    @InjectView(R.id.heute_date_from_text_view)
    TextView heuteDateFromTextview;

    @InjectView(R.id.heute_date_to_text_view)
    TextView heuteDateToTextView;

    @InjectView(R.id.bestimmter_zeit_from_number_boxview)
    EditText bestimmterZeitFromNumberBoxview;

    @InjectView(R.id.bestimmter_zeit_to_number_boxview)
    EditText bestimmterZeitToNumberBoxview;

    @InjectView(R.id.bestimmter_zeit_from_spinner)
    Spinner bestimmterZeitFromSpinner;

    @InjectView(R.id.bestimmter_zeit_to_spinner)
    Spinner bestimmterZeitToSpinner;

    @InjectView(R.id.iv_reset_date_heute_from)
    ImageView ivResetDateHeuteFrom;

    @InjectView(R.id.iv_reset_date_heute_to)
    ImageView ivResetDateHeuteTo;

    @InjectView(R.id.iv_reset_date_bestimmter_from)
    ImageView ivResetDateBestimmterFrom;

    @InjectView(R.id.iv_reset_date_bestimmter_to)
    ImageView ivResetDateBestimmterTo;

    @InjectView(R.id.pruefung_ohne_termin)
    CheckBox pruefungOhneTerminAnzeigen;

    /**
     * Set once per onCreateView. Both "Heute" options store this moment, not the time the option
     * is picked.
     */
    DateTime TodayDate;
    public App app;
    ArrayAdapter<CharSequence> adapter_from_options;
    ArrayAdapter<CharSequence> adapter_to_options;
    CalendarDatePickerDialogFragment dateFromPicker;
    CalendarDatePickerDialogFragment dateToPicker;
    public AufgabeFilterSettings aufgabeFilterSettings;
    /**
     * Created once in onCreate so that checkResults can show and cancel the same toast instead of
     * stacking new ones.
     */
    Toast toast;
    /**
     * Stores the mode and settings under "filter_mode" and "filter_settings", the keys onCreate
     * reads back. The settings object must be an AufgabeFilterSettings, because onCreate casts it
     * to that type.
     */
    public static FilterPruefzeitraum newInstance(FilterMode filterMode, AbstractFilterSettings filterSettings) {
        FilterPruefzeitraum filterPruefzeitraum = new FilterPruefzeitraum();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", filterSettings);
        filterPruefzeitraum.setArguments(args);
        return filterPruefzeitraum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object gives checkResults its database session and current order.
        // getActivity is available here because onCreate runs only once the fragment is attached.
        app = (App) getActivity().getApplication();
        filterMode =(FilterMode) getArguments().get("filter_mode");
        aufgabeFilterSettings = (AufgabeFilterSettings) getArguments().getSerializable("filter_settings");
        toast = Toast.makeText(getActivity().getApplicationContext(), getString(R.string.count_no_results_messsage), Toast.LENGTH_SHORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_pruefzeitraum, container, false);
        // Injection must come before any field use below. The adapters are set before initTheView
        // because it selects spinner entries by index. setUpDatePickers must also run first,
        // because the fixed-date case in initTheView preselects a date on the picker objects it
        // creates.
        ButterKnife.inject(this, view);
        TodayDate = new DateTime();
        adapter_from_options = ArrayAdapter.createFromResource(getContext(),
                R.array.pruefZeitraum_from_options, android.R.layout.simple_spinner_item);
        adapter_from_options.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pruefZeitraumFromSpinner.setAdapter(adapter_from_options);

        adapter_to_options = ArrayAdapter.createFromResource(getContext(),
                R.array.pruefZeitraum_to_options, android.R.layout.simple_spinner_item);
        adapter_to_options.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pruefZeitraumToSpinner.setAdapter(adapter_to_options);
        // The listener is attached before initTheView calls setChecked, so restoring the checkbox
        // writes the stored value straight back into the settings.
        pruefungOhneTerminAnzeigen.setOnCheckedChangeListener(checkedChangeListener);
        setUpDatePickers();
        initTheView();
        // Without a key listener the two date fields cannot be typed into. They change only
        // through onDateSet, the setInitialDate methods and the reset handlers.
        etDateFrom.setKeyListener(null);
        etDateTo.setKeyListener(null);
        return view;
    }

    /**
     * Clears date, mode and relative text together so the three never disagree. A null mode makes
     * initTheView skip the start side entirely on the next view creation.
     */
    private void resetDateFromFilter(){
        aufgabeFilterSettings.setPruefzeitraumStart(null);
        aufgabeFilterSettings.setStartZeitMode(null);
        aufgabeFilterSettings.setVorBestimmterZeit(null);
    }
    private void resetDateToFilter(){
        aufgabeFilterSettings.setPruefzeitraumEnd(null);
        aufgabeFilterSettings.setEndeZeitMode(null);
        aufgabeFilterSettings.setInBestimmterZeit(null);
    }

    /**
     * Restores the screen from the settings. Each side's mode picks the spinner position
     * (FESTES_DATUM 0, HEUTE 1, BESTIMMTER_ZEIT 2), the visible layout and the shown value. The
     * HEUTE case shows the stored date, not today's. A side with a null mode keeps the layout's
     * defaults.
     */
    public void initTheView(){
        pruefungOhneTerminAnzeigen.setChecked(aufgabeFilterSettings.isIncludePruefungOhenTermin());
        if (aufgabeFilterSettings.getStartZeitMode()!=null)
        {
            switch (aufgabeFilterSettings.getStartZeitMode()) {
                case HEUTE:
                    pruefZeitraumFromSpinner.setSelection(1);
                    datePickerFromLayout.setVisibility(View.GONE);
                    heuteDateFromLayout.setVisibility(View.VISIBLE);
                    bestimmterZeitFromLayout.setVisibility(View.GONE);
                    heuteDateFromTextview.setText(Utils.getFormattedDate(aufgabeFilterSettings.getPruefzeitraumStart().toDate(), DateFormat.MEDIUM));
                    break;
                case FESTES_DATUM:
                    pruefZeitraumFromSpinner.setSelection(0);
                    datePickerFromLayout.setVisibility(View.VISIBLE);
                    heuteDateFromLayout.setVisibility(View.GONE);
                    bestimmterZeitFromLayout.setVisibility(View.GONE);
                    setInitialDateFromPickerValue();
                    break;
                case BESTIMMTER_ZEIT:
                    pruefZeitraumFromSpinner.setSelection(2);
                    datePickerFromLayout.setVisibility(View.GONE);
                    heuteDateFromLayout.setVisibility(View.GONE);
                    bestimmterZeitFromLayout.setVisibility(View.VISIBLE);
                    // The stored text has the form "<number>-<unit>", so "14-Tagen" splits into
                    // "14" and "Tagen". setText fires afterVorDaysInput, which recomputes the
                    // start from now using whatever unit the unit spinner currently shows. The
                    // unit set just below can then recompute it again through
                    // onFromBestimmterSpinnerItemSelected. A unit other than the three listed
                    // leaves the unit spinner unchanged.
                    String daysFrom = aufgabeFilterSettings.getVorBestimmterZeit();
                    String[] daysArrayFrom = daysFrom.split("-");
                    bestimmterZeitFromNumberBoxview.setText(daysArrayFrom[0]);
                    if (daysArrayFrom[1].equals("Tagen")){
                        bestimmterZeitFromSpinner.setSelection(0);
                    }else if(daysArrayFrom[1].equals("Wochen")){
                        bestimmterZeitFromSpinner.setSelection(1);
                    }else if (daysArrayFrom[1].equals("Monaten")){
                        bestimmterZeitFromSpinner.setSelection(2);
                    }
                    break;
            }
        }
        if (aufgabeFilterSettings.getEndeZeitMode()!=null)
        {
            switch (aufgabeFilterSettings.getEndeZeitMode()) {
                case HEUTE:
                    pruefZeitraumToSpinner.setSelection(1);
                    datePickerToLayout.setVisibility(View.GONE);
                    heuteDateToLayout.setVisibility(View.VISIBLE);
                    bestimmterZeitToLayout.setVisibility(View.GONE);
                    heuteDateToTextView.setText(Utils.getFormattedDate(aufgabeFilterSettings.getPruefzeitraumEnd().toDate(), DateFormat.MEDIUM));
                    break;
                case FESTES_DATUM:
                    pruefZeitraumToSpinner.setSelection(0);
                    datePickerToLayout.setVisibility(View.VISIBLE);
                    heuteDateToLayout.setVisibility(View.GONE);
                    bestimmterZeitToLayout.setVisibility(View.GONE);
                    setInitialDateToPickerValue();
                    break;
                case BESTIMMTER_ZEIT:
                    pruefZeitraumToSpinner.setSelection(2);
                    datePickerToLayout.setVisibility(View.GONE);
                    heuteDateToLayout.setVisibility(View.GONE);
                    bestimmterZeitToLayout.setVisibility(View.VISIBLE);
                    // Mirrors the start side; the number here is counted forward from now, and the
                    // watcher involved is afterBisDaysInput.
                    String daysTo = aufgabeFilterSettings.getInBestimmterZeit();
                    String[] daysArrayTo = daysTo.split("-");
                    bestimmterZeitToNumberBoxview.setText(daysArrayTo[0]);
                    if (daysArrayTo[1].equals("Tagen")){
                        bestimmterZeitToSpinner.setSelection(0);
                    }else if(daysArrayTo[1].equals("Wochen")){
                        bestimmterZeitToSpinner.setSelection(1);
                    }else if(daysArrayTo[1].equals("Monaten")){
                        bestimmterZeitToSpinner.setSelection(2);
                    }
                    break;
            }
        }


    }

    /**
     * Chooses by the option's label, not its position, so any label other than the three listed
     * changes nothing. "Heute" stores today's date at once. "Festes Datum" only reveals the picker
     * row and stores nothing until a date comes back through onDateSet.
     */
    @OnItemSelected(R.id.pruefZeitraum_from_spinner)
    void onFromSpinnerItemSelected(Spinner spinner, int position) {
        Log.d(TAG,"change the set date Method");
        String option = adapter_from_options.getItem(position).toString();
        switch (option) {
            case "Heute":
                datePickerFromLayout.setVisibility(View.GONE);
                heuteDateFromLayout.setVisibility(View.VISIBLE);
                bestimmterZeitFromLayout.setVisibility(View.GONE);
                heuteDateFromTextview.setText(Utils.getFormattedDate(TodayDate.toDate(), DateFormat.MEDIUM));
                selectedDateSet(TodayDate,"start",TimeFilter.HEUTE);
                break;
            case "Festes Datum":
                datePickerFromLayout.setVisibility(View.VISIBLE);
                heuteDateFromLayout.setVisibility(View.GONE);
                bestimmterZeitFromLayout.setVisibility(View.GONE);
                break;
            case "Vor bestimmter Zeit":
                datePickerFromLayout.setVisibility(View.GONE);
                heuteDateFromLayout.setVisibility(View.GONE);
                bestimmterZeitFromLayout.setVisibility(View.VISIBLE);
                // The relative option uses the number already in the box, in whatever unit the
                // unit spinner currently shows. An empty box is filled with 14, which the text
                // watcher then stores.
                String fromNumber = bestimmterZeitFromNumberBoxview.getText().toString();
                if (fromNumber.equals("")){
                    bestimmterZeitFromNumberBoxview.setText("14");
                }else{
                    calculateDate(Integer.parseInt(fromNumber),"start");
                }
                break;
        }
    }

    @OnItemSelected(R.id.pruefZeitraum_to_spinner)
    void onToSpinnerItemSelected(Spinner spinner, int position) {
        // The end side's relative label is "In bestimmter Zeit"; the start side's "Vor bestimmter
        // Zeit" would not match here.
        String option = adapter_to_options.getItem(position).toString();
        switch (option) {
            case "Heute":
                datePickerToLayout.setVisibility(View.GONE);
                heuteDateToLayout.setVisibility(View.VISIBLE);
                bestimmterZeitToLayout.setVisibility(View.GONE);
                heuteDateToTextView.setText(Utils.getFormattedDate(TodayDate.toDate(), DateFormat.MEDIUM));
                selectedDateSet(TodayDate,"ende",TimeFilter.HEUTE);
                break;
            case "Festes Datum":
                datePickerToLayout.setVisibility(View.VISIBLE);
                heuteDateToLayout.setVisibility(View.GONE);
                bestimmterZeitToLayout.setVisibility(View.GONE);
                break;
            case "In bestimmter Zeit":
                datePickerToLayout.setVisibility(View.GONE);
                heuteDateToLayout.setVisibility(View.GONE);
                bestimmterZeitToLayout.setVisibility(View.VISIBLE);
                // Same as the start side, counting forward from now.
                String toNumber = bestimmterZeitToNumberBoxview.getText().toString();
                if (toNumber.equals("")){
                    bestimmterZeitToNumberBoxview.setText("14");
                }else{
                    calculateDate(Integer.parseInt(toNumber),"ende");
                }
                break;
        }
    }

    //Called every time a number changes
    @OnTextChanged(value = R.id.bestimmter_zeit_from_number_boxview , callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterVorDaysInput (Editable s){

        // An emptied box is refilled with "1". That setText re-enters this watcher and briefly
        // stores a relative start of one unit. resetDateVon then clears the start settings and
        // switches back to the fixed-date layout, so clearing the number ends with no start bound.
        if (!s.toString().equals("")){
            int days = Integer.parseInt(s.toString());
            calculateDate(days,"start");
        }else{
            bestimmterZeitFromNumberBoxview.setText("1");
            resetDateVon();
        }
    }
    @OnTextChanged(value = R.id.bestimmter_zeit_to_number_boxview , callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterBisDaysInput (Editable s){

        // The same sequence for the end bound, ending in resetDateBis.
        if (!s.toString().equals("")){
            int days = Integer.parseInt(s.toString());
            calculateDate(days,"ende");
        }else{
            bestimmterZeitToNumberBoxview.setText("1");
            resetDateBis();
        }
    }
    @OnItemSelected(R.id.bestimmter_zeit_from_spinner)
    void onFromBestimmterSpinnerItemSelected(Spinner spinner, int position){
        // An empty box leaves nothing to recompute, so a unit change alone stores nothing until a
        // number is entered.
        if (!bestimmterZeitFromNumberBoxview.getText().toString().equals("")){
            int days = Integer.parseInt(bestimmterZeitFromNumberBoxview.getText().toString());
            calculateDate(days,"start");
        }
    }
    @OnItemSelected(R.id.bestimmter_zeit_to_spinner)
    void ontoBestimmterSpinnerItemSelected(Spinner spinner, int position){
        if (!bestimmterZeitToNumberBoxview.getText().toString().equals("")){
            int days = Integer.parseInt(bestimmterZeitToNumberBoxview.getText().toString());
            calculateDate(days,"ende");
        }
    }


    /**
     * Turns a count and the unit spinner's label into a date relative to the current moment. The
     * start side goes back, and any state other than "start" goes forward. For example, 2 with
     * "Wochen" on the start side gives now minus two weeks, which selectedDateSet moves to that
     * day's beginning. 3 with "Tagen" on the end side gives now plus three days, stored at
     * 23:59:59. An unrecognised unit stores nothing and skips the result check.
     */
    public void calculateDate(int days,String state){
        DateTime dateTime = new DateTime();
        switch (state){
            case "start":
                switch (bestimmterZeitFromSpinner.getSelectedItem().toString()){
                    case "Tagen":
                        dateTime = dateTime.minusDays(days);
                        selectedDateSet(dateTime,"start", TimeFilter.BESTIMMTER_ZEIT);
                        break;
                    case "Wochen":
                        dateTime = dateTime.minusWeeks(days);
                        selectedDateSet(dateTime,"start",TimeFilter.BESTIMMTER_ZEIT);
                        break;
                    case "Monaten":
                        dateTime = dateTime.minusMonths(days);
                        selectedDateSet(dateTime,"start",TimeFilter.BESTIMMTER_ZEIT);
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (bestimmterZeitToSpinner.getSelectedItem().toString()){
                    case "Tagen":
                        dateTime = dateTime.plusDays(days);
                        selectedDateSet(dateTime,"ende", TimeFilter.BESTIMMTER_ZEIT);
                        break;
                    case "Wochen":
                        dateTime = dateTime.plusWeeks(days);
                        selectedDateSet(dateTime,"ende", TimeFilter.BESTIMMTER_ZEIT);
                        break;
                    case "Monaten":
                        dateTime = dateTime.plusMonths(days);
                        selectedDateSet(dateTime,"ende", TimeFilter.BESTIMMTER_ZEIT);
                        break;
                }
                break;
        }

    }

    //Callback methods
    @OnClick(R.id.iv_set_date_from)
    public void setDateFrom(View v) {
        Log.d(TAG, "setDateFrom");
        // Shows the picker instance built in setUpDatePickers; the picked date comes back through
        // onDateSet.
        dateFromPicker.show(getActivity().getSupportFragmentManager(), FRAGMENT_DATE_PICKER_TICKET_DATE_FROM);
    }
    @OnClick(R.id.iv_set_date_to)
    public void setDateTo(View v) {
        Log.d(TAG, "setDateTo");
        dateToPicker.show(getActivity().getSupportFragmentManager(), FRAGMENT_DATE_PICKER_TICKET_DATE_TO);
    }

    @OnClick(R.id.iv_reset_date_from)
    public void resetDateFrom(View v) {
        // Clears the text and the start settings but, unlike resetDateVon, leaves the spinner and
        // layouts as they are.
        Log.d(TAG, "resetDateFrom");
        etDateFrom.setText("");
        resetDateFromFilter();

    }

    @OnClick(R.id.iv_reset_date_to)
    public void resetDateTo(View v) {
        Log.d(TAG, "resetDateTo");
        etDateTo.setText("");
        resetDateToFilter();
    }
    @OnClick({R.id.iv_reset_date_heute_from,R.id.iv_reset_date_bestimmter_from})
    public void resetDateVon(){
        resetDateFromFilter();
        datePickerFromLayout.setVisibility(View.VISIBLE);
        heuteDateFromLayout.setVisibility(View.GONE);
        bestimmterZeitFromLayout.setVisibility(View.GONE);
        pruefZeitraumFromSpinner.setSelection(0);
        etDateFrom.setText("");
    }
    @OnClick({R.id.iv_reset_date_heute_to,R.id.iv_reset_date_bestimmter_to})
    public void resetDateBis(){
        resetDateToFilter();
        datePickerToLayout.setVisibility(View.VISIBLE);
        heuteDateToLayout.setVisibility(View.GONE);
        bestimmterZeitToLayout.setVisibility(View.GONE);
        pruefZeitraumToSpinner.setSelection(0);
        etDateTo.setText("");
    }

    /**
     * Both pickers report to this fragment's onDateSet, which tells them apart by comparing the
     * dialog. Weeks start on Monday in both.
     */
    private void setUpDatePickers() {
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
    }

    private void setInitialDateFromPickerValue() {
        if(aufgabeFilterSettings.getPruefzeitraumStart()!=null) {
            DateTime startDate = aufgabeFilterSettings.getPruefzeitraumStart();
            // Joda months run from 1 to 12 while the picker counts from 0, so March (3) is passed
            // as 2; onDateSet adds the 1 back.
            dateFromPicker.setPreselectedDate(startDate.getYear(), startDate.getMonthOfYear() - 1, startDate.getDayOfMonth());
            etDateFrom.setText(Utils.getFormattedDate(startDate.toDate(), DateFormat.MEDIUM));
        }
    }

    private void setInitialDateToPickerValue() {
        if(aufgabeFilterSettings.getPruefzeitraumEnd()!=null) {
            DateTime endDate = aufgabeFilterSettings.getPruefzeitraumEnd();
            dateToPicker.setPreselectedDate(endDate.getYear(), endDate.getMonthOfYear() - 1, endDate.getDayOfMonth());
            etDateTo.setText(Utils.getFormattedDate(endDate.toDate(), DateFormat.MEDIUM));
        }
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        // Both pickers share this listener, so the dialog is compared with each stored picker. A
        // picked start is stored at the beginning of the chosen day and a picked end at 23:59:59,
        // so the chosen end day falls inside the range. Either path switches that side to
        // FESTES_DATUM.
        if (dialog.equals(dateFromPicker)) {
            aufgabeFilterSettings.setStartZeitMode(TimeFilter.FESTES_DATUM);
            DateTime newDate = new DateTime()
                    .withDate(year, monthOfYear + 1, dayOfMonth)
                    .withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0);
            aufgabeFilterSettings.setPruefzeitraumStart(newDate);
            etDateFrom.setText(Utils.getFormattedDate(newDate.toDate(), DateFormat.MEDIUM));
        } else if (dialog.equals(dateToPicker)) {
            aufgabeFilterSettings.setEndeZeitMode(TimeFilter.FESTES_DATUM);
            DateTime newDate = new DateTime()
                    .withDate(year, monthOfYear + 1, dayOfMonth)
                    .withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
            aufgabeFilterSettings.setPruefzeitraumEnd(newDate);
            etDateTo.setText(Utils.getFormattedDate(newDate.toDate(), DateFormat.MEDIUM));
        }
        checkResults();
    }
    /**
     * bound is "start" or "ende"; any other value stores nothing but still runs the count
     * check. The relative modes also store "<number>-<unit>", e.g. "14-Tagen", the format
     * initTheView splits.
     */
    public void selectedDateSet(DateTime newDate, String bound,TimeFilter filter) {

        if (bound.equals("start")) {
            if (filter.equals(TimeFilter.HEUTE)) {
                aufgabeFilterSettings.setStartZeitMode(TimeFilter.HEUTE);
            }else{
                aufgabeFilterSettings.setStartZeitMode(TimeFilter.BESTIMMTER_ZEIT);
                aufgabeFilterSettings.setVorBestimmterZeit
                        (bestimmterZeitFromNumberBoxview.getText().toString()
                                +"-" + bestimmterZeitFromSpinner.getSelectedItem());
            }
            // Relative and today starts are also stored at the beginning of their day. For
            // example, now minus 14 days at 15:30 becomes that day at 00:00.
            aufgabeFilterSettings.setPruefzeitraumStart(newDate.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0));
            Log.i("start time = ",""+(newDate.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0)));

        } if (bound.equals("ende")) {
            if (filter.equals(TimeFilter.HEUTE)) {
                aufgabeFilterSettings.setEndeZeitMode(TimeFilter.HEUTE);
            }else{
                aufgabeFilterSettings.setEndeZeitMode(TimeFilter.BESTIMMTER_ZEIT);
                aufgabeFilterSettings.setInBestimmterZeit(bestimmterZeitToNumberBoxview.getText().toString()+"-"+ bestimmterZeitToSpinner.getSelectedItem());
            }
            // End dates are moved to 23:59:59 of their day so that the end day itself lies within
            // the range.
            aufgabeFilterSettings.setPruefzeitraumEnd(newDate.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59));
        }
        checkResults();

    }

    /**
     * Writes the checkbox state straight into the settings without running the result count.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            aufgabeFilterSettings.setIncludePruefungOhenTermin(isChecked);
        }
    };
    /**
     * Counts tasks for the current order under the edited settings and shows the shared toast when
     * the count is zero. Any non-zero count cancels a toast that is still on screen. The count
     * runs once for each stored change of a bound.
     */
    private void checkResults(){
        int results =app.databaseSession().getAufgabeDao().countAufgaben(app.getCurrentAuftrag(),aufgabeFilterSettings,null,null,false,true);
        if(results==0){
            toast.show();
        }else{
            toast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts a snapshot of all seven range values, including both modes, both relative texts
        // and the checkbox state, to subscribers of PruefzeitraumChangeEvent.
        EventBus.getDefault().post(new PruefzeitraumChangeEvent(
                aufgabeFilterSettings.getPruefzeitraumStart(),
                aufgabeFilterSettings.getPruefzeitraumEnd(),
                aufgabeFilterSettings.getStartZeitMode(),
                aufgabeFilterSettings.getEndeZeitMode(),
                aufgabeFilterSettings.getVorBestimmterZeit(),
                aufgabeFilterSettings.getInBestimmterZeit(),
                aufgabeFilterSettings.isIncludePruefungOhenTermin()
        ));
    }
}
