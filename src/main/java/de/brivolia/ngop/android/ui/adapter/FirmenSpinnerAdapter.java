/*
 * Spinner adapter for Firma entries of a project: each row shows the Gewerk numbers that the Firma
 * holds in the project given by projektId, in parentheses, followed by the Firma name. A null
 * entry in the list is allowed; it shows as "- - - " and gets item id -1, while other entries use
 * their database id. BaseAdapter's default drop-down rows also come from getView, so the open
 * spinner uses the same label.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;

import java.util.List;

public class FirmenSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {


    private Activity activity;
    private DaoSession daoSession;
    private List<Firma> firmenList;
    /**
     * Project whose Gewerk assignments are looked up for each Firma in getView.
     */
    private long projektId;

    public FirmenSpinnerAdapter(Activity activity, DaoSession daoSession, List<Firma> firmenList, long projektId) {

        this.activity = activity;
        this.daoSession = daoSession;
        this.firmenList = firmenList;
        this.projektId = projektId;
    }


    @Override
    public int getCount() {
        return firmenList.size();
    }

    @Override
    public Object getItem(int position) {
        return firmenList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Null entries get -1 instead of an id.
        if (firmenList.get(position)!= null) {
            return firmenList.get(position).getId();
        }
        else {
             return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Rows are inflated only when no recycled view is given; the text is set again on every
        // call, so a reused view shows no stale label.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_firmen_spinner, null);

        TextView spinnerText = (TextView) convertView.findViewById(R.id.spinner_tv);

        Firma firma = firmenList.get(position);


        // Gewerke are queried on every call, so the label follows the current assignments in the
        // session rather than a cached state.
        if (firma != null) {

            // Der Inhalt wird aus den Gewerken der Firma im Projekt genommen...
            List<Gewerk> gList = daoSession.getGewerkDao().findByProjectAndFirma(projektId, firma.getId());

            String inhalt = "(";

            // For example, Gewerke 12 and 30 give "(12, 30) " before the name. With no Gewerk the
            // loop does not run, and the text starts with "() ".
            for (int i = 0; i < gList.size(); i++) {
                if (i == gList.size() - 1)
                    inhalt += gList.get(i).getNummer() + ")";
                else
                    inhalt += gList.get(i).getNummer() + ", ";
            }
            if (gList.isEmpty())
                inhalt += ")";

            spinnerText.setText(inhalt + " " + firma.getName());

        } else {

            spinnerText.setText("- - - ");

        }


        return convertView;
    }
}
