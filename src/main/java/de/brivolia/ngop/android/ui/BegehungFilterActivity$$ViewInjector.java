/*
 * Binds the Begehung filter screen's views onto the activity's fields and connects its click
 * handlers; reset undoes the field binding. inject looks up each required view by id in the
 * source, casts it into the matching field of the target, and for four of the six views installs a
 * debouncing click listener that forwards to a handler method on the target. The description
 * strings name the field and method being bound and are used in the library's error text when a
 * view is absent or has the wrong type. reset sets all six fields to null.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class BegehungFilterActivity$$ViewInjector<T extends BegehungFilterActivity> implements  ButterKnife.Injector<T>   { 

@Override
public void inject(final ButterKnife.Finder finder, final T target, Object source) { 
    // One local is reused for every lookup, so each listener must be attached right after its own
    // find and before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.ctv_include_completed_objekte, "field 'ctvIncludeCompletedObjekte' and method 'onCompletedCheckedTextViewClick'"); 
    target.ctvIncludeCompletedObjekte = finder.castView(view,R.id.ctv_include_completed_objekte, "field 'ctvIncludeCompletedObjekte'");
    // A debouncing listener drops clicks that arrive too close together, so a fast double tap
    // reaches onCompletedCheckedTextViewClick once and the checkbox flips only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { 
        @Override
        public void doClick(
            android.view.View p0
        ) { 
            target.onCompletedCheckedTextViewClick();
        }
    });
        view = finder.findRequiredView(source, R.id.ctv_include_un_completed_objekte, "field 'ctvIncludeUncompletedObjekte' and method 'onUncompletedCheckedTextViewClick'"); 
    target.ctvIncludeUncompletedObjekte = finder.castView(view,R.id.ctv_include_un_completed_objekte, "field 'ctvIncludeUncompletedObjekte'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { 
        @Override
        public void doClick(
            android.view.View p0
        ) { 
            target.onUncompletedCheckedTextViewClick();
        }
    });
    
        // The list and the count text only get field binding, with no click listener; the list's
        // item clicks are set up by the activity itself.
        view = finder.findRequiredView(source, R.id.lv_static_filter, "field 'lvStaticFilter'"); 
    target.lvStaticFilter = finder.castView(view,R.id.lv_static_filter, "field 'lvStaticFilter'");
    
        view = finder.findRequiredView(source, R.id.tv_begehung_objekt_count, "field 'tvBegehungObjekteCount'"); 
    target.tvBegehungObjekteCount = finder.castView(view,R.id.tv_begehung_objekt_count, "field 'tvBegehungObjekteCount'");
    
        view = finder.findRequiredView(source, R.id.btn_reset_filter, "field 'btnResetFilter' and method 'onResetFilterClick'"); 
    target.btnResetFilter = finder.castView(view,R.id.btn_reset_filter, "field 'btnResetFilter'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { 
        @Override
        public void doClick(
            android.view.View p0
        ) { 
            target.onResetFilterClick();
        }
    });
        view = finder.findRequiredView(source, R.id.btn_show_results, "field 'btnShowResults' and method 'onShowResultsClick'"); 
    target.btnShowResults = finder.castView(view,R.id.btn_show_results, "field 'btnShowResults'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { 
        @Override
        public void doClick(
            android.view.View p0
        ) { 
            target.onShowResultsClick();
        }
    });
    
} 

/**
 * Nulls exactly the six fields that inject assigned, so the target keeps no references to these
 * views.
 */
@Override public void reset(T target) { 
    target.ctvIncludeCompletedObjekte = null;
    target.ctvIncludeUncompletedObjekte = null;
    target.lvStaticFilter = null;
    target.tvBegehungObjekteCount = null;
    target.btnResetFilter = null;
    target.btnShowResults = null;
}
}
