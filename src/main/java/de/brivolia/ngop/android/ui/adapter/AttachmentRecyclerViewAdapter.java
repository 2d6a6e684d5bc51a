/*
 * Shows attachments in a RecyclerView, each as an icon chosen by MIME type or, for images, a
 * 150-pixel thumbnail that Picasso loads from local storage. When neither the full image nor its
 * thumbnail exists locally, downloadThumbFoto fetches the thumbnail through the
 * ConnectionManager's service. It then writes the thumbnail to its local path and rebinds all
 * items. Taps on an attachment or on its remove icon are passed to the
 * AttachmentsRecyclerViewAdapterListener given at construction, together with the item's current
 * position.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.rest.ConnectionManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private boolean isRemoveImageVisible = false;
	Context context;
	private List<Attachment> attachmentList;
	private AttachmentsRecyclerViewAdapterListener callback;

	/**
	 * The activity must implement AttachmentsRecyclerViewAdapterListener, or the cast throws
	 * ClassCastException at construction. The fragment constructor below has the same requirement.
	 */
	public AttachmentRecyclerViewAdapter(List<Attachment> attachmentList, Context context, Activity activity, boolean isRemoveImageVisible) {
		this.context = context;
		this.attachmentList = attachmentList;
		this.callback = (AttachmentsRecyclerViewAdapterListener) activity;
		this.isRemoveImageVisible = isRemoveImageVisible;
	}

	public AttachmentRecyclerViewAdapter(List<Attachment> attachmentList, Context context, Fragment fragment, boolean isRemoveImageVisible) {
		this.context = context;
		this.attachmentList = attachmentList;
		this.callback = (AttachmentsRecyclerViewAdapterListener) fragment;
		this.isRemoveImageVisible = isRemoveImageVisible;
	}
	
	/**
	 * These package-private constructors take the DokumentationAdapter or EreignisAdapter itself
	 * as listener. They leave isRemoveImageVisible false, so the remove icon stays invisible.
	 */
	AttachmentRecyclerViewAdapter(List<Attachment> attachmentList, Context context, DokumentationAdapter callback) {
		this.context = context;
		this.attachmentList = attachmentList;
		this.callback = callback;
	}

	AttachmentRecyclerViewAdapter(List<Attachment> attachmentList, Context context, EreignisAdapter callback) {
		this.context = context;
		this.attachmentList = attachmentList;
		this.callback = callback;
	}

	@Override
	public int getItemCount() {
		return attachmentList.size();
	}

	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}

	/**
	 * This only swaps the reference; the caller must notify the adapter for the change to show.
	 */
	public void setAttachmentList(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new AttachmentViewHolder(LayoutInflater.from(
				viewGroup.getContext())
				.inflate(R.layout.adapter_pruefung_details_pictures, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

		// A null entry is skipped entirely, so its holder keeps whatever image and listeners it
		// had from an earlier bind.
		final Attachment attachment = attachmentList.get(i);
		if (attachment != null) {
			final AttachmentViewHolder holder = (AttachmentViewHolder) viewHolder;
			// A null or empty MIME type loads no image, but the item still gets its click
			// listeners. Exact types are matched first, then substrings in the order below. So
			// "image/png" reaches the image branch and "audio/mpeg" gets the audio icon.
			if (attachment.getMimeType() != null && !"".equals(attachment.getMimeType())) {
				switch (attachment.getMimeType()) {
					case "application/pdf":
						Picasso.get().load(R.mipmap.ic_pdf).into(holder.image);
						break;

					case "application/vnd.ms-excel":
						Picasso.get().load(R.mipmap.ic_excel).into(holder.image);
						break;

					case "application/msword":
						Picasso.get().load(R.mipmap.ic_word).into(holder.image);
						break;

					default:
						if (attachment.getMimeType().contains("application/vnd.oasis.opendocument.")) {
							Picasso.get().load(R.mipmap.ic_ods).into(holder.image);

						} else	if (attachment.getMimeType().contains("audio/")) {
							Picasso.get().load(R.mipmap.ic_audio).into(holder.image);

						} else	if (attachment.getMimeType().contains("video/")) {
							Picasso.get().load(R.mipmap.ic_video).into(holder.image);

						} else	if (attachment.getMimeType().contains("image/")) {

							// The full local file is preferred, then the thumbnail. If neither
							// exists, a download starts and Picasso is still pointed at the
							// missing full file. The placeholder or error image then shows until
							// the download's notifyDataSetChanged rebinds the row, which finds the
							// thumbnail.
							File file = new File(attachment.getLocalUrl());
							if (!file.exists()) {
								if (!(new File(attachment.getLocalThumbnailUrl())).exists()) {
									downloadThumbFoto(attachment);
								} else {
									file = new File(attachment.getLocalThumbnailUrl());
								}
							}
							// stableKey uses the chosen path, so Picasso caches the full image and
							// the thumbnail under different keys.
							Picasso.get().load(file).resize(150, 150).centerCrop().
									placeholder(R.drawable.image_not_available).error(R.drawable.image_not_available).
									stableKey(file.getPath()).into(holder.image);

						}else {
							Picasso.get().load(R.mipmap.ic_unknown_file).into(holder.image);
						}
				}
			}

			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read at click time rather than taken from the bound index,
					// so the listener gets the item's current place after inserts or removals.
					// NO_POSITION means the holder is no longer tied to an item.
					int position = holder.getAdapterPosition();
					if (callback != null && position != RecyclerView.NO_POSITION) {
						callback.onAttachmentClicked(position, attachmentList.get(position));
					}
				}
			});

			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			holder.ivRemoveAttachment.setVisibility(isRemoveImageVisible ? View.VISIBLE : View.INVISIBLE);
			holder.ivRemoveAttachment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = holder.getAdapterPosition();
					if (callback != null && position != RecyclerView.NO_POSITION) {
						callback.onDeleteAttachmentClicked(position, attachmentList.get(position));
					}
				}
			});
		}
	}

	private void downloadThumbFoto(Attachment innerAttachment) {
		// This returns early when the thumbnail already exists, so no request is sent for it.
		if ((new File(innerAttachment.getLocalThumbnailUrl())).exists()) {
			return;
		}

		Call<ResponseBody> call = ConnectionManager.getInstance().getNgopService().downloadThumbImage(innerAttachment.getUuid());
		// enqueue runs the request off the main thread. Retrofit delivers the callbacks on the
		// main thread on Android, which is where notifyDataSetChanged has to be called.
		call.enqueue(new Callback<ResponseBody>() {

			@SuppressLint("LongLogTag")
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> result) {
				try {
					if (!result.isSuccessful()) {
						// The tag contains the file name and can grow long, hence the LongLogTag
						// suppression on this method.
						Log.e("Download " + innerAttachment.getFileName() + " ThumbImage, Failure ", ConnectionManager.getReadableRetrofitError(result));
					} else {
						// The body is written to the thumbnail path before notifying, so the
						// rebind in onBindViewHolder finds the file and loads it instead of
						// starting another download.
						Utils.writeFile(innerAttachment.getLocalThumbnailUrl(), result.body());
						notifyDataSetChanged();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable throwable) {
				// String.valueOf turns a null message into the text "null" before it reaches
				// Log.e.
				Log.e("downloadThumbFoto error", String.valueOf(throwable.getMessage()));
			}
		});
	}

	public interface AttachmentsRecyclerViewAdapterListener {
		void onAttachmentClicked(int position, Attachment attachment);
		
		void onDeleteAttachmentClicked(int position, Attachment attachment);
	}

	public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
		protected ImageView image;
		ImageView ivRemoveAttachment;

		AttachmentViewHolder(View view) {
			super(view);
			image = view.findViewById(R.id.adapter_prueung_details_picture);
			ivRemoveAttachment = view.findViewById(R.id.iv_remove_attachment);
		}
	}
}
