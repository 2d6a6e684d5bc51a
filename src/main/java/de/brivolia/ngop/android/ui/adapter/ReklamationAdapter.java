/*
 * Shows a list of Aufgabe objects as rows, each with its number and keyword, on alternating
 * background colours. When the list supplies a recycled row, getView reuses it. Otherwise it
 * inflates rowLayoutResourceId and stores a new ViewHolder in the row's tag, so later calls read
 * the holder back instead of finding the views again. The list passed in is kept by reference, so
 * changes to it appear once the list is redrawn.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Aufgabe;

import java.util.List;

public class ReklamationAdapter extends BaseAdapter {

    /**
     * Read by getCount, getItem and getView; the adapter itself never changes it.
     */
    private final List<Aufgabe> items;
    private Context context;
    private final int rowLayoutResourceId;
    private LayoutInflater inflator;

    public ReklamationAdapter(Context context, List<Aufgabe> items, final int rowLayoutResourceId) {
        this.context = context;
        this.items = items;
        this.rowLayoutResourceId = rowLayoutResourceId;

        // The inflater is fetched once here and reused for every new row.
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Aufgabe getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the row ID, so an item's ID changes if the list is reordered.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final View rowView;
        final ViewHolder viewHolder;

        if (convertView != null) {
            rowView = convertView;
            // A recycled row always carries a holder, because every row this adapter creates gets
            // one before it is returned.
            viewHolder = (ViewHolder) rowView.getTag();


        } else {

            // With a null parent, the row is inflated without layout parameters taken from the
            // list.
            rowView = inflator.inflate(rowLayoutResourceId, null);

            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        }


        Aufgabe aufgabe = items.get(position);

        viewHolder.aufgabeNummerTextView.setText(aufgabe.getAufgabennummer());
        viewHolder.aufgabeStichwortTextView.setText(aufgabe.getStichwort());

        // Odd positions are white and even positions grey, e.g. 0 grey, 1 white, 2 grey. Both
        // branches set a colour, so a recycled row never keeps the colour of its previous
        // position.
        if (position % 2 == 1) {
            viewHolder.reklamationLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.reklamationLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        }


        return rowView;
    }

    /**
     * Holds the three views of one row; ButterKnife.inject fills the annotated fields from the row
     * view through the matching injector.
     */
    static class ViewHolder {
        @InjectView(R.id.reklamation_aufgabe_nummer)
        TextView aufgabeNummerTextView;

        @InjectView(R.id.reklamation_aufgabe_stichwort)
        TextView aufgabeStichwortTextView;

        @InjectView(R.id.reklamation_layout)
        LinearLayout reklamationLayout;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
