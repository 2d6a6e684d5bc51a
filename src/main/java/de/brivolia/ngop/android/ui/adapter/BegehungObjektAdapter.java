/*
 * Supplies ListView rows for a list of BegehungObjektWrapper items, each showing the Objekt's path
 * hierarchy and a status: a green check, an open-Aufgaben count, or nothing. The list of done
 * Objekt ids is checked first and overrides both counts. A row click hands its Objekt to the
 * hosting activity, which the constructor casts to BegehungObjektSelectedListener. The setters
 * only replace the list references; rows change once the adapter is told its data changed.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.BegehungObjektWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Objekt;

import java.util.List;

public class BegehungObjektAdapter extends BaseAdapter {

    private List<BegehungObjektWrapper> begehungObjektWrapperList;
    private BegehungObjektSelectedListener callback;
    private List<Long> doneObjektList;
    private LayoutInflater inflater;

    public BegehungObjektAdapter(Context context, List<BegehungObjektWrapper> begehungObjektWrapperList, List<Long> doneObjektList, Activity activity) {
        this.begehungObjektWrapperList = begehungObjektWrapperList;
        this.doneObjektList = doneObjektList;
        this.inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException at construction if the activity does not implement
        // BegehungObjektSelectedListener.
        this.callback = (BegehungObjektSelectedListener) activity;
    }

    @Override
    public int getCount() {
        return begehungObjektWrapperList.size();
    }

    @Override
    public BegehungObjektWrapper getItem(int position) {
        return begehungObjektWrapperList.get(position);
    }

    /**
     * The position serves as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates and binds a new row, so all views start from the layout's defaults
        // and nothing set by an earlier binding carries over.
        View itemView = inflater.inflate(R.layout.adapter_begehung_objekte, null);
        final ViewHolder holder = new ViewHolder(itemView);
        final BegehungObjektWrapper begehungObjektWrapper = getItem(position);
        holder.objekt.setText(begehungObjektWrapper.getObjekt().getPathHierarchy());

        // Status precedence is done list, then open count, then closed count. For example, open 3
        // and closed 5 shows "3", while open 0 and closed 2 shows the check with the count hidden.
        // A null done list counts as empty.
        if (doneObjektList != null && doneObjektList.contains(begehungObjektWrapper.getObjekt().getId())) {
            holder.imageView.setImageResource(R.mipmap.check_green);
        } else if (begehungObjektWrapper.getOpenAufgabenCount() > 0) {
            holder.count.setText(String.valueOf(begehungObjektWrapper.getOpenAufgabenCount()));
        } else if (begehungObjektWrapper.getClosedAufgabenCount() > 0) {
            holder.imageView.setImageResource(R.mipmap.check_green);
            holder.count.setVisibility(View.GONE);
        } else {
            // With no open or closed Aufgaben, both status views are hidden.
            holder.imageView.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);
        }

        // The listener captures this row's wrapper, so a click reports the Objekt bound here.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBegehungObjektSelected(begehungObjektWrapper.getObjekt());
            }
        });

        return itemView;
    }

    public List<BegehungObjektWrapper> getBegehungObjektWrapperList() {
        return begehungObjektWrapperList;
    }

    public void setBegehungObjektWrapperList(List<BegehungObjektWrapper> begehungObjektWrapperList) {
        this.begehungObjektWrapperList = begehungObjektWrapperList;
    }

    public List<Long> getDoneObjektList() {
        return doneObjektList;
    }

    public void setDoneObjektList(List<Long> doneObjektList) {
        this.doneObjektList = doneObjektList;
    }

    /**
     * These fields are filled from the row view by the ButterKnife injector when the holder is
     * constructed.
     */
    class ViewHolder {
        @InjectView(R.id.ll_objekt_container)
        LinearLayout container;
        @InjectView(R.id.tv_begehung_objekt)
        TextView objekt;
        @InjectView(R.id.tv_count)
        TextView count;
        @InjectView(R.id.iv_red_cross)
        ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface BegehungObjektSelectedListener {
        public void onBegehungObjektSelected(Objekt objekt);
    }

}
