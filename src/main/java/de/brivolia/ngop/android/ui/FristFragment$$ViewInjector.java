/*
 * Binds the date text field, the date-picker image and the reset and save buttons of
 * FristFragment, and wires clicks on the picker, reset and save views to setDate, resetFristDate
 * and saveFristDate. Every lookup is required, so a missing id fails the whole binding. reset only
 * nulls the four view fields and leaves the click listeners on the views.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class FristFragment$$ViewInjector<T extends de.brivolia.ngop.android.ui.FristFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frist_value, "field 'fristValue'");
    target.fristValue = finder.castView(view, R.id.frist_value, "field 'fristValue'");
    view = finder.findRequiredView(source, R.id.frist_pickDate, "field 'fristDatepicker' and method 'setDate'");
    target.fristDatepicker = finder.castView(view, R.id.frist_pickDate, "field 'fristDatepicker'");
    // The listener is attached to the found view rather than the cast field; the debouncing base
    // class drops clicks that follow each other in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // The clicked view is passed through to match setDate's View parameter.
          target.setDate(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.frist_reset, "field 'resetDatepicker' and method 'resetFristDate'");
    target.resetDatepicker = finder.castView(view, R.id.frist_reset, "field 'resetDatepicker'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.resetFristDate();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_save_frist, "field 'saveFrist' and method 'saveFristDate'");
    target.saveFrist = finder.castView(view, R.id.bt_save_frist, "field 'saveFrist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.saveFristDate();
        }
      });
  }

  @Override public void reset(T target) {
    target.fristValue = null;
    target.fristDatepicker = null;
    target.resetDatepicker = null;
    target.saveFrist = null;
  }
}
