/*
 * Lists Attachment items in a ListView. Each row shows the file name without its extension,
 * followed by the formatted MIME type in parentheses, plus an optional arrow. Row clicks go to the
 * DocumentAttachmentDetailsFragment passed in, which serves as the OnAttachmentSelectListener.
 * setAttachmentList replaces the backing list and triggers a refresh of the rows.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.ui.Dokumentation.DocumentAttachmentDetailsFragment;

import java.util.List;

public class DocumentsAttachmentAdapter extends BaseAdapter {

    private Context context;
    private Boolean displayArrow;
    private OnAttachmentSelectListener callback;
    private LayoutInflater inflater;
    private List<Attachment> attachmentList;

    public DocumentsAttachmentAdapter(final Context context, List<Attachment> attachmentList, final DocumentAttachmentDetailsFragment documentAttachmentDetailsFragment, Boolean displayArrow) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachmentList = attachmentList;
        // The fragment is assigned without a cast, so its type itself implements
        // OnAttachmentSelectListener.
        this.callback = documentAttachmentDetailsFragment;
        this.displayArrow = displayArrow;
    }

    @Override
    public int getCount() {
        return attachmentList.size();
    }

    @Override
    public Attachment getItem(int position) {
        return attachmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Attachment attachment = getItem(position);
        // A new row and holder are created on each call, and the holder is filled directly with
        // findViewById.
        View itemView = inflater.inflate(R.layout.adapter_documents, null);
        final ViewHolder holder = new ViewHolder();
        holder.hContainer = (ConstraintLayout) itemView.findViewById(R.id.rl_container);
        holder.hDocument = (TextView) itemView.findViewById(R.id.tv_document);
        holder.hArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        // The text is removeExtension of the file name, a space, then getFormattedMimeType of the
        // MIME type inside parentheses.
        holder.hDocument.setText(Utils.removeExtension(attachment.getFileName()) + " (" + Utils.getFormattedMimeType(attachment.getMimeType()) + ")");

        holder.hContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment is looked up by position at click time, so after
                // setAttachmentList the click reports whichever item now sits at that index.
                callback.onAttachmentSelected(position, attachmentList.get(position));

            }
        });

        // displayArrow is unboxed here, so it must be non-null when the adapter is constructed.
        if (displayArrow) {
            holder.hArrow.setVisibility(View.VISIBLE);
        } else {
            holder.hArrow.setVisibility(View.GONE);
        }

        return itemView;

    }


    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
        notifyDataSetChanged();
    }

    public interface OnAttachmentSelectListener {
        void onAttachmentSelected(int position, Attachment attachment);
    }

    /**
     * A plain holder filled in getView; it is not stored as a tag on the row.
     */
    class ViewHolder {
        ConstraintLayout hContainer;
        TextView hDocument;
        ImageView hArrow;
    }
}
