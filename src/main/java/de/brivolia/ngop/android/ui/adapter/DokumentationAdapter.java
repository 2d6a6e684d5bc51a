/*
 * Binds each Dokumentation to a RecyclerView row showing its note and a horizontal nested
 * RecyclerView of its attachments. While binding, it starts thumbnail downloads for JPEG and PNG
 * attachments that have no local thumbnail file. Each downloaded body is written to the local
 * thumbnail path, and that row's nested adapter is then refreshed. Attachment clicks from the
 * nested adapters come back through onAttachmentClicked and are forwarded to the listener, which
 * picks the dialog or normal callback by the isDialog flag. Delete clicks and thumbnail-finished
 * callbacks are accepted but do nothing.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.rest.DownloadThumbnailAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokumentationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AttachmentRecyclerViewAdapter.AttachmentsRecyclerViewAdapterListener, DownloadThumbnailAsyncTask.DownloadThumbnailAsyncTaskCallback {

    Context context;
    private DokumentationsRecyclerViewAdapterListener callback;
    private List<Dokumentation> dokumentationList;
    App app;
    /**
     * Holds only the adapter created by the latest bind; each row keeps its own adapter through
     * its RecyclerView.
     */
    private AttachmentRecyclerViewAdapter attachmentAdapter;
    /**
     * Decides which listener method onAttachmentClicked calls; it is changed through setDialog.
     */
    private boolean isDialog = false;

    public DokumentationAdapter(List<Dokumentation> dokumentationList, Context context, DokumentationsRecyclerViewAdapterListener callback, App app) {
        this.context = context;
        this.dokumentationList = dokumentationList;
        this.callback = callback;
        this.app = app;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean isDialog) {
        this.isDialog = isDialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dokumentation, parent, false);
        return new DokumentationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DokumentationViewHolder) {
            DokumentationViewHolder dokumentationHolder = (DokumentationViewHolder) holder;
            Dokumentation dokumentation = dokumentationList.get(position);
            dokumentationHolder.tvDokumentationName.setText(dokumentation.getNotiz());
            // A new nested adapter is built on each bind from the versioned attachment list, with
            // this class as its click listener.
            attachmentAdapter = new AttachmentRecyclerViewAdapter(dokumentation.getAttachmentListVersioned(app.databaseSession()), context, DokumentationAdapter.this);
            dokumentationHolder.rvAttachments.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            dokumentationHolder.rvAttachments.setAdapter(attachmentAdapter);
            // Thumbnails are requested for getAttachmentList, while the nested adapter displays
            // getAttachmentListVersioned. The download callback refreshes this row's nested
            // adapter.
            downloadThumbAttachments(dokumentation.getAttachmentList(), attachmentAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return dokumentationList.size();
    }

    public List<Dokumentation> getDokumentationList() {
        return dokumentationList;
    }

    /**
     * Only replaces the reference; no notify call is made here.
     */
    public void setDokumentationList(List<Dokumentation> dokumentationList) {
        this.dokumentationList = dokumentationList;
    }


    private void downloadThumbAttachments(List<Attachment> attachmentList, AttachmentRecyclerViewAdapter rowAdapter) {
        for (Attachment attachment : attachmentList) {
            // Null entries are skipped, as is any MIME type other than exactly "image/jpeg" or
            // "image/png".
            if (attachment != null && ("image/jpeg".equals(attachment.getMimeType()) || "image/png".equals(attachment.getMimeType()))) {
                downloadThumbFoto(attachment, rowAdapter);
            }
        }
    }

    private void downloadThumbFoto(final Attachment innerAttachment, final AttachmentRecyclerViewAdapter rowAdapter) {
        File localFile = new File(innerAttachment.getLocalThumbnailUrl());
        // An existing local thumbnail file means no request is made for this attachment.
        if (localFile.exists()) {
            return;

        }
        // enqueue runs the request asynchronously; on Android, Retrofit delivers the callback on
        // the main thread, which lets it notify the adapter directly.
        ConnectionManager.getInstance().getNgopService().downloadThumbImage(innerAttachment.getUuid()).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-successful response is only logged, and no file is written.
                    if (!response.isSuccessful())

                        Log.e("Download " + innerAttachment.getFileName() + " ThumbImage, Failure ", ConnectionManager.getReadableRetrofitError(response));
                    else {
                        // Once the body is written to the thumbnail path, the row's adapter is
                        // refreshed so it can show the new file. If writing throws an IOException,
                        // it is caught below, printed, and no refresh happens.
                        Utils.writeFile(innerAttachment.getLocalThumbnailUrl(), response.body());
                        rowAdapter.notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null message into "null", so the log call itself cannot
                // throw on it.
                Log.e("downloadThumbFoto error", String.valueOf(t.getMessage()));
            }
        });
    }

    public static class DokumentationViewHolder extends RecyclerView.ViewHolder {

        TextView tvDokumentationName;
        RecyclerView rvAttachments;

        DokumentationViewHolder(View itemView) {
            super(itemView);
            tvDokumentationName = (TextView) itemView.findViewById(R.id.tv_dokumentation_name);
            rvAttachments = (RecyclerView) itemView.findViewById(R.id.rv_attachments);
        }
    }

    public interface DokumentationsRecyclerViewAdapterListener {
        void onAttachmentInDokumentationClicked(int position, Attachment attachment);

        void onAttachmentInDokumentationFromDialogClicked(int position, Attachment attachment);
    }

    @Override
    public void onAttachmentClicked(int position, Attachment attachment) {
        // Without a listener, clicks are dropped.
        if (callback != null) {
            if (!isDialog)
                callback.onAttachmentInDokumentationClicked(position, attachment);
            else
                callback.onAttachmentInDokumentationFromDialogClicked(position, attachment);
        }

    }

    /**
     * Delete clicks from the nested adapters are ignored.
     */
    @Override
    public void onDeleteAttachmentClicked(int position, Attachment attachment) {
    }

    @Override
    public void onThumbnailDownloadFinished(List<Attachment> list) {
    }
}
