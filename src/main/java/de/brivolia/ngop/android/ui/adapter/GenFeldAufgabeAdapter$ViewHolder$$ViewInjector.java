/*
 * Binds the name and value text views of a generic-field row holder by id, and reset clears both
 * fields.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

// Generated code from Butter Knife. Do not modify!
public class GenFeldAufgabeAdapter$ViewHolder$$ViewInjector<T extends de.brivolia.ngop.android.ui.adapter.GenFeldAufgabeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Both views are required; a row layout without either id makes injection fail, naming the
   * missing field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_generic_field_name, "field 'genFieldName'");
    target.genFieldName = finder.castView(view, R.id.list_item_generic_field_name, "field 'genFieldName'");
    view = finder.findRequiredView(source, R.id.list_item_generic_field_value, "field 'genFieldValue'");
    target.genFieldValue = finder.castView(view, R.id.list_item_generic_field_value, "field 'genFieldValue'");
  }

  /**
   * Clears the holder's references to the row views.
   */
  @Override public void reset(T target) {
    target.genFieldName = null;
    target.genFieldValue = null;
  }
}
