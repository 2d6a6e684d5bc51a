/*
 * Holds the filter options for one kind of list, adding two switches for completed and uncompleted
 * Objekte to the shared Aufnahmezeitpunkt and Objekt filter. Both switches default to true, and
 * isUsed reports whether any option departs from the defaults. saveToPreferences writes the
 * inherited values first and then both switches. The static loadFromPreferences builds a default
 * instance, fills the inherited part under the "begehung_" prefix, then reads the switches,
 * falling back to true.
 */
package de.brivolia.ngop.android.settings;

import android.content.Context;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Objekt;

public class BegehungSettings extends SharedAufgabeSettings {

    /**
     * Key prefix for the inherited values. loadFromPreferences passes it in and
     * getPreferencePrefix returns it, so saving and loading use the same keys.
     */
    private static final String prefix = "begehung_";
    private boolean includeCompletedObjekte;
    private boolean includeUncompletedObjekt;

    public BegehungSettings() {
        super();
        this.includeCompletedObjekte = true;
        this.includeUncompletedObjekt = true;
    }

    public BegehungSettings(final Objekt objekt, final boolean includeCompletedObjekte, final boolean includeUncompletedObjekt) {
        super(objekt);
        this.includeCompletedObjekte = includeCompletedObjekte;
        this.includeUncompletedObjekt = includeUncompletedObjekt;
    }

    /**
     * The super copy constructor takes over the inherited Objekt and Aufnahmezeitpunkt state; only
     * the two switches are copied here.
     */
    public BegehungSettings(final BegehungSettings toCopyFromFilter) {
        super(toCopyFromFilter);
        this.includeCompletedObjekte = toCopyFromFilter.isIncludeCompletedObjekte();
        this.includeUncompletedObjekt = toCopyFromFilter.isIncludeUncompletedObjekt();
    }

    public boolean isIncludeCompletedObjekte() {
        return includeCompletedObjekte;
    }

    public void setIncludeCompletedObjekte(boolean includeCompletedObjekte) {
        this.includeCompletedObjekte = includeCompletedObjekte;
    }

    public boolean isIncludeUncompletedObjekt() {
        return includeUncompletedObjekt;
    }

    public void setIncludeUncompletedObjekt(boolean includeUncompletedObjekt) {
        this.includeUncompletedObjekt = includeUncompletedObjekt;
    }

    /**
     * True when any value differs from the no-arg constructor's defaults: not all
     * Aufnahmezeitpunkte, an Objekt set, or either switch off. For example, defaults plus one
     * Objekt give true.
     */
    public boolean isUsed(){
        return !super.isIncludeAllAufnahmezeitpunkte() || super.getObjekt() != null || !this.isIncludeCompletedObjekte() || !this.isIncludeUncompletedObjekt();
    }

    @Override
    public void saveToPreferences(SharedPreferenceManager preferenceManager, Context context) {
        // The superclass writes its values under getPreferencePrefix, which this class overrides,
        // before the two switches are stored under their own resource keys.
        super.saveToPreferences(preferenceManager, context);
        preferenceManager.savePreferenceValue(R.string.preference_begehung_filter_include_completed_objekt, this.isIncludeCompletedObjekte());
        preferenceManager.savePreferenceValue(R.string.preference_begehung_filter_include_un_completed_objekt, this.isIncludeUncompletedObjekt());
    }

    public static BegehungSettings loadFromPreferences(SharedPreferenceManager preferenceManager, DaoSession daoSession, Context context) {
        // Starting from the no-arg constructor means any key missing from the preferences keeps
        // its default.
        BegehungSettings filterSettings = new BegehungSettings();
        SharedAufgabeSettings.loadFromPreferences(filterSettings, preferenceManager, daoSession, context, prefix);
        // The fields are set directly. A missing key yields true, matching the constructor
        // default.
        filterSettings.includeCompletedObjekte = preferenceManager.loadPreferenceValue(R.string.preference_begehung_filter_include_completed_objekt, true);
        filterSettings.includeUncompletedObjekt = preferenceManager.loadPreferenceValue(R.string.preference_begehung_filter_include_un_completed_objekt, true);
        return filterSettings;
    }

    @Override
    public String toString() {
        // Extends the superclass text with one line per switch.
        String toString = super.toString();
        toString = toString.concat("\n include done objekte: " + String.valueOf(includeCompletedObjekte));

        toString = toString.concat("\n include not done objeke: " + String.valueOf(includeUncompletedObjekt));

        return toString;
    }

    @Override
    protected String getPreferencePrefix() {
        return prefix;
    }
}
