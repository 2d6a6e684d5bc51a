/*
 * Binds the view_pager view from the inflated layout to the activity's viewPager field on inject,
 * and clears that field again on reset.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class FotoGalleryDetailsContainerActivity$$ViewInjector<T extends FotoGalleryDetailsContainerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Nulls the field so the activity holds no view reference after reset.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
