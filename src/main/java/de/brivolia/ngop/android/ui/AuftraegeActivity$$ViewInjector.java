/*
 * Binds the two views of AuftraegeActivity's layout to its fields and clears them again. inject
 * looks up each id in the given source, requiring the view to be present, casts it to the field's
 * type and assigns it to the target.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class AuftraegeActivity$$ViewInjector<T extends de.brivolia.ngop.android.ui.AuftraegeActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.projekte_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.projekte_listview, "field 'listView'");
    }

    /**
     * Sets both bound fields back to null so the target no longer holds its views.
     */
    @Override public void reset(final T target) {
        target.swipeRefreshLayout = null;
        target.listView = null;
    }
}
