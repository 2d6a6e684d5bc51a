/*
 * Binds the title, description, date and Aufgabe text views and the Aufgabe container of
 * LogDetailsActivity's layout onto its fields, and nulls them all in reset. Each lookup goes
 * through findRequiredView, so a layout missing any of these ids fails injection with the quoted
 * field name. castView then checks the found view against the field's type.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class LogDetailsActivity$$ViewInjector<T extends LogDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_log_title, "field 'tvLogTitle'");
    target.tvLogTitle = (TextView) finder.castView(view, R.id.tv_log_title, "field 'tvLogTitle'");
    view = finder.findRequiredView(source, R.id.tv_log_description, "field 'tvLogDescription'");
    target.tvLogDescription = (TextView) finder.castView(view, R.id.tv_log_description, "field 'tvLogDescription'");
    view = finder.findRequiredView(source, R.id.tv_log_date, "field 'tvLogDate'");
    target.tvLogDate = (TextView) finder.castView(view, R.id.tv_log_date, "field 'tvLogDate'");
    view = finder.findRequiredView(source, R.id.tv_log_aufgabe, "field 'tvLogAufgabe'");
    target.tvLogAufgabe = (TextView) finder.castView(view, R.id.tv_log_aufgabe, "field 'tvLogAufgabe'");
    // The container is bound apart from its text view so the activity can hide the whole row when
    // a log has no Aufgabe.
    view = finder.findRequiredView(source, R.id.ll_log_aufgabe_container, "field 'llLogAufgabeContainer'");
    target.llLogAufgabeContainer = (LinearLayout) finder.castView(view, R.id.ll_log_aufgabe_container, "field 'llLogAufgabeContainer'");
  }

  @Override public void reset(T target) {
    target.tvLogTitle = null;
    target.tvLogDescription = null;
    target.tvLogDate = null;
    target.tvLogAufgabe = null;
    target.llLogAufgabeContainer = null;
  }
}
