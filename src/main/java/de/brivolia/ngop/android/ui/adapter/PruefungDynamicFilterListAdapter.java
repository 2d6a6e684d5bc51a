/*
 * A list adapter that shows one row per object-type hierarchy level as a filter entry and marks
 * each row enabled or disabled based on the Objekt selected in the filter settings. The
 * three-argument constructor walks the project's hierarchy levels through the database session to
 * find the first level holding any Objekte for the current Auftrag, and stores it as
 * startingLevel. getView and isEnabled apply the same rule: with no selection, only the starting
 * level is active; with a selection, a level is active if the selected Objekt has direct children
 * or a parent there. getView also shows in each row the name of the selected Objekt, or of its
 * ancestor at that row's level.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchie;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;

import java.util.ArrayList;
import java.util.List;

public class PruefungDynamicFilterListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ObjektTypHierarchie> filterList;
    Context context;
    private AbstractFilterSettings filterSettings;
    private App app;
    /**
     * Defaults to 2; only the constructor that takes filter settings recomputes it, so the
     * two-argument constructor always keeps 2.
     */
    private int startingLevel = 2;

    public PruefungDynamicFilterListAdapter(Context context, List<ObjektTypHierarchie> filterList) {
        this.context = context;
        this.filterList = filterList;
        this.inflater = LayoutInflater.from(context);

        app = (App) context.getApplicationContext();
    }

    public PruefungDynamicFilterListAdapter(Context context, List<ObjektTypHierarchie> filterList, AbstractFilterSettings filterSettings) {
        this.context = context;
        this.filterList = filterList;
        this.inflater = LayoutInflater.from(context);
        this.filterSettings = filterSettings;

        app = (App) context.getApplicationContext();
        // Must run after filterSettings and app are assigned, because calculateLevel reads both.
        calculateLevel(1);
    }


    /**
     * Asks the DAO for a hierarchy entry from currentLevel and gathers the Objekte of all its
     * ObjektTypen for the current Auftrag. If that list is empty, it recurses with the returned
     * level plus one. For example, if level 1 has no Objekte and the next entry returned is level
     * 3 with Objekte, startingLevel becomes 3. When the DAO returns null, the recursion stops and
     * startingLevel keeps its previous value.
     */
    private void calculateLevel(int currentLevel) {
        ObjektTypHierarchie hierarchie = app.databaseSession().getObjektTypHierarchieDao()
                .getNextObjektTypHierarchieebeneInProject(app.getCurrentAuftrag().getProjektId(), currentLevel);

        if (hierarchie != null) {
            // The Objekte of this level are those of the ObjektTypen that belong to it.
            List<Objekt> objektList = new ArrayList<>();
            for (ObjektTyp objektTyp : app.databaseSession().getObjektTypDao()._queryObjektTypHierarchie_ObjektTypList(hierarchie.getId())) {
                objektList.addAll(app.databaseSession().getObjektDao().findObjekte(app.getCurrentAuftrag(), objektTyp, filterSettings.getObjekt()));
            }
            if (!objektList.isEmpty()) {
                startingLevel = hierarchie.getLevel();
            } else {
                // No objects found... try the next level
                calculateLevel(hierarchie.getLevel() + 1);

            }
        }
    }


    public AbstractFilterSettings getFilterSettings() {
        return filterSettings;
    }

    public void setFilterSettings(AbstractFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    public int getCount() {
        return filterList.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public ObjektTypHierarchie getItem(int position) {
        return filterList.get(position);
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ObjektTypHierarchie fromFilter = getItem(position);
        // A new row is inflated on every call and the passed rowView is not reused, so the holder
        // lives only for this call.
        rowView = inflater.inflate(R.layout.adapter_pruefung_filter_list, null);
        ViewHolder holder = new ViewHolder();

        holder.hContainer = (LinearLayout) rowView.findViewById(R.id.adapter_pruefung_filter_list_container);
        holder.hIcon = (ImageView) rowView.findViewById(R.id.adapter_pruefung_filter_list_filtericon_imageview);
        holder.hArrowIcon = (ImageView) rowView.findViewById(R.id.adapter_pruefung_filter_list_arrow_imageview);
        holder.hFilterName = (TextView) rowView.findViewById(R.id.adapter_pruefung_filter_list_filtername_textview);
        holder.hFilterValue = (TextView) rowView.findViewById(R.id.adapter_pruefung_filter_list_filtervalue_textview);

        holder.hFilterName.setText(fromFilter.getName());

        if (filterSettings != null) {
            if (filterSettings.getObjekt() != null) {
                Objekt selectedObjekt = filterSettings.getObjekt();
                // The session is attached before getObjektTyp and getParentAtLevel so that those
                // related entities can be loaded through it.
                selectedObjekt.__setDaoSession(app.databaseSession());

                ObjektTyp selectedObjektTyp = selectedObjekt.getObjektTyp();
                selectedObjektTyp.__setDaoSession(app.databaseSession());

                // If the selected Objekt's type belongs to this row's level, its own name is
                // shown. Otherwise, its ancestor at this level is shown, and the value stays empty
                // if there is none.
                if (fromFilter.getId().equals(selectedObjektTyp.getObjektTypHierarchieId())) {
                    holder.hFilterValue.setText(selectedObjekt.getName());
                } else {
                    Objekt p = selectedObjekt.getParentAtLevel(fromFilter.getLevel(), false);
                    if (p != null) {
                        holder.hFilterValue.setText(p.getName());
                    }
                }
            }
        }
        ObjektTypHierarchie filter = getItem(position);
        // Same decision as isEnabled, so a row drawn grey is also the row the list refuses to
        // click.
        if (filterSettings == null || filterSettings.getObjekt() == null) {
            if (filter.getLevel() == startingLevel) {
                enableRow(holder, fromFilter);
            } else {
                disableRow(holder, fromFilter);
            }
        } else {
            filterSettings.getObjekt().__setDaoSession(app.databaseSession());

            if (filterSettings.getObjekt().hasDirectChildrenAtLevel(filter.getLevel())) {  // Prüfen, ob eine direkte Objektebene zur Auswahl existiert
                enableRow(holder, fromFilter);
            } else {
                if (filterSettings.getObjekt().getParentAtLevel(filter.getLevel(), false) != null) {
                    enableRow(holder, fromFilter);
                } else {
                    disableRow(holder, fromFilter);
                }
            }
        }

        return rowView;
    }

    /**
     * Builds a mipmap name from the level's icon name plus an "_enabled" or "_disabled" suffix,
     * e.g. icon name x and disabled gives x_disabled. If no resource has that name, it falls back
     * to the default icon name with the same suffix. It returns 0 when neither name resolves.
     */
    private int getIconResource(ObjektTypHierarchie fromFilter, boolean disabled) {
        Resources res = context.getResources();
        String icon_name = fromFilter.getIcon_name();
        String default_icon_name = context.getString(R.string.default_objekt_icon_name);
        String icon_type = "mipmap";
        String iconName, default_iconName;
        if (disabled) {
            iconName = icon_name + "_disabled";
            default_iconName = default_icon_name + "_disabled";
        } else {
            iconName = icon_name + "_enabled";
            default_iconName = default_icon_name + "_enabled";
        }
        int resId = res.getIdentifier(iconName, icon_type, context.getPackageName());
        int default_resId = res.getIdentifier(default_iconName, icon_type, context.getPackageName());

        return resId == 0 ? default_resId : resId;
    }

    /**
     * A resource id of 0 leaves the current background untouched rather than clearing it.
     */
    private void setIcon(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setBackgroundResource(resId);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        ObjektTypHierarchie filter = getItem(position);
        // A missing settings object is treated the same as having no selected Objekt.
        Objekt selectedObjekt = filterSettings == null ? null : filterSettings.getObjekt();

        if (selectedObjekt == null) {
            return filter.getLevel() == startingLevel;
        }

        // A selected Objekt enables a level if it has direct children there or an ancestor there.
        // Levels where it has neither stay disabled.
        if (filterSettings.getObjekt().hasDirectChildrenAtLevel(filter.getLevel())) {  // If there is a direct object level child
            return true;
        } else {
            if (filterSettings.getObjekt().getParentAtLevel(filter.getLevel(), false) != null) { // Check if a parent is existing
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row instead of treating every row
        // as clickable.
        return false;
    }

    private void disableRow(ViewHolder holder, ObjektTypHierarchie fromFilter) {
        setIcon(holder.hIcon, getIconResource(fromFilter, true));
        // INVISIBLE rather than GONE keeps the arrow's space, so enabled and disabled rows line
        // up.
        holder.hArrowIcon.setVisibility(View.INVISIBLE);
        holder.hFilterName.setTextColor(Color.GRAY);
    }

    private void enableRow(ViewHolder holder, ObjektTypHierarchie fromFilter) {
        setIcon(holder.hIcon, getIconResource(fromFilter, false));
        holder.hArrowIcon.setVisibility(View.VISIBLE);
        holder.hFilterName.setTextColor(Color.BLACK);
    }

    /**
     * Holds the views looked up in getView for a single row so that enableRow and disableRow can
     * restyle them.
     */
    class ViewHolder {
        ImageView hIcon;
        LinearLayout hContainer;
        ImageView hArrowIcon;
        TextView hFilterName;
        TextView hFilterValue;
    }
}
