/*
 * Maps Status entities to the STATUS SQLite table and back through the greenDAO base class.
 * bindValues writes an entity's fields into an insert or update statement, and readEntity rebuilds
 * an entity from a cursor row. Both use the same column order that the Properties ordinals and
 * createTable define. Entities read through this DAO get its DaoSession so they can resolve their
 * relations lazily. Custom finders select statuses by workflow, by task link or by the tasks of a
 * main task, and a static function converts sync transfer objects into Status instances.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.api.sdto.sync.entity.StatusSDTO;

import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

/**
 * DAO for {@link Status} entities.
 */
public class StatusDao extends AbstractDao<Status, Long> {

    public static final String TABLENAME = "STATUS";

    /**
     * Properties of entity Status.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, so a new column must keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property IsEndStatus = new Property(3, Boolean.class, "isEndStatus", false, "IS_END_STATUS");
        public final static Property IsStartStatus = new Property(4, Boolean.class, "isStartStatus", false, "IS_START_STATUS");
        public final static Property IsSystematicInspectionStartState = new Property(5, Boolean.class, "isSystematicInspectionStartState", false, "IS_SYSTEMATIC_INSPECTION_START_STATE");
        public final static Property IconName = new Property(6, String.class, "iconName", false, "ICON_NAME");
        public final static Property WorkflowId = new Property(7, Long.class, "WorkflowId", false, "WORKFLOW_ID");
    }

    ;

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO
     * have no session for lazy relations.
     */
    private DaoSession daoSession;


    public StatusDao(DaoConfig config) {
        super(config);
    }

