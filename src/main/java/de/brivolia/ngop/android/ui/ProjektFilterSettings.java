package de.brivolia.ngop.android.ui;

import de.brivolia.ngop.android.SharedPreferenceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Which project states the Auftrag list shows: each PROJEKT_OBJEKT_STATUS code maps to true when
 * Aufträge in that state are listed. Code 0 (Unbekannt) also stands for no state.
 */
public class ProjektFilterSettings implements Serializable {

    private static final String PREFERENCE_SHOWN = "projekt_filter_shown_status";
    private static final String PREFERENCE_HIDDEN = "projekt_filter_hidden_status";
    /** The states ProjectFilterAdapter names, from 0 (Unbekannt) to 5 (Abgeschlossen). */
    private static final int LAST_KNOWN_STATUS = 5;

    private final TreeMap<Integer, Boolean> filters = new TreeMap<>();

    /** Shows Aufträge of every known state. */
    public ProjektFilterSettings() {
        for (int status = 0; status <= LAST_KNOWN_STATUS; status++) {
            filters.put(status, true);
        }
    }

    public Map<Integer, Boolean> getFilters() {
        return filters;
    }

    /** True while any state is left out. */
    public boolean isUsed() {
        return filters.containsValue(false);
    }

    public void saveToPreferences(SharedPreferenceManager preferenceManager) {
        ArrayList<Integer> shown = new ArrayList<>();
        ArrayList<Integer> hidden = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> filter : filters.entrySet()) {
            (filter.getValue() ? shown : hidden).add(filter.getKey());
        }
        preferenceManager.savePreferenceValue(PREFERENCE_SHOWN, shown);
        preferenceManager.savePreferenceValue(PREFERENCE_HIDDEN, hidden);
    }

    /** Starts from the defaults, so nothing stored shows every known state. */
    public static ProjektFilterSettings loadFromPreferences(SharedPreferenceManager preferenceManager) {
        ProjektFilterSettings settings = new ProjektFilterSettings();
        for (Object status : preferenceManager.loadPreferenceValue(PREFERENCE_SHOWN, new ArrayList())) {
            settings.filters.put((Integer) status, true);
        }
        for (Object status : preferenceManager.loadPreferenceValue(PREFERENCE_HIDDEN, new ArrayList())) {
            settings.filters.put((Integer) status, false);
        }
        return settings;
    }
}
