/*
 * Carries the ProjektFilterSettings for a change of the project filter; it holds the UI-side
 * ProjektFilterSettings type rather than AbstractFilterSettings, and returns the stored reference
 * unchanged.
 */
package de.brivolia.ngop.android.events;

import de.brivolia.ngop.android.ui.ProjektFilterSettings;

/**
 * represents an event of changed projects
 * 
 */
public class ProjectFilterSettingsChangedEvent {

	private ProjektFilterSettings projektFilterSettings;

	public ProjectFilterSettingsChangedEvent(ProjektFilterSettings projektFilterSettings) {
		this.projektFilterSettings = projektFilterSettings;
	}

	/**
	 * @return the projektFilterSettings
	 */
	public ProjektFilterSettings getProjektFilterSettings() {
		return projektFilterSettings;
	}

}
