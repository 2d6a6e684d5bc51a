/*
 * Compound list-item view that inflates a layout holding a table and two separator views, then
 * appends informational rows to that table through its load methods. The two- and three-argument
 * constructors read separator visibility and colour from styled attributes before init applies
 * them; the one-argument constructor reads nothing, so separators end up hidden. Object rows are
 * laid out two per table row, with icons looked up by name among mipmap resources and a default
 * icon used when the lookup yields 0. Load methods only append, so callers reuse an item by
 * calling removeAllViews first; otherwise rows pile up.
 */
package de.brivolia.ngop.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;

import java.util.ArrayList;
import java.util.List;

/**
 * AufgabeListItem extending LinearLayout with Row Separators
 */
public class AufgabeListItem extends LinearLayout {

    /**
     * Container for every row the load methods add; the overridden removeAllViews empties only
     * this table.
     */
    private TableLayout tableLayout;
    /**
     * Defaults to darker_gray when the attribute is absent, but stays 0 (a fully transparent
     * colour) when the one-argument constructor is used.
     */
    int separatorsColor;
    /**
     * Left false by the one-argument constructor, so init hides both separators in that case.
     */
    boolean showSeparators;
    boolean showEinheit = true;
    private View separatorTop;
    private View separatorBottom;

    /**
     * Reads no attributes, so init runs with showSeparators false and separatorsColor 0.
     */
    public AufgabeListItem(Context context) {
        super(context);
        init(context);
    }

