/*
 * Binds the ProjectFilterAdapter ViewHolder's ctvProjectStatus field to the checkedTextView view
 * through ButterKnife's Finder, and sets the field to null again on reset.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class ProjectFilterAdapter$ViewHolder$$ViewInjector<T extends ProjectFilterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is missing, and the quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'ctvProjectStatus'");
    target.ctvProjectStatus = finder.castView(view, R.id.checkedTextView, "field 'ctvProjectStatus'");
  }

  @Override public void reset(T target) {
    target.ctvProjectStatus = null;
  }
}
