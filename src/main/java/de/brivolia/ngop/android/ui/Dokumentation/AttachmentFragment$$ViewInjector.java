/*
 * Binds the attachment fragment's recycler view and three floating action buttons from a view
 * hierarchy located through a ButterKnife Finder. It also routes each button's click to the
 * matching handler on the fragment. inject must run before the fragment reads these fields, and
 * reset clears them when the views are released.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.R;

public class AttachmentFragment$$ViewInjector<T extends AttachmentFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with an error when its id is absent. The description string names
   * the field and method for that message. castView then narrows the view to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_attachments, "field 'rvAttachments'");
    target.rvAttachments = finder.castView(view, R.id.rv_attachments, "field 'rvAttachments'");
    view = finder.findRequiredView(source, R.id.fab_gallery, "field 'fabGallery' and method 'onGalleryFabClick'");
    target.fabGallery = finder.castView(view, R.id.fab_gallery, "field 'fabGallery'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap starts the camera, picker
    // or plan screen once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGalleryFabClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_camera, "field 'fabCamera' and method 'onCameraFabClick'");
    target.fabCamera = finder.castView(view, R.id.fab_camera, "field 'fabCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCameraFabClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_plan, "field 'fabPlan' and method 'onPlanFabClick'");
    target.fabPlan = finder.castView(view, R.id.fab_plan, "field 'fabPlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPlanFabClick();
        }
      });
  }

  /**
   * Nulls all four bound fields so the fragment drops its view references. The click listeners
   * stay set on the views themselves.
   */
  @Override public void reset(T target) {
    target.rvAttachments = null;
    target.fabGallery = null;
    target.fabCamera = null;
    target.fabPlan = null;
  }
}
