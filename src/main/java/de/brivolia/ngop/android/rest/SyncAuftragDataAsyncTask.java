/*
 * Synchronizes the local SQLite data of one Auftrag with the server inside an Android AsyncTask.
 * doInBackground first sends the ids and versions of every entity type the device holds
 * (createDeltaRequest). It then deletes locally whatever the delta response marks as deleted and
 * splits the remaining entries into pages, which are fetched one request at a time and written
 * through the greenDAO DAOs. Relation rows come only from the delta response and are written once
 * by storeDeltaRelations. Objekt inserts either keep the nested set current as they go or lead to
 * one full rebuild after the last page; onPreExecute, onPostExecute and onCancelled manage the
 * dialog, the notification and the listener callbacks around this work.
 */
package de.brivolia.ngop.android.rest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.LocalNotificationManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.AuftragAuftraege;
import de.brivolia.ngop.android.orm.generated.AuftragAuftraegeDao;
import de.brivolia.ngop.android.orm.generated.AuftragDao;
import de.brivolia.ngop.android.orm.generated.AuftragPersonAGDao;
import de.brivolia.ngop.android.orm.generated.AuftragPersonANDao;
import de.brivolia.ngop.android.orm.generated.BegehungDao;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachmentDao;
import de.brivolia.ngop.android.orm.generated.DokumentationAufgabeDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.DokumentationEreignisDao;
import de.brivolia.ngop.android.orm.generated.DokumentationObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.EinheitDao;
import de.brivolia.ngop.android.orm.generated.EinheitRaumDao;
import de.brivolia.ngop.android.orm.generated.EreignisDao;
import de.brivolia.ngop.android.orm.generated.FeldBerechtigungDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldAufgabeDao;
import de.brivolia.ngop.android.orm.generated.MerkmalDao;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektDao;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.PersonDao;
import de.brivolia.ngop.android.orm.generated.PruefbausteinDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangAufgabeDao;
import de.brivolia.ngop.android.orm.generated.VorgangDao;
import de.brivolia.ngop.android.orm.generated.VorgangObjektMerkmalDao;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.sdto.sync.AuftragDataRequest;
import de.brivolia.ngop.api.sdto.sync.AuftragDataResponse;
import de.brivolia.ngop.api.sdto.sync.AuftragDeltaRequest;
import de.brivolia.ngop.api.sdto.sync.AuftragDeltaResponse;
import de.brivolia.ngop.api.sdto.sync.SyncStateBase;
import de.brivolia.ngop.api.sdto.sync.entity.BaseRevisionSDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jersey.repackaged.com.google.common.collect.Iterables;
import jersey.repackaged.com.google.common.collect.Lists;

import retrofit2.Response;

/**
 * Takes no input parameters and returns a SyncTaskResult that collects errors. A null result means
 * cancellation was noticed between requests, and in that case AsyncTask calls onCancelled rather
 * than onPostExecute.
 */
public class SyncAuftragDataAsyncTask extends AbstractSyncTask<Void, SyncTaskResult> {

    /**
     * Keys of the per-type lists in the data map built in doInBackground. paginateDataRequest
     * splits that map into pages, and createDataRequest reads each page back by the same keys, so
     * a key must mean the same entity type in both places.
     */
    private static final int PAGINATED_MAP_PROJECT_DATA_OBJEKT_LIST_KEY = 1;
    private static final int PAGINATED_MAP_PROJECT_DATA_EINHEIT_LIST_KEY = 2;
    private static final int PAGINATED_MAP_PROJECT_DATA_AUFGABE_LIST_KEY = 3;
    private static final int PAGINATED_MAP_PROJECT_DATA_GENERISCHES_FELD_AUFGABE_LIST_KEY = 4;
    private static final int PAGINATED_MAP_PROJECT_DATA_EREIGNIS_LIST_KEY = 5;
    private static final int PAGINATED_MAP_PROJECT_DATA_OBJEKT_MERKMAL_LIST_KEY = 6;
    private static final int PAGINATED_MAP_PROJECT_DATA_MERKMAL_LIST_KEY = 7;
    private static final int PAGINATED_MAP_PROJECT_DATA_PUEFBAUSTEIN_LIST_KEY = 8;
    private static final int PAGINATED_MAP_PROJECT_DATA_DOKUMENTATION_LIST_KEY = 9;
    private static final int PAGINATED_MAP_PROJECT_DATA_ATTACHMENTS_LIST_KEY = 10;
    private static final int PAGINATED_MAP_PROJECT_DATA_AUFTRAG_LIST_KEY = 11;
    private static final int PAGINATED_MAP_PROJECT_DATA_VORGANG_LIST_KEY = 12;
    private static final int PAGINATED_MAP_PROJECT_DATA_PERSON_LIST_KEY = 13;
    /**
     * Keys 14 to 19 name relation types and are never put into the data map or read in
     * createDataRequest; those relations are stored straight from the delta response by
     * storeDeltaRelations.
     */
    private static final int PAGINATED_MAP_PROJECT_DATA_EINHEIT_OBJEKT_LIST_KEY = 14;
    private static final int PAGINATED_MAP_PROJECT_DATA_STATUSUEBERGAG_AUFGABE_LIST_KEY = 15;
    private static final int PAGINATED_MAP_PROJECT_DATA_DOKUMENTATION_EREIGNIS_LIST_KEY = 16;
    private static final int PAGINATED_MAP_PROJECT_DATA_DOKUMENTATION_OBJEKT_MERKMAL_LIST_KEY = 17;
    private static final int PAGINATED_MAP_PROJECT_DATA_VORGANG_OBJEKT_MERKMAL_LIST_KEY = 18;
    private static final int PAGINATED_MAP_PROJECT_DATA_DOKUMENTATION_ATTACHMENTS_LIST_KEY = 19;
    private static final int PAGINATED_MAP_PROJECT_DATA_FELD_BERECHTIGUNG_LIST_KEY = 20;
    private static final int PAGINATED_MAP_PROJECT_DATA_BEGEHUNG_LIST_KEY = 21;

    /**
     * The Auftrag being synced. Every request, every DAO conversion that needs an Auftrag or
     * project id, and every listener callback in this class reads it.
     */
    private Auftrag auftrag = null;


    /**
     * Objekt count at which per-insert nested-set maintenance gives way to one rebuild after the
     * sync. Example: 999 remaining Objekte keep the tree current on each insert, while 1000 or
     * more switch to the rebuild after the last page, unless deletedObjekt is set.
     */
    private static final int MAX_OBJEKTE_NESTED_SET = 1000;
    /**
     * Set when an Objekt page or new Einheit-Objekt relations were written, and then makes
     * doInBackground call reBuildEinheitObjektTempTable. It is an instance field so that
     * storeDeltaRelations can raise it for its caller.
     */
    private boolean einheitTempTableNeedRebuild = false;
    /**
     * Ids of Objekte that are new to this device, filled only when the Auftrag was synced before.
     * They are looked up with Arrays.binarySearch, which gives reliable answers only on an array
     * sorted in ascending order.
     */
    private Long[] objektNewIdList;
    /**
     * Configures the dialog inherited from AbstractSyncTask as a horizontal bar that counts pages.
     * A null number format hides the numeric "current/max" text, and setCancelable(false) keeps
     * the back button from dismissing the dialog while the sync runs.
     */
    public SyncAuftragDataAsyncTask(Auftrag auftrag, Context context, NGOPService ngopService, SyncListener syncListener, DaoSession databaseSession, boolean blockUI) {
        super(context, ngopService, syncListener, databaseSession, blockUI);
        this.auftrag = auftrag;

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setCancelable(false);
    }

    /**
     * Leaves auftrag null and does not configure the progress dialog.
     */
    public SyncAuftragDataAsyncTask() {
    }

