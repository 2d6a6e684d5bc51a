/*
 * Binds the attachment detail fragment's layout views to its fields, and wires a click on the
 * details container to its file-opening method. inject looks up each view by resource id through
 * the finder, which fails with the given field or method description if the view is absent, then
 * casts it to the field's type. reset nulls only the fields. inject must run after the layout is
 * inflated, because every lookup is required.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

public class DocumentAttachmentDetailsFragment$$ViewInjector<T extends de.brivolia.ngop.android.ui.Dokumentation.DocumentAttachmentDetailsFragment> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing from source,
    // so it names the target field to make that error readable.
    view = finder.findRequiredView(source, R.id.tv_document_title, "field 'tvDocumentTitle'");
    target.tvDocumentTitle = finder.castView(view, R.id.tv_document_title, "field 'tvDocumentTitle'");
    view = finder.findRequiredView(source, R.id.tv_document_type, "field 'tvDocumentType'");
    target.tvDocumentType = finder.castView(view, R.id.tv_document_type, "field 'tvDocumentType'");
    // Layout id iv_file_type fills the field ivDocumentType; the description names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.iv_file_type, "field 'ivDocumentType'");
    target.ivDocumentType = finder.castView(view, R.id.iv_file_type, "field 'ivDocumentType'");
    view = finder.findRequiredView(source, R.id.iv_not_synced, "field 'ivNotSynced'");
    target.ivNotSynced = finder.castView(view, R.id.iv_not_synced, "field 'ivNotSynced'");
    // The pruefung_list_item view is cast to the fragment's AufgabeListItem field, so the layout
    // must hold that widget type at this id.
    view = finder.findRequiredView(source, R.id.pruefung_list_item, "field 'aufgabeListItem'");
    target.aufgabeListItem = finder.castView(view, R.id.pruefung_list_item, "field 'aufgabeListItem'");
    view = finder.findRequiredView(source, R.id.ll_notiz_container, "field 'llNotizContainer'");
    target.llNotizContainer = finder.castView(view, R.id.ll_notiz_container, "field 'llNotizContainer'");
    view = finder.findRequiredView(source, R.id.tv_notiz, "field 'tvNotiz'");
    target.tvNotiz = finder.castView(view, R.id.tv_notiz, "field 'tvNotiz'");
    view = finder.findRequiredView(source, R.id.lv_related_documents, "field 'lvRelatedDocuments'");
    target.lvRelatedDocuments = finder.castView(view, R.id.lv_related_documents, "field 'lvRelatedDocuments'");
    view = finder.findRequiredView(source, R.id.ll_related_documents_container, "field 'llRelatedDocumentsContainer'");
    target.llRelatedDocumentsContainer = finder.castView(view, R.id.ll_related_documents_container, "field 'llRelatedDocumentsContainer'");
    // The container gets no field of its own; it is looked up only so the listener below can be
    // attached.
    view = finder.findRequiredView(source, R.id.document_details_container, "method 'openAttachmentFile'");
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // only one download-and-open through openAttachmentFile.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openAttachmentFile(
          );
        }
      });
  }

  /**
   * Clears each field set in inject so the fragment stops referring to the released views; the
   * click listener stays on its view.
   */
  @Override public void reset(T target) {
    target.tvDocumentTitle = null;
    target.tvDocumentType = null;
    target.ivDocumentType = null;
    target.ivNotSynced = null;
    target.aufgabeListItem = null;
    target.llNotizContainer = null;
    target.tvNotiz = null;
    target.lvRelatedDocuments = null;
    target.llRelatedDocumentsContainer = null;
  }
}
