/*
 * Represents one node of a project's object tree, stored through a greenDAO session, together with
 * its column values and lazily cached related rows. Each node's place in the tree is kept as
 * nested-set bounds (treeLeft/treeRight) plus a depth. The query helpers compare these bounds,
 * always limited to the same ProjektId, to find ancestors and descendants. Level filters join
 * through ObjektTyp to ObjektTypHierarchie. Relation getters and delete/update/refresh need
 * __setDaoSession to have attached a session first, and throw DaoException when it is missing. The
 * query and task helpers also read myDao or daoSession, so they too need an attached entity.
 */
package de.brivolia.ngop.android.orm.generated;

import android.text.TextUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.orm.NestedObject;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;
import de.brivolia.ngop.android.settings.BegehungSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.collect.Lists;

public class Objekt extends NestedObject implements Serializable, VersionableSinglePrimaryKeyObject {

    private Long id;
    private Long entityVersion;
    private String name;
    private Date datumErstellt;
    private Date datumGeaendert;
    private Boolean isAktiv;
    private Integer objektStatus;
    private String lokalisierungszusatz;
    private Integer sortierung;
    /**
     * Foreign key of this node's ObjektTyp; getObjektTyp compares it with objektTyp__resolvedKey
     * to decide whether to reload.
     */
    private Long ObjektTypId;

    /**
     * Nested-set left bound: a descendant's treeLeft is greater and its treeRight smaller than
     * this node's, which is what getParents and getChildren test.
     */
    private Integer treeLeft;

    private Integer treeRight;

    /**
     * Depth in the tree; getParents can drop rows with depth 0, and several queries sort by it so
     * results run from shallow to deep or back.
     */
    private Integer treeDepth;

    private Long ProjektId;
    /**
     * Key of the direct parent row, read by getParent and by the direct-children-at-level queries.
     */
    private Long parentId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ObjektDao myDao;

    private ObjektTyp objektTyp;
    /**
     * Key that objektTyp was last loaded or set for; a mismatch with ObjektTypId means the cached
     * objektTyp is stale.
     */
    private Long objektTyp__resolvedKey;

    private Objekt parent;
    /**
     * Key that parent was last loaded or set for; it plays the same staleness role as
     * objektTyp__resolvedKey.
     */
    private Long parent__resolvedKey;

    
    /**
     * Cached to-many list; null means never loaded or cleared by resetDirectChildren, and the next
     * getter call queries again.
     */
    private List<Objekt> directChildren;

    
    private List<ObjektMerkmal> objektMerkmalList;

    
    private List<EinheitRaum> einheitRaumList;

    
    private List<AuftragObjekte> auftragObjekteList;

    
    private List<Aufgabe> aufgabeList;

    /**
     * Filled by its own DAO query, separate from DokumentationList even though both hold
     * Dokumentation rows.
     */
    private List<Dokumentation> DokumentationTagList;

    private List<Dokumentation> DokumentationList;

    
    private List<PositivCheck> positivCheckList;

    /**
     * Used for resolving relations
     */
    public Objekt() {}

    public Objekt(Long id) {
        this.id = id;
    }

