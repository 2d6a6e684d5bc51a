/*
 * Base class for background synchronisation tasks, holding the context, service, listener,
 * DaoSession and a progress dialog built in the constructor. Static Function objects turn local
 * entities into sync-state records and sync states into DataRequest objects, and
 * paginateDataRequest splits keyed sync-state lists into pages of at most a given size. The delete
 * helpers remove rows by key or mark DeletableObject rows as deleted, and updateIsLatest clears a
 * flag column with raw SQL. deleteEntities sets the static deletedObjekt flag, which is shared by
 * every task instance, and this class never sets it back to false.
 */
package de.brivolia.ngop.android.rest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.brivolia.ngop.android.Executable;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.RevisionableMultiPrimaryKeyObject;
import de.brivolia.ngop.android.orm.RevisionableSinglePrimaryKeyObject;
import de.brivolia.ngop.android.orm.SynchronizableMultiPrimaryKeysObejct;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;
import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.AuftragObjekte;
import de.brivolia.ngop.android.orm.generated.AuftragObjekteDao;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.sdto.save.SaveErrorResult;
import de.brivolia.ngop.api.sdto.save.SaveRevisionResult;
import de.brivolia.ngop.api.sdto.sync.DataRequest;
import de.brivolia.ngop.api.sdto.sync.SyncServerState;
import de.brivolia.ngop.api.sdto.sync.SyncStateBase;
import de.brivolia.ngop.api.sdto.sync.SyncStateId;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdEntityVersion;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdRevision;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationshipRevision;
import de.brivolia.ngop.api.sdto.sync.entity.BaseRevisionSDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jersey.repackaged.com.google.common.base.Function;
import jersey.repackaged.com.google.common.base.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractSyncTask<Params, Result> extends AsyncTask<Params, Integer, Result> {


    int completedRequests = 0;
    int startedRequests = 0;

    /**
     * Copies id, entityVersion and revision from a server state into a new DataRequest. It is the
     * only converter here that sets all three fields.
     */
    public static Function<SyncServerState, DataRequest> syncServerStateToDataRequest = syncServerState -> {
        DataRequest dataRequest = new DataRequest();
        dataRequest.setId(syncServerState.getId());
        dataRequest.setEntityVersion(syncServerState.getEntityVersion());
        dataRequest.setRevision(syncServerState.getRevision());

        return dataRequest;
    };

    /**
     * Builds the entity-version sync state from a local entity's id and entityVersion. The last
     * argument is the simple class name, "SyncStateIdEntityVersion".
     */
    static Function<VersionableSinglePrimaryKeyObject, SyncStateIdEntityVersion> syncStateIdEntityVersion = entity -> new SyncStateIdEntityVersion(entity.getId(), entity.getEntityVersion(), SyncStateIdEntityVersion.class.getSimpleName());

    /**
     * Copies only id and entityVersion; the request's revision stays unset.
     */
    static Function<SyncStateIdEntityVersion, DataRequest> syncStateIdEntityVersionToDataRequest = syncStateIdEntityVersion -> {
        DataRequest dataRequest = new DataRequest();
        dataRequest.setId(syncStateIdEntityVersion.getId());
        dataRequest.setEntityVersion(syncStateIdEntityVersion.getEntityVersion());

        return dataRequest;
    };

    /**
     * Builds a revision sync state from id, revision and revision type. The last argument is the
     * simple class name "SyncStateIdRevision".
     */
    static Function<RevisionableSinglePrimaryKeyObject, SyncStateIdRevision> syncStateIdRevision = entity -> new SyncStateIdRevision(entity.getId(), entity.getRevision(), entity.getRevisionType(), SyncStateIdRevision.class.getSimpleName());

    /**
     * Copies only id and revision; the entity version stays unset.
     */
    static Function<SyncStateIdRevision, DataRequest> syncStateIdRevisionToDataRequest = syncStatIdRevision -> {
        DataRequest dataRequest = new DataRequest();
        dataRequest.setId(syncStatIdRevision.getId());
        dataRequest.setRevision(syncStatIdRevision.getRevision());

        return dataRequest;
    };

    /**
     * For entities identified by id alone: the state carries just the id plus the simple class
     * name "SyncStateId".
     */
    static Function<SynchronizableSinglePrimaryKeyObject, SyncStateId> syncStateId = entity -> new SyncStateId(entity.getId(), SyncStateId.class.getSimpleName());

    static Function<SyncStateId, DataRequest> syncStateIdToDataRequest = syncStateId -> {
        DataRequest dataRequest = new DataRequest();
        dataRequest.setId(syncStateId.getId());

        return dataRequest;
    };

    /**
     * For entities keyed by two foreign keys: both keys are copied together with revision and
     * revision type.
     */
    static Function<RevisionableMultiPrimaryKeyObject, SyncStateRelationshipRevision> syncStateRelationshipRevision = entity -> new SyncStateRelationshipRevision(entity.getForeignKeyOne(), entity.getForeignKeyTwo(), entity.getRevision(), entity.getRevisionType(), SyncStateRelationshipRevision.class.getSimpleName());

    static Function<SynchronizableMultiPrimaryKeysObejct, SyncStateRelationship> syncStateRelationship = entity -> new SyncStateRelationship(entity.getForeignKeyOne(), entity.getForeignKeyTwo(), SyncStateRelationship.class.getSimpleName());

    /**
     * Keeps only the message of the save error. Any other fields of SaveErrorResult are dropped.
     */
    static Function<SaveErrorResult, Exception> saveErrorToException = saveError -> new Exception(saveError.getMessage());

    /**
     * A null isDeleted counts as not deleted, so only an explicit true matches.
     */
    public static final Predicate<SyncStateBase> isdeleted = syncState -> (syncState.getIsDeleted() != null ? syncState.getIsDeleted() : false);

    public static int BASE_SYNC_NOTIFICATION_ID = 1;
    public static int PROJECT_SYNC_NOTIFICATION_ID = 2;
    protected static final String TAG = "Sync";
    /**
     * Kept as a double so that count / pageSize in paginateDataRequest is a floating-point
     * division before ceil. For example, 7001 / 3000.0 = 2.33, which gives 3 pages.
     */
    final static double PAGE_SIZE = 3000.0;
    /**
     * Static, so one deletion of OBJEKT rows by any task is visible to all tasks.
     */
    static boolean deletedObjekt = false;

    /**
     * Must be an Activity when blockUI is true, because closeProgressDialog casts it.
     */
    Context context;
    DaoSession databaseSession;
    /**
     * Selects between closing the blocking progress dialog (true) and showing a toast instead
     * (false) in closeProgressDialog.
     */
    boolean blockUI;

    NGOPService ngopService;
    ProgressDialog progressDialog;
    SyncTaskResult syncTaskResult;
    SyncListener syncListener;


    /**
     * Leaves context, progressDialog and syncTaskResult null. Methods that use them, such as
     * onProgressUpdate, need the other constructor.
     */
    AbstractSyncTask() {
    }

    AbstractSyncTask(Context context, NGOPService ngopService, SyncListener syncListener, DaoSession databaseSession, boolean blockUI) {
        this.context = context;
        this.ngopService = ngopService;
        this.syncListener = syncListener;
        this.databaseSession = databaseSession;
        this.blockUI = blockUI;

        if (this.progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The dialog is only created here, not shown. setCancelable(false) keeps the back button
        // from dismissing it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.wait_for_sync_title));
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // Each task gets its own result object, so results from separate runs never mix.
        this.syncTaskResult = new SyncTaskResult();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Reads only values[0]. publishProgress must be called with at least one value, or this
        // throws ArrayIndexOutOfBoundsException.
        progressDialog.setProgress(values[0]);
    }

    /**
     * With blockUI, this dismisses the dialog only if it is showing and the Activity is not
     * destroyed, and it ignores both message and showToast. Without blockUI, it shows a long toast
     * only when showToast is true and message is not the empty string.
     */
    void closeProgressDialog(String message, boolean showToast) {
        if (blockUI) {
            if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isDestroyed()) {
                progressDialog.dismiss();
            }
        } else {
            if (!"".equals(message) && showToast) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Splits the keyed lists into pages of at most pageSize entries, filling each page from the
     * keys in map order and taking from the front of each list. Every key appears on every page,
     * often with an empty list. For example, {1: 2500 items, 2: 1000 items} with size 3000 gives
     * 3500 items and 2 pages. Page 0 holds 2500 from key 1 and 500 from key 2; page 1 holds 0 from
     * key 1 and the last 500 from key 2. The input lists are emptied along the way, so they must
     * be modifiable.
     */
    public static Map<Integer, Map<Integer, List<? extends SyncStateBase>>> paginateDataRequest(final Map<Integer, List<? extends SyncStateBase>> map, double pageSize) {

        Map<Integer, Map<Integer, List<? extends SyncStateBase>>> paginatedMap = new LinkedHashMap<Integer, Map<Integer, List<? extends SyncStateBase>>>();

        Integer count = 0;
        for (List<? extends SyncStateBase> value : map.values()) {
            if (value != null) {
                count += value.size();
            }
        }

        // A total of 0 gives 0 pages and an empty result map. Null lists add nothing to the count.
        Integer lastPage = (int) Math.ceil(((count / pageSize)));

        for (int i = 0; i < lastPage; i++) {
            Map<Integer, List<? extends SyncStateBase>> pageMap = new LinkedHashMap<Integer, List<? extends SyncStateBase>>();
            int currentPageSize = (int) pageSize;

            for (Map.Entry<Integer, List<? extends SyncStateBase>> entry : map.entrySet()) {
                List<SyncStateBase> currentObjectList = new LinkedList<SyncStateBase>();
                if (currentPageSize > 0 && entry.getValue() != null) {
                    if (entry.getValue().size() > currentPageSize) {
                        // The subList view is copied into a new list before removeAll alters the
                        // source list, which would otherwise invalidate the view.
                        currentObjectList.addAll(entry.getValue().subList(0, currentPageSize));

                    } else {
                        currentObjectList.addAll(entry.getValue());
                    }
                    currentPageSize -= currentObjectList.size();

                }
                pageMap.put(entry.getKey(), currentObjectList);
                if (entry.getValue() != null) {
                    // removeAll drops every element equal to one just taken. If a list holds equal
                    // duplicates, they all leave at once, while only the taken copy lands on the
                    // page.
                    entry.getValue().removeAll(currentObjectList);
                }
            }

            paginatedMap.put(i, pageMap);
        }

        return paginatedMap;
    }

    /**
     * Collects ids of entries flagged deleted that are SyncStateId instances with a non-negative
     * id. Other SyncStateBase types, such as relationship states, are skipped even when flagged.
     * All keys are deleted in one transaction.
     */
    static void deleteEntities(AbstractDao table, List<? extends SyncStateBase> entities) {
        if (entities != null) {
            List<Long> deletableObjects = new ArrayList<>();
            for (SyncStateBase entity : entities) {
                if (entity.getIsDeleted() != null && entity.getIsDeleted()) {
                    if (entity instanceof SyncStateId) {
                        SyncStateId syncStateId = (SyncStateId) entity;
                        if (syncStateId.getId() != null && syncStateId.getId() >= 0) {
                            deletableObjects.add(syncStateId.getId());
                        }
                    }
                }
            }

            table.deleteByKeyInTx(deletableObjects);
            // The flag follows the number of keys requested, not rows actually removed. Any
            // non-empty key list for the OBJEKT table sets it.
            if (table.getTablename().equals("OBJEKT")) {
                if (deletableObjects.size() > 0) {
                    deletedObjekt = true;
                }
            }
        }
    }

    /**
     * Drops deleted server states for objects that are still linked to a different Auftrag, so
     * that deletion only goes ahead for objects this Auftrag alone uses. abstractDao must query
     * the AuftragObjekte table, because the filter uses AuftragObjekteDao.Properties.ObjektId. The
     * list passed in is changed in place and returned; null in gives null out.
     */
    public List<SyncServerState> keepNeededObj(Auftrag auftrag, AbstractDao abstractDao, List<SyncServerState> syncStateList) {
        if (syncStateList != null) {
            List<SyncServerState> elementsToRemove = new ArrayList<>();
            for (SyncServerState entity : syncStateList) {
                if (entity != null && entity.getId() != null && entity.getId() >= 0 && entity.getIsDeleted() != null && entity.getIsDeleted()) {
                    QueryBuilder qb = abstractDao.queryBuilder();
                    qb.where(AuftragObjekteDao.Properties.ObjektId.eq(entity.getId()));
                    List<AuftragObjekte> auftragObjekteList = qb.list();
                    for (AuftragObjekte aObjekt : auftragObjekteList) {
                        // longValue() compares numbers. Using != on the two Long objects would
                        // compare references.
                        if (aObjekt.getAuftragId().longValue() != auftrag.getId().longValue()) {
                            elementsToRemove.add(entity);
                        }
                    }
                }
            }
            // Entries are removed after the loop, because removing from the list while iterating
            // it with for-each throws ConcurrentModificationException on standard lists.
            for (SyncServerState item : elementsToRemove
            ) {
                syncStateList.remove(item);
            }
        }
        return syncStateList;
    }

    /**
     * Returns the ids of states flagged isNew with a non-negative id, sorted ascending. For
     * example, new ids 7 and 3 plus a not-new 5 give [3, 7]. Null input gives an empty array.
     */
    Long[] getNewObjectsList(List<SyncStateIdEntityVersion> syncStateIdEntityVersionList) {
        List<Long> newObjectIds = new ArrayList<>();
        if (syncStateIdEntityVersionList != null) {
            for (SyncStateIdEntityVersion syncState : syncStateIdEntityVersionList) {
                if (syncState != null && syncState.getId() != null && syncState.getId() >= 0 && syncState.getIsNew() != null && syncState.getIsNew()) {
                    newObjectIds.add(syncState.getId());
                }
            }
        }

        Long[] newObjectIdArray = newObjectIds.toArray(new Long[newObjectIds.size()]);
        Arrays.sort(newObjectIdArray);

        return newObjectIdArray;
    }

    /**
     * Sets the deleted flag on the passed objects themselves and writes all of them in one
     * transaction. Null input does nothing.
     */
    public static void softDeleteEntities(AbstractDao abstractDao, List<DeletableObject> entities) {
        if (entities != null) {
            List<DeletableObject> toUpdate = new ArrayList<DeletableObject>();
            for (DeletableObject deletableObject : entities) {
                deletableObject.setDeleted(true);
                toUpdate.add(deletableObject);
            }
            abstractDao.updateInTx(toUpdate);
        }
    }

    /**
     * Expects a JSON object whose "entity" member is itself an object, which Gson maps to
     * ErrorResponseDTO. Throws JSONException if the string is not such JSON or lacks that member.
     */
    protected ErrorResponseDTO parseApiResponseToErrorResponseDTO(String errorString) throws JSONException {
        Gson gson = new GsonBuilder()
                .create();

        return gson.fromJson(new JSONObject(errorString).getJSONObject("entity").toString(), ErrorResponseDTO.class);
    }

    /**
     * Marks a single object deleted and writes it. Null input does nothing.
     */
    public static void softDeleteEntity(AbstractDao abstractDao, DeletableObject deletableObject) {
        if (deletableObject != null) {
            deletableObject.setDeleted(true);
            abstractDao.updateInTx(deletableObject);
        }
    }

    /**
     * Sets the given column to 0 on the row whose ID matches the DTO and whose IS_LATEST is 1; the
     * table must have both columns. For example, table DOKUMENTATION, column IS_LATEST and id 42
     * give "UPDATE DOKUMENTATION SET IS_LATEST = 0 WHERE ID = 42 AND IS_LATEST = 1". A null id
     * produces "ID = null", which matches no row in SQL.
     */
    void updateIsLatest(BaseRevisionSDTO baseRevisionSDTO, String tableName, Property property) {
        SQLiteDatabase db = databaseSession.getDatabase();
        String updateQuery = "UPDATE " + tableName + " SET " + property.columnName + " = 0 " + "WHERE ID = " + baseRevisionSDTO.getId() + " AND IS_LATEST = 1";
        db.execSQL(updateQuery);
    }

    /**
     * Same update as the DTO variant, but it matches on the app-side id returned by the save
     * result rather than on a server id.
     */
    void updateIsLatest(SaveRevisionResult saveRevisionResult, String tableName, Property property) {
        SQLiteDatabase db = databaseSession.getDatabase();
        String updateQuery = "UPDATE " + tableName + " SET " + property.columnName + " = 0 " + "WHERE ID = " + saveRevisionResult.getAppId() + " AND IS_LATEST = 1";
        db.execSQL(updateQuery);
    }

    /**
     * Starts a short-lived thread whose only work is posting execute to the main looper, so
     * execute runs later on the main thread. The try/catch only wraps the post, so exceptions
     * thrown by execute itself surface on the main thread.
     */
    public void commandBuilder(Executable execute) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable runnableCode = () -> {
            try {
                mHandler.post(() -> execute.execute());
            } catch (Exception e) {
            }
        };
        new Thread(runnableCode).start();
    }
}
