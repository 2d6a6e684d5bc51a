/*
 * Binds LogActivity's progress bar and log list from its layout onto the activity's fields, and
 * clears both again in reset.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class LogActivity$$ViewInjector<T extends LogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when this id is missing
    // from the layout, so injection stops here.
    view = finder.findRequiredView(source, R.id.activity_progress_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.activity_progress_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rv_logs, "field 'rvLogs'");
    target.rvLogs = (RecyclerView) finder.castView(view, R.id.rv_logs, "field 'rvLogs'");
  }

  @Override public void reset(T target) {
    target.mProgressBar = null;
    target.rvLogs = null;
  }
}
