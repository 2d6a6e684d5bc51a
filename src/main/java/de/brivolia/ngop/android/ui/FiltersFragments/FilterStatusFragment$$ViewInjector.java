/*
 * Binds seven views from the fragment_filter_status layout to the matching fields of a
 * FilterStatusFragment and routes clicks on the three checkable rows to its handler methods.
 * inject must run after the layout is inflated, since every lookup is required, and reset clears
 * the same fields when the views are released.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.NonScrollListView;

public class FilterStatusFragment$$ViewInjector<T extends de.brivolia.ngop.android.ui.FiltersFragments.FilterStatusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message thrown when the id is absent or, in
    // castView, when the view has an unexpected type.
    view = finder.findRequiredView(source, R.id.ctv_not_synced, "field 'ctvNotSynced' and method 'onSelectNotSyncedClicked'");
    target.ctvNotSynced = finder.castView(view, R.id.ctv_not_synced, "field 'ctvNotSynced'");
    // The debouncing listener merges clicks in quick succession into one, so a double tap toggles
    // the filter only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectNotSyncedClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ctv_open, "field 'ctvOpen' and method 'onSelectAllOpenClicked'");
    target.ctvOpen = finder.castView(view, R.id.ctv_open, "field 'ctvOpen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectAllOpenClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ctv_geschlossen, "field 'ctvGeschlossen' and method 'onSelectAllGeschlossenClicked'");
    target.ctvGeschlossen = finder.castView(view, R.id.ctv_geschlossen, "field 'ctvGeschlossen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectAllGeschlossenClicked(p0);
        }
      });
    // These four views are only bound to fields; their item clicks and contents are set up by the
    // fragment itself.
    target.lvOpen = finder.castView(finder.findRequiredView(source, R.id.lv_open, "field 'lvOpen'"), R.id.lv_open, "field 'lvOpen'");
    target.lvGeschlossen = finder.castView(finder.findRequiredView(source, R.id.lv_geschlossen, "field 'lvGeschlossen'"), R.id.lv_geschlossen, "field 'lvGeschlossen'");
    target.llOpenContainer = finder.castView(finder.findRequiredView(source, R.id.ll_open_container, "field 'llOpenContainer'"), R.id.ll_open_container, "field 'llOpenContainer'");
    target.llGeschlossenContainer = finder.castView(finder.findRequiredView(source, R.id.ll_geschlossen_container, "field 'llGeschlossenContainer'"), R.id.ll_geschlossen_container, "field 'llGeschlossenContainer'");
  }

  /**
   * Nulling every bound field lets the fragment release its old view hierarchy, and stops stale
   * widgets from being touched after the view is destroyed.
   */
  @Override public void reset(T target) {
    target.ctvNotSynced = null;
    target.ctvOpen = null;
    target.ctvGeschlossen = null;
    target.lvOpen = null;
    target.lvGeschlossen = null;
    target.llOpenContainer = null;
    target.llGeschlossenContainer = null;
  }
}
