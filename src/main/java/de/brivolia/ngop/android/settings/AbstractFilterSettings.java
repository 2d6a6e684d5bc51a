/*
 * Holds the selection criteria of a list filter (Objekt, ObjektTyp, Merkmal and Gewerk lists,
 * Firma and a flag for unassigned Merkmale), and writes them to and reads them from shared
 * preferences. Subclasses supply a key prefix through getPreferencePrefix, so each kind of filter
 * keeps its own preference entries. saveToPreferences stores only entity ids. The static
 * loadFromPreferences turns those ids back into entities through the DaoSession. It fills an
 * instance the caller has already created, which is how subclasses reuse it. isUsed and toString
 * read the same fields to report whether any criterion is set.
 */
package de.brivolia.ngop.android.settings;

import android.content.Context;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for filter settings
 */
public abstract class AbstractFilterSettings implements Serializable {
    
    private Objekt objekt;
    private ObjektTyp objektTyp;
    /**
     * Stays null until getMerkmalList or setMerkmalList is first called; isUsed and toString read
     * the field directly and treat null like an empty list.
     */
    private List<Merkmal> merkmalList;
    private List<Gewerk> gewerkList;
    private Firma firma;
    /**
     * Unlike the other fields, this flag alone is enough for isUsed to report the filter as used,
     * and it is always persisted, never removed.
     */
    private boolean includeNotAssignedMerkmale;

    public AbstractFilterSettings(){}
    
    /**
     * Copy-Constructor
     * @param oldfilter
     */
    public AbstractFilterSettings(AbstractFilterSettings oldfilter) {
        // The lists are taken by reference through the getters, so old and new filter share the
        // same list objects and adding to one shows in the other. The getters also create empty
        // lists in oldfilter if it had none.
        this.objektTyp = oldfilter.getObjektTyp();
        this.merkmalList = oldfilter.getMerkmalList();
        this.gewerkList = oldfilter.getGewerkList();
        this.objekt = oldfilter.getObjekt();
        this.includeNotAssignedMerkmale = oldfilter.getIncludeNotAssignedMerkmale();
        this.firma = oldfilter.getFirma();
    }
    
    /**
     * Creates settings filtered by the given Objekt
     * @param object
     */
    public AbstractFilterSettings(Objekt object) {
        // Only objekt is set; every other criterion stays null or false.
        this.objekt = object;
    }

    public Objekt getObjekt() {
        return objekt;
    }

    public void setObjekt(Objekt objekt) {
        this.objekt = objekt;
    }

    public ObjektTyp getObjektTyp() {
        return objektTyp;
    }

    public void setObjektTyp(ObjektTyp objektTyp) {
        this.objektTyp = objektTyp;
    }

    /**
     * Returns the selected Merkmale, creating an empty list on first access
     */
    public List<Merkmal> getMerkmalList() {
        // Created lazily so callers can add to the returned list directly and the change is kept
        // in this filter.
        if (this.merkmalList == null) {
            this.merkmalList = new ArrayList<>();
        }
        return this.merkmalList;
    }

    public List<Gewerk> getGewerkList() {
        if (this.gewerkList == null) {
            this.gewerkList = new ArrayList<>();
        }
        return this.gewerkList;
    }
    
    /**
     * Ids come out in list order, and getMerkmalList guarantees a list to iterate even if none was
     * set.
     */
    public ArrayList<Long> getMerkmalIdsList() {
        ArrayList<Long> merkmals = new ArrayList<>();
        for (Merkmal merkmal : getMerkmalList()) {
            merkmals.add(merkmal.getId());
        }
        return merkmals;
    }

    public ArrayList<Long> getGewerkIdsList() {
        ArrayList<Long> gewerkIds = new ArrayList<>();
        for (Gewerk gewerk : getGewerkList()) {
            gewerkIds.add(gewerk.getId());
        }
        return gewerkIds;
    }

    public void setMerkmalList(List<Merkmal> merkmalList) {
        this.merkmalList = merkmalList;
    }

    public void setGewerkList(List<Gewerk> gewerkList) {
        this.gewerkList = gewerkList;
    }

    public Firma getFirma() {
        return firma;
    }

    public void setFirma(Firma firma) {
        this.firma = firma;
    }

    /**
     * Returns the primitive field boxed, so the result is never null.
     */
    public Boolean getIncludeNotAssignedMerkmale() {
        return includeNotAssignedMerkmale;
    }

    /**
     * Must not be null: unboxing into the primitive field throws NullPointerException.
     */
    public void setIncludeNotAssignedMerkmale(Boolean includeNotAssignedMerkmale) {
        this.includeNotAssignedMerkmale = includeNotAssignedMerkmale;
    }

    public boolean isUsed() {
        // Reads the fields rather than the getters, so checking does not create empty lists.
        return objekt != null || includeNotAssignedMerkmale || objektTyp != null
          || (merkmalList != null && !merkmalList.isEmpty())
          || (gewerkList != null && !gewerkList.isEmpty())
          || firma != null;
    }

