/*
 * Fills an ActionsAdapter.ViewHolder's label and action-button fields by finding each required
 * view by id in the given source and casting it to the field's type. reset nulls both fields so
 * the target no longer holds those views. inject must run before the fields are read.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.R;

public class ActionsAdapter$ViewHolder$$ViewInjector<T extends ActionsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_label, "field 'hLabel'");
    target.hLabel = (TextView) finder.castView(view, R.id.tv_action_label, "field 'hLabel'");
    view = finder.findRequiredView(source, R.id.fab_action_button, "field 'hFabActionButton'");
    target.hFabActionButton = (FloatingActionButton) finder.castView(view, R.id.fab_action_button, "field 'hFabActionButton'");
  }

  @Override public void reset(T target) {
    target.hLabel = null;
    target.hFabActionButton = null;
  }
}
