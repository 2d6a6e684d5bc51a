/*
 * Downloads base data (Stammdaten) in two phases on an AsyncTask worker thread and writes it into
 * the local greenDAO session. createDeltaRequest reports the ids and versions held locally. The
 * delta lists from the response are passed to the delete helpers, entries matching isdeleted are
 * dropped, and the rest are grouped by integer key, split by paginateDataRequest and turned into
 * one data request per page by createStammdatenDataRequest. Each page's response is converted and
 * upserted, while the three relation lists come straight from the delta and are written once.
 * onPreExecute sets App.isBaseDataSynchronizing and shows progress, and onPostExecute reports to
 * syncListener.
 */
package de.brivolia.ngop.android.rest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.LocalNotificationManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigung;
import de.brivolia.ngop.android.orm.generated.AuftragBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.AuftragDao;
import de.brivolia.ngop.android.orm.generated.Begehungstyp;
import de.brivolia.ngop.android.orm.generated.BegehungstypCheckliste;
import de.brivolia.ngop.android.orm.generated.BegehungstypChecklisteDao;
import de.brivolia.ngop.android.orm.generated.BegehungstypDao;
import de.brivolia.ngop.android.orm.generated.Checkliste;
import de.brivolia.ngop.android.orm.generated.ChecklisteDao;
import de.brivolia.ngop.android.orm.generated.ChecklisteMerkmal;
import de.brivolia.ngop.android.orm.generated.ChecklisteMerkmalDao;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.FirmaDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeld;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOption;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOptionDao;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.GewerkDao;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.MerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.ObjektTypDao;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchie;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchieDao;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.PersonDao;
import de.brivolia.ngop.android.orm.generated.Pruefbaustein;
import de.brivolia.ngop.android.orm.generated.PruefbausteinDao;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.orm.generated.StatusDao;
import de.brivolia.ngop.android.orm.generated.Statusuebergang;
import de.brivolia.ngop.android.orm.generated.StatusuebergangDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;
import de.brivolia.ngop.android.orm.generated.Workflow;
import de.brivolia.ngop.android.orm.generated.WorkflowDao;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.sdto.sync.StammdatenDataRequest;
import de.brivolia.ngop.api.sdto.sync.StammdatenDataResponse;
import de.brivolia.ngop.api.sdto.sync.StammdatenDeltaRequest;
import de.brivolia.ngop.api.sdto.sync.StammdatenDeltaResponse;
import de.brivolia.ngop.api.sdto.sync.SyncStateBase;
import de.brivolia.ngop.api.sdto.sync.entity.BaseRevisionSDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jersey.repackaged.com.google.common.collect.Iterables;
import jersey.repackaged.com.google.common.collect.Lists;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Takes no input parameters and returns a SyncTaskResult that collects every error met. Progress,
 * counters, the dialog and the result object are inherited fields shared by the methods below.
 * doInBackground returns null only when it notices cancellation right after a response arrives.
 */
public class SyncBaseDataAsyncTask extends AbstractSyncTask<Void, SyncTaskResult> {


    /**
     * Integer keys that name each paginated entity list inside a page map. doInBackground stores
     * the filtered lists under them, and createStammdatenDataRequest reads them back from each
     * page, so both sides must use the same key for the same entity. The values skip 12 and 14;
     * only distinctness matters, since a repeated key would make a later put overwrite an earlier
     * list.
     */
    public static final int PAGINATED_MAP_BASIC_DATA_AUFTRAG_LIST_KEY = 0;
    public static final int PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_LIST_KEY = 1;
    public static final int PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_HIERARCHIE_LIST_KEY = 2;
    public static final int PAGINATED_MAP_BASIC_DATA_GEWERK_LIST_KEY = 3;
    public static final int PAGINATED_MAP_BASIC_DATA_FIRMA_LIST_KEY = 4;
    public static final int PAGINATED_MAP_BASIC_DATA_GLOBAL_MERKMAL_LIST_KEY = 5;
    public static final int PAGINATED_MAP_BASIC_DATA_GLOBAL_PRUEFBAUSTEIN_LIST_KEY = 6;
    public static final int PAGINATED_MAP_BASIC_DATA_GENERISCHES_FELD_LIST_KEY = 7;
    public static final int PAGINATED_MAP_BASIC_DATA_STATUS_LIST_KEY = 8;
    public static final int PAGINATED_MAP_BASIC_DATA_STATUSUEBERGANG_LIST_KEY = 9;
    public static final int PAGINATED_MAP_BASIC_DATA_GLOBAL_PERSON_LIST_KEY = 10;
    public static final int PAGINATED_MAP_BASIC_DATA_WORKFLOW_LIST_KEY = 11;
    public static final int PAGINATED_MAP_BASIC_DATA_CHECKLISTE_LIST_KEY = 13;
    public static final int PAGINATED_MAP_BASIC_DATA_BEGEHUNGS_TYP_LIST_KEY = 15;

    /**
     * Does not run the configuring constructor below, so the progress dialog styling there is not
     * applied on this path.
     */
    public SyncBaseDataAsyncTask() {
    }

    /**
     * Hands the collaborators to the superclass and then styles progressDialog. The dialog is used
     * right after super returns, so the superclass constructor must already have created it.
     */
    public SyncBaseDataAsyncTask(Context context, NGOPService ngopService, SyncListener syncListener, DaoSession databaseSession, boolean blockUI) {
        super(context, ngopService, syncListener, databaseSession, blockUI);

        // A horizontal bar is determinate; doInBackground later sets its maximum to the number of
        // pages it will request.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null number format hides the "current/max" count text under the bar, so only the bar
        // itself shows progress.
        progressDialog.setProgressNumberFormat(null);
        // The user cannot dismiss the dialog with the back button while pages are still being
        // written.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Raised before any network or database work starts. Within this class, the
        // several-failures branch of onPostExecute is the only place that sets it back to false.
        App.isBaseDataSynchronizing = true;
        Log.i("Sync Stammdaten", "Starting sync of Stammdaten.");
        // blockUI chooses between a modal dialog and a background notification. The notification
        // uses BASE_SYNC_NOTIFICATION_ID, the same id that onPostExecute removes at the end of the
        // task.
        if (blockUI) {
            progressDialog.show();
        } else {
            LocalNotificationManager.sendNotification(context, context.getString(R.string.wait_for_sync_title), context.getString(R.string.asynctask_background_stammdaten_start), BASE_SYNC_NOTIFICATION_ID);
        }
    }

