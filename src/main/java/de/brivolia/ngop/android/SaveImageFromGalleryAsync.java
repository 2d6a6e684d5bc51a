/*
 * Copies an image picked from the gallery into the file at the attachment's local path, reading it
 * through the content resolver on a background thread. onPreExecute shows a spinner dialog on the
 * UI thread. doInBackground streams the bytes and sets the saved flag only when the copy loop
 * finishes. onPostExecute dismisses the dialog and calls the listener only when saved is true. The
 * listener is the activity or fragment given to the constructor, cast to SaveImageAsyncListener.
 */
package de.brivolia.ngop.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import de.brivolia.ngop.android.orm.generated.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * a class to save a copy of a picked image from the gallery into
 * the local file of the image attachment
 */
public class SaveImageFromGalleryAsync extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private Uri imageUri;
    private Attachment attachment;
    private ProgressDialog mProgressDialog;
    private Bitmap imageBipmap;
    /**
     * Set on the background thread and read in onPostExecute on the UI thread; it stays false if
     * opening either stream or copying fails, and then no callback is made.
     */
    private boolean saved = false;
    SaveImageAsyncListener callback;

    public SaveImageFromGalleryAsync(Context mContext, Uri imageUri, Attachment attachment, Activity activity) {
        this.mContext = mContext;
        this.imageUri = imageUri;
        this.attachment = attachment;
        // The cast throws ClassCastException at construction if the activity does not implement
        // SaveImageAsyncListener; the fragment constructor behaves the same way.
        callback = (SaveImageAsyncListener)activity;
    }

    public SaveImageFromGalleryAsync(Context mContext, Uri imageUri, Attachment attachment, Fragment fragment) {
        this.mContext = mContext;
        this.imageUri = imageUri;
        this.attachment = attachment;
        callback = (SaveImageAsyncListener)fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // create and show progress dialog
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getString(R.string.saving));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it after
        // the copy ends.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();


    }

    @Override
    protected Void doInBackground(Void... voids) {
        byte[] buf = new byte[1024];
        InputStream in = null;
        OutputStream out = null;

        try {

            in = mContext.getContentResolver().openInputStream(imageUri);
            out = new FileOutputStream(new File(attachment.getLocalUrl()));
            int read = 0;
            try {
                // The loop stops when read returns -1 at end of stream, or 0. Only the bytes just
                // read are written: a final read of 300 bytes writes buf[0..300) and not the stale
                // rest of the 1024-byte buffer.
                while ((read = in.read(buf)) > 0) {
                    out.write(Arrays.copyOfRange(buf, 0, Math.max(0, read)));

                }
                saved = true;
            } catch (Exception ex) {
                Log.e("Something went wrong.", ex.toString());
            }
        } catch (Exception e) {
            Log.e("Something went wrong.", e.toString());
        } finally {
            try {
                // The null checks cover a failure to open a stream before it was assigned.
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mProgressDialog.dismiss();
        mProgressDialog = null;
        // call back method
        if (saved)
            callback.onImageFromGallerySaved(attachment);
    }

    public interface SaveImageAsyncListener
    {
         void onImageFromGallerySaved(Attachment attachment) ;
    }
}
