/*
 * Holds the photo gallery filter on top of AbstractFilterSettings: an optional date range, an
 * optional Person, and two switches for including sub levels and showing unsynced items. isUsed
 * reports whether anything departs from the defaults. saveToPreferences and the static
 * loadFromPreferences mirror each other. Dates are stored as epoch milliseconds and the person as
 * its id, and each key is removed when its value is null. On load, a stored 0 or a missing key
 * leaves the field null, while a person is fetched again through the DaoSession. The inherited
 * part uses the "foto_" prefix.
 */
package de.brivolia.ngop.android.settings;

import android.content.Context;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Person;

import org.joda.time.DateTime;

public class FotoFilterSettings extends AbstractFilterSettings{

    /**
     * Prefix for the inherited keys, returned by getPreferencePrefix and passed to the base
     * loader.
     */
    private static final String prefix = "foto_";
    private DateTime dateFrom;
    private DateTime dateTo;
    private Person person;
    private boolean fotoGallerySubLevelsIncluded;
    private boolean fotoGalleryShowUnsyced;

    /**
     * Defaults: both switches true, and no dates or person, so isUsed is false apart from the base
     * part.
     */
    public FotoFilterSettings() {
        super();
        this.fotoGallerySubLevelsIncluded = true;
        this.person = null;
        this.fotoGalleryShowUnsyced = true;
    }

    /**
     * Copies only the base part from the given filter. The foto fields are reset to the same
     * defaults as the no-arg constructor.
     */
    public FotoFilterSettings(final AufgabeFilterSettings toCopyFromFilter) {
        super(toCopyFromFilter);
        this.fotoGallerySubLevelsIncluded = true;
        this.person = null;
        this.fotoGalleryShowUnsyced = true;
    }
    /**
     * Copies only the base part. The fields of this class keep Java defaults: null dates and
     * person, and both switches false.
     */
    public FotoFilterSettings(final AbstractFilterSettings toCopyFromFilter) {
        super(toCopyFromFilter);
    }

    /**
     * DateTime values are immutable and can be shared. The Person reference is the same object as
     * in the source.
     */
    public FotoFilterSettings(final FotoFilterSettings toCopyFromFilter) {
        super(toCopyFromFilter);
        this.dateFrom = toCopyFromFilter.getDateFrom();
        this.dateTo = toCopyFromFilter.getDateTo();
        this.fotoGallerySubLevelsIncluded = toCopyFromFilter.isFotoGallerySubLevelsIncluded();
        this.person = toCopyFromFilter.getPerson();
        this.fotoGalleryShowUnsyced = toCopyFromFilter.isFotoGalleryShowUnsyced();
    }

    public boolean isFotoGallerySubLevelsIncluded() {
        return fotoGallerySubLevelsIncluded;
    }

    public void setFotoGallerySubLevelsIncluded(boolean fotoGallerySubLevelsIncluded) {
        this.fotoGallerySubLevelsIncluded = fotoGallerySubLevelsIncluded;
    }

    public DateTime getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(DateTime dateFrom) {
        this.dateFrom = dateFrom;
    }

    public DateTime getDateTo() {
        return dateTo;
    }

