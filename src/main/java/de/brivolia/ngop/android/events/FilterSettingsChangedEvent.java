package de.brivolia.ngop.android.events;

import de.brivolia.ngop.android.settings.AbstractFilterSettings;

/**
 * base class used for event of applied filters
 * 
 */
public class FilterSettingsChangedEvent {

	/**
	 * Set only in the constructor; handlers get back the very settings object that was passed in.
	 */
	private AbstractFilterSettings filterSettings;

	public FilterSettingsChangedEvent(
			AbstractFilterSettings filterSettings) {
		this.filterSettings = filterSettings;
	}

	/**
	 * @return the filterSettings
	 */
	public AbstractFilterSettings getFilterSettings() {
		return filterSettings;
	}

}
