/*
 * Binds the activity's list view and progress bar to views looked up by id in the given source.
 * findRequiredView makes a missing view fail instead of leaving a null field, and reset clears
 * both references again.
 */
package de.brivolia.ngop.android.ui;

import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class ClosedBegehungenActivity$$ViewInjector<T extends ClosedBegehungenActivity> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.begehungListview = finder.castView(finder.findRequiredView(source, R.id.begehung_listview, "field 'begehungListview'"), R.id.begehung_listview, "field 'begehungListview'");
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.activity_progress_progress_bar, "field 'mProgressBar'"), R.id.activity_progress_progress_bar, "field 'mProgressBar'");

    }

    public void reset(T target) {
        target.begehungListview = null;
        target.mProgressBar = null;

    }
}