    public void setDateTo(DateTime dateTo) {
        this.dateTo = dateTo;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @Override
    public boolean isUsed(){
        // True if the base part is used, either switch is off, or any date or the person is set.
        return super.isUsed() || !this.fotoGallerySubLevelsIncluded || !this.fotoGalleryShowUnsyced || this.dateFrom != null || this.dateTo != null || this.person != null;
    }

    @Override
    public void saveToPreferences(SharedPreferenceManager preferenceManager, Context context) {
        super.saveToPreferences(preferenceManager, context);

        // Removing the key when the value is null makes a later load see the 0 fallback and leave
        // the field null.
        if (getDateFrom() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_foto_filter_date_from, getDateFrom().getMillis());
        } else {
            preferenceManager.removePreference(R.string.preference_foto_filter_date_from);
        }
        if (getDateTo() != null) {
            preferenceManager.savePreferenceValue(R.string.preference_foto_filter_date_to, getDateTo().getMillis());
        } else {
            preferenceManager.removePreference(R.string.preference_foto_filter_date_to);
        }
        if (getPerson() != null) {
            // Only the id is persisted; loadFromPreferences looks the Person up again by that id.
            preferenceManager.savePreferenceValue(R.string.preference_foto_filter_person, getPerson().getId());
        } else {
            preferenceManager.removePreference(R.string.preference_foto_filter_person);
        }

        preferenceManager.savePreferenceValue(R.string.preference_foto_filter_gallery_sublevels_included, this.isFotoGallerySubLevelsIncluded());
        preferenceManager.savePreferenceValue(R.string.preference_foto_filter_gallery_show_unsynced, this.isFotoGalleryShowUnsyced());
    }

    public static FotoFilterSettings loadFromPreferences(SharedPreferenceManager preferenceManager, DaoSession daoSession, Context context) {
        FotoFilterSettings fotoFilterSettings = new FotoFilterSettings();
        AbstractFilterSettings.loadFromPreferences(fotoFilterSettings, preferenceManager, daoSession, context, prefix);

        // 0 stands for unset. For example, a stored 86400000 restores one day after the epoch,
        // while a stored 0 restores nothing, so the epoch instant itself reads back as unset.
        Long dateFromMillis = preferenceManager.loadPreferenceValue(R.string.preference_foto_filter_date_from, Long.valueOf(0));
        if (dateFromMillis != 0) {
            fotoFilterSettings.dateFrom = new DateTime(dateFromMillis);
        }
        Long dateToMillis = preferenceManager.loadPreferenceValue(R.string.preference_foto_filter_date_to, Long.valueOf(0));
        if (dateToMillis != 0) {
            fotoFilterSettings.dateTo = new DateTime(dateToMillis);
        }
        Long personId = preferenceManager.loadPreferenceValue(R.string.preference_foto_filter_person, Long.valueOf(0));
        if (personId != 0) {
            // The Person comes from the DAO by id, so the loaded object reflects the current
            // database row.
            fotoFilterSettings.person = daoSession.getPersonDao().load(personId);
        }

        // A missing key yields true, matching the constructor defaults.
        fotoFilterSettings.fotoGallerySubLevelsIncluded = preferenceManager.loadPreferenceValue(R.string.preference_foto_filter_gallery_sublevels_included, true);
        fotoFilterSettings.fotoGalleryShowUnsyced = preferenceManager.loadPreferenceValue(R.string.preference_foto_filter_gallery_show_unsynced, true);

        return fotoFilterSettings;
    }

    @Override
    public String toString() {
        String toString = super.toString();
        // Only values that are set get a line, so an unset date range or person adds nothing.
        if (this.dateFrom != null) toString = toString.concat("\n Date From: " + this.dateFrom.toString());
        if (this.dateTo != null) toString = toString.concat("\n Date To: " + this.dateTo.toString());
        if (this.person != null)
            toString = toString.concat("\n User --> Id: " + person.getId() + "/ Name: " + this.person.getVorname() + " " + this.person.getNachname());
        toString = toString.concat("\n fotoGallerySubLevelsIncluded: " + String.valueOf(this.fotoGallerySubLevelsIncluded));
        toString = toString.concat("\n ShowOnlyUnsyced: " + String.valueOf(this.fotoGalleryShowUnsyced));
        return toString;
    }

    public boolean isFotoGalleryShowUnsyced() {
        return fotoGalleryShowUnsyced;
    }

    public void setFotoGalleryShowUnsyced(boolean fotoGalleryShowUnsyced) {
        this.fotoGalleryShowUnsyced = fotoGalleryShowUnsyced;
    }

    @Override
    protected String getPreferencePrefix() {
        return prefix;
    }
}
