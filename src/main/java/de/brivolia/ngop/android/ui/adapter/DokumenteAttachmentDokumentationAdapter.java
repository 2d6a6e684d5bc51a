/*
 * Lists AttachmentDokumentationWrapper items in a ListView. Each row shows the wrapped
 * attachment's name without extension and its formatted MIME type, an optional arrow, and a
 * not-synced marker when the wrapper's Dokumentation needs sync. Two constructors take either an
 * Activity or a DocumentAttachmentDetailsFragment as the click listener, and each casts it to
 * OnAttachmentSelectListener. A row click passes its position and the wrapper at that position to
 * the listener. setAttachmentDokumentationWrapperList swaps the data and refreshes the rows.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.ui.Dokumentation.DocumentAttachmentDetailsFragment;

import java.util.List;

public class DokumenteAttachmentDokumentationAdapter extends BaseAdapter {

    private Context context;
    private Boolean displayArrow;
    private OnAttachmentSelectListener callback;
    private LayoutInflater inflater;
    private List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList;

    public DokumenteAttachmentDokumentationAdapter(Context context, List<AttachmentDokumentationWrapper> list, Activity activity, Boolean displayArrow) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachmentDokumentationWrapperList = list;
        // The cast throws ClassCastException if the activity does not implement this adapter's
        // OnAttachmentSelectListener.
        this.callback = (OnAttachmentSelectListener) activity;
        this.displayArrow = displayArrow;
    }

    public DokumenteAttachmentDokumentationAdapter(Context context, List<AttachmentDokumentationWrapper> list, final DocumentAttachmentDetailsFragment documentAttachmentDetailsFragment, Boolean displayArrow) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachmentDokumentationWrapperList = list;
        // This cast is checked at runtime, so the fragment must implement this adapter's own
        // OnAttachmentSelectListener.
        this.callback = (OnAttachmentSelectListener) documentAttachmentDetailsFragment;
        this.displayArrow = displayArrow;
    }

    @Override
    public int getCount() {
        return attachmentDokumentationWrapperList.size();
    }

    /**
     * Returns Object, so getView casts the result back to the wrapper type.
     */
    @Override
    public Object getItem(final int position) {
        return attachmentDokumentationWrapperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AttachmentDokumentationWrapper wrapperItem = (AttachmentDokumentationWrapper) getItem(position);
        // A new row is inflated on each call, so every visibility below is set explicitly from
        // this item's data.
        View itemView = inflater.inflate(R.layout.adapter_documents, null);
        final ViewHolder holder = new ViewHolder();
        holder.hContainer = (ConstraintLayout) itemView.findViewById(R.id.rl_container);
        holder.hDocument = (TextView) itemView.findViewById(R.id.tv_document);
        holder.hArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        holder.hNotSynced = (ImageView) itemView.findViewById(R.id.iv_not_synced);
        holder.hDocument.setText(Utils.removeExtension(wrapperItem.getAttachment().getFileName()) + " (" + Utils.getFormattedMimeType(wrapperItem.getAttachment().getMimeType()) + ")");


        holder.hContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, so the reported wrapper is whatever sits at this
                // position after any list replacement.
                callback.onAttachmentSelected(position, attachmentDokumentationWrapperList.get(position));

            }
        });

        // displayArrow is unboxed, so a null value would throw here.
        holder.hArrow.setVisibility(displayArrow ? View.VISIBLE : View.GONE);
        // The marker is visible only while the wrapper's Dokumentation reports needsSync.
        holder.hNotSynced.setVisibility(wrapperItem.getDokumentation().needsSync() ? View.VISIBLE : View.GONE);
        return itemView;

    }

    public void setAttachmentDokumentationWrapperList(List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList) {
        this.attachmentDokumentationWrapperList = attachmentDokumentationWrapperList;
        notifyDataSetChanged();
    }

    public interface OnAttachmentSelectListener {
        void onAttachmentSelected(int position, AttachmentDokumentationWrapper attachmentDokumentationWrapper);
    }

    class ViewHolder {
        ConstraintLayout hContainer;
        TextView hDocument;
        ImageView hArrow;
        ImageView hNotSynced;
    }
}
