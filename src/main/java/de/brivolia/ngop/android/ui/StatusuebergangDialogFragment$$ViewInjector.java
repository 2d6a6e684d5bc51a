/*
 * Binds every view of the Statusuebergang dialog layout to its field in
 * StatusuebergangDialogFragment and attaches the save and close click handlers. inject first lets
 * the AttachmentFragment injector bind the inherited views, then looks up each id in source and
 * casts it to the field's declared type. reset runs the parent's reset and then sets the same
 * fields back to null in the same order. inject must run on the inflated root before the fragment
 * reads any of these fields, because each field stays null until then.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentFragment$$ViewInjector;

/**
 * The type bound lets this injector serve StatusuebergangDialogFragment and any subclass of it.
 * Extending the AttachmentFragment injector keeps the inherited attachment views bound through the
 * super calls in inject and reset.
 */
public class StatusuebergangDialogFragment$$ViewInjector<T extends StatusuebergangDialogFragment> extends AttachmentFragment$$ViewInjector<T> {
  /**
   * source is the root view passed to ButterKnife.inject. Every lookup here is required, so a
   * layout that lacks any listed id stops injection with an error; the quoted description argument
   * only supplies the text of that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the local bindings, so views owned by AttachmentFragment are already assigned
    // when this class's fields are set.
    super.inject(finder, target, source);

    // One local is reused for every lookup, since each view is only needed until it is cast and,
    // for the two buttons, given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_statusuebergang_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_statusuebergang_dialog_title, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.v_comment_required_indicator, "field 'commentRequiredIndicator'");
    target.commentRequiredIndicator = finder.castView(view, R.id.v_comment_required_indicator, "field 'commentRequiredIndicator'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.ll_mitunternehemer_container, "field 'llMitunternehemerContainer'");
    target.llMitunternehemerContainer = finder.castView(view, R.id.ll_mitunternehemer_container, "field 'llMitunternehemerContainer'");
    view = finder.findRequiredView(source, R.id.spinner_mitunternehemer, "field 'mitunternehemerSpinner'");
    target.mitunternehemerSpinner = finder.castView(view, R.id.spinner_mitunternehemer, "field 'mitunternehemerSpinner'");
    // The save button is both stored in fabSave and wired to onSaveFabClick, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.fab_save, "field 'fabSave' and method 'onSaveFabClick'");
    target.fabSave = finder.castView(view, R.id.fab_save, "field 'fabSave'");
    // The debouncing listener ignores further clicks until the main thread has moved on, so a
    // quick double tap calls onSaveFabClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSaveFabClick();
        }
      });
    view = finder.findRequiredView(source, R.id.v_attachments_required_indicator, "field 'attachmentsRequiredIndicator'");
    target.attachmentsRequiredIndicator = finder.castView(view, R.id.v_attachments_required_indicator, "field 'attachmentsRequiredIndicator'");
    view = finder.findRequiredView(source, R.id.ll_pruefung_erfassen, "field 'llPruefunglayout'");
    target.llPruefunglayout = finder.castView(view, R.id.ll_pruefung_erfassen, "field 'llPruefunglayout'");
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'llCommentContainer'");
    target.llCommentContainer = finder.castView(view, R.id.ll_comment_container, "field 'llCommentContainer'");
    view = finder.findRequiredView(source, R.id.rv_statusuebergang_fields, "field 'rvStatusuebergangFields'");
    target.rvStatusuebergangFields = finder.castView(view, R.id.rv_statusuebergang_fields, "field 'rvStatusuebergangFields'");
    view = finder.findRequiredView(source, R.id.rv_statusuebergang_aufgabe_fields, "field 'rvStatusuebergangAufgabeFields'");
    target.rvStatusuebergangAufgabeFields = finder.castView(view, R.id.rv_statusuebergang_aufgabe_fields, "field 'rvStatusuebergangAufgabeFields'");
    view = finder.findRequiredView(source, R.id.ll_statusuebergang_fields_container, "field 'llGenericFieldsContainer'");
    target.llGenericFieldsContainer = finder.castView(view, R.id.ll_statusuebergang_fields_container, "field 'llGenericFieldsContainer'");
    view = finder.findRequiredView(source, R.id.rv_attachments, "field 'rvAttachments'");
    target.rvAttachments = finder.castView(view, R.id.rv_attachments, "field 'rvAttachments'");
    view = finder.findRequiredView(source, R.id.ll_attachments_fabs_container, "field 'llAttachmentsContainer'");
    target.llAttachmentsContainer = finder.castView(view, R.id.ll_attachments_fabs_container, "field 'llAttachmentsContainer'");
    view = finder.findRequiredView(source, R.id.ll_attachments_list_container, "field 'llAttachmentsLIstContainer'");
    target.llAttachmentsLIstContainer = finder.castView(view, R.id.ll_attachments_list_container, "field 'llAttachmentsLIstContainer'");
    view = finder.findRequiredView(source, R.id.tv_pruefmittel_label, "field 'tvPruefmittelLabel'");
    target.tvPruefmittelLabel = finder.castView(view, R.id.tv_pruefmittel_label, "field 'tvPruefmittelLabel'");
    view = finder.findRequiredView(source, R.id.tv_pruefmittel_value, "field 'tvPruefmittelValue'");
    target.tvPruefmittelValue = finder.castView(view, R.id.tv_pruefmittel_value, "field 'tvPruefmittelValue'");
    view = finder.findRequiredView(source, R.id.rl_pruefanleitung_container, "field 'rlPruefanleitungContainer'");
    target.rlPruefanleitungContainer = finder.castView(view, R.id.rl_pruefanleitung_container, "field 'rlPruefanleitungContainer'");
    view = finder.findRequiredView(source, R.id.tv_soll_value, "field 'tvSollValue'");
    target.tvSollValue = finder.castView(view, R.id.tv_soll_value, "field 'tvSollValue'");
    view = finder.findRequiredView(source, R.id.tv_quelle_value, "field 'tvQuelleValue'");
    target.tvQuelleValue = finder.castView(view, R.id.tv_quelle_value, "field 'tvQuelleValue'");
    view = finder.findRequiredView(source, R.id.tv_toleranz_header, "field 'tvToleranzHeader'");
    target.tvToleranzHeader = finder.castView(view, R.id.tv_toleranz_header, "field 'tvToleranzHeader'");
    view = finder.findRequiredView(source, R.id.tv_toleranz_value, "field 'tvToleranzValue'");
    target.tvToleranzValue = finder.castView(view, R.id.tv_toleranz_value, "field 'tvToleranzValue'");
    view = finder.findRequiredView(source, R.id.tv_pruefvorgang_label, "field 'tvPruefvorgangLabel'");
    target.tvPruefvorgangLabel = finder.castView(view, R.id.tv_pruefvorgang_label, "field 'tvPruefvorgangLabel'");
    view = finder.findRequiredView(source, R.id.tv_pruefvorgang_value, "field 'tvPruefvorgangValue'");
    target.tvPruefvorgangValue = finder.castView(view, R.id.tv_pruefvorgang_value, "field 'tvPruefvorgangValue'");
    view = finder.findRequiredView(source, R.id.rv_sollwert_dokumentation_list, "field 'rvSollwertDokumentation'");
    target.rvSollwertDokumentation = finder.castView(view, R.id.rv_sollwert_dokumentation_list, "field 'rvSollwertDokumentation'");
    // The close button gets no field, only a listener, and that listener passes the clicked view
    // on to onCloseButtonClicked.
    view = finder.findRequiredView(source, R.id.ib_close, "method 'onCloseButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseButtonClicked(
            p0
          );
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the fragment no longer holds views from a destroyed
   * view tree. The listeners that were set in inject are not removed here.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tvDialogTitle = null;
    target.commentRequiredIndicator = null;
    target.etComment = null;
    target.llMitunternehemerContainer = null;
    target.mitunternehemerSpinner = null;
    target.fabSave = null;
    target.attachmentsRequiredIndicator = null;
    target.llPruefunglayout = null;
    target.llCommentContainer = null;
    target.rvStatusuebergangFields = null;
    target.rvStatusuebergangAufgabeFields = null;
    target.llGenericFieldsContainer = null;
    target.rvAttachments = null;
    target.llAttachmentsContainer = null;
    target.llAttachmentsLIstContainer = null;
    target.tvPruefmittelLabel = null;
    target.tvPruefmittelValue = null;
    target.rlPruefanleitungContainer = null;
    target.tvSollValue = null;
    target.tvQuelleValue = null;
    target.tvToleranzHeader = null;
    target.tvToleranzValue = null;
    target.tvPruefvorgangLabel = null;
    target.tvPruefvorgangValue = null;
    target.rvSollwertDokumentation = null;
  }
}
