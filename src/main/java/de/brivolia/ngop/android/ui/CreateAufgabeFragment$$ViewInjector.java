/*
 * Binds the views of the Aufgabe creation layout into a CreateAufgabeFragment and wires its two
 * click handlers, after the parent injector has bound the attachment views. inject looks up each
 * required view by resource id, casts it to the field's type, stores it on the target and, for the
 * action list and the floating button, installs listeners that forward to the fragment. reset
 * undoes this by first letting the parent clear its fields and then nulling the same eight fields
 * that inject set.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentFragment$$ViewInjector;

public class CreateAufgabeFragment$$ViewInjector<T extends CreateAufgabeFragment> extends AttachmentFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first so the attachment views inherited from AttachmentFragment are
    // set before this class's own fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_objekt_value, "field 'tvObjekt'");
    target.tvObjekt = finder.castView(view, R.id.tv_objekt_value, "field 'tvObjekt'");
    view = finder.findRequiredView(source, R.id.tv_vergabeeinheit_value, "field 'tvVergabeeinheit'");
    target.tvVergabeeinheit = finder.castView(view, R.id.tv_vergabeeinheit_value, "field 'tvVergabeeinheit'");
    view = finder.findRequiredView(source, R.id.et_stichwort, "field 'etStichwort'");
    target.etStichwort = finder.castView(view, R.id.et_stichwort, "field 'etStichwort'");
    view = finder.findRequiredView(source, R.id.et_beschreibung, "field 'etBeschreibung'");
    target.etBeschreibung = finder.castView(view, R.id.et_beschreibung, "field 'etBeschreibung'");
    view = finder.findRequiredView(source, R.id.ll_attachments_wrapper, "field 'llAttachmentsWrapper'");
    target.llAttachmentsWrapper = finder.castView(view, R.id.ll_attachments_wrapper, "field 'llAttachmentsWrapper'");
    // The list view is both stored in lvActions and given an item listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.lv_actions, "field 'lvActions' and method 'onItemClick'");
    target.lvActions = finder.castView(view, R.id.lv_actions, "field 'lvActions'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only parent and position are passed on; the clicked item view and the row id are
          // dropped to match the fragment's two-parameter onItemClick.
          target.onItemClick(parent, position);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_new_aufgabe_actions, "field 'btNewAufgabeActions' and method 'onSaveAufgabeClicked'");
    target.btNewAufgabeActions = finder.castView(view, R.id.bt_new_aufgabe_actions, "field 'btNewAufgabeActions'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so one quick double tap does
    // not toggle the actions list open and shut again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onSaveAufgabeClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.status_list_spinner, "field 'spStatusListSpinner'");
    target.spStatusListSpinner = finder.castView(view, R.id.status_list_spinner, "field 'spStatusListSpinner'");
  }

  /**
   * Clears every field that inject set, after the parent reset, so the fragment no longer refers
   * to the unbound views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tvObjekt = null;
    target.tvVergabeeinheit = null;
    target.etStichwort = null;
    target.etBeschreibung = null;
    target.llAttachmentsWrapper = null;
    target.lvActions = null;
    target.btNewAufgabeActions = null;
    target.spStatusListSpinner = null;
  }
}
