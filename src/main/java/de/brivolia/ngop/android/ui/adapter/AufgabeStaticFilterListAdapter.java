/*
 * Renders a fixed array of Filter values as list rows, each showing the filter's name, an icon and
 * a short summary of the current filter settings. getView inflates a row, binds its views through
 * ViewHolder, whose fields the generated injector fills, and then switches on the Filter to choose
 * the icon, the value text and an active or greyed-out look. The settings object is state set
 * after construction through setFilterSettings; until then most rows show no value. Many cases
 * cast the settings to AufgabeFilterSettings, SharedAufgabeSettings or FotoFilterSettings, so the
 * settings type passed in must match the filters in the array.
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

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TimeFilter;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.settings.SharedAufgabeSettings;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * Each list position maps directly to the same index in the filter array.
 */
public class AufgabeStaticFilterListAdapter extends BaseAdapter {

	private Context 				context;
	private LayoutInflater 			inflater;
	/**
	 * Read only by the MERKMAL case, which loads the matching Auftrag from the database to build
	 * version strings.
	 */
	private Long 					auftragID;
	/**
	 * Stored as given; its length is the row count and its order is the row order.
	 */
	private Filter[]				filter;
	/**
	 * Stays null until one of the setFilterSettings overloads is called; getView and isEnabled
	 * read it on every call.
	 */
	private AbstractFilterSettings 	filterSettings;
	/**
	 * ADHOC shortens the GEWERK and MERKMAL summaries to the first entry, and GEFUERTE_PRUEFUNG
	 * greys out the ORTE row.
	 */
	private FilterMode 				filterMode;
	/**
	 * Supplies the database session that the MERKMAL and ORTE cases need.
	 */
	private App 					app;
	
	
	/**
	 * The settings are not part of the constructor, so callers must set them before the list is
	 * drawn if rows should show values.
	 */
	public AufgabeStaticFilterListAdapter(Context context, Long auftragID, Filter[] filter, FilterMode filterMode, App app) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.auftragID = auftragID;
		this.filter = filter;
		this.filterMode = filterMode;
		this.app = app;
	}

	
	@Override
	public int getCount() {
		// A null filter array makes this throw, because no null check guards it.
		return filter.length;
	}

	@Override
	public Filter getItem(int position) {
		return filter[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids only stay stable while the array does not change.
		return position;
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each call also builds
		// a new ViewHolder; with a null root the layout params on the XML root are not applied.
		convertView = inflater.inflate(R.layout.adapter_pruefung_filter_list, null);
		
		ViewHolder viewHolder = new ViewHolder(convertView);
		
		// This local shadows the filter array field for the rest of the method.
		Filter filter = getItem(position);
		viewHolder.hFilterName.setText(filter.getName());
		
		// Every case sets up its own row; a Filter with no case falls to default and shows only
		// its name.
		switch (filter) {
			case ANSPRECHPARTNER: {
				// Requires the settings to be an AufgabeFilterSettings, otherwise the cast throws
				// a ClassCastException.
				if (this.filterSettings != null && ((AufgabeFilterSettings) this.filterSettings).getAnsprechpartner() != null) {
					viewHolder.hFilterValue.setText(((AufgabeFilterSettings) this.filterSettings).getAnsprechpartner().getVorname() + " " + ((AufgabeFilterSettings) this.filterSettings).getAnsprechpartner().getNachname());
				}
				// Whether the row looks active depends on a Firma being chosen, not on an
				// Ansprechpartner, so a contact can still show as text in a greyed row.
				if (this.filterSettings != null && this.filterSettings.getFirma() != null) {
					viewHolder.hIcon.setBackgroundResource(R.drawable.ic_ansprechpartner);
					viewHolder.hArrowIcon.setVisibility(View.VISIBLE);
					viewHolder.hFilterName.setTextColor(ContextCompat.getColor(context, R.color.main_color_active));
				} else {
					//the filter is disabled
					viewHolder.hIcon.setBackgroundResource(R.drawable.ic_ansprechpartner_disabled);
					viewHolder.hArrowIcon.setVisibility(View.INVISIBLE);
					viewHolder.hFilterName.setTextColor(Color.GRAY);
					viewHolder.hContainer.setClickable(true);
				}
				break;
			}
			case AUFNAHMEZEITPUNKT: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_filter_aufnahmezeitpunkt);
				String result = null;
				// This case needs SharedAufgabeSettings; with null settings result stays null and
				// the value text is set to null.
				if (this.filterSettings != null && ((SharedAufgabeSettings) this.filterSettings).isIncludeAllAufnahmezeitpunkte()) {
						result = context.getString(R.string.filter_results_all);
						
				} else if (this.filterSettings != null) {
						// At most two entries are shown, then "..." if more exist; for example
						// ["A", "B", "C", "D"] becomes "A, B, ...", and an empty list gives an
						// empty string.
						ArrayList<String> resultList = new ArrayList<>();
						if (((SharedAufgabeSettings) this.filterSettings).getAufnahmezeitpunktList().size() >= 1) {
							resultList.add(((SharedAufgabeSettings) this.filterSettings).getAufnahmezeitpunktList().get(0));
						}
						if (((SharedAufgabeSettings) this.filterSettings).getAufnahmezeitpunktList().size() >= 2) {
							resultList.add(((SharedAufgabeSettings) this.filterSettings).getAufnahmezeitpunktList().get(1));
						}
						if (((SharedAufgabeSettings) this.filterSettings).getAufnahmezeitpunktList().size() >= 3) {
							resultList.add("...");
						}	
						result = TextUtils.join(", ", resultList);
				} 
				viewHolder.hFilterValue.setText(result);
				
				break;
			}
			case BEARBEITUNGSZEITRAUM: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_calendar);
				
				String dateFromString = null;
				String dateToString = null;
				
				// The summary is built only when a start or an end is set; otherwise the value
				// text stays as inflated.
				if (filterSettings != null && (((AufgabeFilterSettings) filterSettings).getPruefzeitraumStart() != null || ((AufgabeFilterSettings) filterSettings).getPruefzeitraumEnd() != null)) {
					if (((AufgabeFilterSettings) filterSettings).getPruefzeitraumStart() != null) {
						// The literal "heute" is compared again below to detect the today-to-today
						// case.
						if (((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE)) {
							dateFromString = "heute";
						}
						else if (((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							// Keeps only the first two parts around a dash and joins them with a
							// space, so "a-b-c" becomes "a b"; a string without a dash makes s[1]
							// throw.
							String[] s = ((AufgabeFilterSettings) filterSettings).getVorBestimmterZeit().split("-");
							dateFromString = s[0] + " " + s[1];
						}
						else {
							// Any start mode other than HEUTE and BESTIMMTER_ZEIT formats the
							// stored date at MEDIUM length.
							dateFromString = Utils.getFormattedDate(((AufgabeFilterSettings) filterSettings).getPruefzeitraumStart().toDate(), DateFormat.MEDIUM);
						}
					}
					// The end date is resolved by the same three rules as the start date, using
					// the end mode and the in-time string.
					if (((AufgabeFilterSettings) filterSettings).getPruefzeitraumEnd() != null) {
						if (((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
							dateToString = "heute";
						}
						else if (((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							String[] s = ((AufgabeFilterSettings) filterSettings).getInBestimmterZeit().split("-");
							dateToString = s[0] + " " + s[1];
						}
						else {
							dateToString = Utils.getFormattedDate(((AufgabeFilterSettings) filterSettings).getPruefzeitraumEnd().toDate(), DateFormat.MEDIUM);
						}
					}
					
					// When both ends resolve to "heute", a single only-today text replaces the
					// range.
					if (dateFromString != null && dateToString != null && dateFromString.equals("heute") && dateToString.equals("heute")) {
						viewHolder.hFilterValue.setText(R.string.only_today);
					} else {
						// With both ends set, the pair of modes picks the template: a
						// BESTIMMTER_ZEIT start uses a "vor" form, a BESTIMMTER_ZEIT end an "in"
						// form, and HEUTE is worded like a fixed date. A pair missing from this
						// chain leaves the value text unchanged.
						if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_vor_bis_in), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_vor_bis), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_bis_in), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_bis_in), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_von_vor_bis), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE) && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum), dateFromString, dateToString));
						}
						else if (dateFromString != null && dateToString == null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.HEUTE)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_from), dateFromString));
						}
						else if (dateFromString != null && dateToString == null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.FESTES_DATUM)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_from), dateFromString));
						}
						else if (dateFromString != null && dateToString == null && ((AufgabeFilterSettings) filterSettings).getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_from_vor), dateFromString));
						}
						else if (dateFromString == null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_to_in), dateToString));
						}
						else if (dateFromString == null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.FESTES_DATUM)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_to), dateToString));
						}
						else if (dateFromString == null && dateToString != null && ((AufgabeFilterSettings) filterSettings).getEndeZeitMode().equals(TimeFilter.HEUTE)) {
							viewHolder.hFilterValue.setText(String.format(context.getString(R.string.pruefung_details_pruefzeitraum_to), dateToString));
						}	
					}
				}
				
				break;
			}
			case EINHEIT: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_einheit);
				
				// Requires AufgabeFilterSettings; without a chosen Einheit the value text stays
				// empty.
				if (this.filterSettings != null && ((AufgabeFilterSettings) this.filterSettings).getEinheit() != null) {
					viewHolder.hFilterValue.setText(((AufgabeFilterSettings) this.filterSettings).getEinheit().getName());
				}
				
				break;
			}
			case ENDDATUM: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_end_date);
				// ENDDATUM, ERSTELLT_VON and STARTDATUM cast to FotoFilterSettings, so these rows
				// need photo filter settings.
				if (this.filterSettings != null && ((FotoFilterSettings) this.filterSettings).getDateTo() != null) {
					viewHolder.hFilterValue.setText(Utils.getFormattedDate(((FotoFilterSettings) this.filterSettings).getDateTo().toDate(), DateFormat.MEDIUM));
				}
				break;
			}
			case ERSTELLT_VON: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_erstelt_von);
				if (this.filterSettings != null && ((FotoFilterSettings) this.filterSettings).getPerson() != null) {
					viewHolder.hFilterValue.setText(((FotoFilterSettings) this.filterSettings).getPerson().getVorname() + " " + ((FotoFilterSettings) this.filterSettings).getPerson().getNachname());
				}
				break;
			}
			case FIRMA: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_firma);
				if (this.filterSettings != null && this.filterSettings.getFirma() != null) {
					viewHolder.hFilterValue.setText(this.filterSettings.getFirma().getName());
				}
				
				break;
			}
			case GEWERK: {
				String result = null;
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_gewerk);
				
				// In ADHOC mode only the first Gewerk is shown, through its toString, and a null
				// first entry shows nothing.
				if (this.filterMode == FilterMode.ADHOC) {
					if (this.filterSettings != null && this.filterSettings.getGewerkList() != null && !this.filterSettings.getGewerkList().isEmpty() && this.filterSettings.getGewerkList().get(0) != null) {
						result = this.filterSettings.getGewerkList().get(0).toString();
						viewHolder.hFilterValue.setText(result);
					}
				} else if (this.filterSettings != null && this.filterSettings.getGewerkList() != null && !this.filterSettings.getGewerkList().isEmpty()) {
					ArrayList<String> resultList = new ArrayList<String>();
					if (this.filterSettings.getGewerkList() != null && this.filterSettings.getGewerkList().size() >= 1) {
						resultList.add(this.filterSettings.getGewerkList().get(0).toString());
					}
					if (this.filterSettings.getGewerkList() != null && this.filterSettings.getGewerkList().size() >= 2) {
						resultList.add(this.filterSettings.getGewerkList().get(1).toString());
					}
					if (this.filterSettings.getGewerkList() != null && this.filterSettings.getGewerkList().size() >= 3) {
						resultList.add("...");
					}
					result = TextUtils.join(", ", resultList);
					viewHolder.hFilterValue.setText(result);
				}
				
				break;
			}
			case MERKMAL: {
				String result = null;
				// A value appears only when the not-assigned flag is set or at least one Merkmal
				// is chosen.
				if (this.filterSettings != null && (this.filterSettings.getIncludeNotAssignedMerkmale() || (this.filterSettings.getMerkmalList() != null && !this.filterSettings.getMerkmalList().isEmpty()))) {
					if (this.filterMode == FilterMode.ADHOC) {
						// ADHOC shows just the first Merkmal's name and ignores the not-assigned
						// flag.
						if (this.filterSettings.getMerkmalList() != null && !this.filterSettings.getMerkmalList().isEmpty() && this.filterSettings.getMerkmalList().get(0) != null) {
							result = this.filterSettings.getMerkmalList().get(0).getName();
							viewHolder.hFilterValue.setText(result);
						}
					} else {
						ArrayList<String> resultList = new ArrayList<String>();
						// The not-assigned label comes first, so the flag set with three Merkmale
						// gives four parts: the label, two version strings and "...".
						if (this.filterSettings.getIncludeNotAssignedMerkmale()) {
							resultList.add(context.getResources().getString(R.string.not_assigned));
						}
						
						if (this.filterSettings.getMerkmalList() != null && this.filterSettings.getMerkmalList().size() >= 1) {
							// Each version string call loads the Auftrag by auftragID again, so
							// two Merkmale cause two loads for the same row.
							resultList.add(app.databaseSession().getObjektMerkmalDao().toVersionString(this.filterSettings.getMerkmalList().get(0).getId(), app.databaseSession().getAuftragDao().load(this.auftragID)));
						}
						if (this.filterSettings.getMerkmalList() != null && this.filterSettings.getMerkmalList().size() >= 2) {
							resultList.add(app.databaseSession().getObjektMerkmalDao().toVersionString(this.filterSettings.getMerkmalList().get(1).getId(), app.databaseSession().getAuftragDao().load(this.auftragID)));
						}
						if (this.filterSettings.getMerkmalList() != null && this.filterSettings.getMerkmalList().size() >= 3) {
							resultList.add("...");
						}
						result = TextUtils.join(", ", resultList);
						
						viewHolder.hFilterValue.setText(result);
					}
				}
				// The active look depends on the Gewerk list, not the Merkmal list, so Merkmal
				// stays greyed until a Gewerk is chosen even when a value is shown.
				if (this.filterSettings != null && (this.filterSettings.getGewerkList() != null && !this.filterSettings.getGewerkList().isEmpty())) {
					viewHolder.hIcon.setBackgroundResource(R.drawable.ic_merkmal);
					viewHolder.hArrowIcon.setVisibility(View.VISIBLE);
					viewHolder.hFilterName.setTextColor(ContextCompat.getColor(context, R.color.main_color_active));
				} else {
					//the filter is disabled						
					viewHolder.hIcon.setBackgroundResource(R.drawable.ic_merkmal_disabled);
					viewHolder.hArrowIcon.setVisibility(View.INVISIBLE);
					viewHolder.hFilterName.setTextColor(Color.GRAY);
					viewHolder.hContainer.setClickable(true);
				}
				
				break;
			}
			case OBJEKTTYP: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_objekt_typ);
				
				if (this.filterSettings != null && this.filterSettings.getObjektTyp() != null) {
					viewHolder.hFilterValue.setText(this.filterSettings.getObjektTyp().getName());
				}
				
				break;
			}
			case ORTE: {
				// Calls equals on the field, so a null filterMode throws here while the other
				// cases compare with ==.
				if (!filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
					viewHolder.hIcon.setBackgroundResource(R.drawable.ic_objekt);
					viewHolder.hArrowIcon.setVisibility(View.VISIBLE);
					viewHolder.hFilterName.setTextColor(ContextCompat.getColor(context, R.color.main_color_active));
					
					if (this.filterSettings != null && this.filterSettings.getObjekt() != null) {
						Objekt objekt =  this.filterSettings.getObjekt();
						// The stored Objekt is attached to the app's database session before its
						// path hierarchy is built from it.
						objekt.__setDaoSession(app.databaseSession());
						viewHolder.hFilterValue.setText(objekt.getPathHierarchy());
					}
				} else {
					//the filter is disabled						
					viewHolder.hIcon.setBackgroundResource(R.drawable.ic_objekt_disabled);
					viewHolder.hArrowIcon.setVisibility(View.INVISIBLE);
					viewHolder.hFilterName.setTextColor(Color.GRAY);
					viewHolder.hContainer.setClickable(true);
				}
				break;
			}
			case STARTDATUM: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_start_date);
				if (this.filterSettings != null && ((FotoFilterSettings) this.filterSettings).getDateFrom() != null) {
					viewHolder.hFilterValue.setText(Utils.getFormattedDate(((FotoFilterSettings) this.filterSettings).getDateFrom().toDate(), DateFormat.MEDIUM));
				}
				break;
			}
			case STATUS: {
				viewHolder.hIcon.setBackgroundResource(R.drawable.ic_status);
				// Starting from an empty string means null settings clear the value text instead
				// of setting it to null.
				String result = "";
				
				if (this.filterSettings != null) {								
					// includeAll overrides every other status flag and list entry.
					if (((AufgabeFilterSettings) this.filterSettings).isIncludeAll()) {
						result = context.getString(R.string.filter_results_all);
					} else if (((AufgabeFilterSettings) this.filterSettings).isIncludeNone() && ((AufgabeFilterSettings) this.filterSettings).getStatusList() != null && ((AufgabeFilterSettings) this.filterSettings).getStatusList().isEmpty()) {
						result = context.getString(R.string.filter_results_none);
					} else {
						// Parts are added in a fixed order: not synced, open, closed, then up to
						// two status names.
						ArrayList<String> resultList = new ArrayList<String>();
						if (((AufgabeFilterSettings) this.filterSettings).isIncludeNotSynced()) {
							resultList.add(context.getString(R.string.not_synced_label));
						}
						if (((AufgabeFilterSettings) this.filterSettings).isIncludeAllOpen()) {
							resultList.add(context.getString(R.string.open_label));
						}  
						if (((AufgabeFilterSettings) this.filterSettings).isIncludeAllGeschlossen()) {
							resultList.add(context.getString(R.string.geschloss_label));
						}
						// For example, with open set and statuses [X, Y, Z] the text is "open
						// label, X, Y, ..." using the display names.
						if (((AufgabeFilterSettings) this.filterSettings).getStatusList() != null && !((AufgabeFilterSettings) this.filterSettings).getStatusList().isEmpty()) {
							if (((AufgabeFilterSettings) this.filterSettings).getStatusList().size() >= 1) {
								resultList.add(((AufgabeFilterSettings) this.filterSettings).getStatusList().get(0).getDisplayName());
							}
							if (((AufgabeFilterSettings) this.filterSettings).getStatusList().size() >= 2) {
								resultList.add(((AufgabeFilterSettings) this.filterSettings).getStatusList().get(1).getDisplayName());
							}
							if (((AufgabeFilterSettings) this.filterSettings).getStatusList().size() >= 3) {
								resultList.add("...");
							}	
						}
						result = TextUtils.join(", ", resultList);
					}
				}
				viewHolder.hFilterValue.setText(result);
				break;
			}
			default:
			break;
		}
		

		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled () {
		return true;
	}
	
	@Override
	public boolean isEnabled(int position){ 
		Boolean result = true;
		
		if ("Merkmal".equals(getItem(position))) {
			result = false;
			if (this.filterSettings != null && (this.filterSettings.getGewerkList() != null && !this.filterSettings.getGewerkList().isEmpty())) {
				result = true;
			}
		} else if ("Ansprechpartner".equals(getItem(position))) {
			result = false;
			if (this.filterSettings != null && (this.filterSettings.getFirma() != null)) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * The fields are package-private because the generated injector in this package assigns them
	 * directly.
	 */
	class ViewHolder {
		@InjectView(R.id.adapter_pruefung_filter_list_container) LinearLayout 	hContainer;
		@InjectView(R.id.adapter_pruefung_filter_list_filtericon_imageview) ImageView 	hIcon;
		@InjectView(R.id.adapter_pruefung_filter_list_arrow_imageview) ImageView 	hArrowIcon;
		@InjectView(R.id.adapter_pruefung_filter_list_filtername_textview) TextView 	hFilterName;
		@InjectView(R.id.adapter_pruefung_filter_list_filtervalue_textview) TextView 	hFilterValue;
		
		public ViewHolder(View view) {
			// Fills all five fields from the row view through the generated injector, which throws
			// if the layout lacks any of the ids.
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Returns whichever settings object was set last, or null if none was set.
	 */
	public AbstractFilterSettings getFilterSettings() {
		return filterSettings;
	}

	/**
	 * All three overloads store into the same field; the typed ones only spare callers a cast,
	 * while the casts in getView depend on the runtime type.
	 */
	public void setFilterSettings(FotoFilterSettings filterSettings) {
		this.filterSettings = filterSettings;
	}


	/**
	 * Accepts any settings subtype, so nothing here checks that it matches the filters in the
	 * array.
	 */
	public void setFilterSettings(AbstractFilterSettings filterSettings) {
		this.filterSettings = filterSettings;
	}
	
	/**
	 * Same effect as the other overloads.
	 */
	public void setFilterSettings(AufgabeFilterSettings filterSettings) {
		this.filterSettings = filterSettings;
	}
}
