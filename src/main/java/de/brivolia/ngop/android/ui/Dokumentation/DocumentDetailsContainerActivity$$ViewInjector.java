/*
 * Binds the container activity's view pager field from the layout by id, failing if the view is
 * missing; reset drops that field reference again.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class DocumentDetailsContainerActivity$$ViewInjector<T extends de.brivolia.ngop.android.ui.Dokumentation.DocumentDetailsContainerActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
