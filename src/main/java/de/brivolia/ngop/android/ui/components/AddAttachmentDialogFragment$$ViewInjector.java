/*
 * Binds AddAttachmentDialogFragment's views for ButterKnife. inject looks up each required view in
 * the source by id, stores three of them in the target's fields, and attaches click listeners that
 * call four handler methods on the target; reset clears the stored fields again.
 */
package de.brivolia.ngop.android.ui.components;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class AddAttachmentDialogFragment$$ViewInjector<T extends AddAttachmentDialogFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the text names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.open_plan_button, "field 'btOpenPlan' and method 'onPlanButtonClicked'");
    target.btOpenPlan = finder.castView(view, R.id.open_plan_button, "field 'btOpenPlan'");
    // DebouncingOnClickListener drops clicks that arrive right after another, so repeated quick
    // taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onPlanButtonClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.open_app_gallery_button, "field 'btOpenAppGallery' and method 'onAppGalleryButtonClicked'");
    target.btOpenAppGallery = finder.castView(view, R.id.open_app_gallery_button, "field 'btOpenAppGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onAppGalleryButtonClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_latest_used_attachments, "field 'rvLastUsedAttachments'");
    target.rvLastUsedAttachments = finder.castView(view, R.id.rv_latest_used_attachments, "field 'rvLastUsedAttachments'");
    // The camera and system gallery buttons get a listener only, with no field on the target.
    view = finder.findRequiredView(source, R.id.open_camera_button, "method 'onCameraButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCameraButtonClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.open_system_gallery_button, "method 'onSystemGalleryButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSystemGalleryButtonClicked(clickedView);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the field references are cleared; the listeners set in inject stay on the views.
    target.btOpenPlan = null;
    target.btOpenAppGallery = null;
    target.rvLastUsedAttachments = null;
  }
}
