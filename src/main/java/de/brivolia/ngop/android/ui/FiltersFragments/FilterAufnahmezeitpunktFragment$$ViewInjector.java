/*
 * Binds the required ListView with the platform id android.R.id.list into the fragment's
 * lvAufnahmezeitpunkt field when ButterKnife injects, and clears that field again on reset.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class FilterAufnahmezeitpunktFragment$$ViewInjector<T extends FilterAufnahmezeitpunktFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, android.R.id.list, "field 'lvAufnahmezeitpunkt'");
		target.lvAufnahmezeitpunkt = (ListView) finder.castView(view, android.R.id.list, "field 'lvAufnahmezeitpunkt'");
	}

	@Override public void reset(T target) {
		target.lvAufnahmezeitpunkt = null;
	}
}
