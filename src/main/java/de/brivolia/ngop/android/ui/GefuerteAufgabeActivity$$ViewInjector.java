/*
 * Binds the four views of GefuerteAufgabeActivity to its fields by resource id and clears them
 * again. inject must run before the activity touches those fields, and after reset they are null.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class GefuerteAufgabeActivity$$ViewInjector<T extends GefuerteAufgabeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when an id is missing from the layout, and the quoted field name
        // is what that failure reports; castView then converts the view to the field's declared
        // type.
        target.fragmentContainer = finder.castView((View) finder.findRequiredView(source, R.id.filter_list_fragment_container, "field 'fragmentContainer'"), R.id.filter_list_fragment_container, "field 'fragmentContainer'");
        target.tableLayout = finder.castView((View) finder.findRequiredView(source, R.id.gefuehrte_aufgabe_objekt_table, "field 'tableLayout'"), R.id.gefuehrte_aufgabe_objekt_table, "field 'tableLayout'");
        target.textViewSelect = finder.castView((View) finder.findRequiredView(source, R.id.gefuehrte_aufgabe_select_step, "field 'textViewSelect'"), R.id.gefuehrte_aufgabe_select_step, "field 'textViewSelect'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void reset(T target) {

        target.fragmentContainer = null;
        target.tableLayout = null;
        target.textViewSelect = null;
        target.swipeRefreshLayout = null;
    }
}
