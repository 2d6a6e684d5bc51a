/*
 * Downloads either a single attachment or a list of attachments from the REST service, in the
 * background of an AsyncTask, into each attachment's local path, and skips files that already
 * exist. Each body is streamed into a ".tmp" file that is renamed to the final path once it is
 * fully written. In single mode, progress is a percentage, errors can be shown as dialogs, and
 * then the given Executable runs. In multi mode, the activity must implement
 * DownloadAttachmentListListener; progress counts files or sums attachment sizes, and at the end
 * errors go to that callback, or else a success toast is shown. errorList is created in
 * onPreExecute, so the work has to be started through execute.
 */
package de.brivolia.ngop.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.errorHandling.RestErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadAttachmentList extends AsyncTask<Void, Float, Void> {

    private static String MULTI_ATTACHMENT = "multi_attachment";
    private static String SINGLE_ATTACHMENT = "single_attachment";
    /**
     * Counts only files streamed to completion in writeFile; files that already exist are neither
     * counted nor reported as errors.
     */
    private int success = 0;
    private Activity activity;
    private boolean successful;
    private ArrayList<Attachment> downloadFailedAttchmentList = new ArrayList<Attachment>();
    /**
     * Maps an error title to a message. Errors that share a title replace each other, so two
     * general network failures leave a single entry.
     */
    private Map<String, String> errorList;

    private List<Attachment> attachmentList;
    private ProgressDialog progressDialog;
    private Attachment attachment;
    private Executable executable;
    private DownloadAttachmentListListener callback;
    private boolean canceled = false;
    /**
     * Running total built in onProgressUpdate: summed sizes when size is above 0, or else one per
     * file handled.
     */
    float sum = 0;
    String mode;
    int size = 0;
    private boolean showDialogs;
    private boolean executeAnyWay;
    /**
     * Temp path of the last file started, so deleteTmpFile removes only that one on cancel.
     */
    private String tmpLocalFileURL;


    /**
     * Single-mode constructor: callback stays null, and the dialog is shown only when showDialogs
     * is true.
     */
    public DownloadAttachmentList(Activity activity, Attachment attachment, Executable onSuccess, boolean showDialogs, boolean
                                  executeAnyway) {
        mode = SINGLE_ATTACHMENT;
        this.activity = activity;
        this.attachment = attachment;
        this.executable = onSuccess;
        this.executeAnyWay = executeAnyway;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(activity.getString(R.string.wait_for_download_title));
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Cancelling the dialog sets canceled and cancels the task with interruption, which can
        // end a running read with InterruptedIOException in writeFile.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                canceled = true;
                DownloadAttachmentList.this.cancel(true);

            }
        });
        this.showDialogs = showDialogs;
    }

    public DownloadAttachmentList(Activity activity, List<Attachment> attachmentList, final int size) {
        // Throws ClassCastException when the activity does not implement
        // DownloadAttachmentListListener.
        callback = (DownloadAttachmentListListener) activity;
        mode = MULTI_ATTACHMENT;
        this.activity = activity;
        this.attachmentList = attachmentList;
        this.size = size;
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle(this.activity.getString(R.string.wait_for_download_title));
        progressDialog.setMessage(this.activity.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With size at or below 0 the maximum is the list count and progress counts files; with
        // size above 0, progress is the size sum divided by 1024, so size must be given in that
        // unit. For example, three 1024-byte files with size 3 give progress 1, 2, 3.
        progressDialog.setMax(size <= 0 ? attachmentList.size() : size);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, this.activity.getString(R.string.cancel), new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                canceled = true;
                DownloadAttachmentList.this.cancel(true);

            }
        });

    }

    /**
     * The title key is fixed, so each call replaces the previous general entry; the server's
     * message is used when a DTO is present. The attachment is always added to the failed list.
     */
    private void addGeneralNetworkError(ErrorResponseDTO error, Attachment attachment) {
        String content = activity.getString(R.string.connection_error_message);
        errorList.put(activity.getString(R.string.connection_error_title), error != null ? error.getMessage() : content);
        downloadFailedAttchmentList.add(attachment);

    }

    /**
     * Runs on the background thread: an existing file ends the call early, and in multi mode it
     * still advances the progress bar.
     */
    public void download(Attachment attachment) {

        File file = new File(attachment.getLocalUrl());
        if (file.exists()) {
            Log.e("download: ", "Exist");
            if (mode.equals(MULTI_ATTACHMENT)) {
                progress(attachment);
            }
            return;
        }

        Call<ResponseBody> call;
        try {
            // execute is a blocking request, which is allowed here because download runs inside
            // doInBackground.
            call = ConnectionManager.getInstance().getNgopService().downloadImageStreaming(attachment.getUuid());
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {

                ResponseBody body = response.body();

                // A cancel that arrives after the response closes the body to free the connection
                // and records nothing.
                if (canceled) {
                    body.close();
                    return;
                }

                writeFile(attachment, body);

            } else {

                // Errors are not recorded after a cancel, but the attachment is still added to the
                // failed list below.
                if (!canceled) {

                    if (mode.equals(SINGLE_ATTACHMENT)) {
                        // In single mode the progress dialog is closed before any error dialogs
                        // appear in onPostExecute.
                        if (progressDialog.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                            progressDialog.dismiss();
                        }
                    }

                    Gson gson = new GsonBuilder().create();
                    // Only a 403 body is parsed as ErrorResponseDTO: an invalid API key gets its
                    // own title, other codes a general entry, and a parse failure a general entry
                    // without a server message.
                    if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                        try {
                            ErrorResponseDTO errorDTO = gson.fromJson(
                                    response.errorBody().string(), ErrorResponseDTO.class);
                            if (errorDTO != null) {

                                switch (RestErrorCode.createByErrorResponseDTO(errorDTO)) {
                                    case INVALID_API_KEY : {
                                        errorList.put(activity.getString(R.string
                                                .api_key_not_authorised_title), activity.getString
                                                (R.string.api_key_not_authorised_message));
                                        break;
                                    }
                                    default : {

                                        addGeneralNetworkError(errorDTO, attachment);
                                    }
                                }

                            } else {
                                addGeneralNetworkError(errorDTO, attachment);
                            }

                        } catch (Exception exc) {
                            addGeneralNetworkError(null, attachment);
                        }
                    } else if((HttpURLConnection.HTTP_CONFLICT == response.code()) ||(HttpURLConnection.HTTP_NOT_FOUND == response.code())) {
                        // 409 and 404 share one title, so only the last file not found stays in
                        // errorList.
                        errorList.put(activity.getString(R.string.not_found_title), String.format(activity.getString(R.string.not_found_in_server), attachment.getFileName
                                ()));

                    } else {
                        addGeneralNetworkError(null, attachment);
                    }

                }

                if (mode.equals(MULTI_ATTACHMENT)) {
                    progress(attachment);
                }
                // The contains check avoids a second entry when addGeneralNetworkError already
                // added this attachment.
                if (!this.downloadFailedAttchmentList.contains(attachment))
                    this.downloadFailedAttchmentList.add(attachment);

            }
        } catch (Exception e) {
            // A failed request is logged and recorded as a general network error, and the loop
            // goes on with the next attachment.
            e.printStackTrace();
            addGeneralNetworkError(null, attachment);
        }
    }

    private void progress(Attachment attachment) {
        // Publishes the attachment size, or null when unknown; in size mode null adds 0, in count
        // mode every publish adds 1.
        publishProgress(new Float[]{(attachment.getSize() != null ? attachment.getSize().floatValue() : null)});
    }

    private void writeFile(Attachment attachment, ResponseBody body) {
        try {

            tmpLocalFileURL = attachment.getLocalUrl() + ".tmp";
            File tmpFile = new File(tmpLocalFileURL);
            // The content length is used only for logging and the single-mode percentage.
            long contentLength = body.contentLength();

            byte[] buffer = new byte[4096];

            long fileSizeDownloaded = 0;

            Log.d("Download", "File Size=" + contentLength);

            // try-with-resources closes both streams, even when a read or write throws.
            try (InputStream inputStream = body.byteStream();
                 OutputStream outputStream = new FileOutputStream(tmpFile)) {
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("Download", "Progress: " + fileSizeDownloaded + "/" + contentLength
                            + " >>>> " + (float) fileSizeDownloaded / contentLength);

                }

                outputStream.flush();
                Log.d("Download", "File saved successfully!");
                success++;

                if (mode.equals(MULTI_ATTACHMENT)) {
                    progress(attachment);
                } else {
                    // Published once, after the loop, so the bar jumps to the end: 2048 of 2048
                    // bytes gives 100.0, rounded to 100.
                    publishProgress(new Float[]{((float) fileSizeDownloaded / contentLength) * 100});
                }

                File newName = new File(attachment.getLocalUrl());

                // Renaming only after the full write keeps partial files away from the final path,
                // so the existence check in download sees only completed files.
                if (tmpFile.exists())
                    tmpFile.renameTo(newName);

            }


        } catch (IOException e) {
            // An interrupt from cancel(true) adds no error entry but still marks the attachment
            // failed; onCancelled removes the temp file.
            if (e instanceof InterruptedIOException) {
                Log.d("Download", "Download canceled!");

            } else {
                e.printStackTrace();

                // The file name is part of the key, so failures of different files do not replace
                // each other.
                errorList.put("Exception\n Attachment: " + attachment.getFileName(), e.getMessage());

            }
            downloadFailedAttchmentList.add(attachment);
        }


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before doInBackground; every error path writes into it.
        errorList = new HashMap<String, String>();
        // Made determinate so that the setProgress calls are shown.
        progressDialog.setIndeterminate(false);

        // Multi mode always shows the dialog; single mode shows it only when showDialogs is true.
        if (mode.equals(MULTI_ATTACHMENT) || this.showDialogs) {

            if (progressDialog != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                progressDialog.show();
            }

        }

    }

    @Override
    protected Void doInBackground(Void... params) {

        if (mode.equals(SINGLE_ATTACHMENT)) {

            this.download(attachment);

        } else {
            for (Attachment attach : attachmentList) {
                // Checked between attachments only; the file in progress ends through its own
                // canceled or interrupt handling.
                if (isCancelled()) {
                    break;
                }
                this.download(attach);

            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Float... value) {
        super.onProgressUpdate(value);

        if (mode.equals(MULTI_ATTACHMENT)) {
            // Example with size above 0: values 1024 and 2048 give sum 3072 and progress 3. With
            // size 0, two publishes give progress 2. In single mode the value is already a
            // percentage.
            sum += size > 0 ? (value[0] != null ? value[0] : 0) : 1;
            progressDialog.setProgress(size > 0 ? ((int) sum) / 1024 : (int) sum);

        } else {
            progressDialog.setProgress(Math.round(value[0]));
        }

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        deleteTmpFile();
    }

    private void deleteTmpFile() {
        // Null when no file ever reached writeFile.
        if (tmpLocalFileURL != null) {
            File f = new File(tmpLocalFileURL);
            f.delete();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
                progressDialog.dismiss();

            }
        }

        // Multi mode with errors hands over the errors, the failed attachments, the success count
        // and the total, which is the list size, or 1 for a null or empty list.
        if (!errorList.isEmpty() && mode.equals(MULTI_ATTACHMENT)) {
            callback.allDownloadsFinished(errorList, downloadFailedAttchmentList, success, attachmentList != null && attachmentList.size() >
                    0 ? attachmentList.size() : 1);

        } else if (!errorList.isEmpty() && mode.equals(SINGLE_ATTACHMENT)) {
            if (this.showDialogs) {
                for (Map.Entry<String, String> entry : errorList.entrySet()) {

                    // Each error entry opens its own dialog.
                    DialogBuilder.showWithOkButton(entry.getKey(), entry.getValue(), android.R.drawable
                            .ic_dialog_alert, activity);
                }
            }

            // After errors, the executable runs only when executeAnyWay is true.
            if (executeAnyWay)
                executable.execute();

        } else if (mode.equals(SINGLE_ATTACHMENT) && executable != null) {

            // Single mode with no errors runs the executable; a null executable falls through to
            // the toast.
            executable.execute();

        } else {
            // Reached in multi mode without errors, even if some attachments were marked failed
            // without an error entry; the callback is not called in this case.
            Toast.makeText(activity, " Alle Anhänge wurden erfolgreich heruntergeladen", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called only from onPostExecute in multi mode, and only when errorList is not empty.
     */
    public interface DownloadAttachmentListListener {

        public void allDownloadsFinished(Map<String, String> downloadErrors, ArrayList<Attachment>
                downloadFailedAttchmentList, int numberOfSuccess, int total);
    }




}
