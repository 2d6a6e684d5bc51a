/*
 * Lists linked Aufgabe objects as one line of text each, with alternating text colours, and passes
 * a tapped row's item to the caller's OnVerknuepfteAufgabeClick. getView reuses a recycled row, or
 * else inflates rowLayoutResourceId and stores a ViewHolder in the row's tag. The row layout must
 * contain android.R.id.text1, because the holder binds that view.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Aufgabe;

import java.util.List;

public class VerknuepfteAufgabenAdapter extends ArrayAdapter<Aufgabe> {

    /**
     * The same list passed to ArrayAdapter; getAufgabeList hands out this instance, so callers see
     * the adapter's current content.
     */
    private List<Aufgabe> aufgabeList;
    private int rowLayoutResourceId;
    private OnVerknuepfteAufgabeClick aufgabeClickListener;

    public VerknuepfteAufgabenAdapter(final Context context,
                                      final int rowLayoutResourceId,
                                      final List<Aufgabe> aufgabeList, final OnVerknuepfteAufgabeClick aufgabeClickListener) {
        super(context, rowLayoutResourceId, aufgabeList);
        this.aufgabeList = aufgabeList;
        this.rowLayoutResourceId = rowLayoutResourceId;
        this.aufgabeClickListener = aufgabeClickListener;
    }

    public List<Aufgabe> getAufgabeList() {
        return aufgabeList;
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View rowView;
        final ViewHolder viewHolder;

        if (convertView != null) {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        } else {
            // create view with layout resource
            rowView = LayoutInflater.from(getContext()).inflate(rowLayoutResourceId, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        }

        // Text is the localised unteraufgaben label, a colon and the task number, e.g. "<label>:
        // 12" for number 12.
        viewHolder.aufgabeDetails.setText(getContext().getResources().getString(R.string.unteraufgaben) + ": " + aufgabeList.get(position).getAufgabennummer());
        // Odd positions get black text and even positions grey; both cases set a colour, so a
        // recycled row never keeps an old one.
        viewHolder.aufgabeDetails.setTextColor(Color.parseColor(position % 2 == 1 ? "#000000" : "#757272"));

        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a tap always reports the item shown now.
        rowView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // getItem reads through ArrayAdapter, which holds the same list as
                        // aufgabeList; the listener given to the constructor must be non-null for
                        // taps to work.
                        aufgabeClickListener.onVerknuepfteAufgabeItemClick(getItem(position));
                    }
                }
        );

        return rowView;

    }

    static class ViewHolder {
        @InjectView(android.R.id.text1)
        TextView aufgabeDetails;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Implemented by the caller to react when a linked task row is tapped.
     */
    public interface OnVerknuepfteAufgabeClick {
        void onVerknuepfteAufgabeItemClick(Aufgabe aufgabe);
    }
}
