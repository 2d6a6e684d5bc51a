/*
 * Binds the four views of a project row to the matching holder fields: its name text, the
 * last-updated container, and that container's label and date texts, all found by id in the given
 * source. Reset clears all four.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class AuftragListAdapter$ViewHolder$$ViewInjector<T extends AuftragListAdapter.ViewHolder>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // Each lookup fails with an error naming the field if the row layout lacks that id, so the
    // layout must provide all four.
    view = finder.findRequiredView(source, R.id.project_list_item_name, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.project_list_item_name, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.project_list_item_last_updated_container, "field 'lastUpdatedContainer'");
    target.lastUpdatedContainer = finder.castView(view, R.id.project_list_item_last_updated_container, "field 'lastUpdatedContainer'");
    view = finder.findRequiredView(source, R.id.project_list_item_last_updated_text, "field 'lastUpdatedLabel'");
    target.lastUpdatedLabel = finder.castView(view, R.id.project_list_item_last_updated_text, "field 'lastUpdatedLabel'");
    view = finder.findRequiredView(source, R.id.project_list_item_last_updated_date, "field 'lastUpdatedDate'");
    target.lastUpdatedDate = finder.castView(view, R.id.project_list_item_last_updated_date, "field 'lastUpdatedDate'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void reset(final T target) {
    target.projectName = null;
    target.lastUpdatedContainer = null;
    target.lastUpdatedLabel = null;
    target.lastUpdatedDate = null;
  }
}
