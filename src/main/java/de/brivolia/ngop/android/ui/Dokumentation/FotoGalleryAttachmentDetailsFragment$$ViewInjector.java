/*
 * Binds the views of the fragment's layout to its fields and wires the tap on the large attachment
 * image to the fragment's handler. inject looks up each view by resource id in source, casts it to
 * the field's declared type and assigns it. The quoted strings are only labels for the error
 * ButterKnife raises when a required view is missing or has the wrong type. reset sets the same
 * fields back to null, so the fragment does not keep a dead view tree reachable. inject must run
 * before any field is read, and the fragment calls it right after inflating its layout.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.AufgabeListItem;
import de.brivolia.ngop.android.R;

/**
 * The type parameter lets one binding serve any subclass of the fragment, because every write goes
 * through fields declared on FotoGalleryAttachmentDetailsFragment.
 */
public class FotoGalleryAttachmentDetailsFragment$$ViewInjector<T extends FotoGalleryAttachmentDetailsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single holder is reused for each lookup: each pair of lines finds a view, then casts
        // it and assigns it.
        View view;
        // findRequiredView fails instead of returning null, so every field set in inject is
        // non-null afterwards. A layout that lacks any of these ids makes injection fail.
        view = finder.findRequiredView(source, R.id.activity_foto_gallery_details_container, "field 'll_main_container'");
        target.ll_main_container = finder.castView(view, R.id.activity_foto_gallery_details_container, "field 'll_main_container'");
        view = finder.findRequiredView(source, R.id.iv_not_synced, "field 'ivNotSynced'");
        target.ivNotSynced = finder.castView(view, R.id.iv_not_synced, "field 'ivNotSynced'");
        view = finder.findRequiredView(source, R.id.ll_notiz_container, "field 'llNotizContainer'");
        target.llNotizContainer = finder.castView(view, R.id.ll_notiz_container, "field 'llNotizContainer'");

        view = finder.findRequiredView(source, R.id.tv_notiz, "field 'tvNotiz'");
        target.tvNotiz = finder.castView(view, R.id.tv_notiz, "field 'tvNotiz'");

        view = finder.findRequiredView(source, R.id.dokumentation_maker, "field 'dokumentation_maker'");
        target.dokumentation_maker = finder.castView(view, R.id.dokumentation_maker, "field 'dokumentation_maker'");
        view = finder.findRequiredView(source, R.id.tv_dokumentation_id, "field 'tvDokumentationId'");
        target.tvDokumentationId = finder.castView(view, R.id.tv_dokumentation_id, "field 'tvDokumentationId'");

        // The layout id pruefung_list_item is bound to aufgabeListItem, so castView requires the
        // view there to be an AufgabeListItem.
        view = finder.findRequiredView(source, R.id.pruefung_list_item, "field 'aufgabeListItem'");
        target.aufgabeListItem = finder.castView(view, R.id.pruefung_list_item, "field 'aufgabeListItem'");
        // The label names both the field and the method because this one view feeds both bindings.
        view = finder.findRequiredView(source, R.id.iv_attachment_image, "field 'ivAttachmentImage' and method 'onAttachmentImageClicked'");
        target.ivAttachmentImage = finder.castView(view, R.id.iv_attachment_image, "field 'ivAttachmentImage'");
        // The listener goes on the found view, which is the same object as the field.
        // ButterKnife's debouncing listener ignores a click that follows another within a short
        // window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is final so the listener can reach the fragment later. The clicked view
                // is passed through unchanged.
                target.onAttachmentImageClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_related_attachments, "field 'rvRelatedAttachments'");
        target.rvRelatedAttachments = finder.castView(view, R.id.rv_related_attachments, "field 'rvRelatedAttachments'");
        view = finder.findRequiredView(source, R.id.progressbar_loading_image, "field 'progressbarLoadingImage'");
        target.progressbarLoadingImage = finder.castView(view, R.id.progressbar_loading_image, "field 'progressbarLoadingImage'");
        view = finder.findRequiredView(source, R.id.exif_data_container, "field 'llExifDataContainer'");
        target.llExifDataContainer = finder.castView(view, R.id.exif_data_container, "field 'llExifDataContainer'");
        view = finder.findRequiredView(source, R.id.exif_date_info_container, "field 'rlExifDateInfoContainer'");
        target.rlExifDateInfoContainer = finder.castView(view, R.id.exif_date_info_container, "field 'rlExifDateInfoContainer'");
        view = finder.findRequiredView(source, R.id.exif_file_info_container, "field 'rlExifFileInfoContainer'");
        target.rlExifFileInfoContainer = finder.castView(view, R.id.exif_file_info_container, "field 'rlExifFileInfoContainer'");
        view = finder.findRequiredView(source, R.id.exif_device_info_container, "field 'rlExifDeviceInfoContainer'");
        target.rlExifDeviceInfoContainer = finder.castView(view, R.id.exif_device_info_container, "field 'rlExifDeviceInfoContainer'");
        view = finder.findRequiredView(source, R.id.tv_exif_day_of_month, "field 'tvExifDayOfMonth'");
        target.tvExifDayOfMonth = finder.castView(view, R.id.tv_exif_day_of_month, "field 'tvExifDayOfMonth'");
        view = finder.findRequiredView(source, R.id.tv_exif_month, "field 'tvExifMonth'");
        target.tvExifMonth = finder.castView(view, R.id.tv_exif_month, "field 'tvExifMonth'");
        view = finder.findRequiredView(source, R.id.tv_exif_day_of_week, "field 'tvExifDayOfWeek'");
        target.tvExifDayOfWeek = finder.castView(view, R.id.tv_exif_day_of_week, "field 'tvExifDayOfWeek'");
        view = finder.findRequiredView(source, R.id.tv_exif_time, "field 'tvExifTime'");
        target.tvExifTime = finder.castView(view, R.id.tv_exif_time, "field 'tvExifTime'");
        view = finder.findRequiredView(source, R.id.tv_exif_file_name, "field 'tvExifFileName'");
        target.tvExifFileName = finder.castView(view, R.id.tv_exif_file_name, "field 'tvExifFileName'");
        view = finder.findRequiredView(source, R.id.tv_exif_file_mp, "field 'tvExifmegaPixels'");
        target.tvExifmegaPixels = finder.castView(view, R.id.tv_exif_file_mp, "field 'tvExifmegaPixels'");
        view = finder.findRequiredView(source, R.id.tv_exif_file_dimensions, "field 'tvExifDimensions'");
        target.tvExifDimensions = finder.castView(view, R.id.tv_exif_file_dimensions, "field 'tvExifDimensions'");
        view = finder.findRequiredView(source, R.id.tv_exif_file_size, "field 'tvExifFileSize'");
        target.tvExifFileSize = finder.castView(view, R.id.tv_exif_file_size, "field 'tvExifFileSize'");
        view = finder.findRequiredView(source, R.id.tv_exif_device_model, "field 'tvExifDeviceModel'");
        target.tvExifDeviceModel = finder.castView(view, R.id.tv_exif_device_model, "field 'tvExifDeviceModel'");
        view = finder.findRequiredView(source, R.id.tv_exif_device_aperture, "field 'tvExifDeviceAperture'");
        target.tvExifDeviceAperture = finder.castView(view, R.id.tv_exif_device_aperture, "field 'tvExifDeviceAperture'");
        view = finder.findRequiredView(source, R.id.tv_exif_device_exposure_time, "field 'tvExifDeviceExposureTime'");
        target.tvExifDeviceExposureTime = finder.castView(view, R.id.tv_exif_device_exposure_time, "field 'tvExifDeviceExposureTime'");
        // The id and the field both keep the spelling lenght. Renaming one without the other
        // breaks this lookup.
        view = finder.findRequiredView(source, R.id.tv_exif_device_focal_lenght, "field 'tvExifDeviceFocalLenght'");
        target.tvExifDeviceFocalLenght = finder.castView(view, R.id.tv_exif_device_focal_lenght, "field 'tvExifDeviceFocalLenght'");
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared. The click listener stays on the image view and still refers
        // to target.
        target.ll_main_container = null;
        target.ivNotSynced = null;
        target.llNotizContainer = null;
        target.tvNotiz = null;
        target.dokumentation_maker = null;
        target.tvDokumentationId = null;
        target.aufgabeListItem = null;
        target.ivAttachmentImage = null;
        target.rvRelatedAttachments = null;
        target.progressbarLoadingImage = null;
        target.llExifDataContainer = null;
        target.rlExifDateInfoContainer = null;
        target.rlExifFileInfoContainer = null;
        target.rlExifDeviceInfoContainer = null;
        target.tvExifDayOfMonth = null;
        target.tvExifMonth = null;
        target.tvExifDayOfWeek = null;
        target.tvExifTime = null;
        target.tvExifFileName = null;
        target.tvExifmegaPixels = null;
        target.tvExifDimensions = null;
        target.tvExifFileSize = null;
        target.tvExifDeviceModel = null;
        target.tvExifDeviceAperture = null;
        target.tvExifDeviceExposureTime = null;
        target.tvExifDeviceFocalLenght = null;
    }
}
