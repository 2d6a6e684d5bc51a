/*
 * RecyclerView adapter that shows attachment images from AttachmentDokumentationWrapper entries.
 * Binding loads the local thumbnail file with Picasso; if it is missing, the full local file is
 * shown and a thumbnail download is started through ConnectionManager's service, whose success
 * writes the file and calls notifyDataSetChanged so the next bind uses the thumbnail. A click
 * passes the current position and wrapper to the host activity as OnAttachmentSelectListener, and
 * a marker is shown for attachments that still need syncing.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.rest.ConnectionManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class GalleryAdapter extends RecyclerView.Adapter {

    private List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList;

    /**
     * Host activity, cast in the constructor; receives image clicks.
     */
    private OnAttachmentSelectListener callback;

    public void setAttachmentDokumentationWrapperList(List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList) {
        this.attachmentDokumentationWrapperList = attachmentDokumentationWrapperList;
        // Every row is rebound, since the whole list may differ.
        notifyDataSetChanged();
    }

    public GalleryAdapter(List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList, Activity activity) {
        this.attachmentDokumentationWrapperList = attachmentDokumentationWrapperList;
        // The activity must implement OnAttachmentSelectListener, otherwise this cast throws
        // ClassCastException when the adapter is built.
        callback = (OnAttachmentSelectListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_attachment_item, parent, false);
        return new AttachmentViewHolder(view);
    }

    public interface OnAttachmentSelectListener {
        void onAttachmentSelected(int position, AttachmentDokumentationWrapper attachmentDokumentationWrapper);
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_not_synced)
        ImageView ivNotSynced;

        @InjectView(R.id.iv_attachment_image)
        ImageView ivAttachment;

        @InjectView(R.id.progressbar_loading_image)
        ProgressBar progressbarLoadingImage;

        AttachmentViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) viewHolder;

        // getAdapterPosition is NO_POSITION while the holder has no position in the adapter, and
        // such holders are left unbound. The current adapter position is used rather than the
        // position parameter.
        if (attachmentViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            final AttachmentDokumentationWrapper wrapper = attachmentDokumentationWrapperList.get(attachmentViewHolder.getAdapterPosition());
            File picasoImageFile = new File(wrapper.getAttachment().getLocalThumbnailUrl());
            // Without a thumbnail on disk, a download is started and the full-size local file is
            // shown for now; once the download writes the thumbnail, the refresh rebinds this row
            // from it.
            if (!picasoImageFile.exists()) {
                downloadThumbFoto(wrapper.getAttachment());
                picasoImageFile = new File(wrapper.getAttachment().getLocalUrl());
            }
            // The progress bar stays visible and the image unclickable until Picasso reports
            // success or error; both callbacks undo this, and on error the image_not_available
            // drawable is shown.
            attachmentViewHolder.progressbarLoadingImage.setVisibility(View.VISIBLE);

            attachmentViewHolder.ivAttachment.setEnabled(false);
            Picasso.get()
                    .load(picasoImageFile)
                    .fit()
                    .error(R.drawable.image_not_available)
                    .into(attachmentViewHolder.ivAttachment, new Callback() {
                        @Override
                        public void onSuccess() {
                            attachmentViewHolder.progressbarLoadingImage.setVisibility(View.GONE);
                            attachmentViewHolder.ivAttachment.setEnabled(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            attachmentViewHolder.progressbarLoadingImage.setVisibility(View.GONE);
                            attachmentViewHolder.ivAttachment.setEnabled(true);
                        }
                    });
            attachmentViewHolder.ivAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read again at click time, because the row may have moved or
                    // been removed since it was bound.
                    if (attachmentViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        callback.onAttachmentSelected(attachmentViewHolder.getAdapterPosition(), attachmentDokumentationWrapperList.get(attachmentViewHolder.getAdapterPosition()));
                    }
                }
            });

            // Set on every bind in both directions, so a recycled holder never keeps the marker of
            // a previous attachment.
            attachmentViewHolder.ivNotSynced.setVisibility(wrapper.getAttachment().needsSync() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built before data arrives.
        return attachmentDokumentationWrapperList == null ? 0 : attachmentDokumentationWrapperList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder is an AttachmentViewHolder and the cast in
        // onBindViewHolder holds.
        return 0;
    }

    private void downloadThumbFoto(final Attachment innerAttachment) {
        File file = new File(innerAttachment.getLocalThumbnailUrl());
        // dont download existing files
        if (file.exists()) {
            return;
        }
        // The request runs asynchronously and is keyed by the attachment UUID; while the thumbnail
        // is still absent, each further bind of this row starts another request.
        Call<ResponseBody> responseBodyCall = ConnectionManager.getInstance().getNgopService().downloadThumbImage(innerAttachment.getUuid());
        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A failed response only logs the readable error; nothing is written, so the
                    // full image stays in use.
                    if (!response.isSuccessful()) {
                        Log.e("Download " + innerAttachment.getFileName() + " ThumbImage, Failure ", ConnectionManager.getReadableRetrofitError(response));
                    } else {
                        // The body is written to the thumbnail path before the refresh, so the
                        // rebind finds the file; a write error is only printed.
                        Utils.writeFile(innerAttachment.getLocalThumbnailUrl(), response.body());
                        notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are only logged.
                Log.e("downloadThumbFoto error", String.valueOf(t.getMessage()), t);
            }
        });
    }
}
