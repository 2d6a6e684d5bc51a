/*
 * Shows Aufgabe entries as compact rows with a number, a status icon, a not-synced marker and a
 * title. Taps on a row go to the BegehungAufgabenCallback given to the constructor. getView builds
 * each row from getItem and looks up the status icon as a drawable resource by the name the status
 * supplies. setAufgabeList swaps the backing list without notifying the list view.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Aufgabe;

import java.util.List;

public class BegehungAufgabenAdapter extends BaseAdapter {

  //the aufgabenListe
  private List<Aufgabe> aufgabeList;

  // The Context
  private Context context;

  //the Layout Inflater
  private LayoutInflater inflater;

  private BegehungAufgabenCallback callback;

  public BegehungAufgabenAdapter(final Context context, final List<Aufgabe> aufgabeList,
      final BegehungAufgabenCallback callback) {
    super();
    this.aufgabeList = aufgabeList;
    this.callback = callback;
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  @Override
  public int getCount() {
    return aufgabeList.size();
  }

  @Override
  public Aufgabe getItem(final int position) {
    return aufgabeList.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    final Aufgabe aufgabe = getItem(position);

    // Each call inflates a new row, so images and texts start from the layout's defaults rather
    // than from an earlier row.
    final View view = inflater.inflate(R.layout.aufgabe_compact_item, null);
    final ViewHolder holder = new ViewHolder(view);
    holder.aufgabeNummer.setText(aufgabe.getAufgabennummer());

    // The marker is visible exactly when needsSync returns true.
    if (aufgabe.needsSync()) {
      holder.ivNotSynced.setVisibility(View.VISIBLE);
    } else {
      holder.ivNotSynced.setVisibility(View.GONE);
    }
    // The status must be non-null. A name with no matching drawable yields id 0, which leaves the
    // image at the layout's default; a null name clears the image.
    if (aufgabe.getStatus().getIconName() != null) {
      final int id = context.getResources().getIdentifier(aufgabe.getStatus().getIconName(), "drawable", context.getPackageName());
      if (id != 0) {
        holder.status.setImageDrawable(ContextCompat.getDrawable(context, id));
      }
    } else {
      holder.status.setImageDrawable(null);
    }
    // The combined title is used only when the latest objekt merkmal, its objekt's type and its
    // versioned merkmal are all present; otherwise the stichwort is shown. Example: type "T" and
    // merkmal "M" give "T - M".
    if(aufgabe.getLatestObjektMerkmal()!=null && aufgabe.getLatestObjektMerkmal().getObjekt().getObjektTyp()!=null && aufgabe.getLatestObjektMerkmal().getMerkmalVersioned() != null) {
      holder.title.setText(aufgabe.getLatestObjektMerkmal().getObjekt().getObjektTyp().getName() + " - " +
              aufgabe.getLatestObjektMerkmal().getMerkmalVersioned().getName());
    } else {
      holder.title.setText(aufgabe.getStichwort());
    }

    holder.container.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // Reports this row's own Aufgabe, captured when the row was built.
        callback.onAufgabeClicked(aufgabe);
      }
    });

    return view;
  }

  class ViewHolder {

    @InjectView(R.id.container)
    LinearLayout container;

    @InjectView(R.id.tv_aufgabe_number)
    TextView aufgabeNummer;

    @InjectView(R.id.iv_status)
    ImageView status;

    @InjectView(R.id.iv_not_synced)
    ImageView ivNotSynced;

    @InjectView(R.id.tv_title)
    TextView title;

    public ViewHolder(final View view) {
      ButterKnife.inject(this, view);
    }

  }

  /**
   * Gets aufgabe list.
   *
   * @return the aufgabe list
   */
  public List<Aufgabe> getAufgabeList() {
    return aufgabeList;
  }


  /**
   * Sets aufgabe list.
   *
   * @param aufgabeList the aufgabe list
   */
  public void setAufgabeList(final List<Aufgabe> aufgabeList) {
    this.aufgabeList = aufgabeList;
  }

  public interface BegehungAufgabenCallback {

    void onAufgabeClicked(Aufgabe aufgabe);
  }
}