    /**
     * Runs on the UI thread before doInBackground. It raises the global sync flag, then either
     * shows the blocking dialog or, for a background sync, posts a notification under
     * PROJECT_SYNC_NOTIFICATION_ID that onPostExecute removes again.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Global flag that other parts of the app can read while this Auftrag is being synced.
        App.isAuftragSynchronizing = true;

        Log.i("Sync Projektdaten", "Starting sync of Projektdaten.");


        // dismiss has no effect when the dialog is not showing, so after these lines the dialog is
        // visible only when blockUI is set.
        progressDialog.dismiss();
        if (blockUI) {
            progressDialog.show();
        } else {
            // create a notification in the notification drawer
            LocalNotificationManager.sendNotification(context, context.getString(R.string.wait_for_sync_title), context.getString(R.string.asynctask_background_projektdaten_start), PROJECT_SYNC_NOTIFICATION_ID);
        }
    }

    /**
     * Runs on a worker thread, so the Retrofit calls use the blocking execute. Any error ends the
     * task at once, with syncTaskResult carrying it. Data stored by earlier steps stays in the
     * database, because no single transaction covers the whole sync; only each DAO InTx call and
     * the nested-set rebuild are transactional on their own.
     */
    @Override
    @SuppressLint("LongLogTag")
    protected SyncTaskResult doInBackground(Void... args) {

        // Built from the local database before any network call, so the delta reflects exactly
        // what this device holds at the start of the sync.
        final AuftragDeltaRequest auftragDeltaRequest = createDeltaRequest(auftrag.getId(), databaseSession);

        AuftragDeltaResponse auftragDeltaResponse;

        final SQLiteDatabase database = databaseSession.getDatabase();

        try {
            // Sends the local ids and versions; the response names, per entity type, the entries
            // to delete locally and the entries to fetch in full.
            final Response<AuftragDeltaResponse> projectDeltaResponse = ngopService.projectDelta(auftragDeltaRequest).execute();

            if (!projectDeltaResponse.isSuccessful()) {
                // A reply that is not successful is parsed from its error body into an
                // ErrorResponseDTO. When it is the only error, onPostExecute passes it to
                // syncServerFailure.
                ErrorResponseDTO errorResponse = parseApiResponseToErrorResponseDTO(projectDeltaResponse.errorBody().string());

                syncTaskResult.addError(errorResponse);
                return syncTaskResult;
            } else {
                auftragDeltaResponse = projectDeltaResponse.body();
            }

            // Checked after the delta call and again after each page arrives, so a cancellation
            // stops the sync before anything more is stored.
            if (isCancelled()) {
                return null;
            }

            // Each response list may be null. Replacing a null list with an empty one lets the
            // logging, deleting, filtering and paging below run without further null checks. A
            // list that is not null is the response's own list, and later steps remove or clear
            // its elements in place.
            List objektDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getObjektList() != null) {
                objektDeltaList = auftragDeltaResponse.getObjektList();
            }

            List einheitDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getEinheitList() != null) {
                einheitDeltaList = auftragDeltaResponse.getEinheitList();
            }

