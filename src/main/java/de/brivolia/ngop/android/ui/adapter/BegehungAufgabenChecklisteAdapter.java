/*
 * Shows a checklist of Merkmal entries for one Begehung and Objekt; each row has a title and a
 * checkbox whose state comes from the Merkmal for that pair. Taps reach the
 * BegehungAufgabenChecklisteCallback from the constructor in two ways. A checkbox tap reports the
 * new checked state, and a tap elsewhere on the row reports the item itself. setCheckliste swaps
 * the list without notifying the list view.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;

import java.util.List;

public class BegehungAufgabenChecklisteAdapter extends BaseAdapter {

  //the checklist items
  private List<Merkmal> checkliste;

  // The Context
  private Context context;

  //the Layout Inflater
  private LayoutInflater inflater;

  private BegehungAufgabenChecklisteCallback callback;
  /**
   * The Begehung and Objekt are held only to ask each Merkmal whether it is checked for this pair.
   */
  private Begehung begehung;
  private Objekt objekt;

  public BegehungAufgabenChecklisteAdapter(final Context context, final List<Merkmal> checkliste,
      final Begehung begehung, final Objekt objekt, final BegehungAufgabenChecklisteCallback callback) {
    super();
    this.checkliste = checkliste;
    this.callback = callback;
    this.context = context;
    this.begehung = begehung;
    this.objekt = objekt;
    inflater = LayoutInflater.from(this.context);
  }

  @Override
  public int getCount() {
    return checkliste.size();
  }

  @Override
  public Merkmal getItem(final int position) {
    return checkliste.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    final Merkmal merkmal = getItem(position);

    final View view = inflater.inflate(R.layout.adapter_begehung_aufgaben_checkliste, null);
    final ViewHolder holder = new ViewHolder(view);
    holder.title.setText(merkmal.getName());

    // Setting the state in code does not trigger the click listener, so drawing a row never
    // reports to the callback.
    holder.checkbox.setChecked(merkmal.isChecked(begehung, objekt));

    holder.checkbox.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // By the time onClick runs the checkbox has already toggled, so isChecked gives the new
        // state; for example, tapping an unchecked box reports true.
        callback.onChecklisteItemChecked(merkmal, ((CheckBox) v).isChecked());
      }
    });
    holder.container.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // The checkbox handles its own taps, so this fires for taps on the rest of the row.
        callback.onChecklisteItemClicked(merkmal);
      }
    });

    return view;
  }

  class ViewHolder {

    @InjectView(R.id.container)
    LinearLayout container;

    @InjectView(R.id.tv_title)
    TextView title;

    @InjectView(R.id.checkbox)
    CheckBox checkbox;

    public ViewHolder(final View view) {
      ButterKnife.inject(this, view);
    }

  }

  /**
   * Gets checkliste.
   *
   * @return the checkliste
   */
  public List<Merkmal> getCheckliste() {
    return checkliste;
  }


  /**
   * Sets checkliste.
   *
   * @param checkliste the checkliste
   */
  public void setCheckliste(final List<Merkmal> checkliste) {
    this.checkliste = checkliste;
  }

  public interface BegehungAufgabenChecklisteCallback {

    void onChecklisteItemChecked(Merkmal merkmal, boolean checked);

    void onChecklisteItemClicked(Merkmal merkmal);
  }
}
