/*
 * Binds a list of field wrappers to rows that each show exactly one input kind: an option spinner,
 * a date picker, a text or number box, or a checkbox. Every user edit goes through a type-specific
 * save method. That method keeps at most one pending StatusuebergangFeld per field in an ArrayMap
 * keyed by the wrapper's local id. New rows are created through the DAO for the current Aufgabe.
 * Rows are deleted by key when the input returns to its starting value, or is cleared on an
 * optional field. Callers read the pending rows through getNewStatusuebergangFeldList after
 * editing.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import de.brivolia.ngop.android.GenereischesFeldTypEnum;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOption;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GenerischesFeldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and exposed through getGenerischesFeldList. Positions in
     * getItem and getItemCount index straight into it.
     */
    private final List<StatusuebergandsFeldWrapper> statusuebergandGenerischesFeldWrapperList;
    /**
     * Pending rows keyed by the wrapper's local id, so each field has at most one entry. Removing
     * an entry is always paired with a DAO deleteByKey on the row's own local id.
     */
    ArrayMap<Long, StatusuebergangFeld> newStatusuebergangFeldList;
    public Context context;
    /**
     * Pattern comes from a string resource. It formats only dates picked in the dialog, while the
     * initially bound date text comes from Utils with DateFormat.MEDIUM.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Holds only the most recently opened picker; each click on a date icon replaces it.
     */
    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment;
    private FragmentManager fragmentManager;
    /**
     * One flag for the whole adapter, not per row. Every selection bind resets it to false, and a
     * touch on any spinner sets it to true.
     */
    private boolean itemSelectedByUser = false;
    private final DaoSession daoSession;
    private Aufgabe currentAufgabe;
    private Date preSelectedFrist; // the preset value


    /**
     * The context must already have resources available, because the date pattern is read from it
     * here. currentAufgabe and daoSession are used for every pending row this adapter creates or
     * deletes.
     */
    public GenerischesFeldAdapter(@NonNull Context context, FragmentManager fragmentManager, List<StatusuebergandsFeldWrapper> statusuebergandGenerischesFeldWrapperList, Aufgabe currentAufgabe, DaoSession daoSession, Date preSelectedFrist) {
        this.statusuebergandGenerischesFeldWrapperList = statusuebergandGenerischesFeldWrapperList;
        this.context = context;
        this.fragmentManager = fragmentManager;
        simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.date_format_german));
        // Sized to the field count, since each field can hold at most one pending row.
        newStatusuebergangFeldList = new ArrayMap<>(statusuebergandGenerischesFeldWrapperList.size());
        this.daoSession = daoSession;
        this.currentAufgabe = currentAufgabe;
        this.preSelectedFrist = preSelectedFrist; // set the preset value
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout holding all four input groups, whatever the view
        // type. show() then hides the groups that do not apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_generische_feld_new_aufgabe, parent, false);
        return new GenericViewHolder(v);
    }

    private StatusuebergandsFeldWrapper getItem(int position) {
        return getGenerischesFeldList().get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        GenericViewHolder holder = (GenericViewHolder) rawHolder;
        StatusuebergandsFeldWrapper statusuebergandsFeldWrapper = getItem(position);

        // Visibility is set first, so a recycled holder never keeps the previous row's input group
        // on screen.
        show(holder, statusuebergandsFeldWrapper);

        // Options win over the declared type: a non-static field with at least one option is
        // always bound as a spinner. A type matching none of the four values binds nothing.
        if (!statusuebergandsFeldWrapper.isStatic() && statusuebergandsFeldWrapper.getGenerischesFeld().getGenerischesFeldOptionList().size() > 0) {
            addSelectionField(holder, position, statusuebergandsFeldWrapper);
        } else if (statusuebergandsFeldWrapper.getTyp().equals(GenereischesFeldTypEnum.DATE.getValue())) {
            addDateField(holder, position, statusuebergandsFeldWrapper);
        } else if (statusuebergandsFeldWrapper.getTyp().equals(GenereischesFeldTypEnum.STRING.getValue())) {
            addStringField(holder, position, statusuebergandsFeldWrapper);
        } else if (statusuebergandsFeldWrapper.getTyp().equals(GenereischesFeldTypEnum.INTEGER.getValue())) {
            addIntegerField(holder, position, statusuebergandsFeldWrapper);
        } else if (statusuebergandsFeldWrapper.getTyp().equals(GenereischesFeldTypEnum.BOOLEAN.getValue())) {
            addBooleanField(holder, position, statusuebergandsFeldWrapper);
        }
    }


    /**
     * Ensure only the needed input layout is shown to the user based on it's type
     */
    private void show(GenericViewHolder holder, StatusuebergandsFeldWrapper statusuebergandsFeldWrapper) {

        String type = statusuebergandsFeldWrapper.getTyp();

        boolean isStatic = statusuebergandsFeldWrapper.isStatic();

        // Uses the same predicate as onBindViewHolder, so the visible group is always the one that
        // gets filled.
        if (!isStatic && statusuebergandsFeldWrapper.getGenerischesFeld().getGenerischesFeldOptionList().size() > 0) {
            holder.llOptionsLayout.setVisibility(View.VISIBLE);
            holder.llDateLayout.setVisibility(View.GONE);
            holder.llStringIntlayout.setVisibility(View.GONE);
            holder.llBooleanLayout.setVisibility(View.GONE);

        } else {
            // In this branch, a type matching none of the four values leaves every group GONE and
            // the row shows no input.
            holder.llOptionsLayout.setVisibility(View.GONE);

            holder.llDateLayout.setVisibility(type.equals(GenereischesFeldTypEnum.DATE.getValue()) ? View.VISIBLE : View.GONE);

            // STRING and INTEGER share one group; addStringField and addIntegerField differ only
            // in input type and parsing.
            holder.llStringIntlayout.setVisibility((type.equals(GenereischesFeldTypEnum.STRING.getValue())
                    || type.equals(GenereischesFeldTypEnum.INTEGER.getValue()) ? View.VISIBLE : View.GONE));

            holder.llBooleanLayout.setVisibility((type.equals(GenereischesFeldTypEnum.BOOLEAN.getValue()) ? View.VISIBLE : View.GONE));
        }
    }


    public List<StatusuebergandsFeldWrapper> getGenerischesFeldList() {
        return statusuebergandGenerischesFeldWrapperList;
    }


    /**
     * A single holder type carries the views of all four input groups, so any recycled holder can
     * be rebound to any field type.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llDateLayout;
        LinearLayout llStringIntlayout;
        LinearLayout llBooleanLayout;
        LinearLayout llOptionsLayout;

        /**
         * Date type field views
         */
        TextView tvDateName;
        TextView tvDateValue;
        ImageView ivDatePickerDate;
        ImageView ivResetDate;

        /**
         * String and integerfield views
         */
        TextView tvStringIntName;
        EditText etStringIntValue;

        /**
         * Boolean type field views
         */
        CheckBox cbBooleanValue;


        /**
         * Options type field views
         */
        TextView tvoptionsName;
        Spinner sOptionsValues;

        /**
         * Watcher currently attached to etStringIntValue
         */
        TextWatcher textWatcher;


        /**
         * Required field indicator
         */
        TextView dateRequiredIndicator;
        TextView stringIntRequiredIndicator;
        TextView booleanRequiredIndicator;
        TextView optionsRequiredIndicator;

        public GenericViewHolder(View itemView) {
            super(itemView);
            llDateLayout = (LinearLayout) itemView.findViewById(R.id.date_input_layout);
            llStringIntlayout = (LinearLayout) itemView.findViewById(R.id.string_int_input_layout);
            llBooleanLayout = (LinearLayout) itemView.findViewById(R.id.boolean_input_layout);
            llOptionsLayout = (LinearLayout) itemView.findViewById(R.id.options_input_layout);

            tvDateName = (TextView) itemView.findViewById(R.id.date_name);
            tvDateValue = (TextView) itemView.findViewById(R.id.date_value);
            ivDatePickerDate = (ImageView) itemView.findViewById(R.id.date_pickDate);
            ivResetDate = (ImageView) itemView.findViewById(R.id.reset_date);

            tvStringIntName = (TextView) itemView.findViewById(R.id.string_int_name);
            etStringIntValue = (EditText) itemView.findViewById(R.id.string_int_value);

            cbBooleanValue = (CheckBox) itemView.findViewById(R.id.boolean_input_value);
            tvoptionsName = (TextView) itemView.findViewById(R.id.options_name);
            sOptionsValues = (Spinner) itemView.findViewById(R.id.options_spinner);

            dateRequiredIndicator = (TextView) itemView.findViewById(R.id.date_required_indicator);
            stringIntRequiredIndicator = (TextView) itemView.findViewById(R.id.string_int_required_indicator);
            booleanRequiredIndicator = (TextView) itemView.findViewById(R.id.boolean_required_indicator);
            optionsRequiredIndicator = (TextView) itemView.findViewById(R.id.options_required_indicator);
        }
    }


    /**
     * Show/updates the cbBooleanValue and its title and value based on the received wrapped data
     */
    private void addBooleanField(final GenericViewHolder holder, final int position, final StatusuebergandsFeldWrapper statusuebergandsFeldWrapper) {
        final StatusuebergandsFeldWrapper feldWrapper = statusuebergandsFeldWrapper;
        holder.cbBooleanValue.setText(feldWrapper.getName());
        // The listener is detached before setChecked. Otherwise the recycled listener, still bound
        // to the previous field, would save the programmatic check as a user change.
        holder.cbBooleanValue.setOnCheckedChangeListener(null);
        // A non-static field always starts unchecked; only static fields show their stored
        // boolean.
        holder.cbBooleanValue.setChecked(feldWrapper.isStatic() ? feldWrapper.getBoolValue() : false);

        holder.cbBooleanValue.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The original is recomputed in the same way as the initial check. So toggling
                // back to the starting state matches it in saveBooleanValue and drops the pending
                // row.
                saveBooleanValue(isChecked, feldWrapper, feldWrapper.isStatic() ? feldWrapper.getBoolValue() : false);
            }
        });
        holder.booleanRequiredIndicator.setVisibility(feldWrapper.isRequired() ? View.VISIBLE : View.GONE);
    }

    private void addStringField(final GenericViewHolder holder, final int position, final StatusuebergandsFeldWrapper statusuebergandsFeldWrapper) {
        final StatusuebergandsFeldWrapper feldWrapper = statusuebergandsFeldWrapper;
        String initialValue;

        // Static fields read their stored string; others take the wrapper's initial value, cast to
        // String.
        if (feldWrapper.isStatic()) {
            initialValue = feldWrapper.getStringValue();
        } else {
            initialValue = (String) feldWrapper.getInitialValueValue();
        }

        holder.tvStringIntName.setText(feldWrapper.getName());

        // The type is reset on every bind because the same EditText may previously have been bound
        // as a number field.
        holder.etStringIntValue.setInputType(InputType.TYPE_CLASS_TEXT);

        // The old watcher is removed before setText. Otherwise setting the new text would fire the
        // previous binding's watcher and save this text into the previous field.
        holder.etStringIntValue.removeTextChangedListener(holder.textWatcher);
        holder.etStringIntValue.setText(initialValue);
        final String finalInitialValue = initialValue;
        // The new watcher is stored on the holder so the next bind can detach it. It is added
        // after setText, so the initial value is not treated as an edit.
        holder.etStringIntValue.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text is passed as "" rather than null, so saveStringValue never receives
                // null from here.
                if (s.toString().length() > 0) {
                    saveStringValue(s.toString(), feldWrapper, finalInitialValue);
                } else {
                    saveStringValue("", feldWrapper, finalInitialValue);
                }
            }
        });

        holder.stringIntRequiredIndicator.setVisibility(feldWrapper.isRequired() ? View.VISIBLE : View.GONE);
    }


    private void addIntegerField(final GenericViewHolder holder, final int position, final StatusuebergandsFeldWrapper statusuebergandsFeldWrapper) {
        final StatusuebergandsFeldWrapper feldWrapper = statusuebergandsFeldWrapper;
        Integer initialValue;

        // Static fields read their stored integer, others the wrapper's initial value cast to
        // Integer. Either may be null, which leaves the box empty.
        if (feldWrapper.isStatic()) {
            initialValue = feldWrapper.getIntValue() != null ? feldWrapper.getIntValue() : null;
        } else {
            initialValue = (Integer) feldWrapper.getInitialValueValue();
        }

        holder.tvStringIntName.setText(feldWrapper.getName());

        // Switches the shared EditText to numeric input, since it may have been a text field in
        // its last binding.
        holder.etStringIntValue.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Detach and reattach follow the same order as in addStringField, for the same recycling
        // reason.
        holder.etStringIntValue.removeTextChangedListener(holder.textWatcher);
        holder.etStringIntValue.setText(initialValue != null ? initialValue.toString() : null);
        final Integer finalInitialValue = initialValue;
        holder.etStringIntValue.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    if (s.toString().length() > 0) {
                        // Empty text is saved as null. Digits that overflow int, for example
                        // 2147483648, throw NumberFormatException. The error is then shown and
                        // nothing is saved.
                        saveIntegerValue(Integer.valueOf(s.toString()), feldWrapper, finalInitialValue);
                    } else {
                        saveIntegerValue(null, feldWrapper, finalInitialValue);
                    }
                } catch (NumberFormatException e) {
                    holder.etStringIntValue.setError("Zahl ist zu groß");
                }

            }
        });

        holder.stringIntRequiredIndicator.setVisibility(feldWrapper.isRequired() ? View.VISIBLE : View.GONE);
    }


    private void addDateField(final GenericViewHolder viewHolder, final int position, final StatusuebergandsFeldWrapper statusuebergandsFeldWrapper) {
        final StatusuebergandsFeldWrapper feldWrapper = statusuebergandsFeldWrapper;
        Date initialValue;

        // The preset date applies only to a field named "frist", in any letter case. It takes
        // precedence over both static and initial values.
        if (preSelectedFrist != null && feldWrapper.getName().equalsIgnoreCase("frist")) { // preset the frist date
            initialValue = preSelectedFrist;
        } else if (feldWrapper.isStatic()) {
            initialValue = feldWrapper.getDateValue() != null ? feldWrapper.getDateValue() : null;
        } else {
            initialValue = (Date) feldWrapper.getInitialValueValue();
        }

        // A date row is registered at bind time when there is a value or the field is required,
        // unless the field already has a pending row.
        // That way a preset or initial date is kept even if the user never opens the picker.
        if (!newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()) && (initialValue != null || feldWrapper.isRequired())) {
            newStatusuebergangFeldList.put(feldWrapper.getLocalId(),
                    daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe,
                            feldWrapper, initialValue));
        }

        /* setting/changing date pick date name based on the current data panel*/
        viewHolder.tvDateName.setText(feldWrapper.getName());


        // This captured starting date is what later picks and resets are compared against, not the
        // last picked date.
        final Date finalInitialValue = initialValue;

        // set initial date value
        viewHolder.tvDateValue.setText(Utils.getFormattedDate(initialValue, DateFormat.MEDIUM));
        // Each click builds a new picker whose listener is bound to this row's holder and wrapper.
        viewHolder.ivDatePickerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on today, not on the field's current value. The month is
                // lowered by one because the picker expects a zero-based month while Joda's is
                // one-based.
                calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment().setOnDateSetListener(
                        new CalendarDatePickerDialogFragment.OnDateSetListener() {
                            @Override
                            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                                // month of year is zero based, so increment
                                DateTime selectedDate = new DateTime()
                                        .withDate(year, monthOfYear + 1, dayOfMonth);

                                // The picked DateTime keeps the current time of day. saveDateValue
                                // compares only the calendar day, so that time never prevents a
                                // match with the original.
                                viewHolder.tvDateValue.setText(simpleDateFormat.format(selectedDate.toDate()));
                                saveDateValue(selectedDate.toDate(), feldWrapper, finalInitialValue);
                            }
                        }).setFirstDayOfWeek(Calendar.MONDAY)
                        .setPreselectedDate(new DateTime().getYear(), new DateTime().getMonthOfYear() - 1, new DateTime().getDayOfMonth())
                        .setCancelText(context.getResources().getString(R.string.date_picker_cancel))
                        .setThemeLight();
                // The dialog is shown through the fragment manager given to the constructor, under
                // the tag "datePicker".
                calendarDatePickerDialogFragment.show(fragmentManager, "datePicker");
            }
        });

        viewHolder.ivResetDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting shows a placeholder text and saves null. For a required field the
                // pending row is kept with a null date; for an optional one it is removed.
                viewHolder.tvDateValue.setText("----------");
                saveDateValue(null, feldWrapper, finalInitialValue);
            }
        });

        viewHolder.dateRequiredIndicator.setVisibility(feldWrapper.isRequired() ? View.VISIBLE : View.GONE);
    }


    private void addSelectionField(final GenericViewHolder holder, final int position, final StatusuebergandsFeldWrapper statusuebergandsFeldWrapper) {
        final StatusuebergandsFeldWrapper feldWrapper = statusuebergandsFeldWrapper;
        // Cleared before the spinner gets its adapter. The selection callback raised by that
        // programmatic setup then does not count as a user choice.
        itemSelectedByUser = false;
        List<GenerischesFeldOption> optionList;
        ArrayAdapter adapter;
        List<String> optionLabels = new ArrayList<>();

        // The placeholder shifts every real option up by one index in the spinner.
        optionLabels.add("Keine Auswahl");
        optionList = feldWrapper.getGenerischesFeld().getGenerischesFeldOptionList();

        for (GenerischesFeldOption option : optionList) {
            optionLabels.add(option.getOption());
        }

        // A new adapter on each bind starts at position 0, the placeholder; the field's stored
        // option is not preselected.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, optionLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.tvoptionsName.setText(feldWrapper.getName());
        holder.sOptionsValues.setAdapter(adapter);


        holder.sOptionsValues.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-down marks the next selection as user-made.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemSelectedByUser = true;
                }
                // Returning false lets the spinner still handle the touch and open its dropdown.
                return false;
            }
        });

        holder.sOptionsValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // check if user initiated this action or triggered by the system or not i.e from the onBindViewHolder
                if (itemSelectedByUser) {
                    GenerischesFeldOption selectedOption = null;
                    Long optionId = null;
                    // position 0 is the "no selection" entry
                    if (position != 0) {
                        // Undoes the placeholder shift. For example, spinner position 3 maps to
                        // optionList index 2.
                        selectedOption = optionList.get(position - 1);
                        optionId = selectedOption.getId();
                    }
                    // Placeholder saves null, which removes an optional field's pending row or
                    // keeps a required field's row.
                    saveSelectionValue(optionId, feldWrapper);
                }
            }


        });

        holder.optionsRequiredIndicator.setVisibility(feldWrapper.isRequired() ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getItemCount() {
        return getGenerischesFeldList().size();
    }


    /**
     * Decides among deleting, creating or updating this field's pending row. Typing back to the
     * original text drops the row. For example, original "abc": typing "abcd" creates a row with
     * "abcd", and editing back to "abc" deletes it.
     */
    private void saveStringValue(String value, StatusuebergandsFeldWrapper feldWrapper, String originalValue) {

        // A field with no original counts as unchanged when the text is empty, and a matching text
        // counts as unchanged only when a pending row exists.
        if ((originalValue == null && value.isEmpty()) || (value.equals(originalValue) && newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId())))
        {
            daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
            newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
        } else if (!newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()) && (value != null || feldWrapper.isRequired())) {
            StatusuebergangFeld statusuebergangFeld = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, feldWrapper, value);
            newStatusuebergangFeldList.put(feldWrapper.getLocalId(), statusuebergangFeld);
        } else if (newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId())) {
            // The removal branch needs a null value on an optional field. Otherwise the existing
            // row's string is overwritten in place.
            if (value == null && !feldWrapper.isRequired()) {
                if (!feldWrapper.isRequired()) {
                    daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
                    newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
                }
            } else {
                newStatusuebergangFeldList.get(feldWrapper.getLocalId()).setStringValue(value);
            }
        }
    }


    /**
     * Same create, update and drop rules as saveStringValue, with null meaning an empty box. For
     * example, original 5: typing 7 creates a row with 7, and typing 5 again deletes it. Clearing
     * instead deletes it on an optional field or sets the value to null on a required one.
     */
    private void saveIntegerValue(Integer value, StatusuebergandsFeldWrapper feldWrapper, Integer originalValue) {
        // Compares null to null and uses equals otherwise, so a cleared box matches a field that
        // started empty.
        if ((value == null ? originalValue == null : value.equals(originalValue)) && newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()))
        {
            daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
            newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
        } else if (!newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()) && (value != null || feldWrapper.isRequired())) {
            StatusuebergangFeld statusuebergangFeld = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, feldWrapper, value);
            newStatusuebergangFeldList.put(feldWrapper.getLocalId(), statusuebergangFeld);
        } else if (newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId())) {
            // A required field keeps its row even when cleared; the value inside becomes null.
            if (value == null && !feldWrapper.isRequired()) {
                if (value == null && !feldWrapper.isRequired())
                    daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
            } else {
                newStatusuebergangFeldList.get(feldWrapper.getLocalId()).setIntValue(value);
            }
        }
    }


    /**
     * The original may already have a row from bind time in addDateField. Picking the same
     * calendar day as the original, at any time of day, deletes that row. Picking another day
     * updates it, and reset clears it as in the other save methods.
     */
    private void saveDateValue(Date value, StatusuebergandsFeldWrapper feldWrapper, Date originalValue) {
        // The comparison is by calendar day. A null date matches only a null original.
        if ((value == null ? originalValue == null : originalValue != null && new LocalDate(value).equals(new LocalDate(originalValue))) && newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()))
        {
            daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
            newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
        } else if (!newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()) && (value != null || feldWrapper.isRequired())) {
            StatusuebergangFeld statusuebergangFeld = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, feldWrapper, value);
            newStatusuebergangFeldList.put(feldWrapper.getLocalId(), statusuebergangFeld);
        } else if (newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId())) {
            if (value == null && !feldWrapper.isRequired()) {
                if (value == null && !feldWrapper.isRequired())
                    daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
            } else {
                newStatusuebergangFeldList.get(feldWrapper.getLocalId()).setDateValue(value);
            }
        }
    }

    /**
     * Original is the static stored value or false. For example, starting unchecked: checking
     * creates a row with true, and unchecking again deletes it because false matches the original.
     */
    private void saveBooleanValue(Boolean value, StatusuebergandsFeldWrapper feldWrapper, Boolean originalValue) {
        if (value == originalValue && newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()))
        {
            daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
            newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
        } else if (!newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()) && (value != null || feldWrapper.isRequired())) {
            // Only the second half of the condition can admit a null value here. All calls in this
            // adapter pass the checkbox state, which is never null.
            StatusuebergangFeld statusuebergangFeld = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, feldWrapper, value.booleanValue());
            newStatusuebergangFeldList.put(feldWrapper.getLocalId(), statusuebergangFeld);
        } else if (newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId())) {
            if (value == null && !feldWrapper.isRequired()) {
                if (value == null && !feldWrapper.isRequired())
                    daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
            } else {
                newStatusuebergangFeldList.get(feldWrapper.getLocalId()).setBoolValue(value);
            }
        }
    }


    /**
     * Unlike the other save methods there is no match against an original. Any real option creates
     * or updates the row, and only the placeholder removes it on an optional field.
     */
    private void saveSelectionValue(Long value, StatusuebergandsFeldWrapper feldWrapper) {

        if (!newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId()) && (value != null || feldWrapper.isRequired())) {
            StatusuebergangFeld statusuebergangFeld = daoSession.getStatusuebergangFeldDao()
                    .createNewStatusuebergangFeldAufgabe(currentAufgabe, feldWrapper, value);
            newStatusuebergangFeldList.put(feldWrapper.getLocalId(), statusuebergangFeld);
        } else if (newStatusuebergangFeldList.containsKey(feldWrapper.getLocalId())) {
            if (value == null && !feldWrapper.isRequired()) {
                if (value == null && !feldWrapper.isRequired())
                    daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(feldWrapper.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(feldWrapper.getLocalId());
            } else {
                // The option id is stored as its decimal string in the string value, while
                // creation passes the Long itself.
                newStatusuebergangFeldList.get(feldWrapper.getLocalId()).setStringValue(String.valueOf(value));
            }
        }
    }

    /**
     * Returns the live map, so the caller sees the pending rows as they stand after the latest
     * edits.
     */
    public ArrayMap<Long, StatusuebergangFeld> getNewStatusuebergangFeldList() {
        return newStatusuebergangFeldList;
    }
}