    public AufgabeListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init applies them to the separators at
        // once; reading them afterwards would leave the field defaults in effect.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PruefungListItemView);
        showSeparators = a.getBoolean(R.styleable.PruefungListItemView_showSeparators, true);
        separatorsColor = a.getColor(R.styleable.PruefungListItemView_separatorsColor, getResources().getColor(android.R.color.darker_gray));
        // The TypedArray is a shared resource and must be recycled once its values are copied into
        // fields.
        a.recycle();
        init(context);
    }

    public AufgabeListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PruefungListItemView);
        showSeparators = a.getBoolean(R.styleable.PruefungListItemView_showSeparators,true);
        separatorsColor = a.getColor(R.styleable.PruefungListItemView_separatorsColor, getResources().getColor(android.R.color.darker_gray));
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this LinearLayout, which is
        // why the findViewById calls below can reach them.
        inflater.inflate(R.layout.pruefung_list_item, this);

        tableLayout = findViewById(R.id.table);
        separatorTop = findViewById(R.id.separator_top);
        separatorBottom = findViewById(R.id.separator_bottom);

        separatorTop.setBackgroundColor(separatorsColor);
        separatorBottom.setBackgroundColor(separatorsColor);

        // GONE rather than INVISIBLE, so hidden separators take up no space.
        if(showSeparators) {
            separatorTop.setVisibility(VISIBLE);
            separatorBottom.setVisibility(VISIBLE);
        } else {
            separatorTop.setVisibility(GONE);
            separatorBottom.setVisibility(GONE);
        }
    }

    /**
     * Loads the Aufgabe by id and lists the objects from getParents, two per row, then adds a
     * Gewerk row and an Auftragnehmer row when data exists. If the id is not found, one red error
     * row is added, the list stays empty and the later sections are skipped because auftrag is
     * null.
     */
    public void loadAufgabeTable(Context context, DaoSession daoSession, Long aufgabeId) {
        Resources resources = context.getResources();
        // Starts empty, so the loop below adds nothing when neither branch supplies a list.
        List<Objekt> objektList = new ArrayList<>();

        Aufgabe aufgabe = daoSession.getAufgabeDao().load(aufgabeId);
        if (aufgabe != null) {
            // The object of the latest ObjektMerkmal takes precedence; the Aufgabe's own object is
            // used only when that is null.
            if (aufgabe.getLatestObjektMerkmal() != null) {
                objektList = aufgabe.getLatestObjektMerkmal().getObjekt().getParents(true, false, true);
            } else if (aufgabe.getObjekt() != null) {
                objektList = aufgabe.getObjekt().getParents(true, false, true);
            }
        } else {
            // Inflating with a null parent leaves the row detached; tableLayout.addView attaches
            // it.
            TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_1_column, null);
            TextView aufgabeLoading = tableRow.findViewById(R.id.tablelayout_tv);
            aufgabeLoading.setText(R.string.failed_loading_additional_info);
            aufgabeLoading.setTextColor(getResources().getColor(R.color.red_negative));
            tableLayout.addView(tableRow);
        }
        // Two objects share each row. With 5 objects, i runs 0, 2, 4, giving rows (0,1), (2,3) and
        // (4) with an empty right cell.
        int delta = 2;
        for (int i = 0; i < objektList.size(); i = i + delta) {
            Objekt objektLeft = objektList.get(i);
            // Default icon id, resolved as the configured name plus "_enabled" among mipmaps;
            // getIdentifier returns 0 when no such resource exists. The value is the same on every
            // iteration.
            int objektIcon_defaultId = resources.getIdentifier(context.getString(R.string.default_objekt_icon_name) + "_enabled", "mipmap", context.getPackageName());

            TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_2_columns, null);
            TextView objektLeftTv = tableRow.findViewById(R.id.tablelayout_tv_left);
            objektLeftTv.setText(objektLeft.getName());

            // Assumes getObjektTyp and getObjektTypHierarchie are non-null. A null icon name gives
            // 0, and so does a name with no matching mipmap; both cases fall back to the default
            // icon below.
            int objektIdLeft = objektLeft.getObjektTyp().getObjektTypHierarchie().getIcon_name() != null
                    ? resources.getIdentifier(objektLeft.getObjektTyp().getObjektTypHierarchie().getIcon_name() + "_enabled", "mipmap", context.getPackageName())
                    : 0;

            if (objektIdLeft != 0) {
                ImageView objektIvLeft = tableRow.findViewById(R.id.tablelayout_iv_left);
                objektIvLeft.setImageDrawable(ContextCompat.getDrawable(context, objektIdLeft));
            } else {
                ImageView objektIvLeft = tableRow.findViewById(R.id.tablelayout_iv_left);
                objektIvLeft.setImageDrawable(ContextCompat.getDrawable(context, objektIcon_defaultId));
            }

            // Fills the right cell only when a partner object exists; for an odd-sized list, the
            // last row keeps the right views as inflated.
            if (i + 1 < objektList.size()) {
                Objekt objektRight = objektList.get(i + 1);

                TextView objektRightTv = tableRow.findViewById(R.id.tablelayout_tv_right);
                objektRightTv.setText(objektRight.getName());

                int objektIdRight = objektRight.getObjektTyp().getObjektTypHierarchie().getIcon_name() != null
                        ? resources.getIdentifier(objektRight.getObjektTyp().getObjektTypHierarchie().getIcon_name() + "_enabled", "mipmap", context.getPackageName())
                        : 0;

                if (objektIdRight != 0) {
                    ImageView objektIvRight = tableRow.findViewById(R.id.tablelayout_iv_right);
                    objektIvRight.setImageDrawable(ContextCompat.getDrawable(context, objektIdRight));
                } else {
                    ImageView objektIvRight = tableRow.findViewById(R.id.tablelayout_iv_right);
                    objektIvRight.setImageDrawable(ContextCompat.getDrawable(context, objektIcon_defaultId));
                }
            }
            tableLayout.addView(tableRow);
        }
        // A missing Aufgabe yields no Auftrag, which skips both rows below.
        Auftrag auftrag = aufgabe != null ? aufgabe.getAuftrag() : null;

        // The row needs a non-null Gewerk name, yet the text displayed comes from
        // Gewerk.toString().
        if (auftrag != null && auftrag.getGewerk() != null) {
            if (auftrag.getGewerk().getName() != null) {
                TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_1_column, null);
                TextView gewerkTv = tableRow.findViewById(R.id.tablelayout_tv);
                gewerkTv.setText(auftrag.getGewerk().toString());
                ImageView gewerkIv = tableRow.findViewById(R.id.tablelayout_iv);
                gewerkIv.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.gewerk));
                tableLayout.addView(tableRow);
            }
        }

        // The contractor row needs both a Firma and a non-null name; it is added after the Gewerk
        // row, so it appears below it.
        Firma auftragnehmer = auftrag != null ? auftrag.getFirmaAuftragnehmer() : null;
        if (auftragnehmer != null && auftragnehmer.getName() != null) {
            TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_1_column, null);
            TextView firmaTv = tableRow.findViewById(R.id.tablelayout_tv);
            firmaTv.setText(auftragnehmer.getName());
            ImageView firmaIv = tableRow.findViewById(R.id.tablelayout_iv);
            firmaIv.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.benutzer));
            tableLayout.addView(tableRow);
        }
    }


    /**
     * Same two-per-row layout and icon fallback as in loadAufgabeTable, starting from the given
     * object; objekt must be non-null, and no error row is produced.
     */
    public void loadObjektTable(Context context, Objekt objekt) {
        Resources resources = context.getResources();

        List<Objekt> objektList = objekt.getParents(true, false, true);
        int delta = 2;
        for (int i = 0; i < objektList.size(); i = i + delta) {
            Objekt objektLeft = objektList.get(i);
            int objektIcon_defaultId = resources.getIdentifier(context.getString(R.string.default_objekt_icon_name) + "_enabled", "mipmap", context.getPackageName());

            TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_2_columns, null);            TextView objektLeftTv = tableRow.findViewById(R.id.tablelayout_tv_left);
            objektLeftTv.setText(objektLeft.getName());

            int objektIdLeft = objektLeft.getObjektTyp().getObjektTypHierarchie().getIcon_name() != null
                    ? resources.getIdentifier(objektLeft.getObjektTyp().getObjektTypHierarchie().getIcon_name() + "_enabled", "mipmap", context.getPackageName())
                    : 0;

            if (objektIdLeft != 0) {
                ImageView objektIvLeft = tableRow.findViewById(R.id.tablelayout_iv_left);
                objektIvLeft.setImageDrawable(ContextCompat.getDrawable(context, objektIdLeft));
            } else {
                ImageView objektIvLeft = tableRow.findViewById(R.id.tablelayout_iv_left);
                objektIvLeft.setImageDrawable(ContextCompat.getDrawable(context, objektIcon_defaultId));
            }

            if (i + 1 < objektList.size()) {
                Objekt objektRight = objektList.get(i + 1);

                TextView objektRightTv = tableRow.findViewById(R.id.tablelayout_tv_right);
                objektRightTv.setText(objektRight.getName());

                int objektIdRight = objektRight.getObjektTyp().getObjektTypHierarchie().getIcon_name() != null
                        ? resources.getIdentifier(objektRight.getObjektTyp().getObjektTypHierarchie().getIcon_name() + "_enabled", "mipmap", context.getPackageName())
                        : 0;

                if (objektIdRight != 0) {
                    ImageView objektIvRight = tableRow.findViewById(R.id.tablelayout_iv_right);
                    objektIvRight.setImageDrawable(ContextCompat.getDrawable(context, objektIdRight));
                } else {
                    ImageView objektIvRight = tableRow.findViewById(R.id.tablelayout_iv_right);
                    objektIvRight.setImageDrawable(ContextCompat.getDrawable(context, objektIcon_defaultId));
                }
            }
            tableLayout.addView(tableRow);
        }
    }


    /**
     * Adds a row with the Merkmal and, if present, its Gewerk.
     */
    public void loadMerkmalAndGewerkTable(Context context, Merkmal merkmal) {
        // Builds one two-column row: the Merkmal name with its icon on the left, and the Gewerk on
        // the right only when one is set.
        TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_2_columns, null);
        TextView titleTv = tableRow.findViewById(R.id.tablelayout_tv_left);
        titleTv.setText(merkmal.getName());
        ImageView titleIv = tableRow.findViewById(R.id.tablelayout_iv_left);
        titleIv.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.merkmal));

        if (merkmal.getGewerk() != null) {
            TextView gewerkNameTv = tableRow.findViewById(R.id.tablelayout_tv_right);
            gewerkNameTv.setText(merkmal.getGewerk().toString());
            ImageView gewerkNameIv = tableRow.findViewById(R.id.tablelayout_iv_right);
            gewerkNameIv.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.gewerk));
        }

        tableLayout.addView(tableRow);
    }


    /**
     * Adds one row with the Gewerk's toString text and the Gewerk icon; gewerk must be non-null.
     */
    public void loadGewerkTable(Context context, Gewerk gewerk) {
        TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_1_column, null);
        TextView gewerkTitleTv = tableRow.findViewById(R.id.tablelayout_tv);
        gewerkTitleTv.setText(gewerk.toString());
        ImageView gewerkTitleIv = tableRow.findViewById(R.id.tablelayout_iv);
        gewerkTitleIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.gewerk));
        tableLayout.addView(tableRow);
    }

    /**
     * Adds one row with the company name and the miu icon; firma must be non-null.
     */
    public void loadFirmaTable(Context context, Firma firma) {
        TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_1_column, null);
        TextView firmaTitleTv = tableRow.findViewById(R.id.tablelayout_tv);
        firmaTitleTv.setText(firma.getName());
        ImageView firmaTitleIv = tableRow.findViewById(R.id.tablelayout_iv);
        firmaTitleIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.miu));
        tableLayout.addView(tableRow);
    }

    /**
     * Adds one single-column row for the type, using the same icon lookup and default fallback as
     * the object rows.
     */
    public void loadObjektTypTable(Context context, ObjektTyp objektTyp) {
        Resources resources = context.getResources();
        int objektIcon_defaultId = resources.getIdentifier(context.getString(R.string.default_objekt_icon_name) + "_enabled", "mipmap", context.getPackageName());
        int objektTypIconId = objektTyp.getObjektTypHierarchie().getIcon_name() != null
                ? resources.getIdentifier(objektTyp.getObjektTypHierarchie().getIcon_name() + "_enabled", "mipmap", context.getPackageName()) : 0;

        TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_1_column, null);
                TextView objektLeftTv = tableRow.findViewById(R.id.tablelayout_tv);
        objektLeftTv.setText(objektTyp.getName());

        if (objektTypIconId != 0) {
            ImageView objektIv = tableRow.findViewById(R.id.tablelayout_iv);
            objektIv.setImageDrawable(ContextCompat.getDrawable(context, objektTypIconId));
        } else {
            ImageView objektIv = tableRow.findViewById(R.id.tablelayout_iv);
            objektIv.setImageDrawable(ContextCompat.getDrawable(context, objektIcon_defaultId));
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Clears only the table rows and keeps the inflated layout and separators. Calling the
     * inherited version would remove the layout itself, leaving tableLayout detached, so later
     * rows would never show.
     */
    @Override
    public void removeAllViews(){
        tableLayout.removeAllViews();
    }
}
