/*
 * Binds the filter screen's six views into the activity's fields and connects four of them to the
 * activity's click handlers. ButterKnife.inject(this) in the activity's onCreate calls inject
 * here. For each view, inject looks it up by resource id in source, casts it to the field's type
 * and assigns it to target. The two checked text views and two buttons also get a listener that
 * forwards to the matching activity method. reset clears the fields again.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class DokumentationFilterActivity$$ViewInjector<T extends DokumentationFilterActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails at once if an id is missing from the inflated layout. The quoted
     * description strings only name the field and method for that error message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_static_filter, "field 'lvStaticFilter'");
        target.lvStaticFilter = finder.castView(view, R.id.lv_static_filter, "field 'lvStaticFilter'");
        view = finder.findRequiredView(source, R.id.tv_attachments_conunt, "field 'tv_counter'");
        target.tv_counter = finder.castView(view, R.id.tv_attachments_conunt, "field 'tv_counter'");
        view = finder.findRequiredView(source, R.id.ctv_include_sub_levels, "field 'ctvIncludeSubLevels' and method 'onCheckedTextViewClick'");
        target.ctvIncludeSubLevels = finder.castView(view, R.id.ctv_include_sub_levels, "field 'ctvIncludeSubLevels'");
        // DebouncingOnClickListener ignores repeated taps until the current click has been
        // handled, so a fast double tap calls the handler once. The clicked view p0 is not used;
        // the handler reads its state from the target's field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onCheckedTextViewClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ctv_show_only_unsynced, "field 'ctvShowOnlyUnsynced' and method 'onShowOnlyUnsyncedCtvClick'");
        target.ctvShowOnlyUnsynced = finder.castView(view, R.id.ctv_show_only_unsynced, "field 'ctvShowOnlyUnsynced'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onShowOnlyUnsyncedCtvClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reset_filter, "field 'btnResetFilter' and method 'onResetFilterClick'");
        target.btnResetFilter = finder.castView(view, R.id.btn_reset_filter, "field 'btnResetFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onResetFilterClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_show_results, "field 'btnShowResults' and method 'onShowResultsClick'");
        target.btnShowResults = finder.castView(view, R.id.btn_show_results, "field 'btnShowResults'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onShowResultsClick();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in inject stay attached to
     * the views.
     */
    @Override public void reset(T target) {
        target.lvStaticFilter = null;
        target.tv_counter = null;
        target.ctvIncludeSubLevels = null;
        target.ctvShowOnlyUnsynced = null;
        target.btnResetFilter = null;
        target.btnShowResults = null;
    }
}
