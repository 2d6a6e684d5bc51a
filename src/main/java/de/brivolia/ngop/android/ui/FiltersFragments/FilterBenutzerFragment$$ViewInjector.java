/*
 * Binds the view with id generic_listview from the given source into the target fragment's
 * listView field, cast to ListView, and sets that field back to null on reset.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class FilterBenutzerFragment$$ViewInjector<T extends de.brivolia.ngop.android.ui.FiltersFragments.FilterBenutzerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name given here appears in the error that the finder reports if the view is
        // absent.
        view = (View) finder.findRequiredView(source, R.id.generic_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.generic_listview, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
    }
}
