/*
 * Carries the AbstractFilterSettings for a change of the Aufnahmezeitpunkt filter; the constructor
 * stores the reference and the getter returns that same object.
 */
package de.brivolia.ngop.android.events;

import de.brivolia.ngop.android.settings.AbstractFilterSettings;

public class AufnahmezeitpunktChangeEvent {
    private AbstractFilterSettings filterSettings;

    public AufnahmezeitpunktChangeEvent(AbstractFilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }

    public AbstractFilterSettings getFilterSettings() {
        return filterSettings;
    }
}
