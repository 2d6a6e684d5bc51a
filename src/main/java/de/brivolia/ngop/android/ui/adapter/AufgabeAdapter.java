/*
 * Lists Aufgabe entries in a RecyclerView below a single header row that shows a separately
 * supplied count. Position 0 is always the header, and adapter position p shows list item p - 1.
 * That mapping is used in binding, in getItemCount and in the click callback. Each item row shows
 * the number, title, sync marker, status icon, a Sollwert or description line, and an
 * AufgabeListItem table loaded from the app's database session. Tapping a row stores the Aufgabe
 * id as the last opened one and notifies the AufgabeSelectedListener fragment.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AufgabeListItem;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.Aufgabe;

import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

public class AufgabeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only TYPE_HEADER or TYPE_ITEM, and onCreateViewHolder returns null
     * for any other type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = TYPE_HEADER + 1;
    private static final int TYPE_FOOTER = TYPE_ITEM + 1;
    /**
     * Holds the most recently created header holder, so setAufgabeCount can update the count text
     * at any time, not only during a bind.
     */
    private HeaderViewHolder header;
    @SuppressWarnings("unused")
    private boolean loading = false;
    /**
     * This count is shown in the header; the caller supplies it, and it need not equal the list's
     * size.
     */
    private int aufgabeCount;
    private Context context;
    private List<Aufgabe> aufgabeList;
    private AufgabeSelectedListener callback;
    private App app;

    public AufgabeAdapter(Context context, List<Aufgabe> aufgabeList, int aufgabeCount, Fragment fragment) {
        this.context = context;
        this.aufgabeList = aufgabeList;
        this.aufgabeCount = aufgabeCount;
        // The fragment must implement AufgabeSelectedListener, or this cast throws
        // ClassCastException.
        this.callback = (AufgabeSelectedListener) fragment;
        this.app = ((App) context.getApplicationContext());
    }

    public void setAufgabeCount(int aufgabeCount) {
        this.aufgabeCount = aufgabeCount;
        if (header != null) {
            // The count is formatted into the aufgabe_list_header_count string; for example, 12
            // fills its format placeholder.
            header.pruefungenCountTextView.setText(String.format(context.getString(R.string.aufgabe_list_header_count), aufgabeCount));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case TYPE_HEADER:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_aufgabe_adapter_header, viewGroup, false);
                header = new HeaderViewHolder(itemView);
                return header;
            case TYPE_ITEM:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_aufgabe_adapter_item, viewGroup, false);
                return new GenericViewHolder(itemView);
        }

        return null;
    }

    /**
     * This takes a list index, not an adapter position.
     */
    private Aufgabe getItem(int position) {
        return aufgabeList.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {

            // Rebinding the header reapplies the stored count through the same path as an outside
            // update.
            setAufgabeCount(aufgabeCount);
        } else if (holder instanceof GenericViewHolder) {

            final GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
            // Subtracting one skips the header, so adapter position 3 binds list index 2.
            final Aufgabe currentItem = getItem(position - 1);

            genericViewHolder.tvAufgabeNumber.setText(currentItem.getAufgabennummer());

            // The combined title needs the latest ObjektMerkmal, its ObjektTyp and its versioned Merkmal;
            // without them Stichwort is shown.
            if (currentItem.getLatestObjektMerkmal() != null && currentItem.getLatestObjektMerkmal().getObjekt().getObjektTyp() != null && currentItem.getLatestObjektMerkmal().getMerkmalVersioned() != null) {
                genericViewHolder.tvTitle.setText(currentItem.getLatestObjektMerkmal().getObjekt().getObjektTyp().getName() + " - " + currentItem.getLatestObjektMerkmal().getMerkmalVersioned().getName());
            } else {
                genericViewHolder.tvTitle.setText(currentItem.getStichwort());
            }

            if (currentItem.needsSync()) {
                genericViewHolder.ivNotSynced.setVisibility(View.VISIBLE);
            } else {
                genericViewHolder.ivNotSynced.setVisibility(View.GONE);
            }

            // getIdentifier returns 0 when no drawable has that name, and the current image is
            // then cleared. getStatus() must not be null here.
            if (currentItem.getStatus().getIconName() != null) {
                int resId = context.getResources().getIdentifier(currentItem.getStatus().getIconName(), "drawable", context.getPackageName());
                if (resId != 0) {
                    genericViewHolder.ivStatus.setImageDrawable(ContextCompat.getDrawable(context, resId));
                } else {
                    genericViewHolder.ivStatus.setImageDrawable(null);
                }
            } else {
                genericViewHolder.ivStatus.setImageDrawable(null);
            }

            // Visibility is reset first because a reused holder may still be hidden from an
            // earlier item.
            genericViewHolder.tvSollwert.setVisibility(View.VISIBLE);
            // getObjektMerkmal decides this branch, while the text is read from
            // getLatestObjektMerkmal. If the latter is null, the NullPointerException is caught
            // and the line is hidden. The exception is then saved through ExceptionHandler
            // together with the Aufgabe's text.
            if (currentItem.getObjektMerkmal() != null) {
                try {
                    genericViewHolder.tvSollwert.setText(currentItem.getLatestObjektMerkmal().getSollwert());
                } catch (NullPointerException ex) {
                    genericViewHolder.tvSollwert.setVisibility(View.INVISIBLE);
                    // No LatestObjektMerkmal available
                    Exception exception = new Exception("LatestObjektMerkmal was null in AufgabeAdapter.\n\n" + currentItem);
                    ExceptionHandler.saveException(exception, Thread.currentThread(), new SimpleCrashManagerListener(exception, app));
                }
            } else if (currentItem.getBeschreibungExtern() != null) {
                genericViewHolder.tvSollwert.setText(currentItem.getBeschreibungExtern());
            } else {
                genericViewHolder.tvSollwert.setVisibility(View.INVISIBLE);
            }

            // Existing child views are removed first, so a reused holder starts empty before this
            // Aufgabe's table is loaded by its id.
            genericViewHolder.aufgabeListItem.removeAllViews();
            genericViewHolder.aufgabeListItem.loadAufgabeTable(context, app.databaseSession(), currentItem.getId());

            // currentItem is fixed at bind time. The index passed on comes from the holder's
            // position at click time, minus one for the header.
            genericViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewPosition = holder.getAdapterPosition();
                    App.getSharedPreferenceManager().savePreferenceValue(R.string.last_opened_aufgabe, currentItem.getId());
                    callback.onAufgabeSelected(currentItem, viewPosition - 1);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return aufgabeList.size() + 1;
    }

    public List<Aufgabe> getAufgabeList() {
        return aufgabeList;
    }

    public void setAufgabeList(List<Aufgabe> aufgabeList) {
        // There is no notify call here; the caller must refresh the adapter itself.
        this.aufgabeList = aufgabeList;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public interface AufgabeSelectedListener {
        void onAufgabeSelected(Aufgabe aufgabe, int currentItem);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView pruefungenCountTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            pruefungenCountTextView = itemView.findViewById(R.id.pruefungenCountTextView);
            // The counting placeholder stays until setAufgabeCount or a header bind sets the real
            // count.
            pruefungenCountTextView.setText(R.string.counting);
        }

    }

    class GenericViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView tvAufgabeNumber;
        TextView tvTitle;
        ImageView ivNotSynced;
        ImageView ivStatus;
        TextView tvSollwert;
        AufgabeListItem aufgabeListItem;

        public GenericViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            tvAufgabeNumber = view.findViewById(R.id.tv_aufgabe_number);
            tvTitle = view.findViewById(R.id.tv_title);
            ivNotSynced = view.findViewById(R.id.iv_not_synced);
            ivStatus = view.findViewById(R.id.iv_status);
            tvSollwert = view.findViewById(R.id.tv_sollwert);
            aufgabeListItem = view.findViewById(R.id.pruefung_list_item);
        }
    }
}
