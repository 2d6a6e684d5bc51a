/*
 * Connects FilterMerkmalMultiSelectionFragment to its inflated layout. inject finds the list view
 * and the "not assigned" checked text view by id and writes them into the fragment's fields; it
 * fails with the given description if either id is missing. It then routes clicks on the checked
 * text view to the fragment's handler, and reset clears both fields again.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

/**
 * Binds the views and the click handler of FilterMerkmalMultiSelectionFragment.
 */
public class FilterMerkmalMultiSelectionFragment$$ViewInjector<T extends FilterMerkmalMultiSelectionFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.lvMerkmal = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_merkmal_listview, "field 'lvMerkmal'"), R.id.fragment_merkmal_listview, "field 'lvMerkmal'");
        View view;
        // One lookup serves both the field and the click handler.
        view = (View) finder.findRequiredView(source, R.id.ctv_include_not_assigned_merkmale, "field 'ctvIncludeNotAssignedMerkmale' and method 'onCheckedTextViewClicked'");
        target.ctvIncludeNotAssignedMerkmale = (CheckedTextView) finder.castView(view, R.id.ctv_include_not_assigned_merkmale, "field 'ctvIncludeNotAssignedMerkmale'");
        // The debouncing listener ignores repeat clicks that arrive before the main thread runs
        // again, so a single tap toggles the option only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCheckedTextViewClicked(clickedView);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clearing the fields releases the views once the fragment's view is gone.
        target.lvMerkmal = null;
        target.ctvIncludeNotAssignedMerkmale = null;
    }
}
