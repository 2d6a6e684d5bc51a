/*
 * Binds a Begehung row's section item and its documentation image view, found by id in the given
 * source, to the holder fields, and clears both on reset.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.components.SectionItem;

public class BegehungAdapter$ViewHolder$$ViewInjector<T extends BegehungAdapter.ViewHolder>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // Either lookup fails with an error naming the field if the inflated layout lacks that id.
    view = finder.findRequiredView(source, R.id.si_begehung, "field 'begehungSection'");
    target.begehungSection = finder.castView(view, R.id.si_begehung, "field 'begehungSection'");
    view = finder.findRequiredView(source, R.id.begehung_dok, "field 'begehungDok'");
    target.begehungDok = finder.castView(view, R.id.begehung_dok, "field 'begehungDok'");
  }

  @Override public void reset(final T target) {
    target.begehungSection = null;
    target.begehungDok = null;
  }
}
