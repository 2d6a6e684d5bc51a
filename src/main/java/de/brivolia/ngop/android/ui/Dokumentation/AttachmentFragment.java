/*
 * Shows a horizontal strip of attachments and lets the user add entries from the system file
 * picker, the camera or an object's plan, and open, edit or delete entries by clicking them. Most
 * additions come back through onActivityResult, which dispatches on the request code. Picked files
 * finish later through onImageFromGallerySaved, and dialog picks are added directly. The camera
 * and picker paths insert an Attachment row before the file is ready and keep it in the static
 * lastCreatedAttachment, which is also written to the saved-instance Bundle. attachmentList is the
 * list the adapter displays, so each add or removal resets or notifies the adapter. The same list
 * is what Utils.checkAttachmentsLimit counts before every launch.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.AttachmentUtils;
import de.brivolia.ngop.android.DownloadAttachmentList;
import de.brivolia.ngop.android.Executable;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SaveImageFromGalleryAsync;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.ui.EditImageActivity;
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;
import de.brivolia.ngop.android.ui.adapter.DokumentationAdapter;
import de.brivolia.ngop.android.ui.components.AddAttachmentDialogFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Hosts the attachment strip of a Dokumentation and the gallery, camera and plan actions that add
 * to it. Its startActivityForResult request codes are those of AddAttachmentDialogFragment; a
 * CAMERA_REQUEST_CODE result re-enters the camera loop. EDIT_IMAGE is the image editor.
 */