            List personDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getPersonList() != null) {
                personDeltaList = auftragDeltaResponse.getPersonList();
            }

            List aufgabeDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getAufgabeList() != null) {
                aufgabeDeltaList = auftragDeltaResponse.getAufgabeList();
            }

            List ereignisDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getEreignisList() != null) {
                ereignisDeltaList = auftragDeltaResponse.getEreignisList();
            }

            List vorgangDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getVorgangList() != null) {
                vorgangDeltaList = auftragDeltaResponse.getVorgangList();
            }

            List attachmentDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getAttachmentList() != null) {
                attachmentDeltaList = auftragDeltaResponse.getAttachmentList();
            }

            List dokumentationDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getDokumentationList() != null) {
                dokumentationDeltaList = auftragDeltaResponse.getDokumentationList();
            }

            List pruefbausteinDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getPruefbausteinList() != null) {
                pruefbausteinDeltaList = auftragDeltaResponse.getPruefbausteinList();
            }

            List merkmalDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getMerkmalList() != null) {
                merkmalDeltaList = auftragDeltaResponse.getMerkmalList();
            }

            List objektMerkmalDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getObjektMerkmalList() != null) {
                objektMerkmalDeltaList = auftragDeltaResponse.getObjektMerkmalList();
            }
            List generischesFeldAufgabeDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getGenerischesFeldAufgabeList() != null) {
                generischesFeldAufgabeDeltaList = auftragDeltaResponse.getGenerischesFeldAufgabeList();
            }
            List auftragDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getAuftragList() != null) {
                auftragDeltaList = auftragDeltaResponse.getAuftragList();
            }
            List feldBerechtigungDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getFeldBerechtigungList() != null) {
                feldBerechtigungDeltaList = auftragDeltaResponse.getFeldBerechtigungList();
            }
            List dokumentationEreignisDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getDokumentationEreignisList() != null) {
                dokumentationEreignisDeltaList = auftragDeltaResponse.getDokumentationEreignisList();
            }
            List dokumentationAufgabeDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getDokumentationAufgabeList() != null) {
                dokumentationAufgabeDeltaList = auftragDeltaResponse.getDokumentationAufgabeList();
            }
            List statusuebergangAufgabeDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getStatusuebergangAufgabeList() != null) {
                statusuebergangAufgabeDeltaList = auftragDeltaResponse.getStatusuebergangAufgabeList();
            }
            List vorgangObjektMerkmalDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getVorgangObjektMerkmalList() != null) {
                vorgangObjektMerkmalDeltaList = auftragDeltaResponse.getVorgangObjektMerkmalList();
            }
            List einheitObjektDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getEinheitObjektList() != null) {
                einheitObjektDeltaList = auftragDeltaResponse.getEinheitObjektList();
            }
            List dokumentationAttachmentDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getDokumentationAttachmentList() != null) {
                dokumentationAttachmentDeltaList = auftragDeltaResponse.getDokumentationAttachmentList();
            }
            List dokumentationObjektMerkmalDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getDokumentationObjektMerkmalList() != null) {
                dokumentationObjektMerkmalDeltaList = auftragDeltaResponse.getDokumentationObjektMerkmalList();
            }
            List begehungDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getBegehungList() != null) {
                begehungDeltaList = auftragDeltaResponse.getBegehungList();
            }
            List dokumentationAuftragDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getDokumentationAuftragList() != null) {
                dokumentationAuftragDeltaList = auftragDeltaResponse.getDokumentationAuftragList();
            }
            List auftragPersonAGDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getAuftragPersonAnsprechpartnerAgList() != null) {
                auftragPersonAGDeltaList = auftragDeltaResponse.getAuftragPersonAnsprechpartnerAgList();
            }
            List auftragPersonANDeltaList = new ArrayList<>();
            if (auftragDeltaResponse.getAuftragPersonAnsprechpartnerAnList() != null) {
                auftragPersonANDeltaList = auftragDeltaResponse.getAuftragPersonAnsprechpartnerAnList();
            }

            // These counts still include entries marked as deleted, because the filtering runs
            // only after the deletes below.
            Log.i("Sync Projektdaten", new StringBuilder().append(personDeltaList.size()).append(" Personen need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(objektDeltaList.size()).append(" Objekte need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(einheitDeltaList.size()).append(" Einheiten need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(aufgabeDeltaList.size()).append(" Aufgaben need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(ereignisDeltaList.size()).append(" Ereignis need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(vorgangDeltaList.size()).append(" Vorgang need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(attachmentDeltaList.size()).append(" Attachments need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(dokumentationDeltaList.size()).append(" Dokumentationen need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(pruefbausteinDeltaList.size()).append(" Pruefbaustein need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(merkmalDeltaList.size()).append(" Merkmale need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(objektMerkmalDeltaList.size()).append(" Objekt Merkmale need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(generischesFeldAufgabeDeltaList.size()).append(" GenerischesFeldAufgabe need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(auftragDeltaList.size()).append(" Auftrag need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(feldBerechtigungDeltaList.size()).append(" Feldberichtigung need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(dokumentationEreignisDeltaList.size()).append(" DokumentationEreignis need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(dokumentationAufgabeDeltaList.size()).append(" DokumentationAufgabe need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(statusuebergangAufgabeDeltaList.size()).append(" StatusuebergangAufgabe need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(vorgangObjektMerkmalDeltaList.size()).append(" VorgangObjektMerkmal need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(einheitObjektDeltaList.size()).append(" EinheitObjekt need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(dokumentationAttachmentDeltaList.size()).append(" DokumentationAttachment need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(dokumentationObjektMerkmalDeltaList.size()).append(" DokumentationObjektMerkmal need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(begehungDeltaList.size()).append(" Begehung need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(dokumentationAuftragDeltaList.size()).append(" dokumentation-Auftrag need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(auftragPersonAGDeltaList.size()).append(" Auftrag-Person-AG need to be synced.").toString());
            Log.i("Sync Projektdaten", new StringBuilder().append(auftragPersonANDeltaList.size()).append(" Auftrag-Person-AN need to be synced.").toString());


            // The deletes must come before the filtering below, since filtering drops exactly the
            // entries marked as deleted and would leave nothing to delete. Plain entities go
            // through deleteEntities, revisioned ones through their DAO's
            // deleteRevisionableEntities, and relation rows through deleteRelations.
            deleteEntities(databaseSession.getPersonDao(), personDeltaList);
            deleteEntities(databaseSession.getObjektDao(), objektDeltaList);
            deleteEntities(databaseSession.getEinheitDao(), einheitDeltaList);
            deleteEntities(databaseSession.getAufgabeDao(), aufgabeDeltaList);
            deleteEntities(databaseSession.getEreignisDao(), ereignisDeltaList);
            deleteEntities(databaseSession.getVorgangDao(), vorgangDeltaList);
            deleteEntities(databaseSession.getAttachmentDao(), attachmentDeltaList);
            deleteEntities(databaseSession.getGenerischesFeldAufgabeDao(), generischesFeldAufgabeDeltaList);
            deleteEntities(databaseSession.getFeldBerechtigungDao(), feldBerechtigungDeltaList);
            deleteEntities(databaseSession.getBegehungDao(), begehungDeltaList);
            databaseSession.getDokumentationDao().deleteRevisionableEntities(dokumentationDeltaList);
            databaseSession.getPruefbausteinDao().deleteRevisionableEntities(pruefbausteinDeltaList);
            databaseSession.getMerkmalDao().deleteRevisionableEntities(merkmalDeltaList);
            databaseSession.getObjektMerkmalDao().deleteRevisionableEntities(objektMerkmalDeltaList);
            // Only this delete takes the synced Auftrag as well, so it removes AuftragAuftraege
            // links of this Auftrag for the listed entries.
            databaseSession.getAuftragAuftraegeDao().deleteRelations(auftrag, auftragDeltaList);
            databaseSession.getDokumentationAttachmentDao().deleteRevisionableEntities(dokumentationAttachmentDeltaList);
            databaseSession.getDokumentationObjektMerkmalDao().deleteRevisionableEntities(dokumentationObjektMerkmalDeltaList);
            databaseSession.getDokumentationEreignisDao().deleteRelations(dokumentationEreignisDeltaList);
            databaseSession.getDokumentationAufgabeDao().deleteRelations(dokumentationAufgabeDeltaList);
            databaseSession.getVorgangObjektMerkmalDao().deleteRelations(vorgangObjektMerkmalDeltaList);
            databaseSession.getStatusuebergangAufgabeDao().deleteRelations(statusuebergangAufgabeDeltaList);
            databaseSession.getEinheitRaumDao().deleteRelations(einheitObjektDeltaList);
            databaseSession.getAuftragPersonAGDao().deleteRelations(auftragPersonAGDeltaList);
            databaseSession.getAuftragPersonANDao().deleteRelations(auftragPersonANDeltaList);

            // Drop the deleted entries, only the remaining ones are requested
            if(personDeltaList != null)
            Iterables.removeIf(personDeltaList, isdeleted);
            if(objektDeltaList != null)
            Iterables.removeIf(objektDeltaList, isdeleted);
            if(einheitDeltaList != null)
            Iterables.removeIf(einheitDeltaList, isdeleted);
            if(aufgabeDeltaList != null)
            Iterables.removeIf(aufgabeDeltaList, isdeleted);
            if(ereignisDeltaList != null)
            Iterables.removeIf(ereignisDeltaList, isdeleted);
            if(vorgangDeltaList != null)
            Iterables.removeIf(vorgangDeltaList, isdeleted);
            if(attachmentDeltaList != null)
            Iterables.removeIf(attachmentDeltaList, isdeleted);
            if(dokumentationDeltaList != null)
            Iterables.removeIf(dokumentationDeltaList, isdeleted);
            if(pruefbausteinDeltaList != null)
            Iterables.removeIf(pruefbausteinDeltaList, isdeleted);
            if(merkmalDeltaList != null)
            Iterables.removeIf(merkmalDeltaList, isdeleted);
            if(objektMerkmalDeltaList != null)
            Iterables.removeIf(objektMerkmalDeltaList, isdeleted);
            if(generischesFeldAufgabeDeltaList != null)
            Iterables.removeIf(generischesFeldAufgabeDeltaList, isdeleted);
            if(auftragDeltaList != null)
            Iterables.removeIf(auftragDeltaList, isdeleted);
            if(feldBerechtigungDeltaList != null)
            Iterables.removeIf(feldBerechtigungDeltaList, isdeleted);
            if(dokumentationAttachmentDeltaList != null)
            Iterables.removeIf(dokumentationAttachmentDeltaList, isdeleted);
            if(dokumentationObjektMerkmalDeltaList != null)
            Iterables.removeIf(dokumentationObjektMerkmalDeltaList, isdeleted);
            if(vorgangObjektMerkmalDeltaList != null)
            Iterables.removeIf(vorgangObjektMerkmalDeltaList, isdeleted);
            if(dokumentationEreignisDeltaList != null)
            Iterables.removeIf(dokumentationEreignisDeltaList, isdeleted);
            if(dokumentationAufgabeDeltaList != null)
            Iterables.removeIf(dokumentationAufgabeDeltaList, isdeleted);
            if(statusuebergangAufgabeDeltaList != null)
            Iterables.removeIf(statusuebergangAufgabeDeltaList, isdeleted);
            if(einheitObjektDeltaList != null)
            Iterables.removeIf(einheitObjektDeltaList, isdeleted);
            if(begehungDeltaList != null)
            Iterables.removeIf(begehungDeltaList, isdeleted);
            if(auftragPersonAGDeltaList != null)
            Iterables.removeIf(auftragPersonAGDeltaList, isdeleted);
            if(auftragPersonANDeltaList != null)
            Iterables.removeIf(auftragPersonANDeltaList, isdeleted);
            if(dokumentationAuftragDeltaList != null)
            Iterables.removeIf(dokumentationAuftragDeltaList, isdeleted);

    // objektNewIdList is filled only on a repeat sync, the same condition under which the Objekt
    // page handler reads it. On a first sync every Objekt is inserted in bulk without that lookup.
    if (auftrag.getLastSync()!=null)
            objektNewIdList = getNewObjectsList(objektDeltaList);

            // Building data list from deltaList

            final LinkedHashMap<Integer, List<? extends SyncStateBase>> data = new LinkedHashMap<Integer, List<? extends SyncStateBase>>();

            // Only entity types that are fetched in full go into this map; relation lists stay
            // out. The LinkedHashMap keeps the insertion order for iteration, and every list put
            // here is non-null thanks to the empty defaults above.
            data.put(PAGINATED_MAP_PROJECT_DATA_PERSON_LIST_KEY, personDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_OBJEKT_LIST_KEY, objektDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_EINHEIT_LIST_KEY, einheitDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_AUFGABE_LIST_KEY, aufgabeDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_EREIGNIS_LIST_KEY, ereignisDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_VORGANG_LIST_KEY, vorgangDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_ATTACHMENTS_LIST_KEY, attachmentDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_DOKUMENTATION_LIST_KEY, dokumentationDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_PUEFBAUSTEIN_LIST_KEY, pruefbausteinDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_MERKMAL_LIST_KEY, merkmalDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_OBJEKT_MERKMAL_LIST_KEY, objektMerkmalDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_GENERISCHES_FELD_AUFGABE_LIST_KEY, generischesFeldAufgabeDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_AUFTRAG_LIST_KEY, auftragDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_FELD_BERECHTIGUNG_LIST_KEY, feldBerechtigungDeltaList);
            data.put(PAGINATED_MAP_PROJECT_DATA_BEGEHUNG_LIST_KEY, begehungDeltaList);


            // Decided on the filtered Objekt count. Example: 250 remaining Objekte and no deleted
            // Objekt give true, so each insert maintains the tree; 1500 give false, inserts skip
            // that work and one full rebuild runs after the pages. The flag can still turn false
            // later when an updated Objekt moved to another parent.
            boolean buildNestedSetOnTheGo = objektDeltaList.size() < MAX_OBJEKTE_NESTED_SET || deletedObjekt;
            // Set once before the first page is stored and not changed afterwards, so inserts keep
            // the mode chosen here even when a parent change later forces the full rebuild as
            // well.
            databaseSession.getObjektDao().setAutoBuildNestedSetOnInsert(buildNestedSetOnTheGo);

            Log.i("Sync Projektdaten", buildNestedSetOnTheGo ? "Nested Set will be build on the go" :
                    "Nested Set will be rebuild completely after sync.");

            // Each entry of the result holds one page as its own key-to-list map, which
            // createDataRequest turns into a single AuftragDataRequest.
            final Map paginatedMap = paginateDataRequest(data, PAGE_SIZE);

            Log.i("Sync Projektdaten", "Requesting data in " + paginatedMap.size() + " pages.");
            // With no pages nothing is fetched, and only the relations of the delta are stored. The
            // nested-set rebuild and fillAuftragObjekts are then skipped, even on a first sync.
            if (paginatedMap.size() > 0) {
                // Call from main thread is needed to set the max progress count.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // Example: 4 pages set the maximum to 4, and after the second stored page
                        // publishProgress reports 2, so the bar shows half.
                        progressDialog.setMax(paginatedMap.size());
                        progressDialog.setIndeterminate(false);
                    }
                });
                // Times the paging loop together with the nested-set rebuild that follows it; it
                // is stopped before fillAuftragObjekts.
                Watch paging = new Watch(Watch.TYPE.MINUTES, "Sync", "Project Sync");
                for (Map.Entry entry : (Set<Map.Entry>) paginatedMap.entrySet()) {
                    // startedRequests is raised before the request is sent, while
                    // completedRequests is raised only after all data of the page is stored.
                    startedRequests++;

                    Log.i("Sync Projektdaten", "Sending request for page " + startedRequests);

                    // Builds the request for this page only; the page map's lists name the entries
                    // the server is asked to return in full.
                    final AuftragDataRequest auftragDataRequest = createDataRequest(auftrag.getId(), (Map) entry.getValue());

                    try {
                        // Same synchronous pattern as the delta call. An error body ends the sync,
                        // and the pages stored before it remain in the database.
                        final Response<AuftragDataResponse> projectDataResponse = ngopService.projectData(auftragDataRequest).execute();

                        AuftragDataResponse auftragDataResponse;
                        if (!projectDataResponse.isSuccessful()) {
                            ErrorResponseDTO errorResponse = parseApiResponseToErrorResponseDTO(projectDataResponse.errorBody().string());
                            syncTaskResult.addError(errorResponse);
                            return syncTaskResult;
                        } else {
                            auftragDataResponse = projectDataResponse.body();
                        }

                        if (isCancelled()) {
                            return null;
                        }

                        // Unlike the delta lists, these lists get no empty default, so each store
                        // below checks for null and for empty itself.
                        List personList = auftragDataResponse.getPersonList();
                        List objektList = auftragDataResponse.getObjektList();
                        List einheitList = auftragDataResponse.getEinheitList();
                        List aufgabeList = auftragDataResponse.getAufgabeList();
                        List ereignisList = auftragDataResponse.getEreignisList();
                        List vorgangList = auftragDataResponse.getVorgangList();
                        List attachmentList = auftragDataResponse.getAttachmentList();
                        List dokumentationList = auftragDataResponse.getDokumentationList();
                        List pruefbausteinList = auftragDataResponse.getPruefbausteinList();
                        List merkmalList = auftragDataResponse.getMerkmalList();
                        List objektMerkmalList = auftragDataResponse.getObjektMerkmalList();
                        List generischesFeldAufgabeList = auftragDataResponse.getGenerischesFeldAufgabeList();
                        List auftragList = auftragDataResponse.getAuftragList();
                        List feldBerechtigungList = auftragDataResponse.getFeldBerechtigungList();
                        List begehungList = auftragDataResponse.getBegehungList();

                        /*
                            Begin updating local database tables with the received data
                         */
                        if (personList != null && !personList.isEmpty()) {
                            // Lists.transform returns a lazy view, so each DTO is converted while
                            // insertOrReplaceInTx iterates it. Insert-or-replace makes a row
                            // fetched again overwrite the stored one instead of failing on its
                            // key.
                            List persons = Lists.transform(personList, PersonDao.baseSDTOToPerson(auftrag.getId()));
                            databaseSession.getPersonDao().insertOrReplaceInTx(persons);
                        }

                        if (objektList != null && !objektList.isEmpty()) {
                            // Objekte belong to the project, so they are converted with the
                            // project id rather than the Auftrag id.
                            List<Objekt> objekts = Lists.transform(objektList, ObjektDao.baseSDTOToObjekt(auftrag.getProjektId()));
                            if (auftrag.getLastSync() != null) {
                                // On a repeat sync each Objekt is handled on its own: new ones are
                                // inserted and linked to this Auftrag, existing ones are updated
                                // in place. Iterating the lazy view converts each DTO anew, so
                                // changes made to objekt hold only within one iteration.
                                for (Objekt objekt : objekts) {
                                    // A result of zero or more means the id is listed as new.
                                    // Example: with objektNewIdList {3, 8, 12}, id 8 is found at
                                    // index 1 and inserted, while id 5 yields a negative result
                                    // and takes the update branch.
                                    if (Arrays.binarySearch(objektNewIdList, objekt.getId()) >= 0) {
                                        databaseSession.getObjektDao().insert(objekt);

                                        // A new Objekt's link to this Auftrag is written here
                                        // directly. INSERT OR REPLACE makes a pair that already
                                        // exists replace its row instead of failing.
                                        database.execSQL("INSERT OR REPLACE INTO AUFTRAG_OBJEKTE(AUFTRAG_ID, OBJEKT_ID) VALUES("
                                                + "'" + auftrag.getId() + "', " + "'" + objekt.getId()
                                                + "');");
                                    }
                                    else {
                                        // The stored row is needed both to detect a parent change
                                        // and to take over its tree values.
                                        final Objekt storedObjekt = databaseSession.getObjektDao().load(objekt.getId());
                                        // Example: stored parent 7 and incoming parent 9 mean the
                                        // Objekt moved, so the full rebuild runs after the last
                                        // page. An incoming null parent never forces the rebuild.
                                        if (objekt.getParentId() != null && !objekt.getParentId().equals(storedObjekt.getParentId())) {
                                            // The parent changed, so the nested set has to be rebuilt after the sync.
                                            buildNestedSetOnTheGo = false;
                                        }
                                        // Keep the stored nested set values before doing the update.
                                        objekt.setTreeLeft(storedObjekt.getTreeLeft());
                                        objekt.setTreeRight(storedObjekt.getTreeRight());
                                        objekt.setTreeDepth(storedObjekt.getTreeDepth());

                                        // greenDAO update writes every column, so without the
                                        // copied values the tree columns would be overwritten with
                                        // whatever the converted Objekt holds.
                                        databaseSession.getObjektDao().update(objekt);
                                    }
                                }
                            } else {
                                // On a first sync all Objekte of the page are stored in one
                                // transaction, and no AUFTRAG_OBJEKTE rows are written here;
                                // fillAuftragObjekts adds those links after the last page.
                                databaseSession.getObjektDao().insertOrReplaceInTx(objekts);
                            }

                            // Any Objekt page, whether it inserted or updated, marks the
                            // Einheit-Objekt temp table for a rebuild.
                            einheitTempTableNeedRebuild = true;
                        }

                        if (einheitList != null && !einheitList.isEmpty()) {
                            // Einheiten, like Aufgaben below, are converted with the Auftrag
                            // entity itself rather than only its id.
                            List einheits = Lists.transform(einheitList, EinheitDao.baseSDTOToEinheit(auftrag));
                            databaseSession.getEinheitDao().insertOrReplaceInTx(einheits);
                        }

                        if (ereignisList != null && !ereignisList.isEmpty()) {
                            List ereignises = Lists.transform(ereignisList, EreignisDao.baseSDTOToEreignis());
                            databaseSession.getEreignisDao().insertOrReplaceInTx(ereignises);
                        }

                        if (aufgabeList != null && !aufgabeList.isEmpty()) {
                            List aufgaben = Lists.transform(aufgabeList, AufgabeDao.baseSDTOToAufgabe(auftrag));
                            databaseSession.getAufgabeDao().insertOrReplaceInTx(aufgaben);
                        }

                        if (generischesFeldAufgabeList != null && !generischesFeldAufgabeList.isEmpty()) {
                            List generischesFeldAufgaben = Lists.transform(generischesFeldAufgabeList, GenerischesFeldAufgabeDao.baseSDTOToGenerischesFeldAufgabe());
                            databaseSession.getGenerischesFeldAufgabeDao().insertOrReplaceInTx(generischesFeldAufgaben);
                        }
                        if (vorgangList != null && !vorgangList.isEmpty()) {
                            // Vorgaenge, like Objekte, are converted with the project id.
                            List vorgangs = Lists.transform(vorgangList, VorgangDao.baseSDTOToVorgang(auftrag.getProjektId()));
                            databaseSession.getVorgangDao().insertOrReplaceInTx(vorgangs);
                        }

                        if (attachmentList != null && !attachmentList.isEmpty()) {
                            List attachments = Lists.transform(attachmentList, AttachmentDao.baseSDTOToAttachment());
                            databaseSession.getAttachmentDao().insertOrReplaceInTx(attachments);
                        }

                        if (dokumentationList != null && !dokumentationList.isEmpty()) {
                            // Dokumentationen are converted with the Auftrag id.
                            List dokumentations = Lists.transform(dokumentationList, DokumentationDao.baseSDTOToDokumentation(auftrag.getId()));
                            // updateIsLatest runs for each DTO flagged as the latest revision,
                            // before the page's rows are written, so it acts on rows stored
                            // earlier. The rows of this page are written afterwards and keep the
                            // values their conversion gives them.
                            for (BaseRevisionSDTO baseRevisionSDTO : (List<BaseRevisionSDTO>) dokumentationList) {
                                if (baseRevisionSDTO.getLatest())
                                    updateIsLatest(baseRevisionSDTO, "DOKUMENTATION", DokumentationDao.Properties.IsLatest);
                            }
                            databaseSession.getDokumentationDao().insertOrReplaceInTx(dokumentations);
                        }

                        if (pruefbausteinList != null && !pruefbausteinList.isEmpty()) {
                            List pruefbousteins = Lists.transform(pruefbausteinList, PruefbausteinDao.baseSDTOToPruefbaustein());
                            // Same latest-revision handling as for Dokumentation, here on the
                            // PRUEFBAUSTEIN table and its IsLatest property.
                            for (BaseRevisionSDTO baseRevisionSDTO : (List<BaseRevisionSDTO>) pruefbausteinList) {
                                if (baseRevisionSDTO.getLatest())
                                    updateIsLatest(baseRevisionSDTO, "PRUEFBAUSTEIN", PruefbausteinDao.Properties.IsLatest);
                            }
                            databaseSession.getPruefbausteinDao().insertOrReplaceInTx(pruefbousteins);
                        }

                        if (merkmalList != null && !merkmalList.isEmpty()) {
                            List merkmals = Lists.transform(merkmalList, MerkmalDao.baseSDTOToMerkmal());
                            // Same latest-revision handling, on the MERKMAL table.
                            for (BaseRevisionSDTO baseRevisionSDTO : (List<BaseRevisionSDTO>) merkmalList) {
                                if (baseRevisionSDTO.getLatest())
                                    updateIsLatest(baseRevisionSDTO, "MERKMAL", MerkmalDao.Properties.IsLatest);
                            }
                            databaseSession.getMerkmalDao().insertOrReplaceInTx(merkmals);
                        }

                        if (objektMerkmalList != null && !objektMerkmalList.isEmpty()) {
                            List objektMerkmals = Lists.transform(objektMerkmalList, ObjektMerkmalDao.baseSDTOToObjektMerkmal());
                            // Same latest-revision handling, on the OBJEKT_MERKMAL table.
                            for (BaseRevisionSDTO baseRevisionSDTO : (List<BaseRevisionSDTO>) objektMerkmalList) {
                                if (baseRevisionSDTO.getLatest())
                                    updateIsLatest(baseRevisionSDTO, "OBJEKT_MERKMAL", ObjektMerkmalDao.Properties.IsLatest);
                            }
                            databaseSession.getObjektMerkmalDao().insertOrReplaceInTx(objektMerkmals);
                        }

                        if (feldBerechtigungList != null && !feldBerechtigungList.isEmpty()) {
                            List feldBerichtigungs = Lists.transform(feldBerechtigungList, FeldBerechtigungDao.baseSDTOToFeldBerechtigung());
                            databaseSession.getFeldBerechtigungDao().insertOrReplaceInTx(feldBerichtigungs);
                        }

                        if (begehungList != null && !begehungList.isEmpty()) {
                            List begehungs = Lists.transform(begehungList, BegehungDao.baseSDTOToBegehung());
                            databaseSession.getBegehungDao().insertOrReplaceInTx(begehungs);
                        }

                        if (auftragList != null && !auftragList.isEmpty()) {
                            // Related Auftraege are converted and then linked to the synced
                            // Auftrag through AuftragAuftraege rows.
                            List<Auftrag> auftraege = Lists.transform(auftragList, AuftragDao.baseSDTOToAuftrag(false));

                            // The link list is built before the inserts, so the links are written
                            // whether or not a single Auftrag insert succeeds.
                            List<AuftragAuftraege> auftragAuftraege = AuftragAuftraegeDao.getAuftragAuftraege(auftrag, auftraege);
                            for (Auftrag auftragToInsert : auftraege) {
                                // A plain insert rather than insert-or-replace: an Auftrag whose
                                // insert throws an SQLiteException, such as a key conflict with a
                                // row already stored, is logged and skipped, and the page goes on.
                                try {
                                    databaseSession.getAuftragDao().insert(auftragToInsert);
                                } catch (SQLiteException exc) {
                                    Log.d("Sync", exc.getMessage());
                                }
                            }
                            // Links are insert-or-replace, so a link that already exists is
                            // rewritten rather than rejected.
                            databaseSession.getAuftragAuftraegeDao().insertOrReplaceInTx(auftragAuftraege);
                        }

                        // Relations come with the delta response and are stored with the first page only.
                        storeDeltaRelations(einheitObjektDeltaList, dokumentationAttachmentDeltaList, dokumentationObjektMerkmalDeltaList,
                                dokumentationEreignisDeltaList, dokumentationAufgabeDeltaList, statusuebergangAufgabeDeltaList,
                                vorgangObjektMerkmalDeltaList, auftragPersonAGDeltaList, auftragPersonANDeltaList);

                        // Raised only after every table of this page is written, so progress
                        // counts fully stored pages.
                        completedRequests++;

                        Log.i("Sync Projektdaten", "Completed request no " + completedRequests);

                        // Hands the count of stored pages to onProgressUpdate, which AsyncTask
                        // runs on the UI thread.
                        publishProgress(completedRequests);
                    } catch (Exception e) {
                        Log.e("Sync", e.toString());
                        e.printStackTrace();
                        syncTaskResult.addError(e);
                        return syncTaskResult;
                    }
                }
                // Runs when on-the-go mode was not chosen before the first page, or when an
                // updated Objekt changed its parent during the loop.
                if(!buildNestedSetOnTheGo) {
                    // The rebuild runs in one transaction: if buildNestedSet throws,
                    // endTransaction rolls back because setTransactionSuccessful was not reached,
                    // and the exception reaches the outer catch.
                    database.beginTransaction();
                    try {
                        Watch nstededSetWatch = new Watch(Watch.TYPE.SECONDS, "Sync", "Building Nested Set");
                        // The tree is rebuilt from the Objekt whose id equals the Auftrag's
                        // project id.
                        final Objekt projektObjekt = databaseSession.getObjektDao().load(auftrag.getProjektId());
                        databaseSession.getObjektDao().buildNestedSet(projektObjekt, 1, 0);

                        database.setTransactionSuccessful();
                        // Clearing the session drops the cached entities, so later loads read the
                        // rebuilt tree values from the database instead of stale in-memory copies.
                        databaseSession.clear();
                        nstededSetWatch.stop();
                    } finally {
                        database.endTransaction();
                    }
                }
                paging.stop();
                // Only a first sync needs this, because a repeat sync links each new Objekt to the
                // Auftrag while storing it.
                if (auftrag.getLastSync() == null) {
                    Watch fillAuftragObjektWatch = new Watch(Watch.TYPE.MILLISECONDS, "Sync", "fillAuftragObjekts");
                    databaseSession.getAuftragObjekteDao().fillAuftragObjekts(auftrag);
                    fillAuftragObjektWatch.stop();
                }


                // && binds tighter than ||, so this reads as (no errors, Auftrag set and rebuild
                // flagged) or (Auftrag set and never synced before); a first sync that fetched
                // pages therefore always rebuilds the temp table.
                if (!syncTaskResult.hasErrors() && auftrag != null && einheitTempTableNeedRebuild || auftrag != null && auftrag.getLastSync() == null) {
                    Watch tempTablesWatch = new Watch(Watch.TYPE.MILLISECONDS, "Sync", "Temp. tables build");
                    databaseSession.getEinheitRaumDao().reBuildEinheitObjektTempTable(auftrag);
                    tempTablesWatch.stop();
                }
            } else {
                // Without a page the relations of the delta response are stored here.
                storeDeltaRelations(einheitObjektDeltaList, dokumentationAttachmentDeltaList, dokumentationObjektMerkmalDeltaList,
                        dokumentationEreignisDeltaList, dokumentationAufgabeDeltaList, statusuebergangAufgabeDeltaList,
                        vorgangObjektMerkmalDeltaList, auftragPersonAGDeltaList, auftragPersonANDeltaList);
                // On this path only Einheit-Objekt relations can have raised the flag, since no
                // Objekt page was stored.
                if (einheitTempTableNeedRebuild) {
                    databaseSession.getEinheitRaumDao().reBuildEinheitObjektTempTable(auftrag);
                }
            }

        } catch (Exception e) {
            // Catches failures outside the page loop, such as an IOException from the delta call,
            // an error in the deletes or a failed nested-set rebuild.
            Log.e("Sync", e.toString());
            e.printStackTrace();
            syncTaskResult.addError(e);
            return syncTaskResult;
        }

        // Reached after a complete run; syncTaskResult then holds no errors, which onPostExecute
        // treats as success.
        return syncTaskResult;
    }

    /**
     * Stores the relation lists of the delta response and empties them, so they are written once.
     * Changed Einheit-Objekt relations set einheitTempTableNeedRebuild.
     */
    private void storeDeltaRelations(List einheitObjektDeltaList, List dokumentationAttachmentDeltaList, List dokumentationObjektMerkmalDeltaList,
                                     List dokumentationEreignisDeltaList, List dokumentationAufgabeDeltaList, List statusuebergangAufgabeDeltaList,
                                     List vorgangObjektMerkmalDeltaList, List auftragPersonAGDeltaList, List auftragPersonANDeltaList) {
        // Each block converts through a lazy view, writes it in one transaction and then clears
        // the source list. The clear must follow the insert, because the view reads the source
        // list and clearing first would leave nothing to write. The cleared lists are the
        // caller's, so a later page finds them empty and skips them.
        if (einheitObjektDeltaList != null && !einheitObjektDeltaList.isEmpty()) {
            List einheitObjekts = Lists.transform(einheitObjektDeltaList, EinheitRaumDao.baseDeltaToEinheitObjekt);
            databaseSession.getEinheitRaumDao().insertOrReplaceInTx(einheitObjekts);

            // Clearing the caller's list means later pages skip this block; the flag makes
            // doInBackground rebuild the Einheit-Objekt temp table.
            einheitObjektDeltaList.clear();
            einheitTempTableNeedRebuild = true;
        }

        if (dokumentationAttachmentDeltaList != null && !dokumentationAttachmentDeltaList.isEmpty()) {
            List dokumentationAttachments =
                    Lists.transform(dokumentationAttachmentDeltaList,DokumentationAttachmentDao.baseDeltaSyncToDokumentationAttachment);
            databaseSession.getDokumentationAttachmentDao().insertOrReplaceInTx(dokumentationAttachments);

            dokumentationAttachmentDeltaList.clear();
        }

        if (dokumentationObjektMerkmalDeltaList != null && !dokumentationObjektMerkmalDeltaList.isEmpty()) {
            List dokumentationObjektMerkmals =
                    Lists.transform(dokumentationObjektMerkmalDeltaList,DokumentationObjektMerkmalDao.baseDeltaToDokumentationObjektMerkmal);
            databaseSession.getDokumentationObjektMerkmalDao().insertOrReplaceInTx(dokumentationObjektMerkmals);

            dokumentationObjektMerkmalDeltaList.clear();
        }

        if (dokumentationEreignisDeltaList != null && !dokumentationEreignisDeltaList.isEmpty()) {
            List dokumentationEreignises =
                    Lists.transform(dokumentationEreignisDeltaList, DokumentationEreignisDao.baseDeltaToDokumentationEreignis);
            databaseSession.getDokumentationEreignisDao().insertOrReplaceInTx(dokumentationEreignises);

            dokumentationEreignisDeltaList.clear();
        }

        if (dokumentationAufgabeDeltaList != null && !dokumentationAufgabeDeltaList.isEmpty()) {
            List dokumentationAufgaben =
                    Lists.transform(dokumentationAufgabeDeltaList, DokumentationAufgabeDao.baseDeltaToDokumentationAufgabe);
            databaseSession.getDokumentationAufgabeDao().insertOrReplaceInTx(dokumentationAufgaben);

            dokumentationAufgabeDeltaList.clear();
        }

        if (statusuebergangAufgabeDeltaList != null && !statusuebergangAufgabeDeltaList.isEmpty()) {
            List statusuebergangAufgabes =
                    Lists.transform(statusuebergangAufgabeDeltaList, StatusuebergangAufgabeDao.baseDeltaToStatusuebergangAufgabe);
            databaseSession.getStatusuebergangAufgabeDao().insertOrReplaceInTx(statusuebergangAufgabes);

            statusuebergangAufgabeDeltaList.clear();
        }

        if (vorgangObjektMerkmalDeltaList != null && !vorgangObjektMerkmalDeltaList.isEmpty()) {
            List vorgangObjektMerkmals =
                    Lists.transform(vorgangObjektMerkmalDeltaList, VorgangObjektMerkmalDao.baseDeltaToVorgangObjektMerkmal);

            databaseSession.getVorgangObjektMerkmalDao().insertOrReplaceInTx(vorgangObjektMerkmals);
            vorgangObjektMerkmalDeltaList.clear();
        }
        if (auftragPersonAGDeltaList != null && !auftragPersonAGDeltaList.isEmpty()) {
            List auftragPersonAgsAufTraeges =
                    Lists.transform(auftragPersonAGDeltaList, AuftragPersonAGDao.baseDeltaToAuftragPersonAG);

            databaseSession.getAuftragPersonAGDao().insertOrReplaceInTx(auftragPersonAgsAufTraeges);
            auftragPersonAGDeltaList.clear();
        }
        if (auftragPersonANDeltaList != null && !auftragPersonANDeltaList.isEmpty()) {
            List auftragPersonAnsAufTraeges =
                    Lists.transform(auftragPersonANDeltaList, AuftragPersonANDao.baseDeltaToAuftragPersonAN);

            databaseSession.getAuftragPersonANDao().insertOrReplaceInTx(auftragPersonAnsAufTraeges);
            auftragPersonANDeltaList.clear();
        }
    }

    /**
     * Runs on the UI thread instead of onPostExecute once the task was cancelled, and records the
     * Auftrag through Utils as aborted.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.i("Sync", "SyncAuftragDataAsyncTask got cancelled! Auftrag: " + auftrag.getName());
        Utils.addToAbortedAuftraegeList(auftrag);
    }

    /**
     * Runs on the UI thread with doInBackground's result and maps it to exactly one listener
     * callback, then closes the dialog and removes the notification.
     */
    @Override
    protected void onPostExecute(SyncTaskResult syncTaskResult) {
        if (isCancelled()) {
            return;
        }
        // More than one error goes to syncSeveralFailures. A single error goes to
        // syncServerFailure when it is a server ErrorResponseDTO, and to syncSQLiteFailure for any
        // other kind, such as an exception caught during the sync.
        if (syncTaskResult != null && syncTaskResult.hasErrors()) {
            if (syncTaskResult.getErrors().size() > 1) {
                App.isAuftragSynchronizing = false;
                syncListener.syncSeveralFailures(syncTaskResult.getErrors());
            } else {
                if (syncTaskResult.getErrors().get(0) instanceof ErrorResponseDTO) {
                    syncListener.syncServerFailure((ErrorResponseDTO) syncTaskResult.getErrors().get(0));
                } else {
                    syncListener.syncSQLiteFailure(syncTaskResult.getErrors().get(0));
                }
            }
            closeProgressDialog("", false);
            Log.i("Sync Projektdaten", "Sync failed with error.");
            closeProgressDialog(context.getString(R.string.asynctask_background_projektdaten_error), true);
        } else {
            // No error was recorded, so the listener receives the synced Auftrag.
            Log.i("Sync Projektdaten", "Sync completed successfully");
            syncListener.syncSuccess(auftrag);
            closeProgressDialog(context.getString(R.string.asynctask_background_projektdaten_success), false);
        }

        // Removed on both outcomes, also after a blocking sync where no notification was posted.
        LocalNotificationManager.removeNotifications(PROJECT_SYNC_NOTIFICATION_ID);
    }

    /**
     * Creates a Delta Request for given auftragId.
     *
     * @param auftragId the id of the auftrag
     * @param session   a DaoSession to connect to the local sqlite database
     * @return returns a generic {@link AuftragDeltaRequest}
     */
    public AuftragDeltaRequest createDeltaRequest(long auftragId, DaoSession session) {
        AuftragDeltaRequest auftragDeltaRequest = new AuftragDeltaRequest();
        auftragDeltaRequest.setAuftragId(auftragId);

        // The Auftrag must already be stored locally, since its project id is read from the loaded
        // row. That id selects the Objekte, which belong to the project rather than to the
        // Auftrag.
        Long projektId = session.getAuftragDao().load(auftragId).getProjektId();
        List<Objekt> byProjektId = session.getObjektDao().queryBuilder().where(ObjektDao.Properties.ProjektId.eq(projektId)).list();
        // Each list is a lazy view over the query result, so the conversion runs when the request
        // is iterated. Objekt, Aufgabe, GenerischesFeldAufgabe, Vorgang and Begehung use
        // syncStateIdEntityVersion, the revisioned types syncStateIdRevision, the others
        // syncStateId, and createDataRequest later uses the matching ToDataRequest functions for
        // the same types.
        auftragDeltaRequest.setObjektList(Lists.transform(byProjektId, syncStateIdEntityVersion));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + byProjektId.size() + " Objekte.");

        List byAuftragId = session.getEinheitDao().queryBuilder().where(EinheitDao.Properties.AuftragId.eq(auftragId)).list();
        auftragDeltaRequest.setEinheitList(Lists.transform(byAuftragId, syncStateId));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + byAuftragId.size() + " Einheiten.");

        List aufgabeDeltaList = session.getAufgabeDao().queryBuilder().where(AufgabeDao.Properties.MainAuftragId.eq(auftragId)).list();
        auftragDeltaRequest.setAufgabeList(Lists.transform(aufgabeDeltaList, syncStateIdEntityVersion));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + aufgabeDeltaList.size() + " Aufgaben.");

        List generischesFeldAufgabeDeltaList = session.getGenerischesFeldAufgabeDao().findForSync(auftragId);
        auftragDeltaRequest.setGenerischesFeldAufgabeList(Lists.transform(generischesFeldAufgabeDeltaList, syncStateIdEntityVersion));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + generischesFeldAufgabeDeltaList.size() + " GenerischesFeldAufgabe.");

        List ereignisDeltaList = session.getEreignisDao().findForSync(auftragId);
        auftragDeltaRequest.setEreignisList(Lists.transform(ereignisDeltaList, syncStateId));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + ereignisDeltaList.size() + " Ereignis.");

        List objektMerkmalDeltaList = session.getObjektMerkmalDao().findForSync(auftragId, false);
        auftragDeltaRequest.setObjektMerkmalList(Lists.transform(objektMerkmalDeltaList, syncStateIdRevision));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + objektMerkmalDeltaList.size() + " ObjektMerkmale.");

        List merkmalDeltaList = session.getMerkmalDao().findForSync(auftragId);
        auftragDeltaRequest.setMerkmalList(Lists.transform(merkmalDeltaList, syncStateIdRevision));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + merkmalDeltaList.size() + " Merkmale.");

        List pruefbaustein = session.getPruefbausteinDao().findForSync(auftrag);
        auftragDeltaRequest.setPruefbausteinList(Lists.transform(pruefbaustein, syncStateIdRevision));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + pruefbaustein.size() + " Pruefbausteine.");

        List dokumentationList = session.getDokumentationDao().queryBuilder().where(DokumentationDao.Properties.AuftragContext.eq(auftragId)).list();
        auftragDeltaRequest.setDokumentationList(Lists.transform(dokumentationList, syncStateIdRevision));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + dokumentationList.size() + " Dokumentatinen.");

        // Dokumentation attachments are looked up from the Dokumentation list queried just above,
        // and the attachments from those links, so these three steps must keep their order.
        List dokumentationAttachmentsDeltaList = session.getDokumentationAttachmentDao().findDokumentationAttachmentsForSync(dokumentationList);
        auftragDeltaRequest.setDokumentationAttachmentList(Lists.transform(dokumentationAttachmentsDeltaList, syncStateRelationshipRevision));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + dokumentationAttachmentsDeltaList.size() + " DOKUMENTATION_ATTACHMENTS.");

        List attachmentDeltaList = session.getAttachmentDao().findAttachmentsForSync(dokumentationAttachmentsDeltaList);
        auftragDeltaRequest.setAttachmentList(Lists.transform(attachmentDeltaList, syncStateId));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + attachmentDeltaList.size() + " Attachments.");

        List<Auftrag> auftragList = session.getAuftragDao().findForSync(auftragId);
        auftragDeltaRequest.setAuftragList(Lists.transform(auftragList, syncStateId));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + auftragList.size() + " Auftrags.");

        List vorgangList = session.getVorgangDao().findForSync(auftragId);
        auftragDeltaRequest.setVorgangList(Lists.transform(vorgangList, syncStateIdEntityVersion));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + vorgangList.size() + " vorgang.");

        List feldBerechtigungList = session.getFeldBerechtigungDao().queryBuilder().where(FeldBerechtigungDao.Properties.AuftragId.eq(auftragId)).list();
        auftragDeltaRequest.setFeldBerechtigungList(Lists.transform(feldBerechtigungList, syncStateId));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + feldBerechtigungList.size() + " feldBerechtigung.");

        List personDeltaList = session.getPersonDao().queryBuilder().where(PersonDao.Properties.AuftragId.eq(auftragId)).list();
        auftragDeltaRequest.setPersonList(Lists.transform(personDeltaList, syncStateId));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + personDeltaList.size() + " Personen.");

        List begehungDeltaList = session.getBegehungDao().findForSync(auftragId, false);
        auftragDeltaRequest.setBegehungList(Lists.transform(begehungDeltaList, syncStateIdEntityVersion));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + begehungDeltaList.size() + " Begehung.");

        // From here on the relation rows are sent with syncStateRelationship or
        // syncStateRelationshipRevision; the relation lists of the delta response answer them and
        // are removed by deleteRelations or written by storeDeltaRelations.
        List einheitObjektDeltaList = session.getEinheitRaumDao().findForSync(auftragId, false);
        auftragDeltaRequest.setEinheitObjektList(Lists.transform(einheitObjektDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + einheitObjektDeltaList.size() + " Einheit-Objekte.");

        List statusuebergangDeltaList = session.getStatusuebergangAufgabeDao().findForSync(auftragId);
        auftragDeltaRequest.setStatusuebergangAufgabeList(Lists.transform(statusuebergangDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + statusuebergangDeltaList.size() + " STATUSUEBERGAG_AUFGABE.");

        List dokumentationEreignisDeltaList = session.getDokumentationEreignisDao().findForSync(auftragId);
        auftragDeltaRequest.setDokumentationEreignisList(Lists.transform(dokumentationEreignisDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + dokumentationEreignisDeltaList.size() + " DOKUMENTATION_EREIGNIS.");

        List dokumentationAufgabeDeltaList = session.getDokumentationAufgabeDao().findForSync(auftragId);
        auftragDeltaRequest.setDokumentationAufgabeList(Lists.transform(dokumentationAufgabeDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + dokumentationAufgabeDeltaList.size() + " DOKUMENTATION_AUFGABE.");

        List dokumentationObjektMerkmalDeltaList = session.getDokumentationObjektMerkmalDao().findForSync(auftragId);
        auftragDeltaRequest.setDokumentationObjektMerkmalList(Lists.transform(dokumentationObjektMerkmalDeltaList, syncStateRelationshipRevision));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + dokumentationObjektMerkmalDeltaList.size() + " DOKUMENTATION_OBJEKT_MERKMAL.");

        List VorgangObjektMerkmalDeltaList = session.getVorgangObjektMerkmalDao().findForSync(auftragId);
        auftragDeltaRequest.setVorgangObjektMerkmalList(Lists.transform(VorgangObjektMerkmalDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + VorgangObjektMerkmalDeltaList.size() + " DOKUMENTATION_OBJEKT_MERKMAL.");

        List auftragPersonAGDeltaList = session.getAuftragPersonAGDao().findForSync(auftragId);
        auftragDeltaRequest.setAuftragPersonAnsprechpartnerAgList(Lists.transform(auftragPersonAGDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + auftragPersonAGDeltaList.size() + " PERSON_AG_AUFTRAEGE.");

        List auftragPersonANDeltaList = session.getAuftragPersonANDao().findForSync(auftragId);
        auftragDeltaRequest.setAuftragPersonAnsprechpartnerAnList(Lists.transform(auftragPersonANDeltaList, syncStateRelationship));
        Log.i("Sync Projektdaten", "Delta: Sending Entity Version of " + auftragPersonANDeltaList.size() + " PERSON_AN_AUFTRAEGE.");


        return auftragDeltaRequest;
    }

    /**
     * @param auftragId the id of the auftrag
     * @param data      one page of sync states, keyed by entity type
     * @return generic {@link AuftragDataRequest}
     */
    private AuftragDataRequest createDataRequest(long auftragId, Map<Integer, List<? extends SyncStateBase>> data) {
        // Every key read below must map to a non-null list in the page, because Lists.transform
        // rejects a null list with a NullPointerException. The function per type mirrors the delta
        // request: types sent with syncStateIdEntityVersion, syncStateIdRevision or syncStateId
        // use the ToDataRequest function of the same kind.
        AuftragDataRequest auftragDataRequest = new AuftragDataRequest();
        auftragDataRequest.setAuftragId(auftragId);
        
        auftragDataRequest.setPersonList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_PERSON_LIST_KEY), syncStateIdToDataRequest));
        auftragDataRequest.setObjektList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_OBJEKT_LIST_KEY), syncStateIdEntityVersionToDataRequest));
        auftragDataRequest.setEinheitList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_EINHEIT_LIST_KEY), syncStateIdToDataRequest));
        auftragDataRequest.setAufgabeList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_AUFGABE_LIST_KEY), syncStateIdEntityVersionToDataRequest));
        auftragDataRequest.setEreignisList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_EREIGNIS_LIST_KEY), syncStateIdToDataRequest));
        auftragDataRequest.setVorgangList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_VORGANG_LIST_KEY), syncStateIdEntityVersionToDataRequest));
        auftragDataRequest.setFeldBerechtigungList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_FELD_BERECHTIGUNG_LIST_KEY), syncStateIdToDataRequest));
        auftragDataRequest.setAttachmentList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_ATTACHMENTS_LIST_KEY), syncStateIdToDataRequest));
        auftragDataRequest.setDokumentationList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_DOKUMENTATION_LIST_KEY), syncStateIdRevisionToDataRequest));
        auftragDataRequest.setPruefbausteinList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_PUEFBAUSTEIN_LIST_KEY), syncStateIdRevisionToDataRequest));
        auftragDataRequest.setMerkmalList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_MERKMAL_LIST_KEY), syncStateIdRevisionToDataRequest));
        auftragDataRequest.setObjektMerkmalList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_OBJEKT_MERKMAL_LIST_KEY), syncStateIdRevisionToDataRequest));
        auftragDataRequest.setGenerischesFeldAufgabeList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_GENERISCHES_FELD_AUFGABE_LIST_KEY), syncStateIdEntityVersionToDataRequest));
        auftragDataRequest.setAuftragList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_AUFTRAG_LIST_KEY), syncStateIdToDataRequest));
        auftragDataRequest.setBegehungList(Lists.transform((List) data.get(PAGINATED_MAP_PROJECT_DATA_BEGEHUNG_LIST_KEY), syncStateIdEntityVersionToDataRequest));

        return auftragDataRequest;
    }


}
