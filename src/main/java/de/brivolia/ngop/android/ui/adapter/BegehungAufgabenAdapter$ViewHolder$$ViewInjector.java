/*
 * Binds the five views of a compact Aufgabe row to the holder fields: its clickable container,
 * number text, status image, not-synced image and title text, all found by id in the given source.
 * Reset clears all five.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class BegehungAufgabenAdapter$ViewHolder$$ViewInjector<T extends BegehungAufgabenAdapter.ViewHolder>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // Each lookup fails with an error naming the field when the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tv_aufgabe_number, "field 'aufgabeNummer'");
    target.aufgabeNummer = finder.castView(view, R.id.tv_aufgabe_number, "field 'aufgabeNummer'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'status'");
    target.status = finder.castView(view, R.id.iv_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.iv_not_synced, "field 'ivNotSynced'");
    target.ivNotSynced = finder.castView(view, R.id.iv_not_synced, "field 'ivNotSynced'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void reset(final T target) {
    target.container = null;
    target.aufgabeNummer = null;
    target.status = null;
    target.ivNotSynced = null;
    target.title = null;
  }
}
