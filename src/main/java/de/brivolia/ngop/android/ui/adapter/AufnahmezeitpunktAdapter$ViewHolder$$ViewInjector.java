/*
 * Binds the option row's checked text view, looked up by its id in the given source, to the holder
 * field, and clears that field again on reset.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class AufnahmezeitpunktAdapter$ViewHolder$$ViewInjector<T extends AufnahmezeitpunktAdapter.ViewHolder>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // If the layout lacks this id, the lookup fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'ctvGenerischesFeldOption'");
    target.ctvGenerischesFeldOption = finder.castView(view, R.id.checkedTextView, "field 'ctvGenerischesFeldOption'");
  }

  @Override public void reset(final T target) {
    target.ctvGenerischesFeldOption = null;
  }
}
