/*
 * Lists Merkmal entries as checkable filter rows, each labelled with its Gewerk number, a dash and
 * either a version string or the name. In PRUEFUNG mode the label comes from
 * ObjektMerkmalDao.toVersionString for the Merkmal id and the Auftrag loaded by auftragId; in
 * every other mode the Merkmal name is used. A row is checked when its id is in checkedIdList.
 * clear, addAll and setCheckedIdList only change fields and do not redraw, so the caller must
 * notify the adapter.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Merkmal;

import java.util.List;

@SuppressWarnings("Duplicates")
public class FilterMerkmalMultiSelectionAdapter extends BaseAdapter {

    private List<Merkmal> merkmalList;
    private LayoutInflater inflater;
    Context context;
    private FilterMode filterMode;
    private Long auftragId;
    private List<Long> checkedIdList;
    /**
     * Overwritten on every getView call, so it holds the Merkmal of the row drawn last.
     */
    Merkmal item;
    private App app;

    /**
     * Leaves checkedIdList unset, and getView reads it, so setCheckedIdList has to be called
     * before the list is first drawn.
     */
    public FilterMerkmalMultiSelectionAdapter(Context context, List<Merkmal> merkmalList, Long auftragId, FilterMode filterMode, App app) {
        this.context = context;
        this.merkmalList = merkmalList;
        this.inflater = LayoutInflater.from(context);
        this.auftragId = auftragId;
        this.filterMode = filterMode;
        this.app = app;
    }

    public FilterMerkmalMultiSelectionAdapter(Context context, List<Merkmal> merkmalList, List<Long> checkedIdList, Long auftragId, FilterMode filterMode, App app) {
        this.context = context;
        this.merkmalList = merkmalList;
        this.inflater = LayoutInflater.from(context);
        this.auftragId = auftragId;
        this.filterMode = filterMode;
        this.checkedIdList = checkedIdList;
        this.app = app;
    }

    @Override
    public int getCount() {
        return merkmalList.size();
    }

    @Override
    public Object getItem(int position) {
        return merkmalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View v;
        item = (Merkmal) getItem(position);
        // A new row is inflated on every call, and convertView is not reused.
        v = inflater.inflate(R.layout.adapter_filter_merkmal, null);
        ViewHolder holder = new ViewHolder();
        holder.checkedTextView = v.findViewById(R.id.ctv_merkmal_checked);
        if (filterMode == FilterMode.PRUEFUNG) {
            // Two database lookups per row in this mode: the Auftrag first, then the version
            // string.
            holder.checkedTextView.setText(item.getGewerk().getNummer() + " - " + app.databaseSession().getObjektMerkmalDao().toVersionString(item.getId(), app.databaseSession().getAuftragDao().load(auftragId)));
        } else {
            holder.checkedTextView.setText(item.getGewerk().getNummer() + " - " + item.getName());
        }
        if (checkedIdList.contains(item.getId())) {
            holder.checkedTextView.setChecked(true);
        } else {
            holder.checkedTextView.setChecked(false);
        }
        return v;
    }

    class ViewHolder {
        CheckedTextView checkedTextView;
    }

    public void clear() {
        merkmalList.clear();
    }

    public void addAll(List<Merkmal> merkmalList) {
        // Replaces the list reference instead of appending to it.
        this.merkmalList = merkmalList;
    }

    public void setCheckedIdList(List<Long> checkedIdList) {
        this.checkedIdList = checkedIdList;
    }

}
