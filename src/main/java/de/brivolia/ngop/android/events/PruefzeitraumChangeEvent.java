/*
 * Bundles every parameter of a Pruefzeitraum change into one event: start and end DateTime, a
 * TimeFilter mode for each end, two strings for the relative-time options and whether checks
 * without a date are included. The constructor stores each argument as given without validation,
 * and there are no setters, so handlers see exactly what the sender passed, nulls included.
 */
package de.brivolia.ngop.android.events;

import de.brivolia.ngop.android.TimeFilter;

import org.joda.time.DateTime;

public class PruefzeitraumChangeEvent {
    private DateTime startDate;
    private DateTime endDate;
    private TimeFilter startZeitMode;
    private TimeFilter endeZeitMode;
    private String vorBestimmterZeit;
    private String inBestimmterZeit;
    /**
     * Boxed Boolean, so null is a third state next to true and false; a handler that unboxes it
     * into a primitive boolean throws on null.
     */
    private Boolean includePruefungOhneTermin;

    public PruefzeitraumChangeEvent(DateTime startDate, DateTime endDate, TimeFilter startZeitMode, TimeFilter endeZeitMode, String vorBestimmterZeit, String inBestimmterZeit, Boolean includePruefungOhneTermin){
        this.startDate = startDate;
        this.endDate = endDate;
        this.startZeitMode = startZeitMode;
        this.endeZeitMode = endeZeitMode;
        this.vorBestimmterZeit = vorBestimmterZeit;
        this.inBestimmterZeit = inBestimmterZeit;
        this.includePruefungOhneTermin = includePruefungOhneTermin;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public TimeFilter getStartZeitMode() {
        return startZeitMode;
    }

    public TimeFilter getEndeZeitMode() {
        return endeZeitMode;
    }

    public String getVorBestimmterZeit() {
        return vorBestimmterZeit;
    }

    public String getInBestimmterZeit() {
        return inBestimmterZeit;
    }

    public Boolean getIncludePruefungOhneTermin() {
        return includePruefungOhneTermin;
    }
}
