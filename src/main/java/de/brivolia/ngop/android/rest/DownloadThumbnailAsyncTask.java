/*
 * Downloads the thumbnail of each attachment in a list and tells one callback once every entry is
 * accounted for. doInBackground only enqueues one Retrofit call per non-null attachment, and the
 * handlers write each successful body to the attachment's local thumbnail path. A shared counter
 * is raised for every null entry and for every response or failure. Whichever step makes it equal
 * the list size fires onThumbnailDownloadFinished with the same list; onPostExecute covers lists
 * that start no request.
 */
package de.brivolia.ngop.android.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.ui.AufgabeDetailsFragment;
import de.brivolia.ngop.android.ui.Dokumentation.FotoGalleryActivity;
import de.brivolia.ngop.android.ui.StatusuebergangDialogFragment;
import de.brivolia.ngop.android.ui.adapter.DokumentationAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * If all downloads were finished, the callback is executed.
 *      callback.onThumbnailDownloadFinished(attachmentList);
 */
public class DownloadThumbnailAsyncTask extends AsyncTask<Void, Void, Void>{

    private String TAG = "DOWNLOAD_THUMBNAIL";

    private Context context;

    private List<Attachment> attachmentList;

    private DownloadThumbnailAsyncTaskCallback callback;

    /**
     * Raised by the background loop for null entries and by the Retrofit handlers, which
     * ConnectionManager's executor runs on the main thread; the task is complete when it equals
     * attachmentList.size().
     */
    private int downloadedThumbnailsCounter = 0;

    public DownloadThumbnailAsyncTask(Context context, List<Attachment> attachments, AufgabeDetailsFragment fragment) {
        this.context = context;
        this.attachmentList = attachments;
        this.callback = fragment;
    }

    /**
     * The fragment and adapter variants assign the caller directly, while the activity and dialog
     * variants cast it, which throws ClassCastException when the caller does not implement
     * DownloadThumbnailAsyncTaskCallback.
     */
    public DownloadThumbnailAsyncTask(Context context, List<Attachment> attachments, FotoGalleryActivity activity) {
        this.context = context;
        this.attachmentList = attachments;
        this.callback = (DownloadThumbnailAsyncTaskCallback) activity;
    }

    public DownloadThumbnailAsyncTask(Context context, List<Attachment> attachments, StatusuebergangDialogFragment fragment) {
        this.context = context;
        this.attachmentList = attachments;
        this.callback = (DownloadThumbnailAsyncTaskCallback) fragment;
    }

    public DownloadThumbnailAsyncTask(Context context, List<Attachment> attachments, DokumentationAdapter adapter){
        this.context = context;
        this.attachmentList = attachments;
        this.callback = adapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        for (final Attachment attachment : attachmentList) {

            // A null entry is counted as done without a request. Completion is checked inside the
            // response and failure handlers, and in onPostExecute for a list with no request.
            if (attachment != null){
                // enqueue returns at once and the download finishes later, so this loop never
                // fires the callback for requested items.
                Call<ResponseBody> call = ConnectionManager.getInstance().getNgopService().downloadThumbImage(attachment.getUuid());

                call.enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Counted before the body is handled, so a failed write still counts the
                        // item. For example, three attachments with one null give 1 in the loop,
                        // and the second response to arrive raises the counter to 3 and fires the
                        // callback.
                        downloadedThumbnailsCounter ++;
                        try {

                            if (response.isSuccessful()){

                                Utils.writeFile(attachment.getLocalThumbnailUrl(), response.body());

                            } else {
                                // An unsuccessful code is only logged with the server's message;
                                // no file is written, but the item still counts as finished.
                                Log.e("Download " + attachment.getFileName() + " ThumbImage, Failure ", ConnectionManager.getReadableRetrofitError(response));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (attachmentList.size() == downloadedThumbnailsCounter){
                                callback.onThumbnailDownloadFinished(attachmentList);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures, including the offline case, count as done with no file
                        // and no log, so the callback cannot tell which thumbnails exist.
                        downloadedThumbnailsCounter++;

                        if (attachmentList.size() == downloadedThumbnailsCounter){
                            callback.onThumbnailDownloadFinished(attachmentList);
                        }
                    }
                });
            } else {
                downloadedThumbnailsCounter ++;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // An empty list, or one holding only nulls, starts no request, so no handler reports.
        if (Collections.frequency(attachmentList, null) == attachmentList.size()) {
            callback.onThumbnailDownloadFinished(attachmentList);
        }
    }

    /**
     * Receives the original list, including null entries and attachments whose download failed.
     */
    public interface DownloadThumbnailAsyncTaskCallback {
        void onThumbnailDownloadFinished(List<Attachment> resultList);
    }
}