    /**
     * Runs on the worker thread: build and send the delta request, default null lists to empty
     * ones, delete, filter, paginate, then fetch and upsert each page. A rejected delta or page
     * response records one ErrorResponseDTO and ends the task. An exception inside a page records
     * the error and moves on to the next page. An exception elsewhere inside the outer try records
     * it and ends the task. Work written before any failure stays in the database.
     */
    @Override
    protected SyncTaskResult doInBackground(Void... voids) {

        // Built from the local database before any network call, so it reflects what earlier syncs
        // left behind. It runs outside the try block, so an exception here is not caught by this
        // method.
        StammdatenDeltaRequest deltaRequest = createDeltaRequest(databaseSession);
        try {
            Call<StammdatenDeltaResponse> call = ngopService.baseDataDelta(deltaRequest);
            // Retrofit's execute blocks until the response arrives, which is acceptable here
            // because doInBackground never runs on the main thread.
            Response<StammdatenDeltaResponse> response = call.execute();
            if (response.isSuccessful()) {
                StammdatenDeltaResponse baseDataDelta = response.body();
                // Checked after the blocking call, so a cancel requested during the network wait
                // stops the task before any deletion or insert happens.
                if (isCancelled()) {
                    return null;
                }

                // Each delta list defaults to an empty list, so size(), the delete calls and
                // removeIf below never see null. A non-null list from the response is used as it
                // is and is later changed in place by removeIf and clear.
                List deletedDeltaAuftrag = new ArrayList<>();
                if (baseDataDelta.getAuftragList() != null) {
                    deletedDeltaAuftrag = baseDataDelta.getAuftragList();
                }
                List deletedDeltaWorkflow = new ArrayList<>();
                if (baseDataDelta.getWorkflowList() != null) {
                    deletedDeltaWorkflow = baseDataDelta.getWorkflowList();
                }
                List deletedDeltaObjektType = new ArrayList<>();
                if (baseDataDelta.getObjektTypList() != null) {
                    deletedDeltaObjektType = baseDataDelta.getObjektTypList();
                }
                List deletedDeltaObjektTypeHierarchie = new ArrayList<>();
                if (baseDataDelta.getObjektTypHierarchieebeneList() != null) {
                    deletedDeltaObjektTypeHierarchie = baseDataDelta.getObjektTypHierarchieebeneList();
                }
                List deletedDeltaGewerk = new ArrayList<>();
                if (baseDataDelta.getGewerkList() != null) {
                    deletedDeltaGewerk = baseDataDelta.getGewerkList();
                }

                List deletedDeltaFirma = new ArrayList<>();
                if (baseDataDelta.getFirmaList() != null) {
                    deletedDeltaFirma = baseDataDelta.getFirmaList();
                }
                List deletedDeltaMerkmal = new ArrayList<>();
                if (baseDataDelta.getMerkmalList() != null) {
                    deletedDeltaMerkmal = baseDataDelta.getMerkmalList();
                }
                List deletedDeltaPruefBaustein = new ArrayList<>();
                if (baseDataDelta.getPruefbausteinList() != null) {
                    deletedDeltaPruefBaustein = baseDataDelta.getPruefbausteinList();
                }
                List deletedDeltaBerechtigung = new ArrayList<>();
                if (baseDataDelta.getAuftragBerechtigungList() != null) {
                    deletedDeltaBerechtigung = baseDataDelta.getAuftragBerechtigungList();
                }
                List deletedDeltaGenerischesFeld = new ArrayList<>();
                if (baseDataDelta.getGenerischesFeldList() != null) {
                    deletedDeltaGenerischesFeld = baseDataDelta.getGenerischesFeldList();
                }
                List deletedDeltaStatus = new ArrayList<>();
                if (baseDataDelta.getStatusList() != null) {
                    deletedDeltaStatus = baseDataDelta.getStatusList();
                }
                List deletedDeltaStatusuebergang = new ArrayList<>();
                if (baseDataDelta.getStatusuebergangList() != null) {
                    deletedDeltaStatusuebergang = baseDataDelta.getStatusuebergangList();
                }
                List deletedDeltaPerson = new ArrayList<>();
                if (baseDataDelta.getPersonList() != null) {
                    deletedDeltaPerson = baseDataDelta.getPersonList();
                }
                List deletedDeltaBegehungStypList = new ArrayList<>();
                if (baseDataDelta.getBegehungstypList() != null) {
                    deletedDeltaBegehungStypList = baseDataDelta.getBegehungstypList();
                }
                List deletedDeltaChecklisteList = new ArrayList<>();
                if (baseDataDelta.getChecklisteList() != null) {
                    deletedDeltaChecklisteList = baseDataDelta.getChecklisteList();
                }
                List deletedDeltaBegehungstypChecklisteList = new ArrayList<>();
                if (baseDataDelta.getBegehungstypChecklisteList() != null) {
                    deletedDeltaBegehungstypChecklisteList = baseDataDelta.getBegehungstypChecklisteList();
                }
                List deletedDeltaChecklisteMerkmalList = new ArrayList<>();
                if (baseDataDelta.getChecklisteMerkmalList() != null) {
                    deletedDeltaChecklisteMerkmalList = baseDataDelta.getChecklisteMerkmalList();
                }

                // Counts logged here still include entries matching isdeleted, because filtering
                // happens only after the deletes.
                Log.i("Sync Stammdaten", deletedDeltaAuftrag.size() + " Auftrage need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaWorkflow.size() + " WorkFlow need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaObjektType.size() + " ObjektTypen need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaObjektTypeHierarchie.size() + " ObjektTypHierarchieen need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaGewerk.size() + " Gewerke need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaFirma.size() + " Firmen need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaMerkmal.size() + " Global Merkmale need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaPruefBaustein.size() + " Global Pruefbausteine need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaGenerischesFeld.size() + " GenerischesFeld need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaStatus.size() + " Status need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaStatusuebergang.size() + " Statusuebergang need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaPerson.size() + " Person need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaBegehungStypList.size() + " Begehungstyp need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaChecklisteList.size() + " Checklisten need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaBegehungstypChecklisteList.size() + " Begehungstyp-Checkliste need to be synced.");
                Log.i("Sync Stammdaten", deletedDeltaChecklisteMerkmalList.size() + " Checkliste-Merkmal need to be synced.");
                // The deletes run on the full delta lists, before removeIf, so entries matching
                // isdeleted still reach them. The insert loop runs afterwards, so a row that is
                // deleted here and also appears in a page is written back.
                deleteEntities(databaseSession.getObjektTypDao(), deletedDeltaObjektType);
                deleteEntities(databaseSession.getObjektTypHierarchieDao(), deletedDeltaObjektTypeHierarchie);
                deleteEntities(databaseSession.getGewerkDao(), deletedDeltaGewerk);
                deleteEntities(databaseSession.getFirmaDao(), deletedDeltaFirma);
                deleteEntities(databaseSession.getAuftragDao(), deletedDeltaAuftrag);
                deleteEntities(databaseSession.getWorkflowDao(), deletedDeltaWorkflow);
                deleteEntities(databaseSession.getPersonDao(), deletedDeltaPerson);
                deleteEntities(databaseSession.getBegehungstypDao(), deletedDeltaBegehungStypList);
                deleteEntities(databaseSession.getChecklisteDao(), deletedDeltaChecklisteList);
                deleteEntities(databaseSession.getGenerischesFeldDao(), deletedDeltaGenerischesFeld);
                deleteEntities(databaseSession.getStatusDao(), deletedDeltaStatus);
                deleteEntities(databaseSession.getStatusuebergangDao(), deletedDeltaStatusuebergang);
                // Merkmal and Pruefbaustein go through deleteRevisionableEntities, and the three
                // relation lists go through deleteRelations, instead of the shared deleteEntities
                // helper.
                databaseSession.getMerkmalDao().deleteRevisionableEntities(deletedDeltaMerkmal);
                databaseSession.getPruefbausteinDao().deleteRevisionableEntities(deletedDeltaPruefBaustein);
                databaseSession.getAuftragBerechtigungDao().deleteRelations(deletedDeltaBerechtigung);
                databaseSession.getBegehungstypChecklisteDao().deleteRelations(deletedDeltaBegehungstypChecklisteList);
                databaseSession.getChecklisteMerkmalDao().deleteRelations(deletedDeltaChecklisteMerkmalList);

                // Drops the entries matching isdeleted, leaving only those that the page requests
                // or the relation inserts should handle. Example: an Auftrag delta of 4 entries, 1
                // of them matching, reaches deleteEntities with all 4 and keeps 3 for pagination.
                Iterables.removeIf(deletedDeltaAuftrag, isdeleted);
                Iterables.removeIf(deletedDeltaWorkflow, isdeleted);
                Iterables.removeIf(deletedDeltaObjektType, isdeleted);
                Iterables.removeIf(deletedDeltaObjektTypeHierarchie, isdeleted);
                Iterables.removeIf(deletedDeltaGewerk, isdeleted);
                Iterables.removeIf(deletedDeltaFirma, isdeleted);
                Iterables.removeIf(deletedDeltaMerkmal, isdeleted);
                Iterables.removeIf(deletedDeltaPruefBaustein, isdeleted);
                Iterables.removeIf(deletedDeltaGenerischesFeld, isdeleted);
                Iterables.removeIf(deletedDeltaStatus, isdeleted);
                Iterables.removeIf(deletedDeltaStatusuebergang, isdeleted);
                Iterables.removeIf(deletedDeltaBerechtigung, isdeleted);
                Iterables.removeIf(deletedDeltaPerson, isdeleted);
                Iterables.removeIf(deletedDeltaBegehungStypList, isdeleted);
                Iterables.removeIf(deletedDeltaChecklisteList, isdeleted);
                Iterables.removeIf(deletedDeltaBegehungstypChecklisteList, isdeleted);
                Iterables.removeIf(deletedDeltaChecklisteMerkmalList, isdeleted);

                // LinkedHashMap keeps put order (Auftrag, Workflow, ObjektTyp, ...) rather than
                // numeric key order when paginateDataRequest walks it. Berechtigung,
                // Begehungstyp-Checkliste and Checkliste-Merkmal get no key, so those lists never
                // enter a page.
                Map<Integer, List<? extends SyncStateBase>> paginatedBasicDataListsMap = new LinkedHashMap<>();

                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_AUFTRAG_LIST_KEY, deletedDeltaAuftrag);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_WORKFLOW_LIST_KEY, deletedDeltaWorkflow);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_LIST_KEY, deletedDeltaObjektType);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_HIERARCHIE_LIST_KEY, deletedDeltaObjektTypeHierarchie);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_GEWERK_LIST_KEY, deletedDeltaGewerk);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_FIRMA_LIST_KEY, deletedDeltaFirma);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_GLOBAL_MERKMAL_LIST_KEY, deletedDeltaMerkmal);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_GLOBAL_PRUEFBAUSTEIN_LIST_KEY, deletedDeltaPruefBaustein);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_GENERISCHES_FELD_LIST_KEY, deletedDeltaGenerischesFeld);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_STATUS_LIST_KEY, deletedDeltaStatus);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_STATUSUEBERGANG_LIST_KEY, deletedDeltaStatusuebergang);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_GLOBAL_PERSON_LIST_KEY, deletedDeltaPerson);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_BEGEHUNGS_TYP_LIST_KEY,deletedDeltaBegehungStypList);
                paginatedBasicDataListsMap.put(PAGINATED_MAP_BASIC_DATA_CHECKLISTE_LIST_KEY,deletedDeltaChecklisteList);



                // PAGE_SIZE and the keyed lists go to paginateDataRequest. Each value it returns
                // is one page map, which createStammdatenDataRequest reads by the same integer
                // keys.
                Map<?, Map<Integer, List<? extends SyncStateBase>>> paginatedDataRequests = paginateDataRequest(paginatedBasicDataListsMap, PAGE_SIZE);
                Log.i("Sync Stammdaten", "Requesting data in " + paginatedDataRequests.size() + " pages.");

                // An empty result means there is nothing to fetch; the else branch then writes
                // only the relation lists.
                if (paginatedDataRequests.size() > 0) {
                    // ProgressDialog must be changed on the main thread, so the maximum is posted
                    // through a main-looper Handler. The post is asynchronous and may run after
                    // the first pages have already finished.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMax(paginatedDataRequests.size());
                            progressDialog.setIndeterminate(false);
                        }
                    });
                    // Pages are requested one after another, never in parallel. Example: with 3
                    // pages the bar's maximum becomes 3, and each page that succeeds adds one to
                    // completedRequests and publishes the new count.
                    for (Map.Entry<?, Map<Integer, List<? extends SyncStateBase>>> entry : paginatedDataRequests.entrySet()) {
                        // startedRequests counts attempts and completedRequests counts successes.
                        // Both are inherited fields and are not reset by this method.
                        startedRequests++;
                        Log.i("Sync Stammdaten", "Sending request for page " + startedRequests);
                        StammdatenDataRequest stammdatenDataRequest = createStammdatenDataRequest(entry.getValue());
                        try {
                            Call<StammdatenDataResponse> stammdatenDataResponseCall = ngopService.baseData(stammdatenDataRequest);
                            Response<StammdatenDataResponse> stammdatenDataResponse = stammdatenDataResponseCall.execute();
                            if (stammdatenDataResponse.isSuccessful()) {
                                StammdatenDataResponse baseData = stammdatenDataResponse.body();
                                // The same cancellation check as for the delta response, repeated
                                // for each page before any of that page's writes.
                                if (isCancelled()) {
                                    return null;
                                }
                                // Raw List types let each list go straight into the DAO
                                // converters. Any of these lists may be null or empty when the
                                // page held none of that entity.
                                List auftragList = baseData.getAuftragList();
                                List workflowList = baseData.getWorkflowList();
                                List objektTypList = baseData.getObjektTypList();
                                List objektTypHierarchieebeneList = baseData.getObjektTypHierarchieebeneList();
                                List gewerkList = baseData.getGewerkList();
                                List firmaList = baseData.getFirmaList();
                                List merkmalList = baseData.getMerkmalList();
                                List pruefbausteinList = baseData.getPruefbausteinList();
                                List generischesFeldList = baseData.getGenerischesFeldList();
                                List statusList = baseData.getStatusList();
                                List statusuebergangList = baseData.getStatusuebergangList();
                                List personList = baseData.getPersonList();
                                List begehungstypList = baseData.getBegehungstypList();
                                List checklisteList = baseData.getChecklisteList();

                                // Each block converts with Lists.transform, a lazy view, so the
                                // DTOs are converted while insertOrReplaceInTx iterates over them,
                                // all in one transaction per entity type. Insert-or-replace
                                // overwrites a row with the same key, so running a page again does
                                // not create duplicates.
                                if (auftragList != null && !auftragList.isEmpty()) {
                                    List<Auftrag> auftragListToInsert = Lists.transform(auftragList, AuftragDao.baseSDTOToAuftrag(true));
                                    databaseSession.getAuftragDao().insertOrReplaceInTx(auftragListToInsert);
                                }
                                if (workflowList != null && !workflowList.isEmpty()) {
                                    List<Workflow> workflowListToInsert = Lists.transform(workflowList, WorkflowDao.baseSDTOToWorkflow);
                                    databaseSession.getWorkflowDao().insertOrReplaceInTx(workflowListToInsert);
                                }
                                if (objektTypList != null && !objektTypList.isEmpty()) {
                                    List<ObjektTyp> objektTypListToInsert = Lists.transform(objektTypList, ObjektTypDao.baseSDTOToObjektTyp);
                                    databaseSession.getObjektTypDao().insertOrReplaceInTx(objektTypListToInsert);
                                }
                                if (objektTypHierarchieebeneList != null && !objektTypHierarchieebeneList.isEmpty()) {
                                    List<ObjektTypHierarchie> objektTypHierarchiesToInsert = Lists.transform(objektTypHierarchieebeneList, ObjektTypHierarchieDao.baseSDTOToObjektTypHierarchie);
                                    databaseSession.getObjektTypHierarchieDao().insertOrReplaceInTx(objektTypHierarchiesToInsert);
                                }
                                if (gewerkList != null && !gewerkList.isEmpty()) {
                                    List<Gewerk> gewerkToInsert = Lists.transform(gewerkList, GewerkDao.baseSDTOToGewerk);
                                    databaseSession.getGewerkDao().insertOrReplaceInTx(gewerkToInsert);
                                }
                                if (firmaList != null && !firmaList.isEmpty()) {
                                    List<Firma> firmaToInsert = Lists.transform(firmaList, FirmaDao.baseSDTOToFirma);
                                    databaseSession.getFirmaDao().insertOrReplaceInTx(firmaToInsert);
                                }
                                if (merkmalList != null && !merkmalList.isEmpty()) {
                                    // The transformed view is not read until insertOrReplaceInTx,
                                    // so every updateIsLatest call for this page's DTOs runs
                                    // before any Merkmal from this page is converted and written.
                                    List<Merkmal> merkmalToInsert = Lists.transform(merkmalList, MerkmalDao.baseSDTOToMerkmal());
                                    for (BaseRevisionSDTO merkmalDto : (List<BaseRevisionSDTO>) merkmalList) {
                                        updateIsLatest(merkmalDto, "MERKMAL", MerkmalDao.Properties.IsLatest);
                                    }
                                    databaseSession.getMerkmalDao().insertOrReplaceInTx(merkmalToInsert);
                                }
                                if (pruefbausteinList != null && !pruefbausteinList.isEmpty()) {
                                    // Same order as for Merkmal: updateIsLatest runs for each DTO,
                                    // and only then does the insert consume the lazy view.
                                    List<Pruefbaustein> pruefbausteinToInsert = Lists.transform(pruefbausteinList, PruefbausteinDao.baseSDTOToPruefbaustein());
                                    for (BaseRevisionSDTO pruefbausteinDto : (List<BaseRevisionSDTO>) pruefbausteinList) {
                                        updateIsLatest(pruefbausteinDto, "PRUEFBAUSTEIN", PruefbausteinDao.Properties.IsLatest);
                                    }
                                    databaseSession.getPruefbausteinDao().insertOrReplaceInTx(pruefbausteinToInsert);
                                }
                                // Relation lists are not paginated; they are inserted once with the first successful page, or directly when there is no page
                                if (deletedDeltaBerechtigung != null && !deletedDeltaBerechtigung.isEmpty()) {
                                    // Example: a Berechtigung delta of 5 entries, 2 of them
                                    // matching isdeleted, passes all 5 to deleteRelations, and the
                                    // remaining 3 are converted and written here.
                                    List<AuftragBerechtigung> berechtigungToInsert = Lists.transform(deletedDeltaBerechtigung, AuftragBerechtigungDao.baseDeltaSyncToBerechtigung);
                                    databaseSession.getAuftragBerechtigungDao().insertOrReplaceInTx(berechtigungToInsert);
                                    // Cleared only after the insert has consumed the lazy view;
                                    // clearing first would empty the view and write nothing. Once
                                    // emptied, the list makes this block skip on every later page.
                                    deletedDeltaBerechtigung.clear();
                                }
                                // Option rows are derived from the same GenerischesFeld DTO list
                                // and are written right after their parent rows.
                                if (generischesFeldList != null && !generischesFeldList.isEmpty()) {
                                    List<GenerischesFeld> generischesFeldToInsert = Lists.transform(generischesFeldList, GenerischesFeldDao.baseSDTOToGenerischesFeld());
                                    List<GenerischesFeldOption> generischesFeldOptionToInsert = GenerischesFeldOptionDao.getGenerischesFeldOptionFromGF(generischesFeldList);
                                    databaseSession.getGenerischesFeldDao().insertOrReplaceInTx(generischesFeldToInsert);
                                    databaseSession.getGenerischesFeldOptionDao().insertOrReplaceInTx(generischesFeldOptionToInsert);
                                }
                                if (statusList != null && !statusList.isEmpty()) {
                                    List<de.brivolia.ngop.android.orm.generated.Status> statusListToInsert = Lists.transform(statusList, StatusDao.baseSDTOToStatus());
                                    databaseSession.getStatusDao().insertOrReplaceInTx(statusListToInsert);
                                }
                                if (statusuebergangList != null && !statusuebergangList.isEmpty()) {
                                    // Feld rows are extracted from the Statusuebergang DTOs and
                                    // written after the transitions themselves.
                                    List<Statusuebergang> statusuebergangListToInsert = Lists.transform(statusuebergangList, StatusuebergangDao.baseSDTOToStatusuebergang());
                                    List<StatusuebergangFeld> statusuebergangFeldListToInsert = StatusuebergangFeldDao.getStatusuebergangFeldFromSU(statusuebergangList);
                                    databaseSession.getStatusuebergangDao().insertOrReplaceInTx(statusuebergangListToInsert);
                                    databaseSession.getStatusuebergangFeldDao().insertOrReplaceInTx(statusuebergangFeldListToInsert);
                                }
                                if (personList != null && !personList.isEmpty()) {
                                    // Pairs with the delta query, which reports only persons whose
                                    // AuftragId is null.
                                    List<Person> personListToInsert = Lists.transform(personList, PersonDao.baseSDTOToPerson(null));
                                    databaseSession.getPersonDao().insertOrReplaceInTx(personListToInsert);
                                }

                                if (begehungstypList != null && !begehungstypList.isEmpty()) {
                                    List<Begehungstyp> begehungstypListToInsert = Lists.transform(begehungstypList, BegehungstypDao.baseSDTOToBegehungstyp());
                                    databaseSession.getBegehungstypDao().insertOrReplaceInTx(begehungstypListToInsert);
                                }

                                if (checklisteList != null && !checklisteList.isEmpty()) {
                                    List<Checkliste> checklisteListToInsert = Lists.transform(checklisteList, ChecklisteDao.baseSDTOToCheckliste());
                                    databaseSession.getChecklisteDao().insertOrReplaceInTx(checklisteListToInsert);
                                }
                                // Follows the same rule as Berechtigung: written once from the
                                // delta, then cleared after the insert so later pages skip it.
                                if (deletedDeltaBegehungstypChecklisteList != null && !deletedDeltaBegehungstypChecklisteList.isEmpty()) {
                                    List<BegehungstypCheckliste> begehungstypChecklisteListToInsert = Lists.transform(deletedDeltaBegehungstypChecklisteList, BegehungstypChecklisteDao.baseDeltaSyncToBegehungstypCheckliste);
                                    databaseSession.getBegehungstypChecklisteDao().insertOrReplaceInTx(begehungstypChecklisteListToInsert);
                                    deletedDeltaBegehungstypChecklisteList.clear();
                                }

                                if (deletedDeltaChecklisteMerkmalList != null && !deletedDeltaChecklisteMerkmalList.isEmpty()) {
                                    List<ChecklisteMerkmal> checklisteMerkmalListToInsert = Lists.transform(deletedDeltaChecklisteMerkmalList, ChecklisteMerkmalDao.baseDeltaSyncToChecklisteMerkmal);
                                    databaseSession.getChecklisteMerkmalDao().insertOrReplaceInTx(checklisteMerkmalListToInsert);
                                    deletedDeltaChecklisteMerkmalList.clear();
                                }

                                // Reached only when every write for this page has succeeded. An
                                // exception above skips it, so after a failed page the bar stops
                                // short of its maximum.
                                completedRequests++;
                                Log.i("Sync Stammdaten", "Completed request no " + completedRequests);
                                // AsyncTask passes this count to onProgressUpdate on the main
                                // thread.
                                publishProgress(completedRequests);
                            } else {
                                // A rejected page ends the whole task with this single error
                                // added. Later pages are not requested, and pages already written
                                // stay in the database.
                                ErrorResponseDTO errorResponse = parseApiResponseToErrorResponseDTO(stammdatenDataResponse.errorBody().string());
                                syncTaskResult.addError(errorResponse);
                                return syncTaskResult;
                            }

                        } catch (Exception e) {
                            // Catching here lets the loop continue with the next page. Several
                            // page failures can therefore build up in syncTaskResult and end in
                            // syncSeveralFailures.
                            Log.e("Sync", e.toString());
                            e.printStackTrace();
                            syncTaskResult.addError(e);
                        }

                    }
                } else {
                    // With no page to request, the relation lists are still written, because they
                    // never enter a page. No clear is needed, since this branch runs only once.
                    Log.i("Sync Stammdaten", "No new data");
                    // The lists were defaulted to non-null earlier, so isEmpty alone is enough
                    // here.
                    if (!deletedDeltaBerechtigung.isEmpty()) {
                        List<AuftragBerechtigung> berechtigungToInsert = Lists.transform(deletedDeltaBerechtigung, AuftragBerechtigungDao.baseDeltaSyncToBerechtigung);
                        databaseSession.getAuftragBerechtigungDao().insertOrReplaceInTx(berechtigungToInsert);
                    }
                    if (!deletedDeltaBegehungstypChecklisteList.isEmpty()) {
                        List<BegehungstypCheckliste> begehungstypChecklisteListToInsert = Lists.transform(deletedDeltaBegehungstypChecklisteList, BegehungstypChecklisteDao.baseDeltaSyncToBegehungstypCheckliste);
                        databaseSession.getBegehungstypChecklisteDao().insertOrReplaceInTx(begehungstypChecklisteListToInsert);
                    }
                    if (!deletedDeltaChecklisteMerkmalList.isEmpty()) {
                        List<ChecklisteMerkmal> checklisteMerkmalListToInsert = Lists.transform(deletedDeltaChecklisteMerkmalList, ChecklisteMerkmalDao.baseDeltaSyncToChecklisteMerkmal);
                        databaseSession.getChecklisteMerkmalDao().insertOrReplaceInTx(checklisteMerkmalListToInsert);
                    }
                }
            } else {
                // A rejected delta request skips all deletes and inserts, so the local data is
                // left unchanged.
                ErrorResponseDTO errorResponse = parseApiResponseToErrorResponseDTO(response.errorBody().string());
                syncTaskResult.addError(errorResponse);
            }

        } catch (Exception e) {
            // Catches exceptions from the delta call, the deletes and the pagination setup.
            // Whatever was deleted or written before the exception is kept.
            Log.e("Sync", e.toString());
            e.printStackTrace();
            syncTaskResult.addError(e);
        }

        // Returned even when errors were recorded; onPostExecute uses hasErrors to tell success
        // from failure.
        return syncTaskResult;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.i("Sync", "SyncBaseDataAsyncTask got cancelled!");
    }

    @Override
    protected void onPostExecute(SyncTaskResult syncTaskResult) {
        // Leaves the listener, dialog and notification untouched when the task was cancelled.
        if (isCancelled()) {
            return;
        }

        // A null result skips this branch and is reported through the success path.
        if (syncTaskResult != null && syncTaskResult.hasErrors()) {

            // Example: two failed pages give two errors, and the whole list goes to
            // syncSeveralFailures. A single error is sorted by type: an ErrorResponseDTO from a
            // rejected response goes to syncServerFailure, and an exception goes to
            // syncNetworkFailure.
            if (syncTaskResult.getErrors().size() > 1) {
                App.isBaseDataSynchronizing = false;
                syncListener.syncSeveralFailures(syncTaskResult.getErrors());
            } else {
                if (syncTaskResult.getErrors().get(0) instanceof ErrorResponseDTO) {
                    syncListener.syncServerFailure((ErrorResponseDTO) syncTaskResult.getErrors().get(0));
                } else {
                    syncListener.syncNetworkFailure(syncTaskResult.getErrors().get(0));
                }
            }
            // On failure the dialog is closed twice: first with an empty message and false, then
            // with the error string and true.
            closeProgressDialog("", false);
            Log.i("Sync Projektdaten", "Sync failed with error.");
            closeProgressDialog(context.getString(R.string.asynctask_background_projektdaten_error), true);


        } else {
            Log.i("Sync Stammdaten", "Sync basedata finished successfully");
            // The listener is told about success before the dialog closes with the success
            // message.
            syncListener.syncBaseDataSuccess();
            closeProgressDialog(context.getString(R.string.asynctask_background_stammdaten_success), false);
        }
        // Runs for both success and failure, removing the notification that onPreExecute may have
        // posted.
        LocalNotificationManager.removeNotifications(BASE_SYNC_NOTIFICATION_ID);

    }

    /**
     * Collects the locally held entities of each type and maps each list with one inherited
     * mapper, either syncStateId, syncStateIdEntityVersion, syncStateIdRevision or
     * syncStateRelationship. Each list is a lazy Lists.transform view over the loaded entities, so
     * conversion happens when the request is serialized. It reads whichever session is passed in;
     * doInBackground passes the task's own session.
     */
    public StammdatenDeltaRequest createDeltaRequest(DaoSession databaseSession) {
        StammdatenDeltaRequest stammdatenDeltaRequest = new StammdatenDeltaRequest();

        // Reports only Auftraege flagged StammDaten whose Deleted is null or false, because where
        // and whereOr are joined with AND. Example: StammDaten true with Deleted null is sent;
        // Deleted true or StammDaten false is not.
        List<Auftrag> auftrags = databaseSession.getAuftragDao().queryBuilder().where(
                AuftragDao.Properties.StammDaten.eq(true)
        ).whereOr(
                AuftragDao.Properties.Deleted.isNull(),
                AuftragDao.Properties.Deleted.eq(false)
        ).list();

        List auftragDeltasSDTO = Lists.transform(auftrags, syncStateId);
        stammdatenDeltaRequest.setAuftragList(auftragDeltasSDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + auftrags.size() + " Auftrage.");

        List<Workflow> workflows = databaseSession.getWorkflowDao().loadAll();

        List workflowDeltasSDTO = Lists.transform(workflows, syncStateId);
        stammdatenDeltaRequest.setWorkflowList(workflowDeltasSDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + workflows.size() + " Workflow.");

        // Relation rows use syncStateRelationship, and the delta the server returns for them later
        // goes to deleteRelations.
        List<AuftragBerechtigung> berechtigungs = databaseSession.getAuftragBerechtigungDao().loadAll();

        List berechtigungDeltasSDTO = Lists.transform(berechtigungs, syncStateRelationship);
        stammdatenDeltaRequest.setAuftragBerechtigungList(berechtigungDeltasSDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + berechtigungs.size() + " Berechtigung.");

        // ObjektTyp uses findForSync instead of loadAll, so the DAO decides which rows are
        // reported.
        List<ObjektTyp> objektTyps = databaseSession.getObjektTypDao().findForSync();
        List objektTypDeltasSDTO = Lists.transform(objektTyps, syncStateIdEntityVersion);
        stammdatenDeltaRequest.setObjektTypList(objektTypDeltasSDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + objektTyps.size() + " Bauteiltypen.");

        List<ObjektTypHierarchie> objektTypHierarchies = databaseSession.getObjektTypHierarchieDao().loadAll();
        List objektTypHierarchieListDTO = Lists.transform(objektTypHierarchies, syncStateIdEntityVersion);
        stammdatenDeltaRequest.setObjektTypHierarchieebeneList(objektTypHierarchieListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + objektTypHierarchies.size() + " ObjektTypHierarchie.");

        List<Gewerk> gewerks = databaseSession.getGewerkDao().loadAll();
        List gewerkListDTO = Lists.transform(gewerks, syncStateId);
        stammdatenDeltaRequest.setGewerkList(gewerkListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + gewerks.size() + " Gewerke.");

        List<Firma> firmas = databaseSession.getFirmaDao().loadAll();
        List firmaListDTO = Lists.transform(firmas, syncStateId);
        stammdatenDeltaRequest.setFirmaList(firmaListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + firmas.size() + " Firmen.");

        // Merkmale are read with a null projektId, which the log calls global; Pruefbausteine
        // below pass the same null directly.
        Long projektId = null;
        List<Merkmal> globalMerkmals = databaseSession.getMerkmalDao().findForSync(projektId);
        List globalMerkmalListDTO = Lists.transform(globalMerkmals, syncStateIdRevision);
        stammdatenDeltaRequest.setMerkmalList(globalMerkmalListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globalMerkmals.size() + " Global Merkmale.");

        List<Pruefbaustein> globlaPruefbausteins = databaseSession.getPruefbausteinDao().findForSync(null);
        List globalPruefbausteinListDTO = Lists.transform(globlaPruefbausteins, syncStateIdRevision);
        stammdatenDeltaRequest.setPruefbausteinList(globalPruefbausteinListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globlaPruefbausteins.size() + " Global Pruefbausteine.");

        List<GenerischesFeld> gfs = databaseSession.getGenerischesFeldDao().loadAll();
        List gfDtoList = Lists.transform(gfs, syncStateIdEntityVersion);
        stammdatenDeltaRequest.setGenerischesFeldList(gfDtoList);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + gfs.size() + " Generisches Felde.");

        // No local Status versions are reported. The list is empty but not null.
        stammdatenDeltaRequest.setStatusList(new ArrayList<>());

        // Statusuebergaenge without a display name are sent with entity version -1
        List<Statusuebergang> statusuebergange = new ArrayList<>();
        // The -1 is set only on the loaded entity object; no update follows, so this method does
        // not write it to the database.
        for (Statusuebergang statusuebergang : databaseSession.getStatusuebergangDao().loadAll()) {
            if (statusuebergang.getDisplayame() == null) {
                statusuebergang.setEntityVersion(-1L);
            }
            statusuebergange.add(statusuebergang);
        }
        List statusuebergangDtoList = Lists.transform(statusuebergange, syncStateIdEntityVersion);
        stammdatenDeltaRequest.setStatusuebergangList(statusuebergangDtoList);
        Log.i("Sync Projektdaten", "Delta: " + "Sending Entity Version of " + statusuebergange.size() + " Statusuebergang.");

        // Only persons without an AuftragId are reported, which matches the null passed to the
        // Person converter in doInBackground.
        List<Person> globalPerson = databaseSession.getPersonDao().queryBuilder().where(
                PersonDao.Properties.AuftragId.isNull()
        ).list();
        List globalPersonListDTO = Lists.transform(globalPerson, syncStateId);
        stammdatenDeltaRequest.setPersonList(globalPersonListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globalPerson.size() + " Global Person.");

        List<Begehungstyp> globalBegehungstypen = databaseSession.getBegehungstypDao().loadAll();
        List globalBegehungstypListDTO = Lists.transform(globalBegehungstypen, syncStateIdEntityVersion);
        stammdatenDeltaRequest.setBegehungstypList(globalBegehungstypListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globalBegehungstypen.size() + " Begehungstyp.");

        List<Checkliste> globalChecklisten = databaseSession.getChecklisteDao().loadAll();
        List globalChecklisteListDTO = Lists.transform(globalChecklisten, syncStateIdEntityVersion);
        stammdatenDeltaRequest.setChecklisteList(globalChecklisteListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globalChecklisten.size() + " Checkliste.");

        // Both relation lists use syncStateRelationship, matching the deleteRelations calls made
        // on their deltas.
        List<BegehungstypCheckliste> globalBegehungstypCheckliste = databaseSession.getBegehungstypChecklisteDao().loadAll();
        List globalBegehungstypChecklisteListDTO = Lists.transform(globalBegehungstypCheckliste, syncStateRelationship);
        stammdatenDeltaRequest.setBegehungstypChecklisteList(globalBegehungstypChecklisteListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globalBegehungstypCheckliste.size() + " Begehungstyp-Checkliste.");

        List<ChecklisteMerkmal> globalChecklisteMerkmal = databaseSession.getChecklisteMerkmalDao().loadAll();
        List globalChecklisteMerkmalListDTO = Lists.transform(globalChecklisteMerkmal, syncStateRelationship);
        stammdatenDeltaRequest.setChecklisteMerkmalList(globalChecklisteMerkmalListDTO);
        Log.i("Sync Stammdaten", "Delta: " + "Sending Entity Version of " + globalChecklisteMerkmal.size() + " Checkliste-Merkmal.");

        return stammdatenDeltaRequest;
    }


    /**
     * Turns one page map into a data request. Map.get returns null for a key the page does not
     * hold, and that list is then left unset. Each key has its own mapper: ObjektTyp, hierarchy,
     * GenerischesFeld, Begehungstyp and Checkliste use the entity-version one; Merkmal and
     * Pruefbaustein use the revision one; the rest use the id one.
     */
    public StammdatenDataRequest createStammdatenDataRequest(Map<Integer, List<? extends SyncStateBase>> map) {
        StammdatenDataRequest dataRequest = new StammdatenDataRequest();

        if (map.get(PAGINATED_MAP_BASIC_DATA_AUFTRAG_LIST_KEY) != null) {
            // Each list is a lazy transform view over the page's entries, converted only when the
            // request is serialized.
            List auftragsDTOList = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_AUFTRAG_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setAuftragList(auftragsDTOList);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_WORKFLOW_LIST_KEY) != null) {
            List workflowsDTOList = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_WORKFLOW_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setWorkflowList(workflowsDTOList);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_LIST_KEY) != null) {
            List objektTypsDTOList = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_LIST_KEY), syncStateIdEntityVersionToDataRequest);
            dataRequest.setObjektTypList(objektTypsDTOList);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_HIERARCHIE_LIST_KEY) != null) {
            List otHierarchie = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_OBJEKT_TYP_HIERARCHIE_LIST_KEY), syncStateIdEntityVersionToDataRequest);
            dataRequest.setObjektTypHierarchieebeneList(otHierarchie);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_GEWERK_LIST_KEY) != null) {
            List gewerkListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_GEWERK_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setGewerkList(gewerkListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_FIRMA_LIST_KEY) != null) {
            List firmaListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_FIRMA_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setFirmaList(firmaListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_GLOBAL_MERKMAL_LIST_KEY) != null) {
            List globalMerkmalListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_GLOBAL_MERKMAL_LIST_KEY), syncStateIdRevisionToDataRequest);
            dataRequest.setMerkmalList(globalMerkmalListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_GLOBAL_PRUEFBAUSTEIN_LIST_KEY) != null) {
            List globalPruefbausteinListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_GLOBAL_PRUEFBAUSTEIN_LIST_KEY), syncStateIdRevisionToDataRequest);
            dataRequest.setPruefbausteinList(globalPruefbausteinListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_GENERISCHES_FELD_LIST_KEY) != null) {
            List gfListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_GENERISCHES_FELD_LIST_KEY), syncStateIdEntityVersionToDataRequest);
            dataRequest.setGenerischesFeldList(gfListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_STATUS_LIST_KEY) != null) {
            List statusListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_STATUS_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setStatusList(statusListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_STATUSUEBERGANG_LIST_KEY) != null) {
            List statusuebergangListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_STATUSUEBERGANG_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setStatusuebergangList(statusuebergangListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_GLOBAL_PERSON_LIST_KEY) != null) {
            List globalPersonListDTO = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_GLOBAL_PERSON_LIST_KEY), syncStateIdToDataRequest);
            dataRequest.setPersonList(globalPersonListDTO);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_BEGEHUNGS_TYP_LIST_KEY) != null) {
            List begehungstypsDTOList = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_BEGEHUNGS_TYP_LIST_KEY), syncStateIdEntityVersionToDataRequest);
            dataRequest.setBegehungstypList(begehungstypsDTOList);
        }
        if (map.get(PAGINATED_MAP_BASIC_DATA_CHECKLISTE_LIST_KEY) != null) {
            List checklistesDTOList = Lists.transform((List) map.get(PAGINATED_MAP_BASIC_DATA_CHECKLISTE_LIST_KEY), syncStateIdEntityVersionToDataRequest);
            dataRequest.setChecklisteList(checklistesDTOList);
        }
        // The three relation lists have no key in the page map, so data requests never carry them.
        return dataRequest;
    }


}
