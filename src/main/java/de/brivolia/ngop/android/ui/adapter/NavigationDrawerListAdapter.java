/*
 * Builds drawer menu rows from DrawerMenuItemWrapper entries. Each row gets the entry's name, an
 * icon chosen by its position, and either a thin or a thick separator, and its content is hidden
 * when the entry is not visible. Icons and separators depend on the row's position and not on the
 * entry, so the list order must match the position constants 0 to 6. getView inflates a fresh row
 * each time and stores that row's separators in fields, which setSeparator then toggles. For that
 * reason setSeparator must run only after those fields are set for the current row.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DrawerMenuItemWrapper;

import java.util.List;

public class NavigationDrawerListAdapter extends BaseAdapter {

    /**
     * Layout inflated for each row; it must contain the drawer text view, both separators and the
     * option container that getView looks up.
     */
    private final int rowLayoutResourceId;
    private static final int PROJEKTAUSWAHL = 0;
    private static final int PRUEFUNGSLIST = 1;
    private static final int GEFUERTENPRUEFUNG = 2;
    private static final int FOTOS = 3;
    private static final int DOKUMENTE = 4;
    private static final int BEGEHUNG = 5;
    private static final int LOGOUT = 6;
    private static final int SEPARATOR_TYPE_THIN = 0;
    private static final int SEPARATOR_TYPE_THICK = 1;

    public interface SyncButtonListener {
        void onSyncButtonClicked(View syncButton);
    }

    private boolean updateEnabled;
    private List<DrawerMenuItemWrapper> drawerMenuItemWrapperList;
    /**
     * Point at the separators of the row being built; getView overwrites them on each call and
     * setSeparator reads them.
     */
    View separatorThin;
    View separatorThick;

    public NavigationDrawerListAdapter(Context context, int rowLayoutResourceId, List<DrawerMenuItemWrapper> drawerMenuItemWrapperList) {
        this.drawerMenuItemWrapperList = drawerMenuItemWrapperList;
        this.rowLayoutResourceId = rowLayoutResourceId;

        updateEnabled = true;
    }

    @Override
    public int getCount() {
        return drawerMenuItemWrapperList.size();
    }

    @Override
    public DrawerMenuItemWrapper getItem(int position) {
        return drawerMenuItemWrapperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view is reused, which is why the ViewHolder lint warning is suppressed; inflation
        // uses the application context.
        LayoutInflater inflater = LayoutInflater.from(App.getContext());
        final LinearLayout drawerListItem = (LinearLayout) inflater.inflate(rowLayoutResourceId, parent, false);

        final DrawerMenuItemWrapper currentItem = drawerMenuItemWrapperList.get(position);

        TextView textView = (TextView) drawerListItem.findViewById(R.id.drawer_list_item_content);
        textView.setText(currentItem.getName());

        separatorThin = drawerListItem.findViewById(R.id.separator_thin);
        separatorThick = drawerListItem.findViewById(R.id.separator_thick);

        // Converts dp to pixels. At density 2.0 the icon bounds become 60 by 70 pixels; at 1.5
        // they become 45 by 53, since 52.5 rounds up to 53.
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        int width = Math.round(30 * scale);
        int height = Math.round(35 * scale);

        Drawable drawable = null;
        // The logout row sets only a background colour and leaves the separators as the inflated
        // layout defines them.
        switch (position) {
            case PROJEKTAUSWAHL:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.projektauswahl);
                setSeparator(SEPARATOR_TYPE_THICK);
                break;
            case PRUEFUNGSLIST:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.pruefung_list);
                setSeparator(SEPARATOR_TYPE_THIN);
                break;
            case GEFUERTENPRUEFUNG:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.gefuehrte_pruefung);
                setSeparator(SEPARATOR_TYPE_THICK);
                break;
            case FOTOS:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.foto);
                setSeparator(SEPARATOR_TYPE_THIN);
                break;
            case DOKUMENTE:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.dokument);
                setSeparator(SEPARATOR_TYPE_THICK);
                break;
            case BEGEHUNG:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.abnahme);
                setSeparator(SEPARATOR_TYPE_THICK);
                break;
            case LOGOUT:
                drawable = App.getContext().getResources().getDrawable(R.mipmap.logout);
                textView.setBackgroundColor(App.getContext().getResources().getColor(R.color.logout));
                break;
        }
        // setCompoundDrawables draws with the drawable's current bounds, unlike the
        // WithIntrinsicBounds variant, so the bounds must be set first.
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(drawable, null, null, null);

        // Nicht sichtbare Menüeinträge werden ausgeblendet
        LinearLayout ll = (LinearLayout) drawerListItem.findViewById(R.id.ll_menu_option_container);
        // Only the inner container is hidden and the row stays in the list, so later entries keep
        // their positions and the position-based icons stay aligned.
        ll.setVisibility(!currentItem.getVisible() ? View.GONE : View.VISIBLE);

        return drawerListItem;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    /**
     * Shows exactly one of the current row's two separators; any other value leaves both
     * unchanged.
     */
    private void setSeparator(int separatorType) {

        switch (separatorType) {
            case SEPARATOR_TYPE_THIN:
                separatorThin.setVisibility(View.VISIBLE);
                separatorThick.setVisibility(View.GONE);
                break;
            case SEPARATOR_TYPE_THICK:
                separatorThin.setVisibility(View.GONE);
                separatorThick.setVisibility(View.VISIBLE);
                break;
        }
    }
}
