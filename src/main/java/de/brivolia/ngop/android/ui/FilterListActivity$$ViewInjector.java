/*
 * Binds the title text view and the fragment container of FilterListActivity from its inflated
 * layout, failing when either id is missing, and clears both references again on reset.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class FilterListActivity$$ViewInjector<T extends de.brivolia.ngop.android.ui.FilterListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_activity_title, "field 'title'");
    target.title = finder.castView(view, R.id.filter_activity_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.filter_list_fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.filter_list_fragment_container, "field 'fragmentContainer'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once the binding is undone.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.fragmentContainer = null;
  }
}
