/*
 * Binds the three row views of a ReklamationAdapter.ViewHolder by resource ID and clears them
 * again. inject finds each required view in source through the finder and casts it to the type of
 * the target field. reset nulls the same three fields, so both methods must name the same set of
 * fields.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class ReklamationAdapter$ViewHolder$$ViewInjector<T extends ReklamationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description the finder puts in its error when no view with this
    // ID exists in source.
    view = finder.findRequiredView(source, R.id.reklamation_aufgabe_nummer, "field 'aufgabeNummerTextView'");
    target.aufgabeNummerTextView = finder.castView(view, R.id.reklamation_aufgabe_nummer, "field 'aufgabeNummerTextView'");
    view = finder.findRequiredView(source, R.id.reklamation_aufgabe_stichwort, "field 'aufgabeStichwortTextView'");
    target.aufgabeStichwortTextView = finder.castView(view, R.id.reklamation_aufgabe_stichwort, "field 'aufgabeStichwortTextView'");
    view = finder.findRequiredView(source, R.id.reklamation_layout, "field 'reklamationLayout'");
    target.reklamationLayout = finder.castView(view, R.id.reklamation_layout, "field 'reklamationLayout'");
  }

  @Override public void reset(T target) {
    target.aufgabeNummerTextView = null;
    target.aufgabeStichwortTextView = null;
    target.reklamationLayout = null;
  }
}
