/*
 * Binds WizardActivity's views. For each of five layout ids it looks the view up in source, fails
 * with the given description if the view is absent, casts it and stores it in the matching target
 * field. The skip text view also gets a click listener that forwards to onSkipButtonClicked. reset
 * nulls the same five fields, so the target stops holding view references.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class WizardActivity$$ViewInjector<T extends WizardActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
        target.circleIndicator = finder.castView(view, R.id.circle_indicator, "field 'circleIndicator'");
        view = finder.findRequiredView(source, R.id.ll_navigation_bar, "field 'llNavigationBar'");
        target.llNavigationBar = finder.castView(view, R.id.ll_navigation_bar, "field 'llNavigationBar'");
        // The description names both the field and the click method, because a missing tv_skip
        // breaks both bindings at once.
        view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onSkipButtonClicked'");
        target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps on skip
        // advances only one page.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onSkipButtonClicked(
                p0
              );
            }
          });
        view = finder.findRequiredView(source, R.id.tv_select_label_value, "field 'tvSelectLabelValue'");
        target.tvSelectLabelValue = finder.castView(view, R.id.tv_select_label_value, "field 'tvSelectLabelValue'");
    }

    @Override public void reset(T target) {
        target.viewPager = null;
        target.circleIndicator = null;
        target.llNavigationBar = null;
        target.tvSkip = null;
        target.tvSelectLabelValue = null;
    }
}
