/*
 * Extends the shared filter criteria with task-specific ones: Einheit, contact person, a
 * check-period start and end, result flags (not synced, open, closed, without date) and a Status
 * list. The check period is either stored as fixed DateTime values or derived from a TimeFilter
 * mode each time its getter is called. saveToPreferences first lets the parent write its keys
 * under the "aufgabe_" prefix and then writes its own keys directly by resource id. The static
 * loadFromPreferences reads them back the same way into a fresh instance. isUsed compares every
 * flag to its constructor default, so only changes from the defaults make the filter count as
 * active.
 */
package de.brivolia.ngop.android.settings;

import android.content.Context;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.TimeFilter;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.Status;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AufgabeFilterSettings extends SharedAufgabeSettings {

    private Einheit einheit;
    private Person ansprechpartner;
    /**
     * Fixed period bounds; getPruefzeitraumStart and getPruefzeitraumEnd only return these when
     * the matching mode is neither HEUTE nor BESTIMMTER_ZEIT.
     */
    private DateTime pruefzeitraumStart;
    private DateTime pruefzeitraumEnd;
    private TimeFilter startZeitMode;
    private TimeFilter endeZeitMode;
    /**
     * Expected as "<int>-<text>": the getters split at "-", parse the first part as the amount and
     * pass the second on to Utils.calculateDate.
     */
    private String vorBestimmterZeit;
    private String inBestimmterZeit;
    private boolean includeNotSynced;
    private boolean includeAllOpen;
    private boolean includeAllGeschlossen;
    private boolean includePruefungOhenTermin;
    private List<Status> statusList;
    /**
     * Only the inherited criteria get this prefix; the keys written in this class are used without
     * it.
     */
    private static final String prefix = "aufgabe_";

    /**
     * These flag values are the ones isUsed treats as unset: open true, closed false, not synced
     * true, without date true, status list empty.
     */
    public AufgabeFilterSettings(){
        super();
        includeAllOpen = true;
        includeAllGeschlossen = false;
        includeNotSynced = true;
        includePruefungOhenTermin = true;
        pruefzeitraumStart = null;
        pruefzeitraumEnd = null;
        statusList = new ArrayList<>();
    }
    /**
     * statusList is copied into a new list here, while the inherited lists stay shared with
     * oldfilter. The period bounds are taken through their getters, so if a mode is active the
     * copy's fields hold the date computed at copy time.
     */
    public AufgabeFilterSettings(AufgabeFilterSettings oldfilter) {
        super(oldfilter);
        this.einheit = oldfilter.getEinheit();
        this.ansprechpartner = oldfilter.getAnsprechpartner();
        this.includeAllOpen = oldfilter.isIncludeAllOpen();
        this.includeAllGeschlossen = oldfilter.isIncludeAllGeschlossen();
        this.includeNotSynced = oldfilter.isIncludeNotSynced();
        this.includePruefungOhenTermin = oldfilter.isIncludePruefungOhenTermin();
        this.pruefzeitraumStart = oldfilter.getPruefzeitraumStart();
        this.pruefzeitraumEnd = oldfilter.getPruefzeitraumEnd();
        this.startZeitMode = oldfilter.getStartZeitMode();
        this.endeZeitMode = oldfilter.getEndeZeitMode();
        this.vorBestimmterZeit = oldfilter.getVorBestimmterZeit();
        this.inBestimmterZeit = oldfilter.getInBestimmterZeit();
        this.statusList = oldfilter.getStatusList() != null ? new ArrayList<>(oldfilter.getStatusList()) : null;
    }

    /**
     * Copies only the parent state. The fields declared here keep Java defaults: booleans false
     * and references null, including statusList. Because includeAllOpen is then false, isUsed
     * returns true for such a copy.
     */
    public AufgabeFilterSettings(SharedAufgabeSettings oldfilter) {
        super(oldfilter);
    }

    /**
     * Same defaults as the no-arg constructor, with the filter limited to the given Objekt.
     */
    public AufgabeFilterSettings(Objekt object) {
        super(object);
        includeAllOpen = true;
        includeAllGeschlossen = false;
        includeNotSynced = true;
        includePruefungOhenTermin = true;
        pruefzeitraumStart = null;
        pruefzeitraumEnd = null;
        statusList = new ArrayList<>();
    }

    public static AufgabeFilterSettings loadFromPreferences(SharedPreferenceManager preferenceManager, DaoSession daoSession, Context applicationContext) {
        // Starting from a default instance means any key not found leaves the constructor default
        // in place.
        AufgabeFilterSettings result = new AufgabeFilterSettings();

        // Fills the inherited criteria under the "aufgabe_" prefix before the task-specific ones
        // are read.
        SharedAufgabeSettings.loadFromPreferences(result, preferenceManager, daoSession, applicationContext, prefix);

        // load prüfung
        // load einheit
        Long einheitId = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_einheit, 0L);
        if (einheitId != 0L) {
            result.einheit = daoSession.getEinheitDao().load(einheitId);
        }

        // load ansprechpartner
        Long ansprechpartnerId = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_ansprechpartner, 0L);
        if (ansprechpartnerId != 0L) {
            result.ansprechpartner = daoSession.getPersonDao().load(ansprechpartnerId);
        }
        // load start date mode
        String startZeitModePrefer = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_start_date_mode, "");
        // An empty string is the default for a missing key, so no mode is set in that case.
        if (startZeitModePrefer != "") {
            result.startZeitMode = TimeFilter.getZeitMode(startZeitModePrefer);
        }

        // load end date mode
        String endeZeitModePrefer = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_end_date_mode, "");
        if (endeZeitModePrefer != "") {
            result.endeZeitMode = TimeFilter.getZeitMode(endeZeitModePrefer);
        }

        // load vor bestimmter Zeit
        String vorBestimmterZeit = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_vor_date_bestimmter_zeit, "");
        if (vorBestimmterZeit != "") {
            result.vorBestimmterZeit = vorBestimmterZeit;
        }

        // load in bestimmter Zeit
        String inBestimmterZeit = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_in_date_bestimmter_zeit, "");
        if (inBestimmterZeit != "") {
            result.inBestimmterZeit = inBestimmterZeit;
        }

        // load start date
        Long pruefzeitraumStart = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_start_date, 0L);
        // A stored value of 0 counts as no date, just as the removed key does.
        if (pruefzeitraumStart != 0L)
            result.pruefzeitraumStart = new DateTime(pruefzeitraumStart);

        // load end date
        Long pruefzeitraumEnd = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_end_date, 0L);
        if (pruefzeitraumEnd != 0L)
            result.pruefzeitraumEnd = new DateTime(pruefzeitraumEnd);

        // Defaults match the constructors, so a never-saved filter loads with the same flags as a
        // new one.
        result.includeNotSynced=preferenceManager.loadPreferenceValue(R.string.pruefung_filter_settings_ergebnis_notSynced, true);
        result.includeAllOpen=preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_ergebnis_open, true);
        result.includeAllGeschlossen=preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_ergebnis_geschlossen, false);
        result.includePruefungOhenTermin=preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_include_pruefung_ohen_termin, true);

        // The status list is always replaced. It is empty if nothing was stored, and ids whose row
        // no longer exists are left out.
        ArrayList<Long> statusIds = preferenceManager.loadPreferenceValue(R.string.preference_pruefung_filter_status_list, new ArrayList<>());
        List<Status> statusList = new ArrayList<>();
        for (Long statusId : statusIds) {
            Status status = daoSession.getStatusDao().load(statusId);
            if (status != null) {
                statusList.add(status);
            }
        }
        result.statusList = statusList;
        return result;
    }


    public Einheit getEinheit() {
        return einheit;
    }

    public void setEinheit(Einheit einheit) {
        this.einheit = einheit;
    }

    public Person getAnsprechpartner() {
        return ansprechpartner;
    }

    public void setAnsprechpartner(Person ansprechpartner) {
        this.ansprechpartner = ansprechpartner;
    }

    public boolean isIncludeNotSynced() {
        return includeNotSynced;
    }

    public void setIncludeNotSynced(boolean includeNotSynced) {
        this.includeNotSynced = includeNotSynced;
    }

    public boolean isIncludeAllOpen() {
        return includeAllOpen;
    }

    public void setIncludeAllOpen(boolean includeAllOpen) {
        this.includeAllOpen = includeAllOpen;
    }

    public boolean isIncludeAllGeschlossen() {
        return includeAllGeschlossen;
    }

    public void setIncludeAllGeschlossen(boolean includeAllGeschlossen) {
        this.includeAllGeschlossen = includeAllGeschlossen;
    }

    public TimeFilter getStartZeitMode() {
        return startZeitMode;
    }

    public void setStartZeitMode(TimeFilter startZeitMode) {
        this.startZeitMode = startZeitMode;
    }

    public TimeFilter getEndeZeitMode() {
        return endeZeitMode;
    }

    public void setEndeZeitMode(TimeFilter endeZeitMode) {
        this.endeZeitMode = endeZeitMode;
    }

    public String getVorBestimmterZeit() {
        return vorBestimmterZeit;
    }

    public void setVorBestimmterZeit(String vorBestimmterZeit) {
        this.vorBestimmterZeit = vorBestimmterZeit;
    }

    public String getInBestimmterZeit() {
        return inBestimmterZeit;
    }

    public void setInBestimmterZeit(String inBestimmterZeit) {
        this.inBestimmterZeit = inBestimmterZeit;
    }

    public DateTime getPruefzeitraumStart() {
        // HEUTE yields midnight at the start of the current day in the default time zone;
        // withMillisOfDay(0) alone sets the time of day to zero.
        if(getStartZeitMode()!=null && getStartZeitMode().equals(TimeFilter.HEUTE))
            return new DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0);
        else if((getStartZeitMode()!=null && getStartZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) && getVorBestimmterZeit()!=null){
            // For vorBestimmterZeit "3-x" this gives amount 3 and format "x". A first part that is
            // not an integer throws NumberFormatException, and a value without "-" throws
            // ArrayIndexOutOfBoundsException.
            int amount = Integer.parseInt(getVorBestimmterZeit().split("-")[0]);
            String dateFormat = getVorBestimmterZeit().split("-")[1];
            // true marks a start bound; the end getter passes false for the same calculation.
            return Utils.calculateDate(amount,dateFormat,true);

        }
        // Without an active mode, or with BESTIMMTER_ZEIT but no vorBestimmterZeit, the stored
        // date is returned and may be null.
        return pruefzeitraumStart;
    }

    public void setPruefzeitraumStart(DateTime pruefzeitraumStart) {
        this.pruefzeitraumStart = pruefzeitraumStart;
    }

    public DateTime getPruefzeitraumEnd() {
        if(getEndeZeitMode()!=null && getEndeZeitMode().equals(TimeFilter.HEUTE)) {
            return new DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0);
        }else if((getEndeZeitMode()!=null && getEndeZeitMode().equals(TimeFilter.BESTIMMTER_ZEIT)) && getInBestimmterZeit()!=null){
            // Same parsing as for the start, but from inBestimmterZeit.
            int amount = Integer.parseInt(getInBestimmterZeit().split("-")[0]);
            String dateFormat = getInBestimmterZeit().split("-")[1];
            return Utils.calculateDate(amount,dateFormat,false);
        }
        return pruefzeitraumEnd;
    }

    public void setPruefzeitraumEnd(DateTime pruefzeitraumEnd) {
        this.pruefzeitraumEnd = pruefzeitraumEnd;
    }

    public boolean isIncludePruefungOhenTermin() {
        return includePruefungOhenTermin;
    }

    public void setIncludePruefungOhenTermin(boolean includePruefungOhenTermin) {
        this.includePruefungOhenTermin = includePruefungOhenTermin;
    }

    public List<Status> getStatusList() {
        return statusList;
    }

    public ArrayList<Long> getStatusIdsList() {
        ArrayList<Long> statusIds = new ArrayList<>();
        // Reads the field directly, so statusList must not be null; saveToPreferences only calls
        // this when the list is non-empty.
        for (Status status : this.statusList) {
            statusIds.add(status.getId());
        }
        return statusIds;
    }

    public void setStatusList(List<Status> statusList) {
        this.statusList = statusList;
    }

    public boolean isIncludeAll() {
        // Only the three result flags count; includePruefungOhenTermin plays no part here or in
        // isIncludeNone.
        return isIncludeNotSynced() && isIncludeAllOpen() && isIncludeAllGeschlossen();
    }

    public boolean isIncludeNone() {
        return !isIncludeNotSynced() && !isIncludeAllOpen() && !isIncludeAllGeschlossen();
    }

    @Override
    public boolean isUsed() {
        // Each flag counts as used only when it differs from its constructor default, so a
        // default-constructed filter is unused.
        return super.isUsed() ||
          getEinheit() != null || getAnsprechpartner() != null ||
          getStartZeitMode() != null || getEndeZeitMode() != null || getVorBestimmterZeit() != null || getInBestimmterZeit() != null ||
          !isIncludeNotSynced() || !isIncludeAllOpen() || isIncludeAllGeschlossen() || !isIncludePruefungOhenTermin()
          || (getStatusList() != null && !getStatusList().isEmpty());
    }

    @Override
    public void saveToPreferences(SharedPreferenceManager preferenceManager, Context context) {

        // The parent writes its prefixed keys first; the firma is then written again below under
        // its own unprefixed key.
        super.saveToPreferences(preferenceManager, context);

        // save firma
        if (getFirma() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_firma, getFirma().getId());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_firma);
        }

        // save einheit
        if (getEinheit() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_einheit, getEinheit().getId());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_einheit);
        }

        // save ansprechpartner
        if (getAnsprechpartner() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_ansprechpartner, getAnsprechpartner().getId());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_ansprechpartner);
        }

        // save start time mode
        if (getStartZeitMode() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_start_date_mode, getStartZeitMode());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_pruefzeitraum_start_date_mode);
        }

        // save end time mode
        if (getEndeZeitMode() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_end_date_mode, getEndeZeitMode());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_pruefzeitraum_end_date_mode);
        }

        // save vor bestimmter Zeit
        if (getVorBestimmterZeit() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_vor_date_bestimmter_zeit, getVorBestimmterZeit());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_pruefzeitraum_vor_date_bestimmter_zeit);
        }

        // save in bestimmter Zeit
        if (getInBestimmterZeit() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_in_date_bestimmter_zeit, getInBestimmterZeit());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_pruefzeitraum_in_date_bestimmter_zeit);
        }

        // save start date
        if (getPruefzeitraumStart() != null) {
            // Saved through the getter, so with an active mode the date computed at save time is
            // stored. On load it goes into the field, but the getter keeps computing the date as
            // long as the loaded mode is set.
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_start_date, getPruefzeitraumStart().getMillis());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_pruefzeitraum_start_date);
        }

        //save end date
        if (getPruefzeitraumEnd() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_end_date, getPruefzeitraumEnd().getMillis());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_pruefzeitraum_end_date);
        }

        // save status list
        if (getStatusList() != null && !getStatusList().isEmpty()) {
            preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_status_list, getStatusIdsList());
        } else {
            preferenceManager.removePreference(R.string.preference_pruefung_filter_status_list);
        }

        // The four flags are always written, so a load restores false values instead of falling
        // back to true defaults.
        preferenceManager.savePreferenceValue(R.string.pruefung_filter_settings_ergebnis_notSynced, isIncludeNotSynced());
        preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_ergebnis_open, isIncludeAllOpen());
        preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_ergebnis_geschlossen, isIncludeAllGeschlossen());
        preferenceManager.savePreferenceValue(R.string.preference_pruefung_filter_pruefzeitraum_include_pruefung_ohen_termin, isIncludePruefungOhenTermin());
    }

    @Override
    public String toString() {
        // Prints the stored period fields, not the dates the getters would compute; modes, the
        // BestimmterZeit strings and the status list are not printed.
        String strResult = super.toString();

        if (einheit != null) {
            strResult = strResult.concat("\n Einheit --> Id:  " + einheit.getId() + "/ Name: " + einheit.getName());
        }
        if (ansprechpartner != null) {
            strResult = strResult.concat("\n Ansprechpartner --> Id:  " + ansprechpartner.getId()
              + "/ Name: " + ansprechpartner.getVorname() + " " + ansprechpartner.getNachname());
        }
        if (pruefzeitraumStart != null) {
            strResult = strResult.concat("\n Pruefzeitraum Start: " + pruefzeitraumStart.toString());
        }
        if (pruefzeitraumEnd != null) {
            strResult = strResult.concat("\n Pruefzeitraum Emd: " + pruefzeitraumEnd.toString());
        }
        strResult = strResult.concat("\n include NotSynced: " + String.valueOf(includeNotSynced));
        strResult = strResult.concat("\n include Open: " + String.valueOf(includeAllOpen));
        strResult = strResult.concat("\n include Geschlossen: " + String.valueOf(includeAllGeschlossen));
        strResult = strResult.concat("\n include Prüfung ohne Termin: " + String.valueOf(includePruefungOhenTermin));

        return strResult;
    }

    @Override
    protected String getPreferencePrefix() {
        // Makes the parent's save use the same "aufgabe_" prefix that loadFromPreferences passes
        // to the parent load.
        return prefix;
    }
}
