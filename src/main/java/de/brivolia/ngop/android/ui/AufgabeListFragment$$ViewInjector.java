/*
 * Binds the views of an AufgabeListFragment layout to the fragment's fields, connects click
 * handlers, and clears those fields again on reset. inject finds each view by id in source, casts
 * it to the field's type and stores it on the target. Three of the views also get a
 * DebouncingOnClickListener that forwards to a fragment method. The fragment calls
 * ButterKnife.inject after inflating its layout, so the fields are set from then until reset.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.R;

public class AufgabeListFragment$$ViewInjector<T extends de.brivolia.ngop.android.ui.AufgabeListFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. If an id is missing from source, the Finder fails, and the quoted
   * description names the field and, where there is one, the click method in the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_aufgabe_list, "field 'rvAufgabeList'");
    target.rvAufgabeList = (RecyclerView) finder.castView(view, R.id.rv_aufgabe_list, "field 'rvAufgabeList'");
    view = (View) finder.findRequiredView(source, R.id.ll_unsynced_items, "field 'llUnsyncedItems' and method 'onUnsycedLayoutClicked'");
    target.llUnsyncedItems = (LinearLayout) finder.castView(view, R.id.ll_unsynced_items, "field 'llUnsyncedItems'");
    // The listener goes on the found view itself. The debouncing base class filters out rapid
    // repeated clicks. onUnsycedLayoutClicked receives the tapped view, while the two button
    // handlers take no argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUnsycedLayoutClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_unsynced_items, "field 'tvUnsyncedItems'");
    target.tvUnsyncedItems = (TextView) finder.castView(view, R.id.tv_unsynced_items, "field 'tvUnsyncedItems'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.activity_progress_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.activity_progress_progress_bar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.action_create_new_dokumentation, "field 'createNewDokumentation' and method 'onCameraFabClick'");
    target.createNewDokumentation = (FloatingActionButton) finder.castView(view, R.id.action_create_new_dokumentation, "field 'createNewDokumentation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCameraFabClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.action_create_new_aufgabe, "field 'createNewAufgabe' and method 'onAddReklamationClick'");
    target.createNewAufgabe = (FloatingActionButton) finder.castView(view, R.id.action_create_new_aufgabe, "field 'createNewAufgabe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddReklamationClick();
        }
      });
  }

  /**
   * Drops every view reference that inject set, so the fragment holds no views after reset. The
   * click listeners set on the views themselves are not removed here.
   */
  @Override public void reset(T target) {
    target.rvAufgabeList = null;
    target.llUnsyncedItems = null;
    target.tvUnsyncedItems = null;
    target.swipeRefreshLayout = null;
    target.mProgressBar = null;
    target.createNewDokumentation = null;
    target.createNewAufgabe = null;
  }
}
