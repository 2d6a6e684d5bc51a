/*
 * Binds a checklist row's container, title text and checkbox, found by id in the given source, to
 * the holder fields, and clears all three on reset.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class BegehungAufgabenChecklisteAdapter$ViewHolder$$ViewInjector<T extends BegehungAufgabenChecklisteAdapter.ViewHolder>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // Each lookup fails with an error naming the field when the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(final T target) {
    target.container = null;
    target.title = null;
    target.checkbox = null;
  }
}
