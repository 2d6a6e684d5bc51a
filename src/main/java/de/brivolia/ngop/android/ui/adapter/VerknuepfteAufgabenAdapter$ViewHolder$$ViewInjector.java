/*
 * Binds android.R.id.text1 of a VerknuepfteAufgabenAdapter.ViewHolder to its aufgabeDetails field,
 * and reset clears that field again.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VerknuepfteAufgabenAdapter$ViewHolder$$ViewInjector<T extends VerknuepfteAufgabenAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'aufgabeDetails'");
    target.aufgabeDetails = finder.castView(view, android.R.id.text1, "field 'aufgabeDetails'");
  }

  @Override public void reset(T target) {
    target.aufgabeDetails = null;
  }
}
