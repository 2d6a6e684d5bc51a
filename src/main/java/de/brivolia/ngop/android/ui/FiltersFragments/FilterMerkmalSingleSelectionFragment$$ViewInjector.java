/*
 * Binds the fragment's list view from its inflated layout: inject finds the required view by id,
 * casts it to a ListView and stores it in the target's listView field, and reset sets that field
 * back to null.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class FilterMerkmalSingleSelectionFragment$$ViewInjector<T extends FilterMerkmalSingleSelectionFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_merkmal_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.fragment_merkmal_listview, "field 'listView'");
    }

    @Override public void reset(T target) {
        target.listView = null;
    }
}
