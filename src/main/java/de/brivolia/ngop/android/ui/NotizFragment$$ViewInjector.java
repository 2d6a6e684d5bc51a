/*
 * Binds NotizFragment's note text field and save button from the fragment's view by resource id,
 * and routes debounced clicks on the button to saveNotiz. reset clears both fields so the fragment
 * drops its view references.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class NotizFragment$$ViewInjector<T extends NotizFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_notiz, "field 'etNotiz'");
    target.etNotiz = finder.castView(view, R.id.et_notiz, "field 'etNotiz'");
    // One lookup serves both the button field and its click handler, hence the combined
    // description reported if the view is missing.
    view = finder.findRequiredView(source, R.id.bt_save_notiz, "field 'btSaveNotiz' and method 'saveNotiz'");
    target.btSaveNotiz = finder.castView(view, R.id.bt_save_notiz, "field 'btSaveNotiz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.saveNotiz();
        }
      });
  }

  @Override public void reset(T target) {
    target.etNotiz = null;
    target.btSaveNotiz = null;
  }
}
