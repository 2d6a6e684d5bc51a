/*
 * Shows photo thumbnails for a list of attachment UUIDs read from the database and, in editable
 * mode, lets the user take new photos with the camera. newInstance stores the editable flag and
 * UUID list in the arguments. onCreateView loads each Attachment, and loadAttachment gives it an
 * ImageView that is recorded in a view-to-attachment map, which onClick uses to find what was
 * tapped. A capture runs in order: captureFoto creates an attachment in a static field and starts
 * the camera with a FileProvider URI. onActivityResult then scales and rotates the saved JPEG and
 * hands the attachment to the ImageDownloadListener. Deletes and downloads are also reported to
 * that listener.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.DownloadAttachmentList;
import de.brivolia.ngop.android.Executable;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.ui.DialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AttachmentFragmentMangel extends Fragment implements View.OnClickListener {

    static final String KEY_IS_EDITABLE = "key_is_editable";

    /**
     * Keys are the thumbnail views themselves, compared by identity because ImageView keeps Object
     * equality. onClick reads a view's attachment from here, and getImageViewByAttachment searches
     * the entries in reverse by UUID.
     */
    private Map<ImageView, Attachment> imageViewAttachmentMap;
    private App app;
    private LinearLayout linearLayout;
    private ImageButton addButton;
    /**
     * Receives capture, delete and download events. onActivityResult calls it without going
     * through the getter, so it must be set before a capture completes.
     */
    private ImageDownloadListener imageDownloadListener;
    private static int REQUEST_CAPTURE_PHOTO = 1;
    /**
     * Static, so it is shared by every instance and outlives this fragment object within the
     * process. It is set before the camera starts and read again when the result returns.
     */
    private static Attachment lastCapturedAttachment;

    /**
     * The keys written here are the ones isEditable and getAttachmentUUIds read back. Those
     * readers assume the arguments bundle exists, so the fragment has to be created through this
     * method.
     */
    public static AttachmentFragmentMangel newInstance(boolean editable, ArrayList<String> attachmentUUIds) {
        AttachmentFragmentMangel fragment = new AttachmentFragmentMangel();
        Bundle args = new Bundle();
        args.putBoolean("foto_editable", editable);
        args.putSerializable("attachement_list", attachmentUUIds);        
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isEditable() {
        return getArguments().getBoolean("foto_editable");
    }

    private ArrayList<String> getAttachmentUUIds() {
        return getArguments().getStringArrayList("attachement_list");
    }

    /**
     * The add button starts a capture only if the device reports a camera. A tapped thumbnail
     * opens the full photo directly in read-only mode, or through an open/delete dialog in
     * editable mode.
     */
    @Override
    public void onClick(final View view) {

        if(view.getId() == addButton.getId()) {
            if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                captureFoto();
            }else {
                pushToastMessage("Camera is not available");
            }
        }else if(view instanceof ImageView) {

            // Views not created by loadAttachment are not in the map and yield null here.
            final Attachment attachment = imageViewAttachmentMap.get(view);

            // If the full-size file is missing it is downloaded first, and the download callback
            // opens it. Otherwise it goes straight to an external viewer.
            if(!isEditable()) {
                if(!checkFotoNormalSize(attachment)) {
                    downloadFoto(attachment);
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The URI uses the FileProvider authority "package name + .provider", and the
                    // read-grant flag lets the viewer app open it.
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                            new File(attachment.getLocalUrl()));
                    intent.setDataAndType(photoURI,"image/jpeg" );
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            }else {

                // Same open-or-download choice as the read-only branch, run only when the user
                // picks the open action.
                DialogInterface.OnClickListener openListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(new File(attachment.getLocalUrl()).exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                                    new File(attachment.getLocalUrl()));
                            intent.setDataAndType(photoURI,"image/jpeg" );
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }else {
                            downloadFoto(attachment);
                        }

                    }
                };

                // The listener gets the view as well as the attachment, so it can detach the
                // thumbnail itself, for example with removeView.
                DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getImageDownloadListener().OnFotoDelete(view, attachment);
                    }
                };

                DialogBuilder.showFotoActionDialog(getActivity(), deleteListener, openListener);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result is handled; on cancel nothing reaches the listener. The
        // photo is resized in place before the listener sees the attachment.
        if (requestCode == REQUEST_CAPTURE_PHOTO && resultCode == Activity.RESULT_OK) {
            resizeFoto();
            imageDownloadListener.OnFotoCapture(lastCapturedAttachment);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        this.app = (App) getActivity().getApplication();

        View v = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_foto, container, false);

        ArrayList<String> selectedList = getAttachmentUUIds();
        ArrayList<Attachment> attachmentArrayList = new ArrayList<>();

        // Attachments keep the order of the UUID list. unique() yields one match per UUID or null
        // when none is found.
        for(String uuid : selectedList) {
            Attachment a = app.databaseSession().getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.Uuid.eq(uuid)).unique();
            attachmentArrayList.add(a);
        }

        imageViewAttachmentMap = new HashMap<>();
        linearLayout = (LinearLayout) v.findViewById(R.id.fragment_foto_list);
        addButton = (ImageButton) v.findViewById(R.id.fragment_foto_add);

        // The hidden button stays in the view tree as GONE and still supplies the layout params
        // for every thumbnail.
        if(isEditable()) {
            addButton.setOnClickListener(this);
        }else {
            addButton.setVisibility(View.GONE);
        }

        initUi(attachmentArrayList);
	

        return v;
    }

    /**
     * Rewrites the captured JPEG at the same path. The longer side becomes captured_foto_max, the
     * aspect ratio is kept and EXIF rotation is applied before recompressing.
     */
    private void resizeFoto() {
        // The limit is a string resource parsed as an int, so a non-numeric value throws
        // NumberFormatException.
        int maxSize = Integer.parseInt(getString(R.string.captured_foto_max));

        String path = lastCapturedAttachment.getLocalUrl();
        Bitmap b = BitmapFactory.decodeFile(path);
        // Example: a photo 3000 wide and 4000 high with a limit of 1000 becomes 750 x 1000. A
        // photo 4000 wide and 3000 high becomes 1000 x 750.
        int originHeight = b.getHeight();
        int originWidth = b.getWidth();

        // resize Image
        Bitmap out;
        // Width is scaled by width/height and truncated by the int cast. A square photo takes the
        // else branch and becomes maxSize on both sides, and photos smaller than the limit are
        // enlarged to it.
        if (originHeight > originWidth) {
            double d = originWidth / (double)originHeight;
            out = Bitmap.createScaledBitmap(b, (int)(maxSize * d), maxSize, false);
        } else
            out = Bitmap.createScaledBitmap(b, maxSize, (int)(maxSize * (originHeight / (double)originWidth)), false);

        OutputStream fOut;
        try {
            // EXIF is read from the file before it is overwritten, so the camera's orientation tag
            // is still there. Bitmap.compress writes no EXIF, so the saved pixels are already
            // upright.
            out = normalizeBitmap(out, path);
            fOut = new FileOutputStream(lastCapturedAttachment.getLocalUrl());
            // Quality 85 on a 0–100 scale.
            out.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            // A failure only shows a toast; onActivityResult still passes the attachment to the
            // listener afterwards.
            pushToastMessage("Could not resize image");
            e.printStackTrace();
        } catch (IOException e) {
            pushToastMessage("Could not resize image");
            e.printStackTrace();
        }
    }

    /**
     * Turns the EXIF orientation into a rotation angle. A missing tag counts as normal (0°), and
     * mirrored or transposed values fall to default, which returns the bitmap unchanged.
     */
    private Bitmap normalizeBitmap(Bitmap src, String imagePath) throws IOException {
        ExifInterface exif = new ExifInterface(imagePath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Bitmap bOut;

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                bOut = rotateImage(src, 0);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                bOut = rotateImage(src, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bOut = rotateImage(src, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bOut = rotateImage(src, 270);
                break;
            default:
                bOut = src;
        }
        return bOut;
    }

    /**
     * Creates a new bitmap from the whole source through the rotation matrix. At 90 or 270 degrees
     * the sides swap, so 750 x 1000 becomes 1000 x 750.
     */
    private Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * Returns silently if no app handles the capture intent. The attachment is created before
     * launch so EXTRA_OUTPUT can point the camera at its local path.
     */
    private void captureFoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(app.getPackageManager()) == null)
            return;

        createAttachment();
        if (lastCapturedAttachment == null)
            return;

        Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                new File(lastCapturedAttachment.getLocalUrl()));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with this request code.
        startActivityForResult(takePictureIntent, REQUEST_CAPTURE_PHOTO);

    }

    /**
     * downloadThumbFoto does nothing, so a missing thumbnail leads repaintAttachmentThumbnail to
     * fall back to the full-size file.
     */
    public void initUi(List<Attachment> attachmentFotos) {

        for (Attachment attachmentFoto : attachmentFotos) {

            loadAttachment(attachmentFoto);

            // not local or no thumbnail existing, ask for thumbnail download
            if (!attachmentFoto.getLocal() || !new File(attachmentFoto.getLocalThumbnailUrl()).exists())
                downloadThumbFoto(attachmentFoto);
        }
    }

    /**
     * Builds an Attachment with a random UUID and the id from findNextNegativeId, marked local and
     * JPEG. It is only kept in the static field; nothing here writes it to the database.
     */
    private void createAttachment() {
        Attachment foto = new Attachment();
        String uid = UUID.randomUUID().toString();
        Long id = new DatabaseManager(app.databaseSession()).findNextNegativeId(app.databaseSession().getAttachmentDao());

        foto.setId(id);
        foto.setUuid(uid);
        foto.setLocal(true);
        foto.setMimeType("image/jpeg");

        lastCapturedAttachment = foto;
    }

    /**
     * Creates an ImageView for the attachment, paints its thumbnail and adds it as child to the layout
     */
    public void loadAttachment(Attachment attachment) {

        // The add button's layout params give each thumbnail the same slot size, which
        // repaintAttachmentThumbnail passes to Picasso as the target size.
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(addButton.getLayoutParams());
        imageView.setOnClickListener(this);
        repaintAttachmentThumbnail(attachment, imageView);

        // Index 1 puts each new thumbnail right after the first child and pushes earlier ones
        // back. Loading A, B, C gives the order first child, C, B, A.
        linearLayout.addView(imageView, 1);
        imageViewAttachmentMap.put(imageView, attachment);
    }

    /**
     * A placeholder icon shows until Picasso loads the thumbnail file, or the full-size file if no
     * thumbnail exists, center-cropped to the view's size. NO_CACHE skips the memory cache, so a
     * file rewritten at the same path is read again.
     */
    private void repaintAttachmentThumbnail(Attachment attachment, ImageView imageView) {

        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        imageView.setImageResource(R.mipmap.ic_action_picture);

        if (new File(attachment.getLocalThumbnailUrl()).exists()) {
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                    new File(attachment.getLocalThumbnailUrl()));
            Picasso.get().load(photoURI)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .centerCrop()
                    .resize(params.width, params.height)
                    .into(imageView);
        } else {
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                    new File(attachment.getLocalUrl()));
            Picasso.get().load(photoURI)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .centerCrop()
                    .resize(params.width, params.height)
                    .into(imageView);
        }
    }

    /**
     * Detaches the view from its current parent; a view without a parent throws
     * NullPointerException here.
     */
    public void removeView(View view) {
        ViewManager parent = (ViewManager) view.getParent();
        parent.removeView(view);
    }

    private void downloadThumbFoto(Attachment thumb) {
        // thumbnail download is not required
    }

    /**
     * DownloadAttachmentList runs on the shared thread-pool executor. The Executable it receives
     * reports success to the listener and then opens the file with the attachment's own mime type,
     * where the other viewers use image/jpeg.
     */
    private void downloadFoto(final Attachment attachment) {

        Executable executable = new Executable() {
            @Override
            public void execute() {
                // fire callback
                getImageDownloadListener().OnDownloadSuccess(attachment);

                // view photo
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                        new File(attachment.getLocalUrl()));
                intent.setDataAndType(photoURI, attachment.getMimeType());
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        };


        new DownloadAttachmentList(getActivity(), attachment, executable, true, false).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Matches by UUID rather than by object, so a separately loaded copy of an attachment still
     * finds its view. Returns null when no entry matches.
     */
    private ImageView getImageViewByAttachment(Attachment attachment) {
        for(Map.Entry<ImageView, Attachment> entry : imageViewAttachmentMap.entrySet()) {
            if(entry.getValue().getUuid().equals(attachment.getUuid())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Only tests whether a file exists at the local path; its size is never checked.
     */
    @Deprecated
    public boolean checkFotoNormalSize(Attachment foto) {
        return new File(foto.getLocalUrl()).exists();
    }

    private void pushToastMessage(String message) {
        Toast.makeText(getActivity().getBaseContext(), message, Toast.LENGTH_LONG).show();
    }


    private ImageDownloadListener getImageDownloadListener() {
        return imageDownloadListener;
    }

    /**
     * Has to be called before any capture result, delete choice or download reaches the listener.
     */
    public void setImageDownloadListener(ImageDownloadListener imageDownloadListener) {
        this.imageDownloadListener = imageDownloadListener;
    }

    /**
     * The message is appended directly after the localized error text, with no separator added.
     */
    private void showGeneralNetworkErrorDialog(String message){
        DialogBuilder.showWithOkButton(getString(R.string.connection_error_title),
                getString(R.string.connection_error_message)+message,
                android.R.drawable.ic_dialog_alert,getActivity());
    }

    /**
     * OnFotoCapture follows a resized capture, OnFotoDelete comes from the edit dialog and
     * OnDownloadSuccess from the download callback.
     */
    public interface ImageDownloadListener
    {
        void OnDownloadSuccess(Attachment attachment);
        void OnFotoDelete(View imageView, Attachment attachment);
        void OnFotoCapture(Attachment attachment);
    }

}
