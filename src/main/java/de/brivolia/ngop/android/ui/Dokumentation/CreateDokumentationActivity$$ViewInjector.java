/*
 * Binds the create-documentation screen's seven widget fields to views looked up by id in the
 * source, and routes clicks on the gallery, camera and save buttons to the matching methods of the
 * target. inject can only succeed once the layout holding these ids has been set, because each
 * lookup is a required one and fails when a view is missing. reset nulls the same seven fields
 * again, so the target keeps no view references afterwards.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.R;

public class CreateDokumentationActivity$$ViewInjector<T extends de.brivolia.ngop.android.ui.Dokumentation.CreateDokumentationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first found as a plain View and then cast to the field's declared type; the
    // text argument names the field (and method) that needed it, so a missing or mistyped view
    // produces an error that points at the right member.
    view = finder.findRequiredView(source, R.id.rv_attachments, "field 'rvAttachments'");
    target.rvAttachments = finder.castView(view, R.id.rv_attachments, "field 'rvAttachments'");
    view = finder.findRequiredView(source, R.id.lv_static_filter, "field 'lvStaticFilter'");
    target.lvStaticFilter = finder.castView(view, R.id.lv_static_filter, "field 'lvStaticFilter'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.et_notiz, "field 'etNotiz'");
    target.etNotiz = finder.castView(view, R.id.et_notiz, "field 'etNotiz'");
    view = finder.findRequiredView(source, R.id.fab_gallery, "field 'galleryButton' and method 'onGalleryFabClick'");
    target.galleryButton = finder.castView(view, R.id.fab_gallery, "field 'galleryButton'");
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so a fast double tap on a button runs its method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onGalleryFabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_camera, "field 'cameraButton' and method 'onCameraFabClick'");
    target.cameraButton = finder.castView(view, R.id.fab_camera, "field 'cameraButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onCameraFabClick();
      }
    });
    // The save button's listener calls save on the target; the same view is also stored in
    // saveButton so its enabled state and tint can be changed later.
    view = finder.findRequiredView(source, R.id.fab_save, "field 'saveButton' and method 'save'");
    target.saveButton = finder.castView(view, R.id.fab_save, "field 'saveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.save();
      }
    });
  }

  /**
   * Clears exactly the fields that inject sets, so the target holds no references to views of a
   * layout it no longer shows.
   */
  @Override public void reset(T target) {
    target.rvAttachments = null;
    target.lvStaticFilter = null;
    target.scroll = null;
    target.etNotiz = null;
    target.galleryButton = null;
    target.cameraButton = null;
    target.saveButton = null;
  }
}
