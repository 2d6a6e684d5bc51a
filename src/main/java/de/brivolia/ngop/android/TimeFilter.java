/*
 * Three time filter modes, each tied to a fixed mode string that toString also returns. A static
 * map built once when the enum loads turns a mode string back into its constant.
 * SharedPreferenceManager relies on that map to restore a stored TimeFilter.
 */
package de.brivolia.ngop.android;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TimeFilter {

    FESTES_DATUM("FestesZeit"),
    HEUTE("Heute"),
    BESTIMMTER_ZEIT("BestimmterZeit");

    private final String zeitMode;
    /**
     * Filled in the static block from every constant. Lookups are case-sensitive, so a string not
     * in the map, such as "heute", makes getZeitMode(String) return null.
     */
    private static final Map<String, TimeFilter> lookup = new HashMap<String, TimeFilter>();

    public String getZeitMode() {
        return this.zeitMode;
    }
    public static TimeFilter getZeitMode(String attr) {
        return lookup.get(attr);
    }

    static {
        for (TimeFilter s : EnumSet.allOf(TimeFilter.class)) {
            lookup.put(s.getZeitMode(), s);
        }
    }

    TimeFilter(String zeitMode){
        this.zeitMode = zeitMode;
    }

    public boolean equalsName(String zeitMode){
        // A null argument gives false instead of throwing.
        return (zeitMode == null)? false : this.zeitMode.equals(zeitMode);
    }

    public String toString(){
        return this.zeitMode;
    }
}
