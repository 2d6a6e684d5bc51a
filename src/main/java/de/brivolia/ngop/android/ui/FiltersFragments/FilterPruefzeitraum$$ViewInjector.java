/*
 * Binds the views of the FilterPruefzeitraum layout to the fragment's fields and routes their
 * events to its handlers. inject looks up each id under the root view through the finder, casts it
 * to the field's type and stores it in the target. For clickable icons, spinners and number boxes
 * it also attaches a listener that calls the matching fragment method. reset nulls the same set of
 * fields again. The fragment calls inject from onCreateView, and every handler it wires here
 * relies on those fields already being filled.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

/**
 * T may be FilterPruefzeitraum or any subclass, and the same injector fills it. Every field named
 * below is assigned directly from this class, so none of them may be private on the target.
 */
public class FilterPruefzeitraum$$ViewInjector<T extends de.brivolia.ngop.android.ui.FiltersFragments.FilterPruefzeitraum> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view that the fragment passes in, and finder resolves ids against
   * it. Each step follows one pattern: find the view by id, cast it to the declared field type,
   * store it, and for interactive views attach a listener. The quoted description only goes into
   * the error ButterKnife raises when an id is missing from the layout or the cast fails. A layout
   * lacking any of these ids therefore stops injection at that step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_date_from, "field 'etDateFrom'");
    target.etDateFrom = finder.castView(view, R.id.et_date_from, "field 'etDateFrom'");
    view = finder.findRequiredView(source, R.id.et_date_to, "field 'etDateTo'");
    target.etDateTo = finder.castView(view, R.id.et_date_to, "field 'etDateTo'");
    view = finder.findRequiredView(source, R.id.iv_set_date_from, "field 'ivSetDateFrom' and method 'setDateFrom'");
    target.ivSetDateFrom = finder.castView(view, R.id.iv_set_date_from, "field 'ivSetDateFrom'");
    // DebouncingOnClickListener collapses rapid repeated clicks before it calls doClick. The
    // forwarded view is the icon that was clicked, which setDateFrom receives but does not read.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setDateFrom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_set_date_to, "field 'ivSetDateTo' and method 'setDateTo'");
    target.ivSetDateTo = finder.castView(view, R.id.iv_set_date_to, "field 'ivSetDateTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setDateTo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reset_date_from, "field 'ivResetDateFrom' and method 'resetDateFrom'");
    target.ivResetDateFrom = finder.castView(view, R.id.iv_reset_date_from, "field 'ivResetDateFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetDateFrom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reset_date_to, "field 'ivResetDateTo' and method 'resetDateTo'");
    target.ivResetDateTo = finder.castView(view, R.id.iv_reset_date_to, "field 'ivResetDateTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetDateTo(p0);
        }
      });
    // Only the spinner and the selected position reach the fragment; the row view and row id are
    // dropped. Android reports programmatic selections made with setSelection through this
    // listener too, so initTheView and resetDateVon can end up in onFromSpinnerItemSelected.
    view = finder.findRequiredView(source, R.id.pruefZeitraum_from_spinner, "field 'pruefZeitraumFromSpinner' and method 'onFromSpinnerItemSelected'");
    target.pruefZeitraumFromSpinner = finder.castView(view, R.id.pruefZeitraum_from_spinner, "field 'pruefZeitraumFromSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // castParam checks that the adapter view is a Spinner before the handler runs. If it is
          // not, the error names both the listener method and the handler.
          target.onFromSpinnerItemSelected(
            finder.<Spinner>castParam(p0, "onItemSelected", 0, "onFromSpinnerItemSelected", 0),
                        p2
          );
        }

        // A cleared selection is ignored, so the stored bound keeps whatever value it last had.
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.pruefZeitraum_to_spinner, "field 'pruefZeitraumToSpinner' and method 'onToSpinnerItemSelected'");
    target.pruefZeitraumToSpinner = finder.castView(view, R.id.pruefZeitraum_to_spinner, "field 'pruefZeitraumToSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onToSpinnerItemSelected(
            finder.<Spinner>castParam(p0, "onItemSelected", 0, "onToSpinnerItemSelected", 0),
                        p2
          );
        }

        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    // The layouts and plain text views from here on get no listener. The fragment only switches
    // their visibility or sets their text.
    view = finder.findRequiredView(source, R.id.date_picker_from_layout, "field 'datePickerFromLayout'");
    target.datePickerFromLayout = finder.castView(view, R.id.date_picker_from_layout, "field 'datePickerFromLayout'");
    view = finder.findRequiredView(source, R.id.date_picker_to_layout, "field 'datePickerToLayout'");
    target.datePickerToLayout = finder.castView(view, R.id.date_picker_to_layout, "field 'datePickerToLayout'");
    view = finder.findRequiredView(source, R.id.heute_date_from_layout, "field 'heuteDateFromLayout'");
    target.heuteDateFromLayout = finder.castView(view, R.id.heute_date_from_layout, "field 'heuteDateFromLayout'");
    view = finder.findRequiredView(source, R.id.heute_date_to_layout, "field 'heuteDateToLayout'");
    target.heuteDateToLayout = finder.castView(view, R.id.heute_date_to_layout, "field 'heuteDateToLayout'");
    view = finder.findRequiredView(source, R.id.bestimmter_Zeit_from_layout, "field 'bestimmterZeitFromLayout'");
    target.bestimmterZeitFromLayout = finder.castView(view, R.id.bestimmter_Zeit_from_layout, "field 'bestimmterZeitFromLayout'");
    view = finder.findRequiredView(source, R.id.bestimmter_Zeit_to_layout, "field 'bestimmterZeitToLayout'");
    target.bestimmterZeitToLayout = finder.castView(view, R.id.bestimmter_Zeit_to_layout, "field 'bestimmterZeitToLayout'");
    view = finder.findRequiredView(source, R.id.heute_date_from_text_view, "field 'heuteDateFromTextview'");
    target.heuteDateFromTextview = finder.castView(view, R.id.heute_date_from_text_view, "field 'heuteDateFromTextview'");
    view = finder.findRequiredView(source, R.id.heute_date_to_text_view, "field 'heuteDateToTextView'");
    target.heuteDateToTextView = finder.castView(view, R.id.heute_date_to_text_view, "field 'heuteDateToTextView'");
    // Only afterTextChanged is forwarded, so afterVorDaysInput always sees the whole box content
    // after an edit. This includes edits the fragment makes itself with setText, for example the
    // "14" or "1" it writes into an empty box.
    view = finder.findRequiredView(source, R.id.bestimmter_zeit_from_number_boxview, "field 'bestimmterZeitFromNumberBoxview' and method 'afterVorDaysInput'");
    target.bestimmterZeitFromNumberBoxview = finder.castView(view, R.id.bestimmter_zeit_from_number_boxview, "field 'bestimmterZeitFromNumberBoxview'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(
          Editable p0
        ) {
          target.afterVorDaysInput(p0);
        }

        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }

        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
      });
    // The end-side number box gets the same watcher shape and forwards to afterBisDaysInput.
    view = finder.findRequiredView(source, R.id.bestimmter_zeit_to_number_boxview, "field 'bestimmterZeitToNumberBoxview' and method 'afterBisDaysInput'");
    target.bestimmterZeitToNumberBoxview = finder.castView(view, R.id.bestimmter_zeit_to_number_boxview, "field 'bestimmterZeitToNumberBoxview'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(
          Editable p0
        ) {
          target.afterBisDaysInput(p0);
        }

        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }

        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
      });
    // The unit spinners for the relative bounds forward every change. The handlers then recompute
    // the date from the number currently in the box.
    view = finder.findRequiredView(source, R.id.bestimmter_zeit_from_spinner, "field 'bestimmterZeitFromSpinner' and method 'onFromBestimmterSpinnerItemSelected'");
    target.bestimmterZeitFromSpinner = finder.castView(view, R.id.bestimmter_zeit_from_spinner, "field 'bestimmterZeitFromSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onFromBestimmterSpinnerItemSelected(
            finder.<Spinner>castParam(p0, "onItemSelected", 0, "onFromBestimmterSpinnerItemSelected", 0),
                        p2
          );
        }

        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.bestimmter_zeit_to_spinner, "field 'bestimmterZeitToSpinner' and method 'ontoBestimmterSpinnerItemSelected'");
    target.bestimmterZeitToSpinner = finder.castView(view, R.id.bestimmter_zeit_to_spinner, "field 'bestimmterZeitToSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.ontoBestimmterSpinnerItemSelected(
            finder.<Spinner>castParam(p0, "onItemSelected", 0, "ontoBestimmterSpinnerItemSelected", 0),
                        p2
          );
        }

        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    // Two reset icons per side share one handler: the reset icons of the today layout and the
    // relative layout both call resetDateVon. That handler takes no view argument, unlike
    // resetDateFrom.
    view = finder.findRequiredView(source, R.id.iv_reset_date_heute_from, "field 'ivResetDateHeuteFrom' and method 'resetDateVon'");
    target.ivResetDateHeuteFrom = finder.castView(view, R.id.iv_reset_date_heute_from, "field 'ivResetDateHeuteFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetDateVon();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reset_date_heute_to, "field 'ivResetDateHeuteTo' and method 'resetDateBis'");
    target.ivResetDateHeuteTo = finder.castView(view, R.id.iv_reset_date_heute_to, "field 'ivResetDateHeuteTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetDateBis();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reset_date_bestimmter_from, "field 'ivResetDateBestimmterFrom' and method 'resetDateVon'");
    target.ivResetDateBestimmterFrom = finder.castView(view, R.id.iv_reset_date_bestimmter_from, "field 'ivResetDateBestimmterFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetDateVon();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reset_date_bestimmter_to, "field 'ivResetDateBestimmterTo' and method 'resetDateBis'");
    target.ivResetDateBestimmterTo = finder.castView(view, R.id.iv_reset_date_bestimmter_to, "field 'ivResetDateBestimmterTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetDateBis();
        }
      });
    // The checkbox gets no listener here; the fragment attaches its own change listener in
    // onCreateView.
    view = finder.findRequiredView(source, R.id.pruefung_ohne_termin, "field 'pruefungOhneTerminAnzeigen'");
    target.pruefungOhneTerminAnzeigen = finder.castView(view, R.id.pruefung_ohne_termin, "field 'pruefungOhneTerminAnzeigen'");
  }

  /**
   * Clears every field that inject assigned, so the fragment stops holding view references. The
   * listeners attached in inject stay on the views themselves. The fields must not be used again
   * until the next inject.
   */
  @Override public void reset(T target) {
    target.etDateFrom = null;
    target.etDateTo = null;
    target.ivSetDateFrom = null;
    target.ivSetDateTo = null;
    target.ivResetDateFrom = null;
    target.ivResetDateTo = null;
    target.pruefZeitraumFromSpinner = null;
    target.pruefZeitraumToSpinner = null;
    target.datePickerFromLayout = null;
    target.datePickerToLayout = null;
    target.heuteDateFromLayout = null;
    target.heuteDateToLayout = null;
    target.bestimmterZeitFromLayout = null;
    target.bestimmterZeitToLayout = null;
    target.heuteDateFromTextview = null;
    target.heuteDateToTextView = null;
    target.bestimmterZeitFromNumberBoxview = null;
    target.bestimmterZeitToNumberBoxview = null;
    target.bestimmterZeitFromSpinner = null;
    target.bestimmterZeitToSpinner = null;
    target.ivResetDateHeuteFrom = null;
    target.ivResetDateHeuteTo = null;
    target.ivResetDateBestimmterFrom = null;
    target.ivResetDateBestimmterTo = null;
    target.pruefungOhneTerminAnzeigen = null;
  }
}