public class AttachmentFragment extends DialogFragment implements AttachmentRecyclerViewAdapter.AttachmentsRecyclerViewAdapterListener,
        DokumentationAdapter.DokumentationsRecyclerViewAdapterListener, AddAttachmentDialogFragment.AddAttachmentDialogFragmentCallback,
        SaveImageFromGalleryAsync.SaveImageAsyncListener {
    /**
     * Only used with requestPermissions. It is routed to onRequestPermissionsResult, so it does
     * not clash with CAMERA_REQUEST_CODE, also 1.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code of the image editor. Its result only triggers a redraw.
     */
    private static final int EDIT_IMAGE = 99;
    @InjectView(R.id.fab_camera)
    protected FloatingActionButton fabCamera;
    @InjectView(R.id.fab_gallery)
    protected FloatingActionButton fabGallery;
    @InjectView(R.id.fab_plan)
    protected FloatingActionButton fabPlan;
    /**
     * Static, so it outlives this fragment instance while the camera or picker activity is in
     * front. It is shared by every instance, so the most recent launch wins. onCreateView restores
     * it from the Bundle only when the static copy is null.
     */
    private static Attachment lastCreatedAttachment;
    /**
     * Source of the database session used for every insert and delete in this fragment.
     */
    protected App app;
    /**
     * Dereferenced without a check in onAttachmentClicked and launchPlan, so it has to be set
     * before those run. hasPlan is the only reader that accepts null.
     */
    public Aufgabe currentAufgabe;
    /**
     * Replaced with a fresh empty list on each onCreateView, so entries are not carried over when
     * the view is rebuilt.
     */
    protected ArrayList<Attachment> attachmentList = null;
    protected AttachmentRecyclerViewAdapter attachmentAdapter;
    @InjectView(R.id.rv_attachments)
    RecyclerView rvAttachments;
    RecyclerView.LayoutManager attachmentsLayoutManager;
    /**
     * Dismissed only after a pick from it has been added to the list.
     */
    AddAttachmentDialogFragment addAttachmentDialogFragment;

    /**
     * rvAttachments is used here, so the views must already be bound when this runs. The view
     * returned is whatever the superclass builds.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The static copy is null again after the process was recreated. The Bundle copy then
        // restores it, so a pending camera result can still find its attachment.
        if (lastCreatedAttachment == null && savedInstanceState != null) {
            lastCreatedAttachment = (Attachment) savedInstanceState.getSerializable("last_created_attachment");
        }
        attachmentList = new ArrayList<>();
        // Horizontal and not reversed, so items run from the start edge in list order.
        attachmentsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        attachmentAdapter = new AttachmentRecyclerViewAdapter(attachmentList,
                getActivity().getApplicationContext(), this, true);
        rvAttachments.setLayoutManager(attachmentsLayoutManager);
        rvAttachments.setAdapter(attachmentAdapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick(R.id.fab_gallery)
    void onGalleryFabClick() {
        // A true result means there is room for one more attachment. The same check guards all
        // three buttons and the camera loop.
        if (Utils.checkAttachmentsLimit(attachmentList)) {
            launchGallery();
        } else {
            Toast.makeText(getActivity(), getString(R.string.attachments_limit_reached), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.fab_camera)
    void onCameraFabClick() {
        if (Utils.checkAttachmentsLimit(attachmentList)) {
            launchCamera();
        } else {
            Toast.makeText(getActivity(), getString(R.string.attachments_limit_reached), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.fab_plan)
    void onPlanFabClick() {
        if (Utils.checkAttachmentsLimit(attachmentList)) {
            launchPlan();
        } else {
            Toast.makeText(getActivity(), getString(R.string.attachments_limit_reached), Toast.LENGTH_SHORT).show();
        }
    }

    private void launchGallery() {
        // Without the grant the picker is not opened now. onRequestPermissionsResult calls this
        // method again once the user grants it.
        if (!isStoragePermissionGranted()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        } else {
            Intent intent = new Intent();
            // Any MIME type is offered here. Extension, size and source are checked per file in
            // createAttachment.
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Several files may come back at once; onActivityResult reads them from
            // ClipData instead of getData().
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // Even with local-only set, createAttachment still rejects contacts and apps.docs URIs
            // on its own.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

            // choose file(s) from the gallery
            startActivityForResult(Intent.createChooser(intent, getString(R.string.image_picker_select_image)),
                    AddAttachmentDialogFragment.SELECT_IMAGE_FROM_SYSTEM_GALLERY_REQUEST_CODE);
        }
    }

    private boolean isStoragePermissionGranted() {
        // Below API 23 permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView, so a camera or picker result that arrives after
        // recreation still resolves lastCreatedAttachment.
        outState.putSerializable("last_created_attachment", lastCreatedAttachment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE: {
                // An empty grant array, as when the request is cancelled, is ignored without a
                // message.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchGallery();
                } else {
                    // After a denial, shouldShowRequestPermissionRationale is false when the
                    // system will no longer show the dialog, so the toast points to the settings.
                    // Otherwise the storage permission message is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                        Toast.makeText(getActivity(), R.string.permission_denied_open_settings, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.permission_storage, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }

            default:
                // Request codes this fragment did not issue go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Hidden views get GONE rather than INVISIBLE, so they give up their layout space. An empty
     * argument list changes nothing.
     */
    public static void setVisibility(boolean value, View... views) {
        for (View view : views) {
            view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callback from SaveImageFromGalleryAsync once a picked file has been copied to its
     * attachment. Setting the adapter again forces a full redraw so the new item shows. Here
     * resizeFoto gets false, while the camera and plan paths pass true.
     */
    @Override
    public void onImageFromGallerySaved(Attachment attachment) {
        attachmentList.add(attachment);
        rvAttachments.setAdapter(attachmentAdapter);
        Utils.resizeFoto(getActivity(), attachment, false);
    }

    protected void openAttachmentFullScreen(Attachment attachment) {
        // Skipped once the fragment is detached, since getActivity would then be null.
        if (isAdded()) {
            File file = new File(attachment.getLocalUrl());
            // A missing local file is fetched first and opened afterwards; an existing one opens
            // at once.
            if (!file.exists()) {
                downloadFoto(attachment);
            } else {
                Utils.openAttachment(getActivity(), attachment);
            }
        }
    }

    private void downloadFoto(Attachment innerAttachment) {
        // Callback handed to DownloadAttachmentList. It opens the same attachment that is being
        // downloaded.
        Executable loadFullscreenAttachment = new Executable() {
            @Override
            public void execute() {
                Utils.openAttachment(getActivity(), innerAttachment);
            }
        };
        DownloadAttachmentList downloadAttachmentList = new DownloadAttachmentList(getActivity(),
                innerAttachment, loadFullscreenAttachment, true,
                false);
        // The shared thread pool keeps this download from queuing behind other AsyncTasks on the
        // default serial executor.
        downloadAttachmentList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAttachmentInDokumentationClicked(int position, Attachment clickedAttachment) {
        openAttachmentFullScreen(clickedAttachment);
    }

    @Override
    public void onAttachmentInDokumentationFromDialogClicked(int position, Attachment clickedAttachment) {
        // The duplicate check uses the list's contains, so Attachment equality decides. On a
        // duplicate the dialog stays open and only the toast is shown.
        if (!attachmentList.contains(clickedAttachment)) {
            attachmentList.add(clickedAttachment);
            attachmentAdapter.setAttachmentList(attachmentList);
            attachmentAdapter.notifyDataSetChanged();
            addAttachmentDialogFragment.dismiss();
        } else {
            Toast.makeText(getContext(), "Es existiert bereits in der Liste", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttachmentClicked(int position, Attachment clickedAttachment) {
        // Images open in the editor only for systematic inspections or Aufgaben with a negative
        // id. Non-images, and images in any other case, open full screen. The editor receives the
        // local file path under SourceFile.
        if (clickedAttachment.isImage() && (currentAufgabe.isSystematicInspection() || currentAufgabe.getId() < 0)) {
            Intent intent = new Intent(getActivity(), EditImageActivity.class);
            intent.putExtra("SourceFile", clickedAttachment.getLocalUrl());
            startActivityForResult(intent, EDIT_IMAGE);
        } else {
            openAttachmentFullScreen(clickedAttachment);
        }
    }

    @Override
    public void onDeleteAttachmentClicked(int position, Attachment clickedAttachment) {
        // The database row is deleted first. The list item is then removed by equality and the
        // adapter is handed the list again.
        app.databaseSession().getAttachmentDao().delete(clickedAttachment);
        attachmentList.remove(clickedAttachment);
        attachmentAdapter.setAttachmentList(attachmentList);
        attachmentAdapter.notifyDataSetChanged();
    }

    private void launchCamera() {
        // The attachment is stored and listed before the camera starts. A cancelled shot
        // (RESULT_CANCELED) deletes it again.
        Attachment newAttachment = Utils.createAttachment(app.databaseSession(), "image/jpeg");
        // Creation time is taken in UTC.
        newAttachment.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());
        // Remembered so the result handler can resize this exact attachment on success or delete
        // it on cancel.
        lastCreatedAttachment = newAttachment;
        app.databaseSession().getAttachmentDao().insertInTx(newAttachment);

        // Listed before the shot, so the limit check in the camera loop already counts this
        // attachment.
        attachmentList.add(newAttachment);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // setFilePath leaves the output URI in the static Utils.currentUri, which the next line
        // reads, so these two calls must stay in this order.
        Utils.setFilePath(getActivity(), newAttachment.getLocalUrl());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.currentUri);

        Utils.fillPhotoList(getActivity());
        // take a new photo with the camera
        startActivityForResult(takePictureIntent, AddAttachmentDialogFragment.CAPTURE_IMAGE_FOR_NEW_ATTACHMENT_FULLSIZE_REQUEST_CODE);
    }

    private void launchPlan() {
        Objekt objekt;
        // When the Aufgabe has a latest ObjektMerkmal, the plan comes from its Objekt instead of
        // the Aufgabe's own Objekt.
        if (currentAufgabe.getLatestObjektMerkmal() != null) {
            objekt = currentAufgabe.getLatestObjektMerkmal().getObjekt();
        } else {
            objekt = currentAufgabe.getObjekt();
        }

        // With more than one plan attachment across the Objekt's Dokumentationen, the user picks
        // one in PlanListActivity. Otherwise the plan opens directly in the PDF viewer.
        if (objektHasMultipleAttachments(objekt)) {
            Intent intent = new Intent(getContext(), PlanListActivity.class);
            intent.putExtra("plan_list_objekt_id", objekt.getId());
            // select one of several plans
            startActivityForResult(intent, AddAttachmentDialogFragment.SELECT_PLAN_REQUEST_CODE);
        } else {
            Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
            // Reached only when there are zero or one attachments in total, so at most one id is
            // put. With none, the viewer starts without plan_list_attachment_id.
            for (Dokumentation dokumentation : objekt.getDokumentationListSortedByLevel()) {
                for (Attachment planAttachment : dokumentation.getAttachmentList()) {
                    intent.putExtra("plan_list_attachment_id", planAttachment.getId());
                    break;
                }
            }
            // open the single plan directly
            startActivityForResult(intent, AddAttachmentDialogFragment.OPEN_PLAN_REQUEST_CODE);
        }
    }

    /**
     * True when the latest ObjektMerkmal's Objekt, or else the Aufgabe's own Objekt, has at least
     * one Dokumentation. Because && binds tighter than ||, either Objekt qualifies on its own.
     * Only Dokumentationen are counted, not their attachments, so a Dokumentation without
     * attachments still counts.
     */
    protected boolean hasPlan() {
        return currentAufgabe != null &&
                (((currentAufgabe.getLatestObjektMerkmal()) != null
                        && !currentAufgabe.getLatestObjektMerkmal().getObjekt().getDokumentationListSortedByLevel().isEmpty())
                        || (currentAufgabe.getObjekt()) != null
                        && !currentAufgabe.getObjekt().getDokumentationListSortedByLevel().isEmpty());
    }

    /**
     * Collects attachments across all Dokumentationen only to count them. For example, two
     * Dokumentationen with one attachment each give 2, so the result is true.
     */
    private boolean objektHasMultipleAttachments(Objekt objekt) {
        List<Attachment> attachments = new ArrayList<>();
        for (Dokumentation dokumentation : objekt.getDokumentationListSortedByLevel()) {
            attachments.addAll(dokumentation.getAttachmentList());
        }
        return attachments.size() > 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK and CANCELED fall through both branches and change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AddAttachmentDialogFragment.SELECT_IMAGE_FROM_APP_GALLERY_REQUEST_CODE) {
                // An existing attachment was picked from the photo gallery
                Bundle extras = data.getExtras();
                // The picker returns the chosen attachment wrapped with its Dokumentation under
                // this key, and only the attachment is used.
                AttachmentDokumentationWrapper attachmentDokumentationWrapper = (AttachmentDokumentationWrapper) extras.get("foto_gallery_selection_mode_selected_dokumentation_attachment");

                Attachment selectedAttachment = attachmentDokumentationWrapper.getAttachment();
                // Unlike the dialog path, duplicates are detected through
                // Utils.isContainedInAttachmentList, not list equality.
                if (!Utils.isContainedInAttachmentList(attachmentList, selectedAttachment)) {
                    attachmentList.add(selectedAttachment);

                    attachmentAdapter.setAttachmentList(attachmentList);
                    attachmentAdapter.notifyDataSetChanged();
                } else {
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.pruefung_detail_attachment_already_added), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (requestCode == AddAttachmentDialogFragment.CAMERA_REQUEST_CODE) {
                Log.d("onActivityResult", String.valueOf(AddAttachmentDialogFragment.CAMERA_REQUEST_CODE));
                if (Utils.checkAttachmentsLimit(attachmentList)) {
                    // Each relaunch creates and lists the next pending attachment before the
                    // camera opens. The loop therefore continues until the limit is reached or the
                    // user cancels, which deletes that pending row.
                    launchCamera();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.attachments_limit_reached), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == AddAttachmentDialogFragment.SELECT_IMAGE_FROM_SYSTEM_GALLERY_REQUEST_CODE) {
                // A null intent means the picker returned nothing usable, so no attachment is
                // created.
                if (data == null) {
                    Toast.makeText(getActivity(), getString(R.string.error_image_not_stored_locally), Toast.LENGTH_SHORT).show();
                } else {
                    if (data.getData() != null) {
                        // If it's a single item selection
                        createAttachment(data.getData());
                    } else if (data.getClipData() != null) {
                        // If it's a list of items
                        ClipData dataClip = data.getClipData();
                        // Each URI passes the checks separately. Some files of a multi-selection
                        // can be added while others are rejected with their own toast.
                        for (int i = 0; i < dataClip.getItemCount(); i++) {
                            Uri uri = dataClip.getItemAt(i).getUri();
                            createAttachment(uri);
                        }
                    }
                }
            } else if (requestCode == AddAttachmentDialogFragment.CAPTURE_IMAGE_FOR_NEW_ATTACHMENT_FULLSIZE_REQUEST_CODE) {
                // The attachment was already listed in launchCamera. Setting the adapter again
                // redraws it with the captured photo.
                rvAttachments.setAdapter(attachmentAdapter);

                Utils.resizeFoto(getActivity(), lastCreatedAttachment, true);
                // Offer to take the next photo right away
                onActivityResult(AddAttachmentDialogFragment.CAMERA_REQUEST_CODE, Activity.RESULT_OK, new Intent());

            } else if (requestCode == AddAttachmentDialogFragment.CAPTURE_IMAGE_FOR_NEW_DOKUMENTATION_FULLSIZE_REQUEST_CODE) {
                // None of this fragment's own launches uses this request code. The result hands
                // the resized photo to CreateDokumentationActivity as a Serializable extra.
                Utils.resizeFoto(getActivity(), lastCreatedAttachment, true);

                Intent intentToCreateDokumentation = new Intent(getActivity(), CreateDokumentationActivity.class);
                intentToCreateDokumentation.putExtra("foto_gallery_create_foto_new_attachment", lastCreatedAttachment);
                startActivity(intentToCreateDokumentation);

            } else if (requestCode == AddAttachmentDialogFragment.SELECT_PLAN_REQUEST_CODE
                    || requestCode == AddAttachmentDialogFragment.OPEN_PLAN_REQUEST_CODE) {
                // The plan screens return the new attachment under plan_new_attachment. A null
                // value leaves the list unchanged. This path adds without a duplicate check.
                lastCreatedAttachment = (Attachment) data.getExtras().get("plan_new_attachment");
                if (lastCreatedAttachment != null) {
                    // Only JPEG and PNG are resized; any other MIME type is listed as returned.
                    if ("image/jpeg".equals(lastCreatedAttachment.getMimeType()) || "image/png".equals(lastCreatedAttachment.getMimeType())) {
                        Utils.resizeFoto(getActivity(), lastCreatedAttachment, true);
                    }
                    attachmentList.add(lastCreatedAttachment);
                    attachmentAdapter.setAttachmentList(attachmentList);
                    rvAttachments.setAdapter(attachmentAdapter);
                }
            } else if (requestCode == EDIT_IMAGE) {
                // The list itself is unchanged, so a redraw is all that is requested.
                attachmentAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Interpret this as a wish to delete the created file
            if (requestCode == AddAttachmentDialogFragment.CAPTURE_IMAGE_FOR_NEW_ATTACHMENT_FULLSIZE_REQUEST_CODE) {
                // Undoes launchCamera's insert and list entry, so a cancelled shot leaves no empty
                // item behind. This also ends the camera loop.
                app.databaseSession().getAttachmentDao().deleteInTx(lastCreatedAttachment);
                attachmentList.remove(lastCreatedAttachment);
                rvAttachments.setAdapter(attachmentAdapter);
            }
        }
    }

    /**
     * Validates one picked URI. If it passes, the method inserts a new Attachment row and copies
     * the file on a background thread, and onImageFromGallerySaved adds it to the list afterwards.
     * Each rejection shows a toast and returns without touching the database.
     */
    private void createAttachment(Uri uri) {
        // getAuthority can be null. equals on the literal and the explicit null check both treat
        // that as neither source.
        boolean isExternaAppData = "com.android.contacts".equals(uri.getAuthority());
        boolean isGoogleDocsFile = uri.getAuthority() != null && uri.getAuthority().startsWith("com.google.android.apps.docs");
        if (isExternaAppData || isGoogleDocsFile) {
            Toast.makeText(getActivity(), R.string.only_local_files_are_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        String path = Utils.getPath(getActivity(), uri);

        // A null path is saved through the crash reporter with the URI in the message, and then
        // the URI is dropped.
        if (path == null) {
            Exception exception = new Exception("Path is null, uri = " + uri.toString());
            ExceptionHandler.saveException(exception, Thread.currentThread(), new SimpleCrashManagerListener(exception));
            Toast.makeText(getActivity(), R.string.internal_error, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // The path is URL-encoded before the extension check and MIME lookup. For example, a
            // space becomes + and a slash becomes %2F, while the dot before the extension is kept.
            // If UTF-8 were unsupported, the raw path would be kept.
            path = URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (Utils.isValidAttachmentExtension(path)) {
            // 10 MB upper limit for attachments
            if (Utils.isValidAttachmentSize(getActivity(), uri, AttachmentUtils.MAX_ATTACHMENT_SIZE)) {
                // The row is inserted before the copy finishes. In a multi-selection,
                // lastCreatedAttachment ends up pointing at the last URI that passed the checks.
                Attachment newAttachment = Utils.createAttachment(app.databaseSession(), Utils.getMimeTypeFromUri(path));
                lastCreatedAttachment = newAttachment;
                app.databaseSession().getAttachmentDao().insertInTx(newAttachment);
                // This fragment is passed as the listener, so onImageFromGallerySaved runs once
                // the copy is done.
                new SaveImageFromGalleryAsync(getActivity(), uri, newAttachment, this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Checked against AttachmentUtils.MAX_ATTACHMENT_SIZE; a larger file is rejected
                // with this toast.
                Toast.makeText(getActivity(), getString(R.string.file_too_big), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.file_extension_not_allowed), Toast.LENGTH_SHORT).show();
        }
    }
}