    /**
     * Argument order differs from field order (parentId comes before the tree fields, ProjektId is
     * last), so positional callers must follow this signature.
     */
    public Objekt(Long id, Long entityVersion, String name, Date datumErstellt, Date datumGeaendert, Boolean isAktiv, Integer objektStatus, String lokalisierungszusatz, Integer sortierung, Long ObjektTypId, Long parentId, Integer treeLeft, Integer treeRight, Integer treeDepth, Long ProjektId) {
        this.id = id;
        this.entityVersion = entityVersion;
        this.name = name;
        this.datumErstellt = datumErstellt;
        this.datumGeaendert = datumGeaendert;
        this.isAktiv = isAktiv;
        this.objektStatus = objektStatus;
        this.lokalisierungszusatz = lokalisierungszusatz;
        this.sortierung = sortierung;
        this.ObjektTypId = ObjektTypId;
        this.parentId = parentId;
        this.treeLeft = treeLeft;
        this.treeRight = treeRight;
        this.treeDepth = treeDepth;
        this.ProjektId = ProjektId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both references, and every later relation or persistence call then
        // throws DaoException.
        myDao = daoSession != null ? daoSession.getObjektDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(Long entityVersion) {
        this.entityVersion = entityVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    public Date getDatumGeaendert() {
        return datumGeaendert;
    }

    public void setDatumGeaendert(Date datumGeaendert) {
        this.datumGeaendert = datumGeaendert;
    }

    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean isAktiv) {
        this.isAktiv = isAktiv;
    }

    public Integer getObjektStatus() {
        return objektStatus;
    }

    public void setObjektStatus(Integer objektStatus) {
        this.objektStatus = objektStatus;
    }

    public String getLokalisierungszusatz() {
        return lokalisierungszusatz;
    }

    public void setLokalisierungszusatz(String lokalisierungszusatz) {
        this.lokalisierungszusatz = lokalisierungszusatz;
    }

    public Integer getSortierung() {
        return sortierung;
    }

    public void setSortierung(Integer sortierung) {
        this.sortierung = sortierung;
    }

    public Long getObjektTypId() {
        return ObjektTypId;
    }

    public void setObjektTypId(Long ObjektTypId) {
        this.ObjektTypId = ObjektTypId;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
    @Override
    public Integer getTreeLeft() {
        return treeLeft;
    }

    @Override
    public void setTreeLeft(Integer treeLeft) {
        this.treeLeft = treeLeft;
    }

    @Override
    public Integer getTreeRight() {
        return treeRight;
    }

    @Override
    public void setTreeRight(Integer treeRight) {
        this.treeRight = treeRight;
    }

    @Override
    public Integer getTreeDepth() {
        return treeDepth;
    }

    @Override
    public void setTreeDepth(Integer treeDepth) {
        this.treeDepth = treeDepth;
    }

    @Override
    public Long getProjektId() {
        return ProjektId;
    }

    @Override
    public void setProjektId(Long ProjektId) {
        this.ProjektId = ProjektId;
    }

    /** To-one relationship, resolved on first access. */
    public ObjektTyp getObjektTyp() {
        Long __key = this.ObjektTypId;
        // Reloads on first access, or when ObjektTypId was changed through setObjektTypId after a
        // load; for example, resolved key 5 with ObjektTypId now 7 loads row 7.
        if (objektTyp__resolvedKey == null || !objektTyp__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektTypDao targetDao = daoSession.getObjektTypDao();
            ObjektTyp objektTypNew = targetDao.load(__key);
            // The loaded object and its key are written together under the lock so another thread
            // never sees one without the other.
            synchronized (this) {
                objektTyp = objektTypNew;
            	objektTyp__resolvedKey = __key;
            }
        }
        return objektTyp;
    }

    public void setObjektTyp(ObjektTyp objektTyp) {
        synchronized (this) {
            this.objektTyp = objektTyp;
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getObjektTyp returns this instance without querying; null clears both.
            ObjektTypId = objektTyp == null ? null : objektTyp.getId();
            objektTyp__resolvedKey = ObjektTypId;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public Objekt getParent() {
        Long __key = this.parentId;
        // Same staleness test as getObjektTyp, driven by parentId instead of ObjektTypId.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ObjektDao targetDao = daoSession.getObjektDao();
            Objekt parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
            	parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Objekt parent) {
        synchronized (this) {
            this.parent = parent;
            parentId = parent == null ? null : parent.getId();
            // Marking the new parentId as resolved stops getParent from reloading the parent that
            // was just set.
            parent__resolvedKey = parentId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Objekt> getDirectChildren() {
        if (directChildren == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only the assignment is guarded.
            List<Objekt> directChildrenNew = daoSession.getObjektDao()._queryObjekt_DirectChildren(id);
            synchronized (this) {
                // A second check inside the lock keeps whichever list another thread stored first
                // and drops this thread's copy, so callers share one list instance.
                if(directChildren == null) {
                    this.directChildren = directChildrenNew;
                }
            }
        }
        return directChildren;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDirectChildren() {
        // Only drops the cache; the next getDirectChildren call queries the DAO again by id.
        directChildren = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ObjektMerkmal> getObjektMerkmalList() {
        if (objektMerkmalList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<ObjektMerkmal> objektMerkmalListNew = daoSession.getObjektMerkmalDao()._queryObjekt_ObjektMerkmalList(id);
            synchronized (this) {
                if(objektMerkmalList == null) {
                    this.objektMerkmalList = objektMerkmalListNew;
                }
            }
        }
        return objektMerkmalList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetObjektMerkmalList() {
        objektMerkmalList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EinheitRaum> getEinheitRaumList() {
        if (einheitRaumList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<EinheitRaum> einheitRaumListNew = daoSession.getEinheitRaumDao()._queryObjekt_EinheitRaumList(id);
            synchronized (this) {
                if(einheitRaumList == null) {
                    this.einheitRaumList = einheitRaumListNew;
                }
            }
        }
        return einheitRaumList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEinheitRaumList() {
        einheitRaumList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AuftragObjekte> getAuftragObjekteList() {
        if (auftragObjekteList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<AuftragObjekte> auftragObjekteListNew = daoSession.getAuftragObjekteDao()._queryObjekt_AuftragObjekteList(id);
            synchronized (this) {
                if(auftragObjekteList == null) {
                    this.auftragObjekteList = auftragObjekteListNew;
                }
            }
        }
        return auftragObjekteList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAuftragObjekteList() {
        auftragObjekteList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Aufgabe> getAufgabeList() {
        if (aufgabeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Aufgabe> aufgabeListNew = daoSession.getAufgabeDao()._queryObjekt_AufgabeList(id);
            synchronized (this) {
                if(aufgabeList == null) {
                    this.aufgabeList = aufgabeListNew;
                }
            }
        }
        return aufgabeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAufgabeList() {
        aufgabeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getDokumentationTagList() {
        if (DokumentationTagList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Dokumentation> DokumentationTagListNew = daoSession.getDokumentationDao()._queryObjekt_DokumentationTagList(id);
            synchronized (this) {
                if(DokumentationTagList == null) {
                    this.DokumentationTagList = DokumentationTagListNew;
                }
            }
        }
        return DokumentationTagList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationTagList() {
        DokumentationTagList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Dokumentation> getDokumentationList() {
        if (DokumentationList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Dokumentation> DokumentationListNew = daoSession.getDokumentationDao()._queryObjekt_DokumentationList(id);
            synchronized (this) {
                if(DokumentationList == null) {
                    this.DokumentationList = DokumentationListNew;
                }
            }
        }
        return DokumentationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDokumentationList() {
        DokumentationList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PositivCheck> getPositivCheckList() {
        if (positivCheckList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<PositivCheck> positivCheckListNew = daoSession.getPositivCheckDao()._queryObjekt_PositivCheckList(id);
            synchronized (this) {
                if(positivCheckList == null) {
                    this.positivCheckList = positivCheckListNew;
                }
            }
        }
        return positivCheckList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPositivCheckList() {
        positivCheckList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes this row through the attached ObjektDao; the null check above stops the call
        // with DaoException when the entity has no session.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Returns the bare name, which may be null.
        return this.name;
    }

    /**
     * Ancestors are rows whose bounds enclose this node's bounds in the same project. Inclusive
     * comparisons also match the node itself; for example, a node 4..9 matches 1..20 either way,
     * but matches its own 4..9 only when includeMyself is true.
     */
    public List<Objekt> getParents(boolean includeMyself, boolean includeRootLevel, boolean sortedAscending) {
        QueryBuilder<Objekt> qb = myDao.queryBuilder();
        if (includeMyself) {
            qb.where(ObjektDao.Properties.TreeLeft.le(getTreeLeft()),
                    ObjektDao.Properties.TreeRight.ge(getTreeRight())    );
        } else {
            qb.where(ObjektDao.Properties.TreeLeft.lt(getTreeLeft()),
                    ObjektDao.Properties.TreeRight.gt(getTreeRight())    );
        }

        if (!includeRootLevel) {
            // Drops rows at depth 0 from the result.
            qb.where(ObjektDao.Properties.TreeDepth.gt(0));
        }

        qb.where(ObjektDao.Properties.ProjektId.eq(getProjektId()));

        // Ascending depth puts the shallowest ancestor first and this node (if included) last.
        if (sortedAscending)
            qb.orderAsc(ObjektDao.Properties.TreeDepth);
        else
            qb.orderDesc(ObjektDao.Properties.TreeDepth);

        return qb.list();
    }

    @Override
    public List<Objekt> getParents() {
        // Strict ancestors, root level included, in order from the shallowest.
        return getParents(false, true, true);
    }

    /**
     * Bounds are inclusive in both branches, so this node itself is a candidate in both.
     */
    public Objekt getParentAtLevel(int level, boolean includeMyself) {
        QueryBuilder qb = myDao.queryBuilder();
        qb.where(ObjektDao.Properties.TreeLeft.le(getTreeLeft()));
        qb.where(ObjektDao.Properties.TreeRight.ge(getTreeRight()));


        Join joinOT = qb.join(ObjektDao.Properties.ObjektTypId, ObjektTyp.class);
        // The second join links ObjektTyp.ObjektTypHierarchieId to ObjektTypHierarchie.Id, which
        // gives the query the hierarchy level to filter on.
        Join joinOTH = qb.join(joinOT, ObjektTypDao.Properties.ObjektTypHierarchieId, ObjektTypHierarchie.class, ObjektTypHierarchieDao.Properties.Id);

        if (includeMyself) {
            // With includeMyself, any enclosing row at level at most the given one qualifies, and
            // the descending depth order plus limit 1 picks the deepest of them.
            joinOTH.where(ObjektTypHierarchieDao.Properties.Level.le(level));
            qb.orderDesc(ObjektDao.Properties.TreeDepth);
        } else {
            // Otherwise only an enclosing row at exactly this level qualifies, and with no
            // ordering set, limit 1 keeps a single row so unique() can return it.
            joinOTH.where(ObjektTypHierarchieDao.Properties.Level.eq(level));
        }

        qb.where(ObjektDao.Properties.ProjektId.eq(getProjektId()));

        qb.limit(1);

        return (Objekt) qb.unique();
    }

    /**
     * Descendants at a given hierarchy level. The bounds are inclusive, so this node is returned
     * too when its own type is at that level.
     */
    public List<Objekt> getChildrenAtLevel(int level) {
        QueryBuilder<Objekt> qb = getCriteriaForObjektsAtLevel(level);


        qb.where(ObjektDao.Properties.TreeLeft.ge(getTreeLeft()));
        qb.where(ObjektDao.Properties.TreeRight.le(getTreeRight()));

        return qb.list();
    }

    public List<Objekt> getDirectChildrenAtLevel(int level) {
        QueryBuilder<Objekt> qb = getCriteriaForObjektsAtLevel(level);

        // Restricts to rows whose parentId is this node's id, so only the next tree level is
        // searched, not all descendants.
        qb.where(ObjektDao.Properties.ParentId.eq(getId()));

        return qb.list();
    }

    public long countDirectChildrenAtLevel(int level) {
        QueryBuilder<Objekt> qb = getCriteriaForObjektsAtLevel(level);

        qb.where(ObjektDao.Properties.ParentId.eq(getId()));

        // Counts with a query instead of loading the rows; hasDirectChildrenAtLevel relies on
        // this.
        return qb.count();
    }

    public boolean hasDirectChildrenAtLevel(int level) {
        return countDirectChildrenAtLevel(level) > 0;
    }

    /**
     * Shared base query for the level helpers: same project, joined to ObjektTypHierarchie and
     * limited to exactly the given level. Callers add more where clauses, which greenDAO ANDs with
     * these.
     */
    private QueryBuilder<Objekt> getCriteriaForObjektsAtLevel(int level) {
        QueryBuilder<Objekt> qb = myDao.queryBuilder();
        qb.where(ObjektDao.Properties.ProjektId.eq(getProjektId()));

        Join joinOT = qb.join(ObjektDao.Properties.ObjektTypId, ObjektTyp.class);
        Join joinOTH = qb.join(joinOT, ObjektTypDao.Properties.ObjektTypHierarchieId, ObjektTypHierarchie.class, ObjektTypHierarchieDao.Properties.Id);

        joinOTH.where(ObjektTypHierarchieDao.Properties.Level.eq(level));
        return qb;
    }

    @Override
    public List<Objekt> getChildren() {
        QueryBuilder<Objekt> qb = myDao.queryBuilder();
        // Strict bounds exclude this node; the result holds all descendants at every depth, not
        // just direct children.
        qb.where(ObjektDao.Properties.ProjektId.eq(getProjektId()),
                ObjektDao.Properties.TreeLeft.gt(getTreeLeft()),
                ObjektDao.Properties.TreeRight.lt(getTreeRight()));

        // Shallow descendants come before deeper ones.
        qb.orderAsc(ObjektDao.Properties.TreeDepth);

        return qb.list();
    }

    public List<Dokumentation> getDokumentationListSortedByLevel() {
        List<Dokumentation> dokumentationList = new ArrayList<>();

        // Ancestors plus this node, shallowest first, so root-level documentation comes first and
        // this node's own comes last.
        for(Objekt parent : getParents(true, true, true)) {
                // Each getDokumentationList call loads and caches that ancestor's list through its
                // own session.
                dokumentationList.addAll(parent.getDokumentationList());
        }

        return dokumentationList;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof Objekt){
            // Equality depends only on the id, so two instances loaded separately for the same row
            // compare equal.
            return this.getId().equals(((Objekt) o).getId());
        } else {
            return false;
        }
    }
    
    public List<Aufgabe> directAufgabe(){
    	String id = String.valueOf(getId());
    	
    	StringBuilder sqlBuilder = new StringBuilder();
    	// The text is appended to greenDAO's select on the Aufgabe table, aliased T. The LEFT JOIN
    	// keeps tasks that have no ObjektMerkmal.
    	sqlBuilder.append(" LEFT JOIN OBJEKT_MERKMAL OM ON OM.ID = T.OBJEKT_MERKMAL_ID");
    	// Matches tasks tied to this node directly, or tied to one of its ObjektMerkmal rows
    	// through the OR clause below; the id is placed in the SQL as a quoted literal.
    	sqlBuilder.append(" WHERE T.OBJEKT_ID = '" + id + "'");
    	sqlBuilder.append(" OR OM.OBJEKT_ID = '" + String.valueOf(getId()) + "'");
    	
    	return daoSession.getAufgabeDao().queryRawCreate(sqlBuilder.toString()).list();
    }
    
    public String getPathHierarchy(){
    	List<String> hierarchyNames = new ArrayList<>();
    	
    	// Takes this node and its ancestors below depth 0, deepest first, so the list is reversed
    	// to read from the top down.
    	for (Objekt objekt : this.getParents(true, false, false)) {
			hierarchyNames.add(objekt.getName());
		}
		if(!hierarchyNames.isEmpty()){
    		// For example, [Raum, Etage, Haus] reversed and joined gives "Haus > Etage > Raum".
    		return TextUtils.join(" > ", Lists.reverse(hierarchyNames));
    	}
    	else{
    		// The list is empty only when this node is at depth 0, so the node's own name is the
    		// whole path.
    		return this.getName();
    	}
    }
    
	public List<Aufgabe> getOpenAufgaben(Auftrag auftrag, Begehung begehung, BegehungSettings settings) {
		// The task query and the meaning of its two flags live in AufgabeDao.getBegehungAufgaben;
		// this method passes true, false, and getClosedAufgaben passes the opposite pair.
		final List<Aufgabe> result = daoSession
				.getAufgabeDao()
				.getBegehungAufgaben(auftrag, begehung, this, true, false, settings);
		// A null flag counts as false, so tasks keep their Begehung unless showing existing tasks
		// is explicitly enabled.
		if (begehung.getShowExistingAufgaben() != null && begehung.getShowExistingAufgaben()) {
			for (Aufgabe aufgabe : result) {
				// Each task the check finds attached elsewhere is moved to this Begehung and
				// written back at once, so the returned objects and the database agree.
				if (aufgabe.getBegehungAppId() != begehung.getId()) {
					aufgabe.setBegehungAppId(begehung.getId());
					daoSession.getAufgabeDao().update(aufgabe);
				}
			}
		}
		return result;
	}
    
    /**
     * Same query as getOpenAufgaben with the flag pair reversed; it never reassigns or updates
     * tasks.
     */
    public List<Aufgabe> getClosedAufgaben(Auftrag auftrag, Begehung begehung, BegehungSettings settings) {
		return daoSession
				.getAufgabeDao()
				.getBegehungAufgaben(auftrag, begehung, this, false, true, settings);
	}

}
