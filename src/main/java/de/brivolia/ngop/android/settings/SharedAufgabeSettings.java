/*
 * Extends the base filter with a choice of Aufnahmezeitpunkt values: a flag for including all of
 * them and a list of chosen strings. These default to true and empty.
 * getAufnahmezeitpunktOptionList renders the list as quoted, comma-separated text. Each key is a
 * prefix plus a fixed suffix. saveToPreferences takes the prefix from getPreferencePrefix, while
 * the static loadFromPreferences takes it as an argument, so subclasses must return the same
 * prefix they pass in.
 */
package de.brivolia.ngop.android.settings;

import android.content.Context;
import android.text.TextUtils;

import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Objekt;

import java.util.ArrayList;

public class SharedAufgabeSettings extends AbstractFilterSettings {

    private boolean includeAllAufnahmezeitpunkte;
    /**
     * Chosen Aufnahmezeitpunkt values. It is only persisted when non-empty and only rendered when
     * non-null and non-empty.
     */
    private ArrayList<String> aufnahmezeitpunktList;

    public SharedAufgabeSettings() {
        super();
        this.includeAllAufnahmezeitpunkte = true;
        this.aufnahmezeitpunktList = new ArrayList<>();
    }

    public SharedAufgabeSettings(Objekt objekt) {
        super(objekt);
        this.includeAllAufnahmezeitpunkte = true;
        this.aufnahmezeitpunktList = new ArrayList<>();
    }

    public SharedAufgabeSettings(SharedAufgabeSettings toCopyFromFilter) {
        super(toCopyFromFilter);
        this.includeAllAufnahmezeitpunkte = toCopyFromFilter.isIncludeAllAufnahmezeitpunkte();
        // The copy holds the same list instance as the source, so adding to one list shows in
        // both.
        this.aufnahmezeitpunktList = toCopyFromFilter.getAufnahmezeitpunktList();
    }

    public boolean isIncludeAllAufnahmezeitpunkte() {
        return includeAllAufnahmezeitpunkte;
    }

    public void setIncludeAllAufnahmezeitpunkte(boolean includeAllAufnahmezeitpunkte) {
        this.includeAllAufnahmezeitpunkte = includeAllAufnahmezeitpunkte;
    }

    public ArrayList<String> getAufnahmezeitpunktList() {
        return aufnahmezeitpunktList;
    }

    public void setAufnahmezeitpunktList(ArrayList<String> aufnahmezeitpunktList) {
        this.aufnahmezeitpunktList = aufnahmezeitpunktList;
    }

    @Override
    public boolean isUsed() {
        // Only the flag counts here: a non-empty list with the flag still true does not mark the
        // filter as used.
        return super.isUsed() || !this.isIncludeAllAufnahmezeitpunkte();
    }

    public String getAufnahmezeitpunktOptionList() {
        // Null and empty both give null rather than an empty string.
        if (aufnahmezeitpunktList == null || aufnahmezeitpunktList.isEmpty()) {
            return null;
        }
        String[] aufnahmezeitpunktOptions = new String[aufnahmezeitpunktList.size()];
        for (int i = 0; i < aufnahmezeitpunktList.size(); i++) {
            // Each value is wrapped in single quotes. For example, ["A", "B"] becomes "'A', 'B'"
            // after the join.
            aufnahmezeitpunktOptions[i] = "'" + aufnahmezeitpunktList.get(i) + "'";
        }
        return TextUtils.join(", ", aufnahmezeitpunktOptions);
    }

    public static SharedAufgabeSettings loadFromPreferences(SharedAufgabeSettings filterSettings, SharedPreferenceManager preferenceManager, DaoSession daoSession, Context context, String prefix) {
        AbstractFilterSettings.loadFromPreferences(filterSettings, preferenceManager, daoSession, context, prefix);
        // The fallback is an empty list. The null check keeps the constructor's list if the
        // manager returns null.
        ArrayList<String> aufnahmezeitpunktList = preferenceManager.loadPreferenceValue(prefix+"2131821207", new ArrayList<String>());
        if(aufnahmezeitpunktList != null){
            filterSettings.aufnahmezeitpunktList = aufnahmezeitpunktList;
        }
        // A missing key yields true, so an unsaved filter includes all Aufnahmezeitpunkte.
        filterSettings.includeAllAufnahmezeitpunkte = preferenceManager.loadPreferenceValue(prefix+"2131821268", true);
        return filterSettings;
    }

    @Override
    public void saveToPreferences(SharedPreferenceManager preferenceManager, Context context) {
        super.saveToPreferences(preferenceManager, context);
        // Resolved through the override. For a plain SharedAufgabeSettings this is null, which
        // string concatenation turns into the text "null" at the start of each key.
        String prefix = getPreferencePrefix();

        // An empty or null list removes the key, so a later load falls back to an empty list.
        if(getAufnahmezeitpunktList() != null && !getAufnahmezeitpunktList().isEmpty()) {
            preferenceManager.savePreferenceValue(prefix+"2131821207", getAufnahmezeitpunktList());
        } else {
            preferenceManager.removePreference(prefix+"2131821207");
        }

        preferenceManager.savePreferenceValue(prefix+"2131821268", this.isIncludeAllAufnahmezeitpunkte() );
    }

    @Override
    protected String getPreferencePrefix() {
        // Subclasses override this to give their own key prefix.
        return null;
    }
}
