/*
 * Looks up the required view with id lv_plans in the source ButterKnife passes, casts it to
 * ListView and stores it in the target's lvPlans field; reset sets that field back to null.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class PlanListActivity$$ViewInjector<T extends PlanListActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv_plans, "field 'lvPlans'");
		target.lvPlans = (ListView) finder.castView(view, R.id.lv_plans, "field 'lvPlans'");
	}

	@Override public void reset(T target) {
		target.lvPlans = null;
	}
}
