/*
 * ArrayAdapter listing the generic-field values of a task: each row shows the field name and a
 * text form of the stored value. Rows are recycled with a ViewHolder kept in the view tag.
 * formatValueOfGenerischesFeld chooses the text: fields with options map the stored value to the
 * matching option label, and fields without options format the raw value.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldAufgabe;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOption;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GenFeldAufgabeAdapter extends ArrayAdapter<GenerischesFeldAufgabe> {

    /**
     * Same list as handed to the ArrayAdapter superclass; getView reads rows from it directly.
     */
    private final List<GenerischesFeldAufgabe> items;
    private final int rowLayoutResourceId;
    private DaoSession daoSession;

    public GenFeldAufgabeAdapter(Context context, int rowLayoutResourceId, List<GenerischesFeldAufgabe> items, DaoSession daoSession) {
        super(context, rowLayoutResourceId, items);
        this.items = items;
        this.rowLayoutResourceId = rowLayoutResourceId;
        this.daoSession = daoSession;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, set when it was first inflated
        // below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(rowLayoutResourceId,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final GenerischesFeldAufgabe fieldAufgabe = items.get(position);
        // Attaches the session before the related field and its options are read, as the generated
        // entity getters load those relations through it.
        fieldAufgabe.__setDaoSession(daoSession);
        String formattedValue = formatValueOfGenerischesFeld(fieldAufgabe);

        viewHolder.genFieldName.setText(fieldAufgabe.getGenerischesFeld().getName());
        viewHolder.genFieldValue.setText(formattedValue);
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.list_item_generic_field_name)
        TextView genFieldName;
        @InjectView(R.id.list_item_generic_field_value)
        TextView genFieldValue;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The first non-null value in the order bool, date, int, string decides the branch, and the
     * other values are ignored. With options, the option whose value of that same type equals the
     * stored one gives the text, e.g. stored int 2 and an option with int 2 labelled A give A; if
     * no option matches, the result is null.
     */
    private String formatValueOfGenerischesFeld(GenerischesFeldAufgabe ga) {
        if (ga.getGenerischesFeld().getGenerischesFeldOptionList().size() > 0) {
            if (ga.getBoolValue() != null) {
                for (GenerischesFeldOption bo : ga.getGenerischesFeld().getGenerischesFeldOptionList()) {
                    if (bo.getBoolValue().equals(ga.getBoolValue())) {
                        return bo.getOption();
                    }
                }
            } else if (ga.getDateValue() != null) {
                for (GenerischesFeldOption bo : ga.getGenerischesFeld().getGenerischesFeldOptionList()) {
                    if (bo.getDateValue().equals(ga.getDateValue())) {
                        return bo.getOption();
                    }
                }
            } else if (ga.getIntValue() != null) {
                for (GenerischesFeldOption bo : ga.getGenerischesFeld().getGenerischesFeldOptionList()) {
                    if (bo.getIntValue().equals(ga.getIntValue())) {
                        return bo.getOption();
                    }
                }
            } else if (ga.getStringValue() != null) {
                for (GenerischesFeldOption bo : ga.getGenerischesFeld().getGenerischesFeldOptionList()) {
                    if (bo.getStringValue().equals(ga.getStringValue())) {
                        return bo.getOption();
                    }
                }
            }
        } else {
            if (ga.getBoolValue() != null) {
                // Without options, true shows as Ja, false as Nein, int 7 as 7, and a date in
                // short date and time style.
                return ga.getBoolValue() ? "Ja" : "Nein";
            } else if (ga.getDateValue() != null) {
                return Utils.getFormattedDate(ga.getDateValue(), DateFormat.SHORT, DateFormat.SHORT);
            } else if (ga.getIntValue() != null) {
                return Integer.toString(ga.getIntValue());
            } else if (ga.getStringValue() != null) {
                return ga.getStringValue();
            }
        }
        // Reached when no value is set or no option matches; setText with null shows an empty
        // value.
        return null;
    }


    private Locale getDeviceLocale() {
        return getContext().getResources().getConfiguration().locale;
    }

    /**
     * Formats the date part only, in short style, for the locale of the context's current
     * configuration.
     */
    private String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.SHORT, getDeviceLocale()).format(date);
    }
}
