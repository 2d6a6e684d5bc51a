package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.orm.RevisionableSinglePrimaryKeyObject;

import java.io.Serializable;
import java.util.List;

/**
 * Pruefbaustein, identified by id + revision.
 *
 *  Pruefbaustein.id + Pruefbaustein.revision
 *  Merkmal.pruefbaustein_id + Merkmal.pruefbaustein_revision
 */
public class Pruefbaustein implements Serializable,RevisionableSinglePrimaryKeyObject {

    /**
     * Row key in the local table, distinct from id. One id spans several revisions, and id plus
     * revision together identify a Pruefbaustein.
     */
    private Long localId;

    private Long id;

    private Integer revision;

    /**
     * Type of revision; 2 marks a deleted revision
     */
    private Integer revisionType;

    /**
     * Flag indicating if this Pruefbaustein is the latest revision
     * */
    private Boolean isLatest;

    private Boolean isAktiv;

    private String name;

    private String pruefanleitung;

    private String toleranzhinweis;

    private String pruefmittel;

    private List<Dokumentation> dokumentationList;

    private transient List<Dokumentation> dokumentationListVersioned;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PruefbausteinDao myDao;
    public Pruefbaustein() {
    }
    public Pruefbaustein(Long localId) {
        this.localId = localId;
    }
    public Pruefbaustein(Long localId, Long id, Integer revision,
            Integer revisionType, Boolean isLatest, Boolean isAktiv, String name,
            String pruefanleitung, String toleranzhinweis, String pruefmittel) {
        this.localId = localId;
        this.id = id;
        this.revision = revision;
        this.revisionType = revisionType;
        this.isLatest = isLatest;
        this.isAktiv = isAktiv;
        this.name = name;
        this.pruefanleitung = pruefanleitung;
        this.toleranzhinweis = toleranzhinweis;
        this.pruefmittel = pruefmittel;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPruefbausteinDao() : null;
    }
    public Long getLocalId() {
        return this.localId;
    }
    public void setLocalId(Long localId) {
        this.localId = localId;
    }
    @Override
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    @Override
    public Integer getRevision() {
        return this.revision;
    }
    public void setRevision(Integer revision) {
        this.revision = revision;
    }
    @Override
    public Integer getRevisionType() {
        return this.revisionType;
    }
    public void setRevisionType(Integer revisionType) {
        this.revisionType = revisionType;
    }
    @Override
    public Boolean getIsLatest() {
        return this.isLatest;
    }
    public void setIsLatest(Boolean isLatest) {
        this.isLatest = isLatest;
    }
    public Boolean getIsAktiv() {
        return this.isAktiv;
    }
    public void setIsAktiv(Boolean isAktiv) {
        this.isAktiv = isAktiv;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPruefanleitung() {
        return this.pruefanleitung;
    }
    public void setPruefanleitung(String pruefanleitung) {
        this.pruefanleitung = pruefanleitung;
    }
    public String getToleranzhinweis() {
        return this.toleranzhinweis;
    }
    public void setToleranzhinweis(String toleranzhinweis) {
        this.toleranzhinweis = toleranzhinweis;
    }
    public String getPruefmittel() {
        return this.pruefmittel;
    }
    public void setPruefmittel(String pruefmittel) {
        this.pruefmittel = pruefmittel;
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Dokumentation> getDokumentationList() {
        // Cached apart from getDokumentationListVersioned. Both caches are cleared by
        // resetDokumentationList.
        if (dokumentationList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // Matched by localId, not by id and revision.
            List<Dokumentation> dokumentationListNew = targetDao
                    ._queryPruefbaustein_DokumentationList(localId);
            // The query runs outside the lock. The second null check keeps a list that another
            // thread stored in the meantime.
            synchronized (this) {
                if (dokumentationList == null) {
                    dokumentationList = dokumentationListNew;
                }
            }
        }
        return dokumentationList;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationList() {
        dokumentationList = null;
        dokumentationListVersioned = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Versioned access to the dokumentationList.
     * @return the latest revision of the list.
     */
    public List<Dokumentation> getDokumentationListVersioned() {
        if(dokumentationListVersioned == null) {
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            DokumentationDao targetDao = daoSession.getDokumentationDao();
            // Latest revision per Dokumentation up to this revision, leaving out deleted ones
            String sql = "(SELECT D.ID, " +
                    "MAX(D.REVISION) as maxRev FROM PRUEFBAUSTEIN PB " +
                    " JOIN DOKUMENTATION D ON (PB.ID = D.PRUEFBAUSTEIN_ID" +
                    " AND D.REVISION <= PB.REVISION)" +
                    " WHERE PB.ID = " + getId() + " AND PB.REVISION = " + getRevision() +
                    " GROUP BY D.ID HAVING MAX(D.REVISION_TYPE) < 2)  AS latest_objects";
            // queryRawCreate appends this text to the DAO's SELECT over DOKUMENTATION aliased T.
            // The leading comma therefore adds latest_objects as a second source, which the WHERE
            // clause joins on id and maxRev.
            List<Dokumentation> dokumentationListNew = targetDao.
                    queryRawCreate(", " + sql + " WHERE T.ID = latest_objects.ID AND T.REVISION = latest_objects.maxRev;")
                    .list();
            synchronized (this) {
                if (dokumentationListVersioned == null) {
                    dokumentationListVersioned = dokumentationListNew;
                }
            }
        }
        return dokumentationListVersioned;
    }

    public boolean hasMerkmal() {
        DaoSession dao = this.daoSession;
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Matches this exact revision only, unlike the versioned Dokumentation query, which also
        // takes earlier revisions. All matching rows are loaded just to test for one.
        List<Merkmal> merkmalList = dao.getMerkmalDao().queryBuilder()
                .where(
                        MerkmalDao.Properties.PruefbausteinId.eq(getId()),
                        MerkmalDao.Properties.PruefbausteinRevision.eq(getRevision())
                ).list();

        return merkmalList.size() > 0;
    }
}
