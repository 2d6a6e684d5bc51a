/*
 * Binds the four views of a BegehungObjektAdapter row to its ViewHolder fields by id through
 * ButterKnife's Finder, and clears them again in reset.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class BegehungObjektAdapter$ViewHolder$$ViewInjector<T extends BegehungObjektAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes inject fail instead of leaving a null
   * field. The description string is passed for that error message, and castView then narrows the
   * found View to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_objekt_container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.ll_objekt_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tv_begehung_objekt, "field 'objekt'");
    target.objekt = (TextView) finder.castView(view, R.id.tv_begehung_objekt, "field 'objekt'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = (TextView) finder.castView(view, R.id.tv_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.iv_red_cross, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.iv_red_cross, "field 'imageView'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override public void reset(T target) {
    target.container = null;
    target.objekt = null;
    target.count = null;
    target.imageView = null;
  }
}
