package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The type Auftrag list adapter.
 */
public class AuftragListAdapter extends ArrayAdapter<Auftrag> {


    /**
     * This is the same list handed to the ArrayAdapter constructor. getView indexes it directly by
     * position.
     */
    private final List<Auftrag> auftragList;
    private final int rowLayoutResourceId;
    private final String dateFormat;

    /**
     * Instantiates a new Auftrag list adapter.
     *
     * @param context              the context
     * @param rowLayoutResourceId  the row layout resource id
     * @param projectList          the project list
     * @param dateFormat           the date format
     */
    public AuftragListAdapter(final Context context, final int rowLayoutResourceId,
                              final List<Auftrag> projectList, final String dateFormat) {
        // dateFormat must be a valid SimpleDateFormat pattern, or the first row with a sync date
        // throws IllegalArgumentException.
        super(context, rowLayoutResourceId, projectList);
        auftragList = projectList;
        this.rowLayoutResourceId = rowLayoutResourceId;
        this.dateFormat = dateFormat;
    }

    /**
     * The view holder!
     */
    static class ViewHolder {
        /**
         * Project name.
         */
        @InjectView(R.id.project_list_item_name)
        TextView projectName;

        /**
         * Last updated container.
         */
        @InjectView(R.id.project_list_item_last_updated_container)
        LinearLayout lastUpdatedContainer;

        /**
         * Last updated label.
         */
        @InjectView(R.id.project_list_item_last_updated_text)
        TextView lastUpdatedLabel;

        /**
         * Last updated date.
         */
        @InjectView(R.id.project_list_item_last_updated_date)
        TextView lastUpdatedDate;


        /**
         * Instantiates a new View holder.
         *
         * @param v the v
         */
        public ViewHolder(final View v) {
            ButterKnife.inject(this, v);
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, set when it was first
        // inflated.
        if (row != null) {
            viewHolder = (ViewHolder) row.getTag();
        } else {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // The parent is passed so the row layout's params are resolved, but attachToRoot is
            // false because the ListView attaches the row itself.
            row = inflater.inflate(rowLayoutResourceId, parent, false);
            viewHolder = new ViewHolder(row);
            row.setTag(viewHolder);
        }

        viewHolder.projectName.setText(auftragList.get(position).getName());

        // Both branches set the visibility because rows are recycled. Otherwise a reused row could
        // keep the date of a previous Auftrag.
        if (auftragList.get(position).getLastSync() != null) {
            viewHolder.lastUpdatedContainer.setVisibility(View.VISIBLE);

            final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            viewHolder.lastUpdatedDate.setText(sdf.format(auftragList.get(position).getLastSync()));
        } else {
            viewHolder.lastUpdatedContainer.setVisibility(View.GONE);
        }


        return row;
    }

    /**
     * To à setup Splited Project Id from project id string.
     *
     * @param projectId the project id
     * @return the splited project id
     */
    private String getSplitedProjectId(final String projectId) {
        // Returns the second "-"-separated part, trimmed: "P-42 -7" gives "42". Returns "" for
        // null or when there is no "-".
        String myString = "";

        if (projectId != null) {
            final String[] separated = projectId.split("-");

            if (separated.length >= 2) {
                myString = separated[1].trim();
            }
        }

        return myString;
    }

    /**
     * Gets auftrag list.
     *
     * @return the auftrag list
     */
    public List<Auftrag> getAuftragList() {
        return auftragList;
    }
}
