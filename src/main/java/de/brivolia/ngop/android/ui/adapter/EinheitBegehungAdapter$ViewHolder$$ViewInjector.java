/*
 * Binds the five views of an EinheitBegehungAdapter row holder. inject finds each view by id in
 * the source, casts it to its field's type and assigns it to the target. reset nulls the same five
 * fields, so the holder keeps no view references after it.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class EinheitBegehungAdapter$ViewHolder$$ViewInjector<T extends EinheitBegehungAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The holder constructor calls inject, so a row layout lacking any of these ids fails there,
    // before the adapter sets any text or click listener.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'hContainer'");
    target.hContainer = finder.castView(view, R.id.rl_container, "field 'hContainer'");
    view = finder.findRequiredView(source, R.id.tv_einheit_name, "field 'tvEinheitName'");
    target.tvEinheitName = finder.castView(view, R.id.tv_einheit_name, "field 'tvEinheitName'");
    view = finder.findRequiredView(source, R.id.tv_begehung_info, "field 'tvBegehungInfo'");
    target.tvBegehungInfo = finder.castView(view, R.id.tv_begehung_info, "field 'tvBegehungInfo'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.iv_unsynced, "field 'ivUnsynced'");
    target.ivUnsynced = finder.castView(view, R.id.iv_unsynced, "field 'ivUnsynced'");
  }

  @Override public void reset(T target) {
    target.hContainer = null;
    target.tvEinheitName = null;
    target.tvBegehungInfo = null;
    target.ivArrow = null;
    target.ivUnsynced = null;
  }
}
