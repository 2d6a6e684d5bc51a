/*
 * Adapter for a single-selection filter list of Merkmal entries: each row is inflated from the
 * general single-line layout and labelled with the Gewerk number, a dash, and either the Merkmal
 * name or, in PRUEFUNG mode, a version string built from the ObjektMerkmal data of the Auftrag
 * given by auftragId. The adapter keeps the caller's list itself, so clear() empties that list and
 * addAll() swaps in another one.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Merkmal;

import java.util.List;

public class FilterMerkmalSingleSelectionAdapter extends BaseAdapter {

    /** Generic Context */
    Context context;

    /** LayoutInflater für die Listeneinträge */
    private LayoutInflater inflater;

    /** Liste mit darstellbaren Merkmals */
    private List<Merkmal> merkmalList;

    /** Speichert ID von Auftrag. Dieses wird benötigt um Versionen von ObjektMerkmal zu erhalten*/
    private Long auftragId;

    /** Speichert FilterMode, wo Adapter genutzt wird*/
    private FilterMode filterMode;

    /** Speichert Global Objekt. Wird für ObjektMerkmalDao für Anzeigen von Versionen von ObjektMerkmal benötigt */
    private App app;

    public FilterMerkmalSingleSelectionAdapter(Context context, List<Merkmal> merkmalList, Long auftragId, FilterMode filterMode, App app) {
        this.context = context;
        this.merkmalList = merkmalList;
        this.inflater = LayoutInflater.from(context);
        this.auftragId = auftragId;
        this.filterMode = filterMode;
        this.app = app;
    }

    @Override
    public int getCount() {
        return merkmalList.size();
    }

    @Override
    public Object getItem(int i) {
        return merkmalList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change when the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        Merkmal merkmal = (Merkmal) getItem(i);

        // Jede Zeile wird neu inflatet, convertView wird nicht wiederverwendet
        convertView = inflater.inflate(R.layout.list_item_single_line_general, null);
        ViewHolder holder = new ViewHolder();
        holder.hPruefbausteinName = (TextView) convertView.findViewById(R.id.single_line_general_item_textView);

        // In PRUEFUNG mode each call loads the Auftrag by auftragId and asks the ObjektMerkmalDao
        // for the version text, so every row drawn goes to the database session; otherwise a
        // Merkmal with Gewerk number 12 and name X shows as "12 - X".
        if (filterMode == FilterMode.PRUEFUNG) {
            holder.hPruefbausteinName.setText(merkmal.getGewerk().getNummer() + " - " + app.databaseSession().getObjektMerkmalDao().toVersionString(merkmal.getId(), app.databaseSession().getAuftragDao().load(auftragId)));
        } else {
            holder.hPruefbausteinName.setText(merkmal.getGewerk().getNummer() + " - " + merkmal.getName());
        }

        return convertView;
    }

    public void clear() {
        merkmalList.clear();
    }

    public void addAll(List<Merkmal> merkmalList) {
        // Swaps in the given list instance rather than copying its entries into the current one.
        this.merkmalList = merkmalList;
    }

    class ViewHolder {
        TextView hPruefbausteinName;
    }

}
