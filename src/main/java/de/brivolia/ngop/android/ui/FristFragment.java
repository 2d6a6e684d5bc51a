/*
 * Shows a date that starts 14 days from now in a read-only text field and reports date choices to
 * the host activity, which must implement the nested OnDateSetListener. The picker image opens a
 * calendar dialog whose selection updates the field and is sent at once; the reset button clears
 * the field and sends null; the save button sends whatever date is currently held. The defaultDate
 * field carries that state between these handlers.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class FristFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener {

    private static final String TAG = "FristFragment";
    public FristFragment.OnDateSetListener listener;
    @InjectView(R.id.frist_value)
    EditText fristValue;
    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment;
    @InjectView(R.id.frist_pickDate)
    ImageView fristDatepicker;
    @InjectView(R.id.frist_reset)
    Button resetDatepicker;
    @InjectView(R.id.bt_save_frist)
    Button saveFrist;
    private SimpleDateFormat simpleDateFormat;
    private Date defaultDate;


    public static FristFragment newInstance(FilterMode mode, AbstractFilterSettings filterSettings) {
        FristFragment fristFragment = new FristFragment();

        Bundle b = new Bundle();
        b.putSerializable("filter_mode", mode);
        b.putSerializable("filter_settings", filterSettings);
        fristFragment.setArguments(b);

        return fristFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host activity does not implement
        // OnDateSetListener.
        listener = (FristFragment.OnDateSetListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_frist, container, false);
        ButterKnife.inject(this, view);
        // The pattern comes from the date_format string and formats picked dates, while the
        // initial default uses the medium format from Utils.
        this.simpleDateFormat = new SimpleDateFormat(getString(R.string.date_format));
        setUI(view);
        return view;
    }

    private void setUI(View view) {
        // The default is the current moment plus 14 days, time of day included.
        DateTime dateTime = new DateTime().plusDays(14);
        defaultDate = dateTime.toDate();
        fristValue.setText(Utils.getFormattedDate(defaultDate, DateFormat.MEDIUM));
        // A null key listener blocks typing, so the field changes only through the picker or
        // reset.
        fristValue.setKeyListener(null);

        // The dialog is built only here, so setDate depends on onCreateView having run first.
        calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCancelText(getString(R.string.date_picker_cancel))
                .setThemeLight();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the keyboard each time the fragment starts, since the field takes no typing.
        App.hideSoftKeyboard(getActivity());
    }

    @OnClick(R.id.frist_pickDate)
    public void setDate(View v) {
        Log.d(TAG, "setDate");
        calendarDatePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    @OnClick(R.id.frist_reset)
    public void resetFristDate() {
        Log.d(TAG, "resetDate");
        fristValue.setText(null);
        defaultDate = null;
        // Reset reports null at once, and a later save also sends null until a new date is picked.
        listener.setDate(null);
    }

    @OnClick(R.id.bt_save_frist)
    public void saveFristDate() {
        // Sends the 14-day default unless the picker or reset has replaced it since.
        listener.setDate(defaultDate);
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based while Joda's is one-based, so monthOfYear 2 becomes
        // March; the current time of day is kept.
        DateTime dateTime = new DateTime().withDate(year, monthOfYear + 1, dayOfMonth);
        defaultDate = dateTime.toDate();
        fristValue.setText(simpleDateFormat.format(defaultDate));
        listener.setDate(dateTime.toDate());
    }

    public interface OnDateSetListener {
        void setDate(Date date);
    }
}