    public StatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The IF NOT EXISTS choice applies to both the table and the WORKFLOW_ID index, which
        // backs the lookups by workflow further down.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DISPLAY_NAME\" TEXT," + // 2: displayName
                "\"IS_END_STATUS\" INTEGER," + // 3: isEndStatus
                "\"IS_START_STATUS\" INTEGER," + // 4: isStartStatus
                "\"IS_SYSTEMATIC_INSPECTION_START_STATE\" INTEGER," + // 5: isSystematicInspectionStartState
                "\"ICON_NAME\" TEXT," + // 6: iconName
                "\"WORKFLOW_ID\" INTEGER);"); // 7: WorkflowId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STATUS_WORKFLOW_ID ON STATUS" + //
                " (\"WORKFLOW_ID\");"); // 0: WorkflowId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Status entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // and without clearing it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, so the column with ordinal n binds at n + 1; the id
            // goes to position 1.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }

        Boolean isEndStatus = entity.getIsEndStatus();
        if (isEndStatus != null) {
            // The column stores booleans as INTEGER 0 or 1, and a null Boolean is left unbound so
            // it is written as NULL.
            stmt.bindLong(4, isEndStatus ? 1l : 0l);
        }

        Boolean isStartStatus = entity.getIsStartStatus();
        if (isStartStatus != null) {
            stmt.bindLong(5, isStartStatus ? 1l : 0l);
        }

        Boolean isSystematicInspectionStartState = entity.getIsSystematicInspectionStartState();
        if (isSystematicInspectionStartState != null) {
            stmt.bindLong(6, isSystematicInspectionStartState ? 1l : 0l);
        }

        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(7, iconName);
        }

        Long WorkflowId = entity.getWorkflowId();
        if (WorkflowId != null) {
            stmt.bindLong(8, WorkflowId);
        }
    }

    @Override
    protected void attachEntity(Status entity) {
        super.attachEntity(entity);
        // This gives an entity loaded here the session it needs to resolve its workflow and other
        // relations on first access.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Status readEntity(Cursor cursor, int offset) {
        Status entity = new Status( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isEndStatus
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isStartStatus
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isSystematicInspectionStartState
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconName
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // WorkflowId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Status entity, int offset) {
        // This overload fills an existing instance in place and follows the same column order as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEndStatus(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsStartStatus(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsSystematicInspectionStartState(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIconName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWorkflowId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Status entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's rowid is the id, so the new row's id is
        // copied into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Status entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "statusList" to-many relationship of Workflow. */
    public List<Status> _queryWorkflow_StatusList(Long WorkflowId) {
        synchronized (this) {
            // The query is built only once under the DAO lock, with a null placeholder that the
            // actual workflow id replaces on each call.
            if (workflow_StatusListQuery == null) {
                QueryBuilder<Status> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkflowId.eq(null));
                workflow_StatusListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy, so setting the parameter here does not
        // disturb the same query running on another thread.
        Query<Status> query = workflow_StatusListQuery.forCurrentThread();
        query.setParameter(0, WorkflowId);
        return query.list();
    }

    /** Cached query used by _queryWorkflow_StatusList. */
    private Query<Status> workflow_StatusListQuery;

    /**
     * Return a function map StatusSDTO -> Status
     */
    public static Function<StatusSDTO, Status> baseSDTOToStatus() {
        return new Function<StatusSDTO, Status>() {
            @Override
            public Status apply(StatusSDTO input) {
                // Every field is copied unchanged except the systematic-inspection flag, where
                // null becomes false.
                final Status resultObject = new Status();

                resultObject.setId(input.getId());
                resultObject.setName(input.getName());
                resultObject.setDisplayName(input.getDisplayName());
                resultObject.setIsEndStatus(input.getIsEndStatus());
                resultObject.setIsStartStatus(input.getIsStartStatus());
                resultObject.setIconName(input.getIconName());
                resultObject.setWorkflowId(input.getWorkflowId());
                if (input.getSystematicInspectionStartState() != null) {
                    resultObject.setIsSystematicInspectionStartState(input.getSystematicInspectionStartState());
                } else {
                    resultObject.setIsSystematicInspectionStartState(false);
                }

                return resultObject;
            }
        };
    }

    /**
     * Returns a list of Stati for a Aufgabe
     */

    public List<Status> findForSync(long aufgabeId){

        // queryRawCreate prefixes this text with greenDAO's select of all STATUS columns under
        // alias T, so only the join and the condition are written here. The result is the statuses
        // linked to the given task through NEW_AUFGABE_STATUS.
        final String sql = " LEFT JOIN " + "NEW_AUFGABE_STATUS AG_ST ON AG_ST.STATUS_ID = T._ID"
                + " WHERE AG_ST.AUFTRAG_ID= '" + aufgabeId + "'";

        return this.queryRawCreate(sql).list();
    }

    /**
     * Returns a list of Stati wich are available for a Mangel
     */

    public List<Status> getOpenStatusList(long mainAufgabeId){

        // This returns the non-end statuses that tasks under the main task currently have. GROUP
        // BY T._ID keeps one row per status, so five tasks in the same status yield that status
        // once, sorted by name.
        final String sql = " LEFT JOIN " + "AUFGABE AG ON AG.STATUS_ID = T._ID"
            + " WHERE AG.MAIN_AUFTRAG_ID= '" + mainAufgabeId + "' AND T.IS_END_STATUS = 0 GROUP BY T._ID ORDER BY T.NAME";

        return this.queryRawCreate(sql).list();

    }

    /**
     * Returns a list of Stati wich are available for a geschlossenen Mangel
     */
    public List<Status> getGeschlossenStatusList(long mainAufgabeId){
        // This is the same query as getOpenStatusList, but it keeps only statuses whose end flag
        // is 1.
        final String sql = " LEFT JOIN " + "AUFGABE AG ON AG.STATUS_ID = T._ID"
                + " WHERE AG.MAIN_AUFTRAG_ID= '" + mainAufgabeId + "' AND T.IS_END_STATUS = 1 GROUP BY T._ID ORDER BY T.NAME";

        return this.queryRawCreate(sql).list();
    }

    /**
     * Returns the start status of the Workflow
     */

    public List<Status> getNewAufgabeStatusList(Long workflowId){
        // Both conditions are ANDed, and true is compared against the stored 1. A status whose
        // start flag is NULL is therefore never returned, and the list can hold several start
        // statuses.
        return this.queryBuilder().where(Properties.WorkflowId.eq(workflowId),Properties.IsStartStatus.eq(true)).list();
    }
}
