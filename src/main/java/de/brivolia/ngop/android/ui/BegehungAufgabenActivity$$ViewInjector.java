/*
 * Binds the views of BegehungAufgabenActivity to its fields. inject looks up each required view by
 * its ID in the given source, casts it to the field's type and stores it on the target. It also
 * hooks the floating action button to the target's click handler. reset clears the same four
 * fields, so the target holds no views after unbinding.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.R;

public class BegehungAufgabenActivity$$ViewInjector<T extends BegehungAufgabenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error that ButterKnife reports when the ID is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.begehung_aufgaben_listview, "field 'begehungAufgabenListview'");
    target.begehungAufgabenListview = finder.castView(view, R.id.begehung_aufgaben_listview, "field 'begehungAufgabenListview'");
    view = finder.findRequiredView(source, R.id.begehung_checkliste_listview, "field 'begehungChecklisteListview'");
    target.begehungChecklisteListview = finder.castView(view, R.id.begehung_checkliste_listview, "field 'begehungChecklisteListview'");
    view = finder.findRequiredView(source, R.id.fab_new_aufgabe, "field 'fabNewAufgabe' and method 'onCreateNewAufgabeClicked'");
    target.fabNewAufgabe = finder.castView(view, R.id.fab_new_aufgabe, "field 'fabNewAufgabe'");
    // The listener goes on the same view just stored in fabNewAufgabe; being debounced, it lets
    // rapid repeated taps through only once before forwarding to onCreateNewAufgabeClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCreateNewAufgabeClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_select_objekt_value, "field 'tvSelectObjektValue'");
    target.tvSelectObjektValue = finder.castView(view, R.id.tv_select_objekt_value, "field 'tvSelectObjektValue'");
  }

  @Override public void reset(T target) {
    target.begehungAufgabenListview = null;
    target.begehungChecklisteListview = null;
    target.fabNewAufgabe = null;
    target.tvSelectObjektValue = null;
  }
}
