/*
 * Builds the rows of a fixed filter list: each label in the list becomes one row with an icon, the
 * label and a short summary of that filter's current value. getView matches the label against
 * fixed strings and reads the shared filterSettings, which must be the photo-specific or
 * task-specific subclass for the labels that cast to it. isEnabled repeats two of getView's
 * dependency rules, so Merkmal can be picked only once a Gewerk is chosen and Ansprechpartner only
 * once a Firma is set. Settings swapped in through setFilterSettings show up only when getView
 * next builds the rows.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TimeFilter;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listenadapter der Filterliste.
 */

public class PruefungStaticFilterListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row labels in display order; getView and isEnabled compare them literally against the case
     * strings, so a label that matches no case shows only its name.
     */
    private List<String> filterList;
    private App app;
    /**
     * Passed to the Auftrag DAO when Merkmal rows build their version strings.
     */
    private Long auftragID;
    /**
     * Decides the Orte/Bauteile greyed-out state and whether Gewerk and Merkmal show one value or
     * a shortened list; only the first constructor sets it.
     */
    private FilterMode filterMode;
    /**
     * Shared source of every summary text; null means no filter has been chosen and rows keep the
     * layout's empty value text.
     */
    private AbstractFilterSettings filterSettings;


    /**
     * Sets the filter mode but leaves filterSettings null until a setFilterSettings call supplies
     * them.
     */
    public PruefungStaticFilterListAdapter(Context context, List<String> filterList, Long auftragID, FilterMode filterMode, App app) {
        super();
        this.context = context;
        this.filterList = filterList;
        inflater = LayoutInflater.from(context);
        this.auftragID = auftragID;
        this.filterMode = filterMode;
        this.app = app;
    }

    /**
     * Takes the settings up front; filterMode is not set here and stays null.
     */
    public PruefungStaticFilterListAdapter(Context context, List<String> filterList, AbstractFilterSettings filterSettings, Long auftragID, App app) {
        super();
        this.context = context;
        this.filterList = filterList;
        inflater = LayoutInflater.from(context);
        this.auftragID = auftragID;
        this.app = app;
        this.filterSettings = filterSettings;
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    @Override
    public String getItem(int position) {
        return filterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so ids change when entries are inserted or removed before
        // a row.
        return position;
    }

    /**
     * Context.getColor, used for the active label colour, exists from API 23 (M), which the
     * annotation declares.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String item = getItem(position);
        ImageView hIcon;
        ImageView hArrowIcon;
        TextView hFilterName;
        TextView hFilterValue;
        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default icon, arrow visibility, colour and empty value text.
        View view = inflater.inflate(R.layout.adapter_pruefung_filter_list, null);
        ViewHolder holder = new ViewHolder();
        holder.hContainer = (LinearLayout) view.findViewById(R.id.adapter_pruefung_filter_list_container);
        holder.hIcon = (ImageView) view.findViewById(R.id.adapter_pruefung_filter_list_filtericon_imageview);
        hIcon = holder.hIcon;
        holder.hArrowIcon = (ImageView) view.findViewById(R.id.adapter_pruefung_filter_list_arrow_imageview);
        hArrowIcon = holder.hArrowIcon;
        holder.hFilterName = (TextView) view.findViewById(R.id.adapter_pruefung_filter_list_filtername_textview);
        hFilterName = holder.hFilterName;
        holder.hFilterValue = (TextView) view.findViewById(R.id.adapter_pruefung_filter_list_filtervalue_textview);
        hFilterValue = holder.hFilterValue;

        // The label is shown as is; everything else in the row depends on which case below it
        // matches.
        hFilterName.setText(item);
        String startDateString = null;
        String endDateString = null;


        switch (item) {
            case "Orte/Bauteile":
                // In GEFUERTE_PRUEFUNG mode the row is drawn disabled with a grey label and hidden
                // arrow, and no chosen Objekt is shown.
                if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
                    hIcon.setBackgroundResource(R.drawable.ic_objekt_disabled);
                    hArrowIcon.setVisibility(View.INVISIBLE);
                    hFilterName.setTextColor(Color.GRAY);
                } else {
                    hIcon.setBackgroundResource(R.drawable.ic_objekt);
                    hArrowIcon.setVisibility(View.VISIBLE);
                    hFilterName.setTextColor(context.getColor(R.color.main_color_active));
                    if (filterSettings != null && filterSettings.getObjekt() != null) {
                        Objekt objekt = filterSettings.getObjekt();
                        // The app's current database session is attached to the settings' Objekt
                        // before its path hierarchy is read from it.
                        objekt.__setDaoSession(app.databaseSession());
                        hFilterValue.setText(objekt.getPathHierarchy());
                    }
                }

                break;
            case "Objekttyp":
                hIcon.setBackgroundResource(R.drawable.ic_objekt_typ);
                if (filterSettings != null && filterSettings.getObjektTyp() != null) {
                    hFilterValue.setText(filterSettings.getObjektTyp().getName());
                }
                break;
            case "Gewerk":
                hIcon.setBackgroundResource(R.drawable.ic_gewerk);
                // ADHOC shows a single Gewerk; other modes show a shortened list of the chosen
                // ones.
                if (filterMode == FilterMode.ADHOC) {
                    // valuefield should only set to one value without summary
                    if (filterSettings != null && filterSettings.getGewerkList() != null && !filterSettings.getGewerkList().isEmpty()) {
                        Gewerk gewerk = filterSettings.getGewerkList().get(0);
                        if (gewerk != null) {
                            hFilterValue.setText(gewerk.toString());
                        }
                    }
                } else {
                    // valuefield should set to first, second,... filtervalue
                    if (filterSettings != null && filterSettings.getGewerkList() != null && !filterSettings.getGewerkList().isEmpty()) {
                        // At most two names are shown, then an ellipsis: one entry gives "A", two
                        // give "A, B", five give "A, B, ...".
                        ArrayList<String> filterValues = new ArrayList<>();
                        if (filterSettings.getGewerkList() != null && filterSettings.getGewerkList().size() >= 1) {
                            filterValues.add(filterSettings.getGewerkList().get(0).toString());
                        }
                        if (filterSettings.getGewerkList() != null && filterSettings.getGewerkList().size() >= 2) {
                            filterValues.add(filterSettings.getGewerkList().get(1).toString());
                        }
                        if (filterSettings.getGewerkList() != null && filterSettings.getGewerkList().size() >= 3) {
                            filterValues.add("...");
                        }

                        hFilterValue.setText(TextUtils.join(", ", filterValues));
                    }
                }

                break;
            case "Merkmal":
                // The value text is filled when unassigned Merkmale are included or at least one
                // Merkmal is chosen; otherwise it stays empty.
                if (filterSettings != null && (filterSettings.getIncludeNotAssignedMerkmale() || filterSettings.getMerkmalList() != null && !filterSettings.getMerkmalList().isEmpty())) {
                    // In ADHOC only the first Merkmal's name is shown, and the include-unassigned
                    // flag adds no text here.
                    if (filterMode == FilterMode.ADHOC) {
                        if (filterSettings.getMerkmalList() != null && !filterSettings.getMerkmalList().isEmpty() && filterSettings.getMerkmalList().get(0) != null) {
                            hFilterValue.setText(filterSettings.getMerkmalList().get(0).getName());
                        }
                    } else {

                        // The unassigned label comes first, then up to two version strings and an
                        // ellipsis: flag set with three Merkmale gives "<not assigned>, v1, v2,
                        // ...".
                        ArrayList<String> filterValues = new ArrayList<>();
                        if (filterSettings.getIncludeNotAssignedMerkmale()) {
                            filterValues.add(context.getResources().getString(R.string.not_assigned));
                        }
                        // Each version string is built from the Merkmal's id and the Auftrag
                        // loaded by auftragID, one load per shown entry.
                        if (filterSettings.getMerkmalList() != null && filterSettings.getMerkmalList().size() >= 1) {
                            filterValues.add(app.databaseSession().getObjektMerkmalDao().toVersionString(filterSettings.getMerkmalList().get(0).getId(),
                                    app.databaseSession().getAuftragDao().load(auftragID)));
                        }
                        if (filterSettings.getMerkmalList() != null && filterSettings.getMerkmalList().size() >= 2) {
                            filterValues.add(app.databaseSession().getObjektMerkmalDao().toVersionString(filterSettings.getMerkmalList().get(1).getId(),
                                    app.databaseSession().getAuftragDao().load(auftragID)));
                        }
                        if (filterSettings.getMerkmalList() != null && filterSettings.getMerkmalList().size() >= 3) {
                            filterValues.add("...");
                        }

                        hFilterValue.setText(TextUtils.join(", ", filterValues));
                    }
                }
                // The Merkmal row is active only when a Gewerk is chosen, matching isEnabled; this
                // is decided apart from whether a Merkmal value is shown above.
                if (filterSettings != null && filterSettings.getGewerkList() != null && !filterSettings.getGewerkList().isEmpty()) {
                    hIcon.setBackgroundResource(R.drawable.ic_merkmal);
                    hArrowIcon.setVisibility(View.VISIBLE);
                    hFilterName.setTextColor(context.getColor(R.color.main_color_active));
                } else {
                    hIcon.setBackgroundResource(R.drawable.ic_merkmal_disabled);
                    hArrowIcon.setVisibility(View.INVISIBLE);
                    hFilterName.setTextColor(Color.GRAY);
                }
                break;
            case "Erstellt von":
                hIcon.setBackgroundResource(R.drawable.ic_erstelt_von);
                // The cast requires photo filter settings whenever this label is in the list; the
                // person's first and last names are joined with a space.
                if (filterSettings != null && ((FotoFilterSettings) filterSettings).getPerson() != null) {
                    hFilterValue.setText((((FotoFilterSettings) filterSettings).getPerson()).getVorname() + " " +
                            (((FotoFilterSettings) filterSettings).getPerson()).getNachname());
                }
                break;
            case "Firma":
                hIcon.setBackgroundResource(R.drawable.ic_firma);
                if (filterSettings != null && filterSettings.getFirma() != null) {
                    hFilterValue.setText((filterSettings.getFirma()).getName());
                }
                break;
            case "Ansprechpartner":
                // The cast requires task filter settings for this label.
                if (filterSettings != null && ((AufgabeFilterSettings) filterSettings).getAnsprechpartner() != null) {
                    hFilterValue.setText((((AufgabeFilterSettings) filterSettings).getAnsprechpartner()).getVorname() + " " +
                            (((AufgabeFilterSettings) filterSettings).getAnsprechpartner()).getNachname());
                }

                // Active only when a Firma is set, matching isEnabled; a contact person can still
                // be shown while the row is greyed out.
                if (filterSettings != null && filterSettings.getFirma() != null) {
                    hIcon.setBackgroundResource(R.drawable.ic_ansprechpartner);
                    hArrowIcon.setVisibility(View.VISIBLE);
                    hFilterName.setTextColor(context.getColor(R.color.main_color_active));
                } else {
                    hIcon.setBackgroundResource(R.drawable.ic_ansprechpartner_disabled);
                    hArrowIcon.setVisibility(View.INVISIBLE);
                    hFilterName.setTextColor(Color.GRAY);
                }
                break;
            case "Einheit":
                hIcon.setBackgroundResource(R.drawable.ic_einheit);
                // Shows the unit name from task filter settings when one is chosen.
                if (filterSettings != null && ((AufgabeFilterSettings) filterSettings).getEinheit() != null) {
                    hFilterValue.setText((((AufgabeFilterSettings) filterSettings).getEinheit()).getName());
                }
                break;
            case "Bearbeitungszeitraum":
                hIcon.setBackgroundResource(R.drawable.ic_calendar);

                // A summary is built only when at least one end of the range is set; an end that
                // is null leaves its string null and its mode unread.
                if (filterSettings != null && (((AufgabeFilterSettings) filterSettings).getPruefzeitraumStart() != null || ((AufgabeFilterSettings) filterSettings).getPruefzeitraumEnd() != null)) {
                    if (((AufgabeFilterSettings) filterSettings).getPruefzeitraumStart() != null) {
                        // The mode, not the stored date, decides the text: HEUTE gives the literal
                        // "heute", BESTIMMTER_ZEIT a relative phrase, and any other mode the date
                        // in medium format.
                        if (((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE)) {
                            startDateString = "heute";
                        } else if (((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                            // The stored relative value must contain at least one "-"; its first
                            // two pieces are joined with a space, so "a-b" becomes "a b".
                            String[] dates = ((AufgabeFilterSettings) filterSettings).getVorBestimmterZeit().split("-");
                            startDateString = dates[0] + " " + dates[1];
                        } else {
                            startDateString = Utils.getFormattedDate((((AufgabeFilterSettings) filterSettings).getPruefzeitraumStart().toDate()), DateFormat.MEDIUM);
                        }
                    }
                    // The end of the range follows the same three-way rule, using the end mode and
                    // the in-time value.
                    if (((AufgabeFilterSettings) filterSettings).getPruefzeitraumEnd() != null) {
                        if (((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
                            endDateString = "heute";
                        } else if (((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                            String[] dates = ((AufgabeFilterSettings) filterSettings).getInBestimmterZeit().split("-");
                            endDateString = dates[0] + " " + dates[1];
                        } else {
                            endDateString = Utils.getFormattedDate((((AufgabeFilterSettings) filterSettings).getPruefzeitraumEnd().toDate()), DateFormat.MEDIUM);
                        }
                    }

                    // The chain picks one format string per pair of modes and fills it with start
                    // then end; only both ends being "heute" uses the fixed only_today text.
                    if (startDateString != null && endDateString != null && startDateString.equals("heute") && endDateString.equals("heute")) {
                        hFilterValue.setText(R.string.only_today);
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                        // Both ends relative, e.g. start "a b" and end "c d", fill the
                        // von_vor_bis_in pattern in that order.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_vor_bis_in), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
                        // Both ends fixed dates use the plain range pattern with the two formatted
                        // dates.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
                        // A relative start with a fixed end uses the von_vor_bis pattern.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_vor_bis), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                        // A fixed start with a relative end uses von_bis_in; the next branch gives
                        // a HEUTE start the same pattern.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_bis_in), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_bis_in), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
                        // A relative start ending today uses von_vor_bis, with "heute" as the
                        // second argument.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_vor_bis), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
                        // A fixed or HEUTE start paired with a fixed or HEUTE end, other than both
                        // HEUTE, falls back to the plain range pattern.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum), startDateString, endDateString));
                    } else if (startDateString != null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE)
                            && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum), startDateString, endDateString));
                    } else if (startDateString != null && endDateString == null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE)) {
                        // With only a start set, HEUTE and fixed dates use the "from" pattern and
                        // a relative start uses from_vor.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_from), startDateString));
                    } else if (startDateString != null && endDateString == null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM)) {
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_from), startDateString));
                    } else if (startDateString != null && endDateString == null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_from_vor), startDateString));
                    } else if (startDateString == null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
                        // With only an end set, a relative end uses to_in, while fixed and HEUTE
                        // ends use the "to" pattern; a mode outside these cases leaves the value
                        // text empty.
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_to_in), endDateString));
                    } else if (startDateString == null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_to), endDateString));
                    } else if (startDateString == null && endDateString != null && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
                        hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_to), endDateString));
                    }


                }
                break;
            case "Ergebnis":
                hIcon.setBackgroundResource(R.drawable.ic_status);

                // Starts empty and is always written below, so the row shows nothing when no
                // settings are present.
                String resultText = "";
                if (filterSettings != null) {
                    // includeAll wins over every other flag; includeNone counts only when the
                    // status list exists and is empty.
                    if (((AufgabeFilterSettings) filterSettings).isIncludeAll()) {
                        resultText = context.getString(R.string.filter_results_all);
                    } else if (((AufgabeFilterSettings) filterSettings).isIncludeNone() && ((AufgabeFilterSettings) filterSettings).getStatusList() != null
                            && ((AufgabeFilterSettings) filterSettings).getStatusList().isEmpty()) {
                        resultText = context.getString(R.string.filter_results_none);
                    } else {
                        // Flag labels come first in a fixed order, then up to two status names and
                        // an ellipsis: not synced, open and three statuses give "<not synced>,
                        // <open>, S1, S2, ...".
                        ArrayList<String> filterValues = new ArrayList<>();
                        if (((AufgabeFilterSettings) filterSettings).isIncludeNotSynced()) {
                            filterValues.add(context.getString(R.string.not_synced_label));
                        }
                        if (((AufgabeFilterSettings) filterSettings).isIncludeAllOpen()) {
                            filterValues.add(context.getString(R.string.open_label));
                        }
                        if (((AufgabeFilterSettings) filterSettings).isIncludeAllGeschlossen()) {
                            filterValues.add(context.getString(R.string.geschloss_label));
                        }

                        if (((AufgabeFilterSettings) filterSettings).getStatusList() != null && !((AufgabeFilterSettings) filterSettings).getStatusList().isEmpty()) {
                            if (((AufgabeFilterSettings) filterSettings).getStatusList().size() >= 1) {
                                filterValues.add(((AufgabeFilterSettings) filterSettings).getStatusList().get(0).getDisplayName());
                            }
                            if (((AufgabeFilterSettings) filterSettings).getStatusList().size() >= 2) {
                                filterValues.add(((AufgabeFilterSettings) filterSettings).getStatusList().get(1).getDisplayName());

                            }
                            if (((AufgabeFilterSettings) filterSettings).getStatusList().size() >= 3) {
                                filterValues.add("...");
                            }
                        }
                        // With no flag set and no status chosen the join yields an empty string.
                        resultText = TextUtils.join(", ", filterValues);
                    }
                }
                hFilterValue.setText(resultText);

                break;
            case "Startdatum":
                hIcon.setBackgroundResource(R.drawable.ic_start_date);
                // The cast requires photo filter settings; the start date is shown in medium date
                // format.
                if (filterSettings != null && ((FotoFilterSettings) filterSettings).getDateFrom() != null) {
                    hFilterValue.setText(Utils.getFormattedDate((((FotoFilterSettings) filterSettings).getDateFrom().toDate()), DateFormat.MEDIUM));
                }
                break;
            case "Enddatum":
                hIcon.setBackgroundResource(R.drawable.ic_end_date);
                // Same rule as the start date, reading the end date from photo filter settings.
                if (filterSettings != null && ((FotoFilterSettings) filterSettings).getDateTo() != null) {
                    hFilterValue.setText(Utils.getFormattedDate((((FotoFilterSettings) filterSettings).getDateTo().toDate()), DateFormat.MEDIUM));
                }
                break;
        }

        return view;
    }


    /**
     * Returning false makes the list consult isEnabled for each row instead of treating all rows
     * as clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Merkmal needs a non-empty Gewerk list and Ansprechpartner a set Firma, the same tests
        // getView uses to grey these rows out; every other label is enabled.
        if ("Merkmal".equals(getItem(position))) {
            if (filterSettings != null && (filterSettings.getGewerkList() != null && !filterSettings.getGewerkList().isEmpty())) {
                return true;
            } else {
                return false;
            }
        } else if ("Ansprechpartner".equals(getItem(position))) {
            if (filterSettings != null && filterSettings.getFirma() != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns the settings the rows are currently built from, which may be null.
     */
    public AbstractFilterSettings getFilterSettings() {
        return filterSettings;
    }

    /**
     * The three overloads store into the same field; the compiler picks one by the argument's
     * declared type, and all behave alike.
     */
    public void setFilterSettings(FotoFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    public void setFilterSettings(AbstractFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    public void setFilterSettings(AufgabeFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    /**
     * Groups the row's views while getView fills them; getView creates one per row and keeps it
     * only for the duration of that call.
     */
    class ViewHolder {
        LinearLayout hContainer;
        ImageView hIcon;
        ImageView hArrowIcon;
        TextView hFilterName;
        TextView hFilterValue;
    }
}
