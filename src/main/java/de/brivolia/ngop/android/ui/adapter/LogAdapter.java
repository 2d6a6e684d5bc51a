/*
 * Binds NqLog entries to RecyclerView rows. Each row shows the user message, the date formatted
 * with a pattern from string resources, and the Aufgabe number when one is attached. Tapping a row
 * reports the entry and its position to a listener, which is the Activity passed to the
 * constructor. The list is held by reference, and setLogList swaps it without notifying, so the
 * caller must call a notify method afterwards.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.NqLog;

import java.text.SimpleDateFormat;
import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NqLog> logList;
    private Context context;

    /**
     * Filled by casting the constructor's Activity, so an Activity that does not implement
     * LogSelectedListener fails with ClassCastException when the adapter is built.
     */
    private LogSelectedListener callback;

    public interface LogSelectedListener {
        void onLogSelected(NqLog log, int position);
    }

    // Provide a reference to the views for each data item
    class GenericViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView tvTitle;
        TextView tvDate;
        TextView tvAufgabe;
        LinearLayout llAufgabeContainer;

        public GenericViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(R.id.rv_container);

            tvTitle = (TextView) v.findViewById(R.id.tv_log_title);
            tvDate = (TextView) v.findViewById(R.id.tv_log_date);
            tvAufgabe = (TextView) v.findViewById(R.id.tv_log_aufgabe);

            llAufgabeContainer = (LinearLayout) v.findViewById(R.id.ll_log_aufgabe_container);
        }
    }

    // The activity must implement LogSelectedListener
    public LogAdapter(Context context, List<NqLog> logList, Activity callback) {
        this.context = context;
        this.logList = logList;
        this.callback = (LogSelectedListener) callback;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here; the RecyclerView attaches it later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_log_item, parent, false);
        return new GenericViewHolder(v);
    }

    private NqLog getItem(int position) {
        return logList.get(position);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        GenericViewHolder holder = (GenericViewHolder) viewHolder;

        final NqLog currentItem = getItem(position);

        holder.tvTitle.setText(currentItem.getUserMessage());
        holder.tvDate.setText(currentItem.getDate().toString());
        // This second setText replaces the toString text set on the line before, so only the
        // formatted date is shown.
        holder.tvDate.setText(new SimpleDateFormat(context.getString(R.string.date_format_german)).format(currentItem.getDate()));

        // Holders are reused, so both branches must set visibility. INVISIBLE rather than GONE
        // keeps the container's space, so rows without an Aufgabe keep the same height.
        if (currentItem.getAufgabe() != null) {
            holder.tvAufgabe.setText(currentItem.getAufgabe().getAufgabennummer());
            holder.llAufgabeContainer.setVisibility(View.VISIBLE);
        }
        else {
            holder.llAufgabeContainer.setVisibility(View.INVISIBLE);
        }

        // The listener captures the item and position at bind time, so a click reports the
        // position the row had when it was bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onLogSelected(currentItem, position);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return logList.size();
    }

    public List<NqLog> getLogList() {
        return logList;
    }

    public void setLogList(List<NqLog> logList) {
        this.logList = logList;
    }
}
