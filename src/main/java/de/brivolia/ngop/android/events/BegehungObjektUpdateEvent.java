/*
 * Wraps an AbstractFilterSettings instance for handlers of a Begehung object update; the reference
 * is stored as given and returned unchanged.
 */
package de.brivolia.ngop.android.events;

import de.brivolia.ngop.android.settings.AbstractFilterSettings;

public class BegehungObjektUpdateEvent {

    private AbstractFilterSettings filterSettings;

    public BegehungObjektUpdateEvent(AbstractFilterSettings filterSettings){
        this.filterSettings = filterSettings;
    }

    public AbstractFilterSettings getFilterSettings() {
        return filterSettings;
    }

}
