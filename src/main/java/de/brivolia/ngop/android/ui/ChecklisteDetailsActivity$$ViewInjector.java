/*
 * Binds the checklist details screen's seven views onto the activity's fields and connects the
 * floating action button's click, then clears the fields on reset. inject finds each required view
 * by id, casts it into the target field, and gives only the action button a debouncing listener
 * that passes the clicked view on to onCreateNewAufgabeClicked. reset sets all seven fields to
 * null.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class ChecklisteDetailsActivity$$ViewInjector<T extends ChecklisteDetailsActivity> implements  ButterKnife.Injector<T>   { 

@Override
public void inject(final ButterKnife.Finder finder, final T target, Object source) { 
    // One local is reused for each lookup; the listener is attached while it still holds the
    // action button.
    View view;
    view = finder.findRequiredView(source, R.id.tv_pruefvorgang_label, "field 'tvPruefvorgangLabel'"); 
    target.tvPruefvorgangLabel = finder.castView(view,R.id.tv_pruefvorgang_label, "field 'tvPruefvorgangLabel'");
    
        view = finder.findRequiredView(source, R.id.tv_pruefvorgang_value, "field 'tvPruefvorgangValue'"); 
    target.tvPruefvorgangValue = finder.castView(view,R.id.tv_pruefvorgang_value, "field 'tvPruefvorgangValue'");
    
        view = finder.findRequiredView(source, R.id.tv_pruefmittel_label, "field 'tvPruefmittelLabel'"); 
    target.tvPruefmittelLabel = finder.castView(view,R.id.tv_pruefmittel_label, "field 'tvPruefmittelLabel'");
    
        view = finder.findRequiredView(source, R.id.tv_pruefmittel_value, "field 'tvPruefmittelValue'"); 
    target.tvPruefmittelValue = finder.castView(view,R.id.tv_pruefmittel_value, "field 'tvPruefmittelValue'");
    
        view = finder.findRequiredView(source, R.id.tv_toleranz_header, "field 'tvToleranzHeader'"); 
    target.tvToleranzHeader = finder.castView(view,R.id.tv_toleranz_header, "field 'tvToleranzHeader'");
    
        view = finder.findRequiredView(source, R.id.tv_toleranz_value, "field 'tvToleranzValue'"); 
    target.tvToleranzValue = finder.castView(view,R.id.tv_toleranz_value, "field 'tvToleranzValue'");
    
        // The action button is the only view here with a handler; the six text views only get
        // field binding.
        view = finder.findRequiredView(source, R.id.fab_new_aufgabe, "field 'fabNewAufgabe' and method 'onCreateNewAufgabeClicked'"); 
    target.fabNewAufgabe = finder.castView(view,R.id.fab_new_aufgabe, "field 'fabNewAufgabe'");
    // Debouncing lets a quick double tap through only once, so a single create screen is started.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { 
        @Override
        public void doClick(
            android.view.View p0
        ) { 
            target.onCreateNewAufgabeClicked(p0);
        }
    });
    
} 

/**
 * Nulls the same seven fields that inject assigned.
 */
@Override public void reset(T target) { 
    target.tvPruefvorgangLabel = null;
    target.tvPruefvorgangValue = null;
    target.tvPruefmittelLabel = null;
    target.tvPruefmittelValue = null;
    target.tvToleranzHeader = null;
    target.tvToleranzValue = null;
    target.fabNewAufgabe = null;
}
}
