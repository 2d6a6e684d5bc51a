package de.brivolia.ngop.android;

import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigung;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.DaoSession;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Holds information about current user permissions (Berechtigungen) and enables to check if user has permission.
 */
public class NqSecurityManager {

    /**
     * Static and shared by all callers; it is filled only through the private constructor.
     */
    private static EnumSet<Berechtigungen> berechtigungen = EnumSet.noneOf(Berechtigungen.class);

    /**
     * Private constructor which initializes the Berechtigung field for this manager.
     * @param auftragBerechtigungen List of permissions which have to be set for this manager.
     */
    private NqSecurityManager(List<AuftragBerechtigung> auftragBerechtigungen){
        for(AuftragBerechtigung aB: auftragBerechtigungen){
            // The permission id is used as an index into the enum's declaration order, so id 0
            // maps to the first constant; an id at or past the number of constants throws
            // ArrayIndexOutOfBoundsException.
            berechtigungen.add(Berechtigungen.values()[aB.getBerechtigungId().intValue()]);
        }
    }

    /**
     * Initializes current user permissions based on the passed Auftrag and DAO Session.
     * Reads the Berechtigungen for current user and initializes private berechtigungen field.
     * @param daoSession DAO Session, calls the method.
     * @param auftrag Auftrag for which the berechtigungen will be checked.
     */
    public static void initCurrentUserBerechtigungen(Auftrag auftrag, DaoSession daoSession){
        // clear the list
        if(berechtigungen != null){
            berechtigungen.clear();
        }
        // The session must be attached before the lazy list can load; resetting it makes the next
        // call read from the database again.
        auftrag.__setDaoSession(daoSession);
        auftrag.resetAuftragBerechtigungList();

        List<AuftragBerechtigung> aBList = new ArrayList<>(auftrag.getAuftragBerechtigungList());

        // build union of permission sets
        aBList.addAll(getGlobalBerechtigungen(daoSession));

        // The instance is discarded; the constructor is called only to fill the static set.
        new NqSecurityManager(aBList);
    }

    /**
     * Clears currently set Berechtigungen.
     */
    public static void clearBerechtigungenList(){
        berechtigungen.clear();
    }

    /**
     * Returns the current user Berechtigungen.
     *
     * @param auftrag Auftrag for which the user Berechtigungen shall be returned.
     * @param daoSession DAO Session, which performs the operation.
     *
     * @return EnumSet with the set user Berechtigungen.
     */
    public static EnumSet<Berechtigungen> getUserBerechtigungen(Auftrag auftrag, DaoSession daoSession){
        if(berechtigungen.isEmpty()){
            initCurrentUserBerechtigungen(auftrag, daoSession);
            return berechtigungen;
        } else {
            // Returns the shared set itself, so callers see later clears and reloads.
            return berechtigungen;
        }
    }

    /**
     * Returns global Berechtigungen, which are assigned to the user.
     *
     * @param daoSession DAO Session, which performs the operation.
     *
     * @return List with global user Berechtigungen.
     */
    private static List<AuftragBerechtigung> getGlobalBerechtigungen(DaoSession daoSession){
        AuftragBerechtigungDao aBDao = daoSession.getAuftragBerechtigungDao();

        return aBDao.queryBuilder().where(AuftragBerechtigungDao.Properties.AuftragId.isNull()).list();
    }

    /**
     * Checks, if the user has some global permission, or assigned to some Auftrag, which contains passed auftrag sub-tree.
     *
     * @param permission Berechtigung to check.
     * @param auftrag Auftrag, which shall be checked for permission
     * @param daoSession DAO Session, which performs the operation.
     *
     * @return True, if current user has this permission globally, or assigned to an auftrag in the tree of passed auftrag.
     */
    public static boolean hasPersmission(Berechtigungen permission, Auftrag auftrag, DaoSession daoSession){
        // True as soon as the DAO query returns at least one Auftrag.
        return (daoSession.getAuftragDao().getUserBereschtigungeAuftraege(auftrag, permission).size() > 0);
    }

    /**
     * Checks, if user has the passed permission (Berechtigung).
     *
     * @param permission Berechtigung, which has to be checked.
     *
     * @return True, if current user as the passed Berechtigung.
     */
    public static boolean hasPersmission(Berechtigungen permission){
        return berechtigungen.contains(permission);
    }

    /**
     * Checks, if user (performing the operation) has specific permission for selected Auftrag.
     *
     * @param permission Permission to check.
     * @param auftragId Auftrag for which the permission has to be checked.
     * @param daoSession DAO Session, which performs the operation
     * @return True, if current user has the given Berechtigung for selected Auftrag (or globally).
     */
    public static boolean hasPersmission(Berechtigungen permission, Long auftragId, DaoSession daoSession){
        Auftrag auftrag = daoSession.getAuftragDao().load(auftragId);
        List<AuftragBerechtigung> berechtigungen = new ArrayList<>(auftrag.getAuftragBerechtigungList());
        berechtigungen.addAll(getGlobalBerechtigungen(daoSession));

        for(AuftragBerechtigung aB: berechtigungen){
            // Unlike the constructor, this compares the id with permission.getValue() instead of
            // the position in the enum.
            if(aB.getBerechtigungId().longValue() == permission.getValue())
                return true;
        }

        return false;
    }

}
