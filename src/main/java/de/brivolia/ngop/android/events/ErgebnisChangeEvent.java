/*
 * Carries the AbstractFilterSettings for an Ergebnis change; the constructor stores the reference
 * and the getter hands back that same object.
 */
package de.brivolia.ngop.android.events;

import de.brivolia.ngop.android.settings.AbstractFilterSettings;

public class ErgebnisChangeEvent {
    private AbstractFilterSettings filterSettings;

    public ErgebnisChangeEvent(AbstractFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    public AbstractFilterSettings getFilterSettings() {
        return filterSettings;
    }
}
