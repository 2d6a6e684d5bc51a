/*
 * Copies the five views of one filter list row into a ViewHolder and clears them again. inject
 * looks up each view by id in the source, casts it to the field's widget type and stores it on the
 * target, and reset sets all five fields back to null. The quoted field names only feed the error
 * messages that ButterKnife raises when a view is missing or has the wrong type.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class AufgabeStaticFilterListAdapter$ViewHolder$$ViewInjector<T extends AufgabeStaticFilterListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The lookups are required ones, so inflating a layout that lacks any of these five ids makes
   * ButterKnife throw instead of leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.adapter_pruefung_filter_list_container, "field 'hContainer'");
    target.hContainer = (LinearLayout) finder.castView(view, R.id.adapter_pruefung_filter_list_container, "field 'hContainer'");
    view = (View) finder.findRequiredView(source, R.id.adapter_pruefung_filter_list_filtericon_imageview, "field 'hIcon'");
    target.hIcon = (ImageView) finder.castView(view, R.id.adapter_pruefung_filter_list_filtericon_imageview, "field 'hIcon'");
    view = (View) finder.findRequiredView(source, R.id.adapter_pruefung_filter_list_arrow_imageview, "field 'hArrowIcon'");
    target.hArrowIcon = (ImageView) finder.castView(view, R.id.adapter_pruefung_filter_list_arrow_imageview, "field 'hArrowIcon'");
    view = (View) finder.findRequiredView(source, R.id.adapter_pruefung_filter_list_filtername_textview, "field 'hFilterName'");
    target.hFilterName = (TextView) finder.castView(view, R.id.adapter_pruefung_filter_list_filtername_textview, "field 'hFilterName'");
    view = (View) finder.findRequiredView(source, R.id.adapter_pruefung_filter_list_filtervalue_textview, "field 'hFilterValue'");
    target.hFilterValue = (TextView) finder.castView(view, R.id.adapter_pruefung_filter_list_filtervalue_textview, "field 'hFilterValue'");
  }

  /**
   * Drops the references to the row's views so the holder no longer reaches that view tree.
   */
  @Override public void reset(T target) {
    target.hContainer = null;
    target.hIcon = null;
    target.hArrowIcon = null;
    target.hFilterName = null;
    target.hFilterValue = null;
  }
}