    public void saveToPreferences(SharedPreferenceManager preferenceManager, Context context) {
        // Keys are prefix plus the resource string, so filters with different prefixes do not
        // overwrite each other's entries.
        String prefix = getPreferencePrefix();

        // save objekt
        if (getObjekt() != null) {
            // Every criterion either writes its value or removes its key, so a criterion cleared
            // since the last save does not come back on the next load.
            preferenceManager.savePreferenceValue(prefix + context.getString(R.string.preference_filter_objekt), getObjekt().getId());
        } else {
            preferenceManager.removePreference(prefix + context.getString(R.string.preference_filter_objekt));
        }

        // save object type
        if (getObjektTyp() != null) {
            preferenceManager.savePreferenceValue(prefix + context.getString(R.string.preference_filter_objekttyp), getObjektTyp().getId());
        } else {
            preferenceManager.removePreference(prefix + context.getString(R.string.preference_filter_objekttyp));
        }

        // save merkmal list
        if (getMerkmalList() != null && !getMerkmalList().isEmpty()) {
            // Only the ids are stored; an empty list removes the key instead of storing an empty
            // id list.
            preferenceManager.savePreferenceValue(prefix + context.getString(R.string.preference_filter_merkmal), getMerkmalIdsList());
        } else {
            preferenceManager.removePreference(prefix + context.getString(R.string.preference_filter_merkmal));
        }

        // save gewerk list
        if (getGewerkList() != null && !getGewerkList().isEmpty()) {
            preferenceManager.savePreferenceValue(prefix + context.getString(R.string.preference_filter_gewerk), getGewerkIdsList());
        } else {
            preferenceManager.removePreference(prefix + context.getString(R.string.preference_filter_gewerk));
        }

        // save firma
        if (getFirma() != null) {
            preferenceManager.savePreferenceValue(prefix + context.getString(R.string.preference_filter_firma), getFirma().getId());
        } else {
            preferenceManager.removePreference(prefix + context.getString(R.string.preference_filter_firma));
        }

        // Always written, including false, so a load never falls back to its default once a save
        // has happened.
        preferenceManager.savePreferenceValue(prefix + R.string.preference_filter_include_not_assigned_merkmale, getIncludeNotAssignedMerkmale());
    }

    /**
     * Fills the result passed in and returns that same instance. Fields are only assigned when
     * their key holds a value, so otherwise result keeps what its constructor set. The prefix is a
     * parameter because a static method cannot call getPreferencePrefix.
     */
    public static AbstractFilterSettings loadFromPreferences(AbstractFilterSettings result, SharedPreferenceManager preferenceManager, DaoSession daoSession, Context applicationContext, String prefix) {

        // load objekt
        Long objektId = preferenceManager.loadPreferenceValue(prefix + applicationContext.getString(R.string.preference_filter_objekt), 0L);
        // 0 is the default for a missing key, so an entity with id 0 can never be restored.
        if (objektId != 0L) {
            // Assigned whatever the DAO returns for that id, without a null check, unlike the list
            // entries below.
            result.objekt = daoSession.getObjektDao().load(objektId);
        }

        // load object type
        Long objektTypId = preferenceManager.loadPreferenceValue(prefix + applicationContext.getString(R.string.preference_filter_objekttyp), 0L);
        if (objektTypId != 0L) {
            result.objektTyp = daoSession.getObjektTypDao().load(objektTypId);
        }

        // load merkmal list
        ArrayList<Long> merkmalIdsList = preferenceManager.loadPreferenceValue(prefix + applicationContext.getString(R.string.preference_filter_merkmal), new ArrayList<>());
        // Ids with no matching row are dropped: stored ids [3, 7] where 7 no longer exists give a
        // list holding only Merkmal 3.
        if (merkmalIdsList.size() > 0) {
            List<Merkmal> merkmalList = new ArrayList<>();
            for (Long merkmalId : merkmalIdsList) {
                Merkmal merkmal = daoSession.getMerkmalDao().load(merkmalId);
                if (merkmal != null) {
                    merkmalList.add(merkmal);
                }
            }
            result.merkmalList = merkmalList;
        }

        // load gewerk list
        ArrayList<Long> gewerkIdsList = preferenceManager.loadPreferenceValue(prefix + applicationContext.getString(R.string.preference_filter_gewerk), new ArrayList<>());
        if (gewerkIdsList.size() > 0) {
            List<Gewerk> gewerkList = new ArrayList<>();
            for (Long gewerkId : gewerkIdsList) {
                Gewerk gewerk = daoSession.getGewerkDao().load(gewerkId);
                if (gewerk != null) {
                    gewerkList.add(gewerk);
                }
            }
            result.gewerkList = gewerkList;
        }

        // load firma
        Long firmaId = preferenceManager.loadPreferenceValue(prefix + applicationContext.getString(R.string.preference_filter_firma), 0L);
        if (firmaId != 0L) {
            result.firma = daoSession.getFirmaDao().load(firmaId);
        }

        // Falls back to false if nothing was saved under this key.
        result.includeNotAssignedMerkmale = preferenceManager.loadPreferenceValue(prefix + R.string.preference_filter_include_not_assigned_merkmale, false);

        return result;
    }

    /**
     * Used by saveToPreferences to build keys; subclasses return a fixed string.
     */
    protected abstract String getPreferencePrefix();

    @Override
    public String toString() {
        // Empty when no criterion is set; each set criterion adds a line that begins with a
        // newline, one line per list entry.
        String strResult = "";

        if (objekt != null) {
            strResult = strResult.concat("\n Objekt --> Id: " + objekt.getId() + " / Name: " + objekt.getName());
        }

        if (objektTyp != null) {
            strResult = strResult.concat("\n ObjektTyp --> Id: " + objektTyp.getId() + "/ Name: " + objektTyp.getName());
        }

        if(merkmalList!=null && !merkmalList.isEmpty()) {
            for(Merkmal merkmal : merkmalList){
                strResult = strResult.concat("\n Merkmal --> Id: " + merkmal.getId() + "/ Name: " + merkmal.getName());
            }
        }

        if(gewerkList!=null && !gewerkList.isEmpty()) {
            for(Gewerk gewerk : gewerkList){
                strResult = strResult.concat("\n Gewerk --> Id: " + gewerk.getId() + "/ Name: " + gewerk.getName());
            }
        }

        if(firma!=null){
            strResult = strResult.concat("\n Firma --> Id: " + firma.getId() + "/ Name: " + firma.getName());
        }

        return strResult;
    }
}
