/*
 * Shows a date picker dialog preset to a given Joda DateTime, or to today when none is set. It
 * reports the chosen day to the registered listener as a DateTime at midnight.
 */
package de.brivolia.ngop.android.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import org.joda.time.DateTime;

/**
 * Dialog-Fragment zur Auswahl eines Datums.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSetListener listener;
    private DateTime dateTime;

    public interface OnDateSetListener {
        void onDateSet(DateTime dateTime, DatePickerFragment source);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the given date or else the current date as the default date in the datepicker

        int year, month, day;
        // The picker is given month - 1 because Joda months run 1 to 12 while DatePickerDialog
        // counts 0 to 11, so March (3) is passed as 2.
        if (dateTime != null) {
            year = dateTime.getYear();
            month = dateTime.getMonthOfYear();
            day = dateTime.getDayOfMonth();
        } else {
            DateTime currentTime = new DateTime();
            year = currentTime.getYear();
            month = currentTime.getMonthOfYear();
            day = currentTime.getDayOfMonth();

        }

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month - 1, day);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Adds the month offset back, so picker month 2 becomes March (3). The listener must be
        // set before the user confirms, since it is called without a null check.
        listener.onDateSet(new DateTime(year, month + 1, day, 0, 0), this);
    }
}
