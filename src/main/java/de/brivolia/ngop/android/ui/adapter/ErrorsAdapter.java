/*
 * Lists key and message pairs from a map as rows of an AdapterView, with alternating background
 * colours. The constructor copies the map's keys into a list once, in the map's iteration order,
 * while getView looks up each message in the map when the row is drawn. Rows reuse
 * ReklamationAdapter.ViewHolder, so the row layout passed in must contain the views that this
 * holder looks up.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.brivolia.ngop.android.orm.generated.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErrorsAdapter extends BaseAdapter {
    /**
     * Fixed at construction, so keys added to the map later are not shown, but changed values for
     * existing keys are.
     */
    List<String> keys = new ArrayList<>();
    private final Map<String, String> items;
    private LayoutInflater inflator;
    private final int rowLayoutResourceId;

    private Context context;

    public ErrorsAdapter(final Map<String,String> items, final ArrayList<Attachment> attachments, final int selectedItem, Context context, int rowLayoutResourceId) {
        super();
        this.items = items;
        // create a list of keys from the map
        for ( Map.Entry<String, String> entry : items.entrySet() ) {
            keys.add(entry.getKey());
        }

        this.context=context;
        this.rowLayoutResourceId = rowLayoutResourceId;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public String getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReklamationAdapter.ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ReklamationAdapter.ViewHolder) convertView.getTag();
        } else {

            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(rowLayoutResourceId, parent, false);
            viewHolder = new ReklamationAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // The key goes into the number field and its message into the keyword field.
        final String item=items.get(getItem(position));

        viewHolder.aufgabeNummerTextView.setText(getItem(position));
        viewHolder.aufgabeStichwortTextView.setText(item);


        // Odd positions are white and even ones light grey, so position 0 is grey and position 1
        // is white.
        if(position % 2 == 1) viewHolder.reklamationLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        else viewHolder.reklamationLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        return convertView;
    }

}
