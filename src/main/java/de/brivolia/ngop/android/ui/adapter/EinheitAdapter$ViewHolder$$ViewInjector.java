/*
 * Binds the two views of an EinheitAdapter row holder: inject looks up each required view by id in
 * the source, casts it to its field's type and assigns it, while reset sets both fields back to
 * null.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class EinheitAdapter$ViewHolder$$ViewInjector<T extends EinheitAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field description passed along is what a missing-view error names.
    view = finder.findRequiredView(source, R.id.tv_einheit_name, "field 'tvEinheitName'");
    target.tvEinheitName = finder.castView(view, R.id.tv_einheit_name, "field 'tvEinheitName'");
    view = finder.findRequiredView(source, R.id.einheit_layout, "field 'einheitLayout'");
    target.einheitLayout = finder.castView(view, R.id.einheit_layout, "field 'einheitLayout'");
  }

  @Override public void reset(T target) {
    target.tvEinheitName = null;
    target.einheitLayout = null;
  }
}
