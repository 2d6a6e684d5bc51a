/*
 * Binds the three views of AufgabeFilterActivity for ButterKnife and clears them again. inject
 * looks each view up by id, stores it in the matching field, and gives the reset and show-results
 * buttons click listeners that call the activity's handlers. reset nulls the same three fields.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class AufgabeFilterActivity$$ViewInjector<T extends AufgabeFilterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so a
    // renamed id shows up at injection time.
    view = finder.findRequiredView(source, R.id.pruefung_filter_activity_static_filter_list, "field 'staticFiltersListView'");
    target.staticFiltersListView = finder.castView(view, R.id.pruefung_filter_activity_static_filter_list, "field 'staticFiltersListView'");
    view = finder.findRequiredView(source, R.id.btn_reset_filter, "field 'btnResetFilter' and method 'onResetFilterClick'");
    target.btnResetFilter = finder.castView(view, R.id.btn_reset_filter, "field 'btnResetFilter'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_results, "field 'btnShowResults' and method 'onShowResultsClick'");
    target.btnShowResults = finder.castView(view, R.id.btn_show_results, "field 'btnShowResults'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowResultsClick();
      }
    });
  }

  /**
   * Sets back to null exactly the fields inject assigned, so the activity stops referencing its
   * views.
   */
  @Override public void reset(T target) {
    target.staticFiltersListView = null;
    target.btnResetFilter = null;
    target.btnShowResults = null;
  }
}
