/*
 * Lists Begehung entries as rows whose title combines type, object type and creation date. A
 * documentation icon appears only for entries whose documentation list is non-empty. The activity
 * given to the constructor must implement BegehungDokSelectedListener, and a tap on the icon
 * passes that row's Begehung to it. getView rebuilds each row from getItem, and setBegehungList
 * swaps the backing list without notifying the list view.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.ui.components.SectionItem;

import java.text.DateFormat;
import java.util.List;

/**
 * This class fulfills the Adapter for the Begehung
 */
public class BegehungAdapter extends BaseAdapter {

    //the begehung list
    private List<Begehung> begehungList;

    // The Context
    private Context context;

    //the Layout Inflater
    private LayoutInflater inflater;

    //BegehungDokSelectedListener
    private BegehungDokSelectedListener callback;

    /**
     * The Constructor with List and Context as param.
     *
     * @param context the context
     * @param begehungList the begehung list
     * @param activity the activity
     */
    public BegehungAdapter(final Context context, final List<Begehung> begehungList, final Activity activity) {
        super();
        this.context = context;

        inflater = LayoutInflater.from(this.context);

        this.begehungList = begehungList;
        // The cast happens here, so an activity that does not implement the listener fails at
        // construction rather than at the first tap.
        callback = (BegehungDokSelectedListener) activity;
    }

    @Override
    public int getCount() {

        return begehungList.size();
    }

    @Override
    public Begehung getItem(final int position) {
        return begehungList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Begehung begehung = getItem(position);

        final View view = inflater.inflate(R.layout.adapter_begehung, null);
        final ViewHolder holder = new ViewHolder(view);

        // Example: type "A" and object type "B" produce "A - B vom ", followed by the creation
        // date in full style and the time in short style, as formatted by Utils.
        holder.begehungSection.getTvTitle().setText(begehung.getBegehungstyp()+ " - "+begehung.getObjektTyp() + " vom " + Utils.getFormattedDate(begehung.getDatumErstellt(), DateFormat.FULL, DateFormat.SHORT));
        // The documentation list must be non-null. With one or more entries, the icon is shown and
        // wired; otherwise it is removed from the layout and takes no space.
        if(begehung.getDokumentationList().size() > 0) {
            holder.begehungDok.setVisibility(View.VISIBLE);
            holder.begehungDok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured begehung is this row's own item, so each icon reports the entry
                    // it was drawn for.
                    callback.onBegehungDokSelected(begehung);
                }
            });
        } else {
            holder.begehungDok.setVisibility((View.GONE));
        }
        return view;
    }

    class ViewHolder {

        @InjectView(R.id.si_begehung)
        SectionItem begehungSection;

        @InjectView(R.id.begehung_dok)
        ImageView begehungDok;

        /**
         * Instantiates a new View holder.
         *
         * @param view the view
         */
        public ViewHolder(final View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Gets begehung list.
     *
     * @return the begehung list
     */
    public List<Begehung> getBegehungList() {
        return begehungList;
    }


    /**
     * Sets begehung list.
     *
     * @param begehungList the begehung list
     */
    public void setBegehungList(final List<Begehung> begehungList) {
        this.begehungList = begehungList;
    }

    public interface BegehungDokSelectedListener {

        void onBegehungDokSelected(Begehung begehung);
    }
}
