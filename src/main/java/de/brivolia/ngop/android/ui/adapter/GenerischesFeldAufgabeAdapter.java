/*
 * Shows one editable row per StatusuebergangFeld of the current Aufgabe and records the user's
 * changes as new per-Aufgabe field entries. onBindViewHolder picks the row type from the field
 * name and fills a date, text or spinner section from the Aufgabe, from DAO queries, or from the
 * selected Objekt. Listeners (text watcher, spinner selection, date picker, reset button, Objekt
 * click) send every change to one of the save*Value methods. These methods create, update or
 * delete an entry through the DaoSession and keep it in newStatusuebergangFeldList, keyed by the
 * template field's local id. The host reads that map through getNewStatusuebergangFeldList and
 * answers Objekt clicks by calling setSelectedObjekt.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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

import de.brivolia.ngop.android.FeldAufgabeEnum;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.AuftragAuftraege;
import de.brivolia.ngop.android.orm.generated.AuftragPersonAG;
import de.brivolia.ngop.android.orm.generated.AuftragPersonAGDao;
import de.brivolia.ngop.android.orm.generated.AuftragPersonAN;
import de.brivolia.ngop.android.orm.generated.AuftragPersonANDao;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The Aufgabe, DaoSession and result map are fixed for the adapter's lifetime and shared by every
 * row, so each save goes into the same map no matter which holder triggered it.
 */
public class GenerischesFeldAufgabeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; positions index straight into it, and getItemCount follows its size, so
     * the caller must notify the adapter after changing it.
     */
    private final List<StatusuebergangFeld> statusuebergangFeldList;
    public Context context;
    /**
     * Built from a string resource and used only for dates picked in the dialog, while the value
     * shown at bind time comes from Utils.getFormattedDate with DateFormat.MEDIUM.
     */
    private SimpleDateFormat simpleDateFormat;
    private FragmentManager fragmentManager;
    /**
     * Key is the template field's getLocalId(). The value is the entry created for currentAufgabe,
     * so each template field has at most one entry here.
     */
    ArrayMap<Long, StatusuebergangFeld> newStatusuebergangFeldList;
    /**
     * Replaced with a new dialog on each tap of the date icon; only the last one shown is
     * referenced.
     */
    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment;
    private final DaoSession daoSession;
    /**
     * These flags are shared by every row, not held per holder, and reset on every bind.
     */
    private boolean isFirstTimePersonAn = true;
    private boolean isFirstTimePersonAg = true;
    private boolean isFirstTimeAuftrag = true;
    private Aufgabe currentAufgabe;
    /**
     * Starts as the constructor's objekt and may be null; addObjekt reads it on each bind to
     * decide what to show and save.
     */
    Objekt selectedObjekt;
    OnObjektSelectionListener callback;

    /**
     * context and statusuebergangFeldList must be non-null, because the constructor reads
     * resources from the first and calls size() on the second. No database access happens until
     * rows are bound.
     */
    public GenerischesFeldAufgabeAdapter(@NonNull Context context,
                                         FragmentManager fragmentManager,
                                         OnObjektSelectionListener callback,
                                         List<StatusuebergangFeld> statusuebergangFeldList,
                                         Aufgabe currentAufgabe,
                                         DaoSession daoSession,
                                         Objekt objekt) {
        this.statusuebergangFeldList = statusuebergangFeldList;
        this.context = context;
        this.simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.date_format));
        this.fragmentManager = fragmentManager;
        // The initial capacity is the number of fields, the most entries the map can hold since
        // keys are template field ids.
        this.newStatusuebergangFeldList = new ArrayMap<>(statusuebergangFeldList.size());
        this.daoSession = daoSession;
        this.currentAufgabe = currentAufgabe;
        this.callback = callback;
        this.selectedObjekt = objekt;
    }

    /**
     * Every row inflates the same layout holding all four input sections, so the view type is
     * ignored and bind only switches section visibility.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_statusuebergang_aufgabe_feld, viewGroup, false);
        return new GenericViewHolder(view);
    }

    private StatusuebergangFeld getItem(int position) {
        return getGenerischesFeldList().get(position);
    }

    /**
     * Dispatches on an exact match of getFeldName() against the enum values; the first match wins.
     * Because holders are recycled, each branch resets the listeners and state it uses before
     * calling setVisibility. A row whose name matches none of them shows nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final GenericViewHolder holder = (GenericViewHolder) viewHolder;

        StatusuebergangFeld statusuebergangFeld = getItem(i);

        if (FeldAufgabeEnum.AUGGABE_NUMMER.getValue().equals(statusuebergangFeld.getFeldName())) {
            addStringField(holder, i, statusuebergangFeld, currentAufgabe.getAufgabennummer(), true);
            // Argument order is date, text, options, boolean; here only the text section is shown.
            setVisibility(holder, false, true, false, false);
        } else if (FeldAufgabeEnum.DATUM_FRIST.getValue().equals(statusuebergangFeld.getFeldName())) {
            addDateField(holder, i, statusuebergangFeld, currentAufgabe.getDatumFrist());
            setVisibility(holder, true, false, false, false);
        } else if (FeldAufgabeEnum.AUFTRAG.getValue().equals(statusuebergangFeld.getFeldName())) {
            setUpAuftrag(holder, i, statusuebergangFeld);
            setVisibility(holder, false, false, true, false);
        } else if (FeldAufgabeEnum.PERSON_AUFTRAG_NEHMER.getValue().equals(statusuebergangFeld.getFeldName())) {
            setUpAuftragPersonAN(holder, i, statusuebergangFeld);
            setVisibility(holder, false, false, true, false);
        } else if (FeldAufgabeEnum.PERSON_AUFTRAG_GEBER.getValue().equals(statusuebergangFeld.getFeldName())) {
            setUpAuftragPersonAG(holder, i, statusuebergangFeld);
            setVisibility(holder, false, false, true, false);
        } else if (FeldAufgabeEnum.OBJEKT.getValue().equals(statusuebergangFeld.getFeldName())) {
            addObjekt(holder, statusuebergangFeld, i);
            setVisibility(holder, false, true, false, false);
        } else if (FeldAufgabeEnum.STICHWORT.getValue().equals(statusuebergangFeld.getFeldName())) {
            addStringField(holder, i, statusuebergangFeld, currentAufgabe.getStichwort(), true);
            setVisibility(holder, false, true, false, false);
        } else if (FeldAufgabeEnum.BESCHREIBUNG_EXTERN.getValue().equals(statusuebergangFeld.getFeldName())) {
            addStringField(holder, i, statusuebergangFeld, currentAufgabe.getBeschreibungExtern(), true);
            setVisibility(holder, false, true, false, false);
        } else if (FeldAufgabeEnum.BESCHREIBUNG_INTERN.getValue().equals(statusuebergangFeld.getFeldName())) {
            addStringField(holder, i, statusuebergangFeld, currentAufgabe.getBeschreibungIntern(), true);
            setVisibility(holder, false, true, false, false);
        } else if (FeldAufgabeEnum.STATUS_NAME.getValue().equals(statusuebergangFeld.getFeldName())) {
            // Passed as not editable, so no watcher is attached and the status is shown but never
            // saved.
            addStringField(holder, i, statusuebergangFeld, currentAufgabe.getStatus().getDisplayName(), false);
            setVisibility(holder, false, true, false, false);
        } else {
            setVisibility(holder, false, false, false, false);
        }
    }

    /**
     * Takes boxed Booleans; a null argument would throw on unboxing. Every caller here passes
     * literals.
     */
    private void setVisibility(GenericViewHolder holder, Boolean isDateVisible, Boolean isStringIntVisible, Boolean isOptionsVisible,
                               Boolean isBooleanVisible) {

        holder.llOptionsLayout.setVisibility(isOptionsVisible ? View.VISIBLE : View.GONE);
        holder.llDateLayout.setVisibility(isDateVisible ? View.VISIBLE : View.GONE);
        holder.llStringIntlayout.setVisibility(isStringIntVisible ? View.VISIBLE : View.GONE);
        holder.llBooleanLayout.setVisibility(isBooleanVisible ? View.VISIBLE : View.GONE);
    }

    public List<StatusuebergangFeld> getGenerischesFeldList() {
        return statusuebergangFeldList;
    }

    @Override
    public int getItemCount() {
        return getGenerischesFeldList().size();
    }

    /**
     * Returns the live map rather than a copy, so later edits in the list keep changing what the
     * caller holds.
     */
    public ArrayMap<Long, StatusuebergangFeld> getNewStatusuebergangFeldList() {
        return newStatusuebergangFeldList;
    }

    /**
     * Builds the spinner choices from the AuftragPersonAN rows of the Aufgabe's main Auftrag. Rows
     * with a null getForeignKeyTwo() and persons that fail to load are skipped. The Aufgabe's
     * current PersonAn is put first when it is not already present. For example, with loaded [A,
     * B], a current C gives [C, A, B] and selects index 0, while a current B leaves [A, B] and
     * selects index 1. contains and indexOf rely on Person.equals.
     */
    private void setUpAuftragPersonAN(final GenericViewHolder holder, final int position, final StatusuebergangFeld statusuebergangFeld) {
        List<AuftragPersonAN> auftragPersonAnList = daoSession.getAuftragPersonANDao().queryBuilder().where(AuftragPersonANDao.Properties.AuftragId.eq(currentAufgabe.getMainAuftragId())).list();
        final List<Person> personList = new ArrayList<>();
        for (AuftragPersonAN auftragPersonAN : auftragPersonAnList) {
            if (auftragPersonAN.getForeignKeyTwo() != null) {
                Person person = daoSession.getPersonDao().load(auftragPersonAN.getForeignKeyTwo());

                if (person != null) {
                    personList.add(person);
                }
            }
        }

        if (currentAufgabe.getPersonAn() != null) {
            if (!personList.contains(currentAufgabe.getPersonAn())) {
                personList.add(0, currentAufgabe.getPersonAn());
            }
        }

        ArrayAdapter<Person> personArrayAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, personList);
        personArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Shows the text after the first dot, the same as getFeldNameFormatted.
        holder.tvoptionsName.setText(statusuebergangFeld.getFeldName().split("\\.")[1]);
        holder.sOptionsValues.setAdapter(personArrayAdapter);

        if (currentAufgabe.getPersonAn() != null) {

            int positionOfObject = personList.indexOf(currentAufgabe.getPersonAn());
            holder.sOptionsValues.setSelection(positionOfObject);
        } else {
            // With no current person the first entry is selected.
            holder.sOptionsValues.setSelection(0);
        }

        // Reset just before the listener is attached. The listener reads the shared field when the
        // callback fires, not when it is created.
        isFirstTimePersonAn = true;
        // A real choice stores the chosen Person's id through saveSelectionValue, which writes it
        // as both int value and entity id.
        holder.sOptionsValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first onItemSelected after setAdapter/setSelection reports the preselected
                // person, not a user choice, so it is swallowed and only later selections are
                // recorded. The flag lives on the adapter and is reset on every bind, so the
                // first callback after each bind is skipped.
                if (!isFirstTimePersonAn)
                    saveSelectionValue(personList.get(i).getId(), statusuebergangFeld);
                else
                    isFirstTimePersonAn = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Same as setUpAuftragPersonAN, but built from the AuftragPersonAG rows and the Aufgabe's
     * PersonAg.
     */
    private void setUpAuftragPersonAG(final GenericViewHolder holder, final int position, final StatusuebergangFeld statusuebergangFeld) {
        List<AuftragPersonAG> auftragPersonAGList = daoSession.getAuftragPersonAGDao().queryBuilder().where(AuftragPersonAGDao.Properties.AuftragId.eq(currentAufgabe.getMainAuftragId())).list();
        final List<Person> personList = new ArrayList<>();
        for (AuftragPersonAG auftragPersonAG : auftragPersonAGList) {
            if (auftragPersonAG.getForeignKeyTwo() != null) {
                Person person = daoSession.getPersonDao().load(auftragPersonAG.getForeignKeyTwo());

                if (person != null) {
                    personList.add(person);
                }
            }
        }

        if (currentAufgabe.getPersonAg() != null) {
            if (!personList.contains(currentAufgabe.getPersonAg())) {
                personList.add(0, currentAufgabe.getPersonAg());
            }
        }

        ArrayAdapter<Person> personArrayAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, personList);
        personArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        holder.tvoptionsName.setText(getFeldNameFormatted(statusuebergangFeld.getFeldName()));
        holder.sOptionsValues.setAdapter(personArrayAdapter);

        if (currentAufgabe.getPersonAg() != null) {

            int positionOfObject = personList.indexOf(currentAufgabe.getPersonAg());
            holder.sOptionsValues.setSelection(positionOfObject);
        } else {
            holder.sOptionsValues.setSelection(0);
        }

        isFirstTimePersonAg = true;
        holder.sOptionsValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with the Auftragnehmer spinner, the first callback is the programmatic
                // preselection and is not saved.
                if (!isFirstTimePersonAg)
                    saveSelectionValue(personList.get(i).getId(), statusuebergangFeld);
                else
                    isFirstTimePersonAg = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Choices come from the Auftrag links of the main Auftrag. Null link rows are skipped, and the
     * Auftrag of each remaining link is added as returned. The Aufgabe's own Auftrag is prepended
     * only when its id is set, it loads to non-null, and it is not already in the list.
     */
    private void setUpAuftrag(final GenericViewHolder holder, final int position, final StatusuebergangFeld statusuebergangFeld) {
        List<Auftrag> auftragList = new ArrayList<>();
        List<AuftragAuftraege> auftraegeList = daoSession.getAuftragAuftraegeDao().getAuftragAuftraege(currentAufgabe.getMainAuftragId());
        for (AuftragAuftraege auftragAuftraege : auftraegeList) {
            Auftrag auftrag;
            if (auftragAuftraege != null) {
                auftrag = auftragAuftraege.getAuftrag();
                auftragList.add(auftrag);
            }
        }

        if (currentAufgabe.getAuftragId() != null) {
            Auftrag aufgabeAuftrag = currentAufgabe.getAuftrag();
            if (aufgabeAuftrag != null && !auftragList.contains(aufgabeAuftrag)) {
                auftragList.add(0, aufgabeAuftrag);
            }
        }

        ArrayAdapter<Auftrag> auftragArrayAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, auftragList);
        auftragArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.tvoptionsName.setText(statusuebergangFeld.getFeldName().split("\\.")[1]);

        holder.sOptionsValues.setAdapter(auftragArrayAdapter);
        // Selects index 0 without animation first; the setSelection call below then moves to the
        // Aufgabe's Auftrag, which is either at its existing index or at index 0 after being
        // prepended.
        holder.sOptionsValues.setSelection(0, false);

        if (currentAufgabe.getAuftragId() != null) {

            int positionOfObject = auftragList.indexOf(currentAufgabe.getAuftrag());
            holder.sOptionsValues.setSelection(positionOfObject);
        } else {
            holder.sOptionsValues.setSelection(0);
        }

        // Like the person spinners, the first callback after bind is treated as the preselection
        // and skipped. Later ones save the chosen Auftrag's id.
        isFirstTimeAuftrag = true;
        holder.sOptionsValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isFirstTimeAuftrag)
                    saveSelectionValue(auftragList.get(i).getId(), statusuebergangFeld);
                else
                    isFirstTimeAuftrag = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * A null date is shown as today, but nothing is saved until the user picks a date or resets
     * it, so showing the default creates no entry.
     */
    private void addDateField(final GenericViewHolder viewHolder, int position, final StatusuebergangFeld statusuebergangFeld, Date date) {
        if (date == null)
            date = new Date();

        viewHolder.tvDateName.setText(getFeldNameFormatted(statusuebergangFeld.getFeldName()));
        viewHolder.tvDateValue.setText(Utils.getFormattedDate(date, DateFormat.MEDIUM));

        viewHolder.ivDatePickerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. It always preselects today's date, not the
                // value currently shown in the row.
                calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                            @Override
                            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                                // The picker's month is zero-based while Joda's withDate expects 1
                                // to 12, so January arrives as 0 and becomes 1. withDate keeps the
                                // current time of day on the saved Date.
                                DateTime selectedDate = new DateTime().withDate(year, monthOfYear + 1, dayOfMonth);
                                viewHolder.tvDateValue.setText(simpleDateFormat.format(selectedDate.toDate()));
                                // save new values in Feld objects
                                saveDateValue(selectedDate.toDate(), statusuebergangFeld);
                            }
                        }).setFirstDayOfWeek(Calendar.MONDAY)
                        .setPreselectedDate(new DateTime().getYear(),
                                new DateTime().getMonthOfYear() - 1,
                                new DateTime().getDayOfMonth())
                        .setCancelText(context.getResources().getString(R.string.date_picker_cancel))
                        .setThemeLight();
                calendarDatePickerDialogFragment.show(fragmentManager, "datePicker");

            }
        });

        // Clearing shows a dash placeholder and passes null to saveDateValue. That deletes an
        // entry created earlier for this field; if none exists, nothing happens.
        viewHolder.ivResetDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.tvDateValue.setText("----------");
                // remove from map
                saveDateValue(null, statusuebergangFeld);
            }
        });

    }

    /**
     * Returns the part between the first and second dot, so "a.b" gives "b" and "a.b.c" gives "b".
     * A name without a dot throws ArrayIndexOutOfBoundsException.
     */
    private String getFeldNameFormatted(String statusuebergangFeldName) {
        return statusuebergangFeldName.split("\\.")[1];
    }

    /**
     * Recycled holders keep the watcher from their previous bind. Without removing it, the setText
     * in the next bind would fire that watcher and save this row's text into the old row's field.
     */
    private void removeStringWatcher(GenericViewHolder holder) {
        if (holder.stringWatcher != null) {
            holder.etStringIntValue.removeTextChangedListener(holder.stringWatcher);
            holder.stringWatcher = null;
        }
    }

    private void addStringField(final GenericViewHolder holder, int position, final StatusuebergangFeld statusuebergangFeld,
                                String text, Boolean isEditable) {

        holder.tvStringIntName.setText(getFeldNameFormatted(statusuebergangFeld.getFeldName()));
        holder.etStringIntValue.setInputType(InputType.TYPE_CLASS_TEXT);
        // The old watcher is removed before setText and the new one is added after it, so filling
        // in the initial value never counts as an edit.
        removeStringWatcher(holder);
        // Undoes what addObjekt sets on a recycled holder: makes the text box focusable again and
        // removes the Objekt click handler.
        holder.etStringIntValue.setFocusableInTouchMode(true);
        holder.etStringIntValue.setOnClickListener(null);
        holder.etStringIntValue.setText(text);
        holder.etStringIntValue.setEnabled(isEditable);
        if (isEditable) {
            TextWatcher stringWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Both branches pass a non-null string, so typing never deletes the entry;
                    // clearing the box stores "".
                    if (editable.toString().length() > 0)
                        saveStringValue(editable.toString(), statusuebergangFeld);
                    else
                        saveStringValue("", statusuebergangFeld);
                }
            };
            holder.stringWatcher = stringWatcher;
            holder.etStringIntValue.addTextChangedListener(stringWatcher);
        }
    }

    /**
     * The Objekt row works as a button: focus is turned off so a tap reaches the click listener
     * instead of opening the keyboard. Binding also saves the Objekt. A selected Objekt whose id
     * differs from the Aufgabe's objektId is stored as an int value. A selected Objekt equal to
     * the current one stores nothing and leaves any existing entry as it is. No selection shows
     * the Aufgabe's own Objekt name and removes any entry.
     */
    private void addObjekt(final GenericViewHolder holder, final StatusuebergangFeld statusuebergangFeld, final int position) {
        holder.tvStringIntName.setText(getFeldNameFormatted(statusuebergangFeld.getFeldName()));
        holder.etStringIntValue.setInputType(InputType.TYPE_CLASS_TEXT);
        removeStringWatcher(holder);
        if (selectedObjekt != null)
            holder.etStringIntValue.setText(selectedObjekt.getName());

        holder.etStringIntValue.setFocusable(false);
        // The callback receives the selectedObjekt at tap time, which may be null, and the
        // position captured at bind time.
        holder.etStringIntValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notify objekt click
                callback.onObjektClicked(selectedObjekt, position);
            }
        });
        if (selectedObjekt != null) {
            if (!selectedObjekt.getId().equals(currentAufgabe.getObjektId())) {
                // intValue() keeps only the low 32 bits, so an id above Integer.MAX_VALUE is
                // stored wrapped.
                saveIntegerValue(selectedObjekt.getId().intValue(), statusuebergangFeld);
            }
        } else {
            holder.etStringIntValue.setText(currentAufgabe.getObjekt() != null ? currentAufgabe.getObjekt().getName() : "");
            saveIntegerValue(null, statusuebergangFeld);
        }
    }

    /**
     * Only stores the Objekt; nothing is redrawn or saved until the row is bound again.
     */
    public void setSelectedObjekt(Objekt objekt) {
        selectedObjekt = objekt;
    }

    /**
     * The map entry decides what happens. With no entry and a non-null value, the DAO creates a
     * new entry that is added to the map. With an entry and a non-null value, the mapped object is
     * changed in memory and this method issues no DAO write. With an entry and null, the entry is
     * deleted through the DAO and dropped from the map. With no entry and null, nothing happens.
     */
    private void saveStringValue(String value, StatusuebergangFeld statusuebergangFeld) {
        // new feld value
        if (!newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId()) && value != null) {
            StatusuebergangFeld statusuebergangFeldAufgabe = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, statusuebergangFeld, value);
            newStatusuebergangFeldList.put(statusuebergangFeld.getLocalId(), statusuebergangFeldAufgabe);
        }

        // feld already has a value - edit the existing entry
        else if (newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId())) {
            // update existing value
            if (value != null)
                newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).setStringValue(value);
                // user deleted prev entered value - need to delete entry from db and map
            else {
                // Deletes by the created entry's own local id, which differs from the template
                // field id used as the map key.
                daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(statusuebergangFeld.getLocalId());
            }
        }


    }

    /**
     * Same create, update and delete rules as saveStringValue, applied to the int value.
     */
    private void saveIntegerValue(Integer value, StatusuebergangFeld statusuebergangFeld) {
        // new feld value
        if (!newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId()) && value != null) {
            StatusuebergangFeld statusuebergangFeldAufgabe = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, statusuebergangFeld, value.intValue());
            newStatusuebergangFeldList.put(statusuebergangFeld.getLocalId(), statusuebergangFeldAufgabe);
        }

        // feld already has a value - edit the existing entry
        else if (newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId())) {
            // update existing value
            if (value != null)
                newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).setIntValue(value);
                // user deleted prev entered value - need to delete entry from db and map
            else {
                daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(statusuebergangFeld.getLocalId());
            }
        }

    }

    /**
     * Same create, update and delete rules as saveStringValue, applied to the date value.
     */
    private void saveDateValue(Date value, StatusuebergangFeld statusuebergangFeld) {
        // new feld value
        if (!newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId()) && value != null) {
            StatusuebergangFeld statusuebergangFeldAufgabe = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, statusuebergangFeld, value);
            newStatusuebergangFeldList.put(statusuebergangFeld.getLocalId(), statusuebergangFeldAufgabe);
        }

        // feld already has a value - edit the existing entry
        else if (newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId())) {
            // update existing value
            if (value != null)
                newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).setDateValue(value);
                // user deleted prev entered value - need to delete entry from db and map
            else {
                daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(statusuebergangFeld.getLocalId());
            }
        }

    }

    /**
     * Same create, update and delete rules as saveStringValue. An update writes the id twice, once
     * truncated to int and once as the full Long entity id, so ids above Integer.MAX_VALUE keep
     * their full value only in the entity id.
     */
    private void saveSelectionValue(Long value, StatusuebergangFeld statusuebergangFeld) {
        // new feld value
        if (!newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId()) && value != null) {
            StatusuebergangFeld statusuebergangFeldAufgabe = daoSession.getStatusuebergangFeldDao().createNewStatusuebergangFeldAufgabe(currentAufgabe, statusuebergangFeld, value);
            newStatusuebergangFeldList.put(statusuebergangFeld.getLocalId(), statusuebergangFeldAufgabe);
        }

        // feld already has a value - edit the existing entry
        else if (newStatusuebergangFeldList.containsKey(statusuebergangFeld.getLocalId())) {
            // update existing value
            if (value != null) {
                newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).setIntValue(value.intValue());
                newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).setEntityIDValue(value);
            }
            // user deleted prev entered value - need to delete entry from db and map
            else {
                daoSession.getStatusuebergangFeldDao().deleteByKey(newStatusuebergangFeldList.get(statusuebergangFeld.getLocalId()).getLocalId());
                newStatusuebergangFeldList.remove(statusuebergangFeld.getLocalId());
            }
        }

    }

    /**
     * Holds all four input sections of the shared row layout; onBindViewHolder shows one of them
     * at a time.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llDateLayout;
        LinearLayout llStringIntlayout;
        LinearLayout llBooleanLayout;
        LinearLayout llOptionsLayout;

        TextView tvDateName;
        TextView tvDateValue;
        ImageView ivDatePickerDate;
        ImageView ivResetDate;

        TextView tvStringIntName;
        EditText etStringIntValue;
        /**
         * The watcher addStringField attached on the last bind, or null; kept so
         * removeStringWatcher can detach it before the holder is reused.
         */
        TextWatcher stringWatcher;

        CheckBox cbBooleanValue;

        TextView tvoptionsName;
        Spinner sOptionsValues;

        TextView dateRequiredIndicator;
        TextView stringIntRequiredIndicator;
        TextView booleanRequiredIndicator;
        TextView optionsRequiredIndicator;

        /**
         * Each lookup is cast to the expected widget type; an id bound to a different widget type
         * in the layout would throw ClassCastException here.
         */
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
     * Implemented by the host to let the user choose an Objekt; the host then hands the choice
     * back through setSelectedObjekt.
     */
    public interface OnObjektSelectionListener {
        void onObjektClicked(Objekt objekt, int position);
    }
}
