package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom BaseAdapter for ObjektTyp
 * In ADHOC and CREATE_BEGEHUNG mode this Adapter shows first all ObjektTyp already used in current Projekt and then all other ObjektTyp
 */
public class FilterObjektTypCustomAdapter extends BaseAdapter {

    /**Context for LayoutInflater*/
    Context context;

    /** Field type FilterMode with mode, where this adapter is used. Decides whether unused ObjektTyp are shown too */
    private FilterMode filterMode;

    /**Layout Inflater for the list items*/
    private LayoutInflater inflater;

    /**List with all ObjektTyp that are used in current Projekt*/
    private List<ObjektTyp> usedObjektTypList;

    /**List with all ObjektTyp that are not used in current Projekt */
    private List<ObjektTyp> unUsedobjektTypList;

    /**List with both ObjektTyp - from current Projekt and not from current Projekt */
    private List<ObjektTyp> allObjektTypList;

    public List<ObjektTyp> getAllObjektTypList() {
        return allObjektTypList;
    }

    /**
     * getCount and getItem read this list directly, so a replacement list takes effect at the next
     * redraw.
     */
    public void setAllObjektTypList(List<ObjektTyp> allObjektTypList) {
        this.allObjektTypList = allObjektTypList;
    }

    /**
     * allObjektTypList is built once here, so later changes to the two source lists do not reach
     * it. filterMode must not be null, since equals is called on it.
     */
    public FilterObjektTypCustomAdapter(Context context, List<ObjektTyp> usedObjektTypList, List<ObjektTyp> unUsedobjektTypList, FilterMode filterMode){

        this.usedObjektTypList = usedObjektTypList;

        this.unUsedobjektTypList = unUsedobjektTypList;

        //Gesamte Liste wird zuerst mit den benutzten ObjektTyp initialisiert
        allObjektTypList = new ArrayList<ObjektTyp>();
        // Used types come first and keep positions 0 to usedObjektTypList.size()-1. For example, 3
        // used and 5 unused types give 8 rows in ADHOC mode and 3 rows in other modes.
        allObjektTypList.addAll(usedObjektTypList);


        //Im ADHOC und CREATE_BEGEHUNG Mode werden die unbenutzten ObjektTyp angehängt
        if(filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG)){
            allObjektTypList.addAll(unUsedobjektTypList);
        }

        this.filterMode = filterMode;

        //Set Inflater for getting Layout
        this.inflater = LayoutInflater.from(context);

        this.context = context;

    }

    @Override
    public int getCount() {
        return allObjektTypList.size();
    }

    @Override
    public ObjektTyp getItem(int position) {
        return allObjektTypList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        ObjektTyp item = getItem(position);
        convertView = inflater.inflate(R.layout.list_item_single_line_general, null);
        holder.tvObjektTyp = (TextView) convertView.findViewById(R.id.single_line_general_item_textView);
        holder.tvObjektTyp.setText(item.getName());

        //In Filtermode ADHOC and CREATE_BEGEHUNG ObjektTyp already used in current Projekt are shown in bold
        if (filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            // contains goes by ObjektTyp.equals, so an item is shown bold only if it equals an
            // entry of usedObjektTypList.
            if (this.usedObjektTypList.contains(item)) {
                holder.tvObjektTyp.setTypeface(null, Typeface.BOLD);
            } else {
                holder.tvObjektTyp.setTypeface(null, Typeface.NORMAL);
            }
        }


        return convertView;
    }

    class ViewHolder{
        TextView tvObjektTyp;
    }
}
