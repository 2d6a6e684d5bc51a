/*
 * Shows Status entries in a ListView with check marks taken from a list of checked status ids. In
 * grey mode every row is checked and drawn at half opacity, and the whole list is disabled.
 * Otherwise a row is checked only if its status id is in statusList, and the list is enabled.
 * toggleGrey flips the mode and redraws.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.brivolia.ngop.android.orm.generated.Status;

import java.util.List;

@SuppressWarnings("ALL")
public class FilterErgebnisAdapter extends ArrayAdapter<Status> {

    List<Long> statusList;
    boolean grey = false;

    public FilterErgebnisAdapter(@NonNull Context context, int resource, @NonNull List<Status> objects, boolean grey, List<Long> statusList) {
        super(context, resource, objects);
        this.grey = grey;
        this.statusList = statusList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Status status = getItem(position);
        // The row layout given to the constructor must be a CheckedTextView and the parent must be
        // a ListView, since both are cast.
        CheckedTextView v = (CheckedTextView) super.getView(position, convertView, parent);
        v.setText(status.getDisplayName());

        if (grey) {
            v.setAlpha(0.5f);
            ((ListView) parent).setItemChecked(position, true);
            parent.setEnabled(false);
        } else {
            v.setAlpha(1f);

            // A null or empty statusList unchecks every row.
            if (statusList != null && !statusList.isEmpty()) {
                if (statusList.contains(status.getId())) {
                    ((ListView) parent).setItemChecked(position, true);
                } else {
                    ((ListView) parent).setItemChecked(position, false);
                }
            } else {
                ((ListView) parent).setItemChecked(position, false);
            }


            parent.setEnabled(true);
        }

        return v;
    }

    public void toggleGrey() {
        grey = !grey;
        notifyDataSetChanged();
    }

    public void setStatusList(List<Long> checkedList) {
        // Does not redraw; the check marks change on the next getView call, for example after
        // notifyDataSetChanged.
        statusList = checkedList;
    }
}
