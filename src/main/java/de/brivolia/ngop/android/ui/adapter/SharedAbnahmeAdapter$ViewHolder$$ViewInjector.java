/*
 * Binds the text, status image and button of a SharedAbnahmeAdapter.ViewHolder to views found by
 * resource ID, casting each one to its field's type. reset clears the same three fields, so both
 * methods must list the same fields.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class SharedAbnahmeAdapter$ViewHolder$$ViewInjector<T extends SharedAbnahmeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description the finder reports when a view with this ID is
    // missing from the row.
    view = finder.findRequiredView(source, R.id.list_item_abnahme_textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.list_item_abnahme_textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.list_item_abnahme_ic_status, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.list_item_abnahme_ic_status, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.list_item_abnahme_button, "field 'button'");
    target.button = finder.castView(view, R.id.list_item_abnahme_button, "field 'button'");
  }

  @Override public void reset(T target) {
    target.textView = null;
    target.checkBox = null;
    target.button = null;
  }
}
