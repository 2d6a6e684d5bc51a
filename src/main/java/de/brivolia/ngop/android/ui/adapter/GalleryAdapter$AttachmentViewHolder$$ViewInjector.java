/*
 * Binds the three views of a gallery attachment holder: inject looks each id up in the source,
 * casts it and stores it in the matching holder field, and reset clears those fields again.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.brivolia.ngop.android.R;

// Generated code from Butter Knife. Do not modify!
public class GalleryAdapter$AttachmentViewHolder$$ViewInjector<T extends de.brivolia.ngop.android.ui.adapter.GalleryAdapter.AttachmentViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids makes injection fail with the
   * quoted field name in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_not_synced, "field 'ivNotSynced'");
    target.ivNotSynced = finder.castView(view, R.id.iv_not_synced, "field 'ivNotSynced'");
    view = finder.findRequiredView(source, R.id.iv_attachment_image, "field 'ivAttachment'");
    target.ivAttachment = finder.castView(view, R.id.iv_attachment_image, "field 'ivAttachment'");
    view = finder.findRequiredView(source, R.id.progressbar_loading_image, "field 'progressbarLoadingImage'");
    target.progressbarLoadingImage = finder.castView(view, R.id.progressbar_loading_image, "field 'progressbarLoadingImage'");
  }

  @Override public void reset(T target) {
    target.ivNotSynced = null;
    target.ivAttachment = null;
    target.progressbarLoadingImage = null;
  }
}
