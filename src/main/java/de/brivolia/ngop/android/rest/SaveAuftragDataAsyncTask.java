package de.brivolia.ngop.android.rest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import de.greenrobot.dao.Property;
import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.LocalNotificationManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SaveRequestCrashManagerListener;
import de.brivolia.ngop.android.hockeyapp.SavingMissingAttachmentCrashManagerListener;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.DeletableObject;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachment;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachmentDao;
import de.brivolia.ngop.android.orm.generated.DokumentationAufgabeDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.DokumentationEreignis;
import de.brivolia.ngop.android.orm.generated.DokumentationEreignisDao;
import de.brivolia.ngop.android.orm.generated.DokumentationObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.Ereignis;
import de.brivolia.ngop.android.orm.generated.EreignisDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldAufgabeDao;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektDao;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.PositivCheck;
import de.brivolia.ngop.android.orm.generated.PositivCheckDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangAufgabe;
import de.brivolia.ngop.android.orm.generated.StatusuebergangAufgabeDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeldDao;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.sdto.save.AuftragSaveRequest;
import de.brivolia.ngop.api.sdto.save.AuftragSaveResponse;
import de.brivolia.ngop.api.sdto.save.SaveAufgabeResult;
import de.brivolia.ngop.api.sdto.save.SaveErrorResult;
import de.brivolia.ngop.api.sdto.save.SaveFeldSaveResult;
import de.brivolia.ngop.api.sdto.save.SaveResult;
import de.brivolia.ngop.api.sdto.save.SaveRevisionResult;
import de.brivolia.ngop.api.sdto.save.entity.AufgabeNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.BegehungNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.DokumentationNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.FeldSaveSDTO;
import de.brivolia.ngop.api.sdto.save.entity.ObjektMerkmalUpdateSDTO;
import de.brivolia.ngop.api.sdto.save.entity.PositivCheckSDTO;
import de.brivolia.ngop.api.sdto.save.entity.StatusuebergangRequestSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.BaseRevisionSDTO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jersey.repackaged.com.google.common.collect.Lists;

import net.hockeyapp.android.ExceptionHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * AsyncTask to save any mobile device created data to the NgopApplication in the background
 *
 */
public class SaveAuftragDataAsyncTask extends AbstractSyncTask<Void,Void> {

    /**
     * The same id is used both to show and to remove the save notification.
     */
    private static int SAVE_NOTIFICATION_ID;

    private Long auftragId;
    private String progressDialogText = "";
    private List<Attachment> unsavedAttachmentList;
    private boolean needSync = false;

    private SharedPreferenceManager preferenceManager;
    private List<SaveErrorResult> errorsList = new ArrayList<SaveErrorResult>();
    private List<SaveErrorResult> rejectionErrorList = new ArrayList<SaveErrorResult>();
    private List<SaveErrorResult> validationErrorsList = new ArrayList<SaveErrorResult>();

    // Maximum number of upload attempts for unsaved attachments before the save is performed
    private int unsavedAttachmentCounter = 5;


    /**
     * These values are compared with SaveErrorResult.getSdtoType() to decide which local rollback
     * applies.
     */
    public static class SaveSDTO{
        private static final String AUFGABE_NEW_SDTO = "AufgabeNewSDTO";
        private static final String DOKUMENTATION_NEW_SDTO = "DokumentationNewSDTO";
        private static final String STATUSUEBERGANG_REQUEST_SDTO = "StatusuebergangRequestSDTO";
        private static final String FELD_SAVE_SDTO = "FeldSaveSDTO";
        private static final String BEGEHUNG_NEW_SDTO = "BegehungNewSDTO";
        private static final String OBJEKT_SDTO = "ObjektSDTO";
        private static final String STATUSUEBERGANG_PRUEFUNG_REQUEST_SDTO = "StatusuebergangPruefungRequestSDTO";
        private static final String EREIGNIS_NEW_SDTO = "EreignisNewSDTO";
        private static final String EREIGNIS_AUFGABE_AUFGERUFEN_SDTO = "EreignisAufgabeAufgerufenSDTO";

    }
    public SaveAuftragDataAsyncTask(){}

    public SaveAuftragDataAsyncTask(Long auftragId, Context context,NGOPService ngopService, SyncListener listener, DaoSession databaseSession, boolean blocking) {
        super(context,ngopService,listener,databaseSession,blocking);
        this.auftragId = auftragId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // isSaving stays true until onPostExecute. needSync is reset so that an earlier run's
        // rollback does not trigger the hint again.
        App.isSaving = true;
        needSync = false;

        preferenceManager = App.getSharedPreferenceManager();

        // A blocking save shows the dialog. Otherwise the user sees a notification, which is
        // removed on every exit path of saveProjectData.
        if (blockUI) {
            progressDialog.show();
        }else{
            LocalNotificationManager.sendNotification(context, context.getString(R.string.wait_for_sync_title), context.getString(R.string.asynctask_background_save_start), SAVE_NOTIFICATION_ID);
        }

    }

    @Override
    protected Void doInBackground(Void... voids) {

        boolean isEmpty;

        // Collecting the attachments that still have to be uploaded before the save
        List<Attachment> list = databaseSession.getAttachmentDao().findAttachmentsForSave(auftragId);
        unsavedAttachmentList = new ArrayList<Attachment>();
        unsavedAttachmentList.addAll(list);

        isEmpty = unsavedAttachmentList.isEmpty();

        // Checking if there are any unsavedAttachment. If so, we try to upload them up to unsavedAttachmentCounter times before performing the save
        if(!isEmpty){
            // Example: if one attachment is rejected by the server on every pass, it is uploaded 5
            // times and the counter reaches 0. Attachments that throw inside syncAttachmentList
            // are not put back in the list, so only non-2xx uploads get another pass.
            while(!isEmpty && unsavedAttachmentCounter != 0){

                // Making a copy of the unsavedAttachmentList to work on in this call and then empty the list
                List<Attachment> toWork = new ArrayList<Attachment>(unsavedAttachmentList);
                unsavedAttachmentList.clear();

                syncAttachmentList(toWork);
                unsavedAttachmentCounter--;

                isEmpty = unsavedAttachmentList.isEmpty();

                // 3 possibilities to exit this loop:
                //      - !isEmpty = false, meaning that the list is empty and we can make the projectSave call
                //      - unsavedAttachmentCounter == 0, meaning that we have exceeded the upload attempts
                //
                //      - The third possibility is:
                //          - unsavedAttachmentCounter != 0 && !isEmpty == true, meaning that the list
                //            is not empty and we upload again in another try to get those attachments up there.
            }
            // After the loop one of these two conditions always holds, so the save runs whether or
            // not every attachment got uploaded.
            if(isEmpty || unsavedAttachmentCounter == 0){
                saveProjectData();
            }
        }else{
            // If we have no unsaved attachments then we can immediately call the projectSave API
            saveProjectData();
        }
        return null;
    }

    /**
     * This method converts a list of SaveErrorResult to a list of NqLog
     * @param saveErrorResultList the error results returned by the server
     * @return the converted NqLog entries
     */
    private List<NqLog> convertToNqLog(List<SaveErrorResult> saveErrorResultList){
        List<NqLog> nqLogList = new ArrayList<NqLog>();

        // The log date is the time of conversion, not the time the server reported the error.
        for(SaveErrorResult ser:saveErrorResultList){
            NqLog log = new NqLog();

            log.setUserMessage(ser.getUserMessage());
            log.setMessage(ser.getMessage());
            log.setDate(new Date());
            log.setAufgabeId(ser.getAufgabeServerId());
            if(ser.getSaveRejected()){
                // rejected save
                log.setType(1);
            }else{
                // validation error
                log.setType(0);
            }

            nqLogList.add(log);
        }
        return nqLogList;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        closeProgressDialog(progressDialogText , false);
        App.isSaving = false;

        List<NqLog> nqLogRejectionList = new ArrayList<NqLog>();
        List<NqLog> nqLogValidationList = new ArrayList<NqLog>();

        if (rejectionErrorList.isEmpty() && validationErrorsList.isEmpty()) {
            // Only the first collected error is reported. The upload errors from
            // syncAttachmentList and onFailure are also in syncTaskResult, so a failed upload
            // attempt leads to the failure callback even when the save itself went through.
            if (syncTaskResult.hasErrors()) {
                if(syncTaskResult.getErrors().get(0) instanceof ErrorResponseDTO){
                    syncListener.syncServerFailure((ErrorResponseDTO) syncTaskResult.getErrors().get(0));
                } else {
                    syncListener.syncNetworkFailure(syncTaskResult.getErrors().get(0));
                }
            } else {
                // if the async finished without errors, we set this value to false
                App.setNeedsSave(false);
                syncListener.saveProjectDataSuccess();
            }
        }else{

            // When there are rejections or validation errors, this branch reports them instead of
            // any collected network or server error.
            if(!rejectionErrorList.isEmpty()){
                nqLogRejectionList.addAll(convertToNqLog(rejectionErrorList));

                // Saving them into the database
                databaseSession.getNqLogDao().insertInTx(nqLogRejectionList);

            }
            if(!validationErrorsList.isEmpty()){
                nqLogValidationList.addAll(convertToNqLog(validationErrorsList));

                // Saving them into the database
                databaseSession.getNqLogDao().insertInTx(nqLogValidationList);
            }

            // Both lists are always passed, and either of them may be empty.
            syncListener.syncSeveralLogFailures(nqLogRejectionList,nqLogValidationList);
        }

        // The hint is shown when this Auftrag has no value stored under this key (a missing value
        // counts as 0L), or a rollback needs a sync. It is skipped while a sync is running.
        // cleanTheMess removes this key.
        if((preferenceManager.loadPreferenceValue("2131821181_"+auftragId.toString(),0L).equals(0L) || needSync) && !App.isSynchronizing() ){
            Toast.makeText(context, context.getString(R.string.need_to_reSync), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This method takes all the locally created items of the Auftrag, generating an AuftragSaveRequest
     * that is then sent to the server to save all the new items created.
     *
     */
    private void saveProjectData(){

        int saveItemCount = 0;
        SQLiteDatabase db;

        List<AufgabeNewSDTO> saveAufgabeList;
        List<StatusuebergangRequestSDTO> saveStatusuebergangList;
        List<FeldSaveSDTO> saveFeldSaveList;
        List<BegehungNewSDTO> saveBegehungList;
        List<PositivCheckSDTO> savePositivCheckList;
        List<DokumentationNewSDTO> saveDokumentationList;


        saveAufgabeList = findAndConvertNewAufgabe(auftragId, databaseSession);
        saveStatusuebergangList = findAndConvertNewStatusuebergang(auftragId, databaseSession);
        saveFeldSaveList = findAndConvertNewStatusuebergangFeld(auftragId, databaseSession);
        saveDokumentationList = findAndConvertNewDokumentation(auftragId, databaseSession);
        saveBegehungList = findAndConvertConcludedBegehung(auftragId, databaseSession);
        savePositivCheckList = findAndConvertPositivChecks(saveBegehungList);

        // PositivChecks are not counted. They are collected only for concluded Begehungen, so a
        // count of 0 means none are pending either. Example: 2 new Aufgaben plus 3 Felder makes 5.
        saveItemCount += saveAufgabeList.size() + saveFeldSaveList.size() + saveDokumentationList.size()
                + saveStatusuebergangList.size() + saveBegehungList.size();

        // When there is nothing to send, no request is made. The notification is removed and the
        // dialog closes with the no-data text.
        if(saveItemCount == 0){
            Log.i("Save Auftragdaten", "No new items, aborting.");
            progressDialogText = context.getString(R.string.asynctask_background_save_nodata);
            LocalNotificationManager.removeNotifications(SAVE_NOTIFICATION_ID);
            return;
        }

        Log.i("Save Auftragdaten", "Saving " + saveItemCount + " items.");


        AuftragSaveRequest dto = new AuftragSaveRequest();
        dto.setAuftragId(auftragId);
        dto.setAppVersion(Utils.getVersionName(context));
        dto.setAufgabeNewList(saveAufgabeList);
        dto.setDokumentationNewList(saveDokumentationList);
        dto.setStatusuebergangRequestList(saveStatusuebergangList);
        dto.setFeldSaveList(saveFeldSaveList);
        dto.setBegehungNewList(saveBegehungList);
        dto.setPositivCheckList(savePositivCheckList);

        // The request is kept so that crash reports can include what was sent.
        final AuftragSaveRequest request = dto;

        Response<AuftragSaveResponse> response;
        try {
            Call<AuftragSaveResponse> call = ngopService.projectSave(dto);
            response = call.execute();

            if (response.isSuccessful()) {
                AuftragSaveResponse auftragSaveResponse = response.body();
                try {
                    // The saved lists are processed in a fixed order. Aufgabe ids are remapped
                    // first, because the Feld and transition lookups after them use Aufgabe server
                    // ids.
                    List<SaveResult> savedAufgabeList = auftragSaveResponse.getSavedAufgabeList();
                    List<SaveFeldSaveResult> savedFeldSaveList = auftragSaveResponse.getSavedFeldSaveList();
                    List<SaveRevisionResult> savedDokumentationList = auftragSaveResponse.getSavedDokumentationList();
                    List<SaveAufgabeResult> executedStatusuebergangList = auftragSaveResponse.getExecutedStatusuebergangList();
                    List<SaveResult> savedBegehungList = auftragSaveResponse.getSavedBegehungList();
                    List<SaveErrorResult> errorList = auftragSaveResponse.getErrorList();

                    List aufgabeList = auftragSaveResponse.getAufgabeList();
                    List generischesFeldAufgabeList = auftragSaveResponse.getGenerischesFeldAufgabeList();
                    List ereignisList = auftragSaveResponse.getEreignisList();
                    List<BaseRevisionSDTO> dokumentationList = (List) auftragSaveResponse.getDokumentationList();
                    List attachmentList = auftragSaveResponse.getAttachmentList();
                    List statusuebergangAufgabeList = auftragSaveResponse.getStatusuebergangAufgabeList();
                    List dokumentationEreignisList = auftragSaveResponse.getDokumentationEreignisList();
                    List dokumentationAufgabeList = auftragSaveResponse.getDokumentationAufgabeList();
                    List dokumentationAttachmentList = auftragSaveResponse.getDokumentationAttachmentList();
                    List objektList = auftragSaveResponse.getObjektList();
                    List<BaseRevisionSDTO> objektMerkmalList = (List) auftragSaveResponse.getObjektMerkmalList();

                    for (SaveResult clientSidedUpdateAufgabe : savedAufgabeList) {
                        if ((clientSidedUpdateAufgabe.getAppId() != null) && (clientSidedUpdateAufgabe.getServerId() != null)) {

                            db = databaseSession.getDatabase();
                            db.beginTransaction();
                            try {
                                Aufgabe clientSidedAufgabe = databaseSession.getAufgabeDao().load(clientSidedUpdateAufgabe.getAppId());

                                // manually updating the table dependencies from the app id to the server id
                                db.execSQL("UPDATE DOKUMENTATION SET AUFGABE_ID = NULL WHERE AUFGABE_ID = " + clientSidedUpdateAufgabe.getAppId() + ";");
                                updateForeignKey(clientSidedUpdateAufgabe, "EREIGNIS", EreignisDao.Properties.AufgabeId);
                                updateForeignKey(clientSidedUpdateAufgabe, "STATUSUEBERGANG_FELD", StatusuebergangFeldDao.Properties.AufgabeId);

                                // A primary key cannot be changed through update, so the row is
                                // deleted and inserted again under the server id.
                                databaseSession.getAufgabeDao().delete(clientSidedAufgabe);

                                clientSidedAufgabe.setId(clientSidedUpdateAufgabe.getServerId());

                                databaseSession.getAufgabeDao().insertOrReplace(clientSidedAufgabe);

                                // if everything went fine we set the transaction as Successful
                                db.setTransactionSuccessful();
                                databaseSession.clear();

                            }catch(Exception e){
                                Log.e("Sync", e.toString());
                                e.printStackTrace();
                                ExceptionHandler.saveException(e,Thread.currentThread(),
                                        new SaveRequestCrashManagerListener("savedAufgabeList",request, auftragSaveResponse)
                                );

                            }finally {
                                db.endTransaction();
                            }
                        }
                    }
                    for (SaveFeldSaveResult clientSidedUpdateSaveFeldSave : savedFeldSaveList) {
                        if(clientSidedUpdateSaveFeldSave.getFeldname() != null){

                            db = databaseSession.getDatabase();
                            db.beginTransaction();
                            try {
                                StatusuebergangFeld clientSidedStatusuebergangFeld;

                                if(clientSidedUpdateSaveFeldSave.getStatusuebergangServerId() != null) {
                                    // This lookup uses the Aufgabe server id. It depends on the
                                    // savedAufgabeList loop above having already moved
                                    // STATUSUEBERGANG_FELD.AUFGABE_ID from the app id to the
                                    // server id. unique() returns null for no match and throws for
                                    // more than one; a throw is caught and rolls back only this
                                    // item.
                                    clientSidedStatusuebergangFeld = databaseSession.getStatusuebergangFeldDao().queryBuilder()
                                            .where(StatusuebergangFeldDao.Properties.FeldName.eq(clientSidedUpdateSaveFeldSave.getFeldname()),
                                                    StatusuebergangFeldDao.Properties.StatusuebergangId.eq(clientSidedUpdateSaveFeldSave.getStatusuebergangServerId()),
                                                    StatusuebergangFeldDao.Properties.AufgabeId.eq(clientSidedUpdateSaveFeldSave.getAufgabeServerId())).unique();
                                }else{
                                    clientSidedStatusuebergangFeld = databaseSession.getStatusuebergangFeldDao().queryBuilder()
                                            .where(StatusuebergangFeldDao.Properties.FeldName.eq(clientSidedUpdateSaveFeldSave.getFeldname()),
                                                    StatusuebergangFeldDao.Properties.StatusuebergangId.isNull(),
                                                    StatusuebergangFeldDao.Properties.AufgabeId.eq(clientSidedUpdateSaveFeldSave.getAufgabeServerId())).unique();
                                }

                                // the saved StatusuebergangFeld is removed locally
                                databaseSession.getStatusuebergangFeldDao().delete(clientSidedStatusuebergangFeld);

                                db.setTransactionSuccessful();
                                databaseSession.clear();

                            }catch (Exception e){
                                Log.e("Sync", e.toString());
                                e.printStackTrace();
                                ExceptionHandler.saveException(e,Thread.currentThread(),
                                        new SaveRequestCrashManagerListener("savedStatusuebergangsFeldList",request,auftragSaveResponse)
                                );
                            }finally{
                                db.endTransaction();
                            }
                        }
                    }

                    for (SaveRevisionResult clientSidedUpdateSaveDokumentation : savedDokumentationList) {
                        if ((clientSidedUpdateSaveDokumentation.getAppId() != null) && (clientSidedUpdateSaveDokumentation.getServerId() != null)) {
                            db = databaseSession.getDatabase();
                            db.beginTransaction();
                            try {
                                Dokumentation clientSidedDokumentation = databaseSession.getDokumentationDao().load(clientSidedUpdateSaveDokumentation.getAppId());

                                // The DokumentationEreignis links of this Dokumentation are
                                // dropped here. The server sends them again in
                                // dokumentationEreignisList, and they are inserted further down in
                                // this method.
                                List<DokumentationEreignis> dokumentationEreignisToDelete = databaseSession.getDokumentationEreignisDao().queryBuilder()
                                        .where(DokumentationEreignisDao.Properties.DokumentationId.eq(clientSidedDokumentation.getId())).list();

                                // Deleting every possible DokumentationEreignis before updating associated fields
                                for(DokumentationEreignis de:dokumentationEreignisToDelete){
                                    databaseSession.getDokumentationEreignisDao().delete(de);
                                }

                                // Since it's possible to have two Dokumentationen with different App Id but same
                                // Revision/Id we check if such combo already exist.

                                Dokumentation tempDok = databaseSession.getDokumentationDao().loadByRevision(clientSidedUpdateSaveDokumentation.getServerId(),clientSidedUpdateSaveDokumentation.getServerRevision());

                                if(null != tempDok){
                                    // Deleting the duplicate
                                    databaseSession.getDokumentationDao().delete(clientSidedDokumentation);

                                    // Deleting the DokumentationAttachment entries of the duplicate which have no revision yet
                                    List<DokumentationAttachment> deletableAttachments = databaseSession.getDokumentationAttachmentDao().queryBuilder()
                                            .where(DokumentationAttachmentDao.Properties.Revision.eq(0), DokumentationAttachmentDao.Properties.DokumentationId.eq(clientSidedDokumentation.getId())).list();

                                    if(deletableAttachments.size() > 0){
                                        databaseSession.getDokumentationAttachmentDao().deleteInTx(deletableAttachments);
                                    }

                                    db.setTransactionSuccessful();
                                    databaseSession.clear();
                                    continue;
                                }

                                // This order matters. The latest flag and the foreign keys are
                                // moved to the server id before the row itself is swapped. The
                                // revision update further down then finds the attachment rows by
                                // the server id.
                                updateIsLatest(clientSidedUpdateSaveDokumentation,"DOKUMENTATION",DokumentationDao.Properties.IsLatest);
                                updateForeignKey(clientSidedUpdateSaveDokumentation, "DOKUMENTATION_ATTACHMENT", DokumentationAttachmentDao.Properties.DokumentationId);
                                updateForeignKey(clientSidedUpdateSaveDokumentation, "DOKUMENTATION_OBJEKT_MERKMAL", DokumentationObjektMerkmalDao.Properties.DokumentationId);

                                databaseSession.getDokumentationDao().delete(clientSidedDokumentation);

                                clientSidedDokumentation.setId(clientSidedUpdateSaveDokumentation.getServerId());
                                clientSidedDokumentation.setRevision(clientSidedUpdateSaveDokumentation.getServerRevision());

                                databaseSession.getDokumentationDao().insertOrReplace(clientSidedDokumentation);

                                // The WHERE clause uses the id that was just set, so it matches
                                // the attachment links that updateForeignKey moved above. For
                                // example, server id 812 with revision 3 gives every attachment of
                                // Dokumentation 812 revision 3.
                                db.execSQL("UPDATE DOKUMENTATION_ATTACHMENT SET revision = "+clientSidedUpdateSaveDokumentation.getServerRevision()+" WHERE dokumentation_id = "+ clientSidedDokumentation.getId() +";");

                                db.setTransactionSuccessful();
                                databaseSession.clear();

                            }catch (Exception e){
                                Log.e("Sync", e.toString());
                                e.printStackTrace();
                                ExceptionHandler.saveException(e,Thread.currentThread(),
                                        new SaveRequestCrashManagerListener("savedDokumentationList",request,auftragSaveResponse)
                                );
                            }finally {
                                db.endTransaction();
                            }
                        }
                    }

                    for (SaveAufgabeResult saveAufgabeResult : executedStatusuebergangList) {
                        if ((saveAufgabeResult.getAppId() != null) && (saveAufgabeResult.getServerId() != null)) {
                            db = databaseSession.getDatabase();
                            db.beginTransaction();
                            try {
                                // The local Ereignis of the executed transition is found by
                                // Aufgabe server id and Statusuebergang server id. It is deleted
                                // together with all StatusuebergangAufgabe rows of that Aufgabe.
                                // Fresh rows for both come from ereignisList and
                                // statusuebergangAufgabeList further down.
                                Ereignis executedEreignis = databaseSession.getEreignisDao().queryBuilder()
                                        .where(EreignisDao.Properties.AufgabeId.eq(saveAufgabeResult.getAufgabeServerId()),EreignisDao.Properties.StatusuebergangId.eq(saveAufgabeResult.getServerId())).unique();

                                List<StatusuebergangAufgabe> statusuebergangAufgabeToDelete =  databaseSession.getStatusuebergangAufgabeDao().queryBuilder()
                                        .where(StatusuebergangAufgabeDao.Properties.AufgabeId.eq(saveAufgabeResult.getAufgabeServerId())).list();


                                if(statusuebergangAufgabeToDelete != null){
                                    databaseSession.getStatusuebergangAufgabeDao().deleteInTx(statusuebergangAufgabeToDelete);
                                }
                                databaseSession.getEreignisDao().delete(executedEreignis);

                                db.setTransactionSuccessful();
                                databaseSession.clear();
                            }catch (Exception e){
                                Log.e("Sync", e.toString());
                                e.printStackTrace();
                                ExceptionHandler.saveException(e,Thread.currentThread(),
                                        new SaveRequestCrashManagerListener("executedStatusuebergangList",request, auftragSaveResponse)
                                );
                            }finally{
                                db.endTransaction();
                            }
                        }
                    }

                    for (SaveResult saveBegehungResult : savedBegehungList){
                        if ((saveBegehungResult.getAppId() != null) && (saveBegehungResult.getServerId() != null)){
                            db = databaseSession.getDatabase();
                            db.beginTransaction();
                            try {

                                Begehung clientSidedBegehung = databaseSession.getBegehungDao().load(saveBegehungResult.getAppId());

                                // setting associated Aufgabe begehungId before the Begehung itself
                                updateForeignKey(saveBegehungResult,"AUFGABE",AufgabeDao.Properties.BegehungAppId);

                                // setting associated Dokumentation begehungId before the Begehung itself
                                updateForeignKey(saveBegehungResult,"DOKUMENTATION",DokumentationDao.Properties.BegehungId);

                                // The sent PositivChecks are matched by the Begehung app id. They
                                // are removed before the id swap, while clientSidedBegehung still
                                // carries the app id.
                                for(PositivCheckSDTO sendPositivChecks : savePositivCheckList){
                                    if(sendPositivChecks.getBegehungAppId() == clientSidedBegehung.getId()){
                                        PositivCheck tempPositivCheck = databaseSession.getPositivCheckDao().queryBuilder().where(
                                                PositivCheckDao.Properties.BegehungId.eq(sendPositivChecks.getBegehungAppId()),
                                                PositivCheckDao.Properties.MerkmalId.eq(sendPositivChecks.getMerkmalId()),
                                                PositivCheckDao.Properties.ObjektId.eq(sendPositivChecks.getObjektId())
                                        ).unique();

                                        // deleting the local PositivCheck that has been sent to the server
                                        tempPositivCheck.delete();
                                    }
                                }

                                // The Begehung gets the same delete, set id and insert swap as
                                // Aufgabe, because its primary key changes.
                                databaseSession.getBegehungDao().delete(clientSidedBegehung);

                                clientSidedBegehung.setId(saveBegehungResult.getServerId());

                                databaseSession.getBegehungDao().insertOrReplace(clientSidedBegehung);

                                db.setTransactionSuccessful();
                                databaseSession.clear();
                            }catch(Exception e){
                                Log.e("Sync", e.toString());
                                e.printStackTrace();
                                ExceptionHandler.saveException(e,Thread.currentThread(),
                                        new SaveRequestCrashManagerListener("SavedBegehungList",request, auftragSaveResponse)
                                );
                            }finally {
                                db.endTransaction();
                            }
                        }
                    }

                    if (aufgabeList != null && !aufgabeList.isEmpty()) {
                        Aufgabe newAufgabe;
                        Aufgabe currentAufgabe;
                        // Lists.transform returns a lazy view. Each element is converted only when
                        // the loop reaches it, with the Auftrag that was loaded once here.
                        List<Aufgabe> convertedAufgabeList = Lists.transform(aufgabeList, AufgabeDao.baseSDTOToAufgabe(databaseSession.getAuftragDao().load(auftragId)));
                        for (Aufgabe aufgabe : convertedAufgabeList) {
                            // If a row exists under this id, it is updated and keeps the local
                            // begehungAppId. Otherwise the row is inserted.
                            currentAufgabe = databaseSession.getAufgabeDao().load(aufgabe.getId());

                            // If the Aufgabe is already present in the local database, we make sure that its begehungAppId is not lost in the server update
                            if (currentAufgabe != null) {
                                aufgabe.setBegehungAppId(currentAufgabe.getBegehungAppId());

                                aufgabe.setMainAuftragId(auftragId);

                                // Updating the Aufgabe with the updated info from the server
                                databaseSession.update(aufgabe);

                            } else {
                                // If the Aufgabe is new, we just save it directly
                                databaseSession.getAufgabeDao().insertOrReplace(aufgabe);
                            }

                        }
                    }

                    if(generischesFeldAufgabeList != null && !generischesFeldAufgabeList.isEmpty()){
                        List generischesFeldAufgabeNewList = Lists.transform(generischesFeldAufgabeList, GenerischesFeldAufgabeDao.baseSDTOToGenerischesFeldAufgabe());
                        databaseSession.getGenerischesFeldAufgabeDao().insertOrReplaceInTx(generischesFeldAufgabeNewList);
                    }

                    // contains the Ereignis returned by the server
                    if(ereignisList != null && !ereignisList.isEmpty()){
                        List<Ereignis> ereignisNewList = Lists.transform(ereignisList,EreignisDao.baseSDTOToEreignis());
                        databaseSession.getEreignisDao().insertOrReplaceInTx(ereignisNewList);
                    }


                    // contains the Dokumentation returned by the server
                    if(dokumentationList != null && !dokumentationList.isEmpty()){
                        List<Dokumentation> dokumentationConvertedNewList = Lists.transform((List) dokumentationList,DokumentationDao.baseSDTOToDokumentation(auftragId));


                        // updateIsLatest runs for every latest entry before the batch insert. The
                        // incoming rows are written afterwards, so they keep their own latest
                        // flag.
                        for(BaseRevisionSDTO currentDokumentation : dokumentationList){

                            //Ensuring that we have only one latest Dokumentation
                            if(currentDokumentation.getLatest()){
                                updateIsLatest(currentDokumentation,"DOKUMENTATION",DokumentationDao.Properties.IsLatest);
                            }
                        }

                        databaseSession.getDokumentationDao().insertOrReplaceInTx(dokumentationConvertedNewList);
                    }


                    if(attachmentList != null && !attachmentList.isEmpty()){
                        // Attachments sent back from the server after the ProjectSave
                        List<Attachment> attachments = Lists.transform(attachmentList,AttachmentDao.baseSDTOToAttachment());
                        databaseSession.getAttachmentDao().insertOrReplaceInTx(attachments);

                    }

                    if(statusuebergangAufgabeList != null && !statusuebergangAufgabeList.isEmpty()){
                        List<StatusuebergangAufgabe> statusuebergangAufgabeNewList = Lists.transform(statusuebergangAufgabeList, StatusuebergangAufgabeDao.baseDeltaToStatusuebergangAufgabe);
                        databaseSession.getStatusuebergangAufgabeDao().insertOrReplaceInTx(statusuebergangAufgabeNewList);
                    }

                    if(dokumentationEreignisList != null && !dokumentationEreignisList.isEmpty()){
                        List<DokumentationEreignis> dokumentationEreignisNewList = Lists.transform(dokumentationEreignisList, DokumentationEreignisDao.baseDeltaToDokumentationEreignis);
                        databaseSession.getDokumentationEreignisDao().insertOrReplaceInTx(dokumentationEreignisNewList);
                    }

                    if(dokumentationAufgabeList != null && !dokumentationAufgabeList.isEmpty()){
                        List dokumentationAufgabeNewList = Lists.transform(dokumentationAufgabeList, DokumentationAufgabeDao.baseDeltaToDokumentationAufgabe);
                        databaseSession.getDokumentationAufgabeDao().insertOrReplaceInTx(dokumentationAufgabeNewList);
                    }

                    if(dokumentationAttachmentList != null && !dokumentationAttachmentList.isEmpty()){
                        List<DokumentationAttachment> dokumentationAttachmentNewList = Lists.transform(dokumentationAttachmentList, DokumentationAttachmentDao.baseDeltaSyncToDokumentationAttachment);
                        databaseSession.getDokumentationAttachmentDao().insertOrReplaceInTx(dokumentationAttachmentNewList);
                    }

                    if(objektList != null && !objektList.isEmpty()){

                        List<Objekt> objektConvertedList = Lists.transform(objektList,ObjektDao.baseSDTOToObjekt(auftragId));
                        Objekt currentObjekt;
                        // Every returned Objekt must already exist locally. Its nested set values
                        // (left, right, depth) are copied from the local row, and update() only
                        // changes rows that already exist.
                        for(Objekt newObjekt:objektConvertedList){
                            currentObjekt = databaseSession.getObjektDao().load(newObjekt.getId());

                            // Inserting the NestedSet values of the current Objekt node object
                            newObjekt.setTreeLeft(currentObjekt.getTreeLeft());
                            newObjekt.setTreeRight(currentObjekt.getTreeRight());
                            newObjekt.setTreeDepth(currentObjekt.getTreeDepth());

                            // Updating the Objekt
                            databaseSession.getObjektDao().update(newObjekt);
                        }
                    }

                    if(objektMerkmalList != null && !objektMerkmalList.isEmpty()){
                        List<ObjektMerkmal> objektMerkmalConvertedList = Lists.transform(objektMerkmalList,ObjektMerkmalDao.baseSDTOToObjektMerkmal());

                        //Ensuring that we have only one latest ObjektMerkmal for each ObjektMerkmal
                        for(BaseRevisionSDTO objektMerkmalCurrent:objektMerkmalList){
                            if(objektMerkmalCurrent.getLatest()){
                                updateIsLatest(objektMerkmalCurrent,"OBJEKT_MERKMAL",ObjektMerkmalDao.Properties.IsLatest);
                            }
                        }
                        databaseSession.getObjektMerkmalDao().insertOrReplaceInTx(objektMerkmalConvertedList);
                    }

                    // The success text is set only when the server returned no errors. Otherwise
                    // the dialog closes with the empty default text.
                    if (errorList.size() > 0) {
                        for (SaveErrorResult errorResult : errorList) {

                            // Rejected saves are undone locally and reported as type 1 logs. Any
                            // other error counts as a validation error and is reported as type 0.
                            if(errorResult.getSaveRejected()){

                                if(errorResult.getSdtoType().equals(SaveSDTO.STATUSUEBERGANG_REQUEST_SDTO) || errorResult.getSdtoType().equals(SaveSDTO.STATUSUEBERGANG_PRUEFUNG_REQUEST_SDTO)){
                                    // Rolling back a rejected transition removes the local
                                    // Ereignis. needSync makes onPostExecute ask the user to
                                    // synchronise again, so the server's state is fetched back.
                                    statusuebergangChangesRollback(errorResult);
                                    // after the rollback we need to sync to take back the Ereignis from server.
                                    needSync = true;

                                    rejectionErrorList.add(errorResult);

                                }else if(errorResult.getSdtoType().equals(SaveSDTO.AUFGABE_NEW_SDTO)){
                                    newAufgabeRollback(errorResult);
                                    rejectionErrorList.add(errorResult);

                                }else if(errorResult.getSdtoType().equals(SaveSDTO.DOKUMENTATION_NEW_SDTO)){
                                    // A rejected new Dokumentation is removed with the DAO's
                                    // deleteDokumentation and not soft-deleted.
                                    Dokumentation dokumentation = databaseSession.getDokumentationDao().load(errorResult.getAppId());

                                    databaseSession.getDokumentationDao().deleteDokumentation(dokumentation);

                                    rejectionErrorList.add(errorResult);

                                // for any other type of object we just add them to rejectionList
                                }else{
                                    rejectionErrorList.add(errorResult);
                                }
                            }else if(!errorResult.getSaveRejected()){
                                validationErrorsList.add(errorResult);
                            }
                        }
                    }else{
                        progressDialogText = context.getString(R.string.asynctask_background_save_success);
                    }

                    LocalNotificationManager.removeNotifications(SAVE_NOTIFICATION_ID);
                } catch (Exception e) {
                    ExceptionHandler.saveException(e,Thread.currentThread(),
                            new SaveRequestCrashManagerListener("SaveAuftragDataAsyncTask: Network error",request, auftragSaveResponse)
                    );
                    syncTaskResult.addError(e);
                    LocalNotificationManager.removeNotifications(SAVE_NOTIFICATION_ID);
                }

            }else {
                try {
                    // errorResponseDTO may be null here; an empty ErrorResponseDTO is added in that case.
                    ErrorResponseDTO errorResponseDTO = ConnectionManager.getErrorResponse(response);
                    syncTaskResult.addError(errorResponseDTO != null ? errorResponseDTO : new ErrorResponseDTO());
                    if (errorResponseDTO != null) {
                        Log.e("Sync", errorResponseDTO.getMessage());
                    }
                } catch (JsonSyntaxException syntaxException) {
                    ExceptionHandler.saveException(syntaxException,Thread.currentThread(),
                            new SaveRequestCrashManagerListener("SaveAuftragDataAsyncTask: Server error, Could not parse ErrorResponse-JSON to GSON",request, response.body())
                    );
                    // An empty ErrorResponseDTO is added when the body cannot be parsed.
                    // onPostExecute then still takes the server failure branch.
                    syncTaskResult.addError(new ErrorResponseDTO());
                } finally {
                    LocalNotificationManager.removeNotifications(SAVE_NOTIFICATION_ID);
                }
            }
        } catch (IOException e) {
            Log.e("Sync", e.toString());
            e.printStackTrace();
            syncTaskResult.addError(e);
            LocalNotificationManager.removeNotifications(SAVE_NOTIFICATION_ID);
        }
    }

    /**
     * Rollback method for the deletion of Ereignis and StatusuebergangFeld happening before a save
     * when the NgopBackend returns a status code 2xx, but the status SAVE is REJECTED
     * @param errorResult the rejected save result
     */
    private void statusuebergangChangesRollback(SaveErrorResult errorResult){

        Long aufgabeId;
        Long statusuebergangId;

        // This branch is used when an Aufgabe rejection is rolled back through newAufgabeRollback.
        // Its transition is found through the locally created Ereignis, which has a negative id.
        // All other rejections carry the Aufgabe and Statusuebergang server ids directly.
        if(errorResult.getSdtoType().equals(SaveSDTO.AUFGABE_NEW_SDTO)){
            aufgabeId = errorResult.getAppId();
            Ereignis implizierterEreignis = databaseSession.getEreignisDao().queryBuilder()
                    .where(EreignisDao.Properties.AufgabeId.eq(aufgabeId),EreignisDao.Properties.Id.lt(0)).unique();

            statusuebergangId = implizierterEreignis.getStatusuebergangId();
        }else{
            aufgabeId = errorResult.getAufgabeServerId();
            statusuebergangId = errorResult.getStatusuebergangServerId();
        }

        Ereignis pruefungEreignis = databaseSession.getEreignisDao().queryBuilder()
                .where(EreignisDao.Properties.AufgabeId.eq(aufgabeId),EreignisDao.Properties.StatusuebergangId.eq(statusuebergangId)).unique();

        List<StatusuebergangFeld> statusuebergangFeldList = databaseSession.getStatusuebergangFeldDao().queryBuilder()
                .where(StatusuebergangFeldDao.Properties.StatusuebergangId.eq(statusuebergangId),StatusuebergangFeldDao.Properties.AufgabeId.eq(aufgabeId)).list();

        // the Dokumentation possibly linked to the Ereignis
        DokumentationEreignis dokumentationEreignis = databaseSession.getDokumentationEreignisDao().queryBuilder()
                .where(DokumentationEreignisDao.Properties.EreignisId.eq(pruefungEreignis.getId())).unique();

        // The linked Dokumentation is soft-deleted before the link row goes, so it is still
        // reachable through dokumentationEreignis.
        if(dokumentationEreignis != null){
            softDeleteDokumentation(dokumentationEreignis.getDokumentation());
            databaseSession.getDokumentationEreignisDao().delete(dokumentationEreignis);
        }

        databaseSession.getEreignisDao().delete(pruefungEreignis);

        if(statusuebergangFeldList!= null){
            databaseSession.getStatusuebergangFeldDao().deleteInTx(statusuebergangFeldList);
        }
    }

    /**
     * Rollback method for the deletion of Aufgabe happening before a save
     * when the NgopBackend returns a status code 2xx, but the status SAVE is REJECTED
     * @param errorResult the rejected save result
     */
    private void newAufgabeRollback(SaveErrorResult errorResult){

        // The Aufgabe is looked up by app id. Its Ereignisse are rolled back first, then its
        // Dokumentationen are soft-deleted, and finally the Aufgabe itself is flagged as deleted
        // rather than removed.
        Aufgabe aufgabe = databaseSession.getAufgabeDao().queryBuilder().where(AufgabeDao.Properties.Id.eq(errorResult.getAppId())).unique();

        if(aufgabe.getEreignisList() != null && !aufgabe.getEreignisList().isEmpty()){
            statusuebergangChangesRollback(errorResult);
        }

        for(Dokumentation dokumentation:aufgabe.getDokumentationList()) {
            softDeleteDokumentation(dokumentation);
        }

        if(null != aufgabe){
            aufgabe.setDeleted(true);
            aufgabe.update();
        }
    }

    /**
     * Method used to delete easily a Dokumentation and all the units associated with it
     * @param dokumentation the Dokumentation to soft-delete
     */
    private void softDeleteDokumentation(Dokumentation dokumentation){

        // The Dokumentation and its attachment links are both soft-deleted. They are wrapped as
        // DeletableObject lists for softDeleteEntities.
        List<DeletableObject> dokumentationList = new ArrayList<DeletableObject>();
        dokumentationList.add(dokumentation);

        List<DokumentationAttachment> dokumentationAttachments = databaseSession.getDokumentationAttachmentDao().queryBuilder()
                .where(DokumentationAttachmentDao.Properties.DokumentationId.eq(dokumentation.getId())).list();

        List<DeletableObject> dokumentationAttachmentList = new ArrayList<DeletableObject>(dokumentationAttachments);

        softDeleteEntities(databaseSession.getDokumentationDao(),dokumentationList);
        softDeleteEntities(databaseSession.getDokumentationAttachmentDao(),dokumentationAttachmentList);
    }

    /**
     * This method looks up in DB all the StatusuebergangFeld to save and converts them to FeldSaveSDTO.
     *
     * @param auftragId the id of the Auftrag that the user is currently working on
     * @param databaseSession active database session
     * @return list returning the new FeldSaveSDTO items converted from the local StatusuebergangFeld
     */
    public List<FeldSaveSDTO> findAndConvertNewStatusuebergangFeld(Long auftragId, DaoSession databaseSession){
        List<FeldSaveSDTO> listToSend = new ArrayList<FeldSaveSDTO>();

        List<StatusuebergangFeld> statusuebergangFeldList= databaseSession.getStatusuebergangFeldDao().findForSave(auftragId);

        for(StatusuebergangFeld statusuebergangFeld : statusuebergangFeldList){
            listToSend.add(statusuebergangFeld.convertToNewFeldSaveSDTO());
        }

        return listToSend;
    }

    /**
     * This method looks up in DB all the updated ObjektMerkmal to save and converts them to ObjektMerkmalUpdateSDTO.
     *
     * @param auftragId the id of the Auftrag that the user is currently working on
     * @param databaseSession active database session
     * @return list returning the ObjektMerkmalUpdateSDTO items converted from the local ObjektMerkmal
     */
    @Deprecated
    public List<ObjektMerkmalUpdateSDTO> findAndConvertUpdatedObjektMerkmal(Long auftragId, DaoSession databaseSession){
        List<ObjektMerkmalUpdateSDTO> listToSend = new ArrayList<ObjektMerkmalUpdateSDTO>();
        Auftrag auftrag = databaseSession.getAuftragDao().load(auftragId);
        List<ObjektMerkmal> objektMerkmalList = databaseSession.getObjektMerkmalDao().findForSave(auftrag);

        for(ObjektMerkmal objektMerkmal : objektMerkmalList){
            listToSend.add(objektMerkmal.convertToUpdateObjektMerkmalSDTO());
        }

        return listToSend;
    }

    /**
     * This method looks up in DB all the newly created Aufgabe and converts them to AufgabeNewSDTO.
     *
     * @param auftragId the id of the Auftrag that the user is currently working on
     * @param databaseSession active database session
     * @return list returning the new AufgabeNewSDTO items converted from the local created Aufgabe
     */
    public List<AufgabeNewSDTO> findAndConvertNewAufgabe(Long auftragId, DaoSession databaseSession){
        List<AufgabeNewSDTO> listToSend = new ArrayList<AufgabeNewSDTO>();
        Auftrag auftrag = databaseSession.getAuftragDao().load(auftragId);
        List<Aufgabe> aufgabeList = databaseSession.getAufgabeDao().findForSave(auftrag);

        for(Aufgabe aufgabe : aufgabeList){
            listToSend.add(aufgabe.convertToAufgabeNewSDTO());
        }

        return listToSend;
    }

    /**
     * This method looks up in DB all the Ereignis to save which have a Statusuebergang and converts
     * them to StatusuebergangRequestSDTO.
     *
     * @param auftragId the server id of the Auftrag that the user is currently working on
     * @param databaseSession active database session
     * @return list returning the new StatusuebergangRequestSDTO items converted from the {@link Ereignis} items
     */
    public List<StatusuebergangRequestSDTO> findAndConvertNewStatusuebergang(Long auftragId, DaoSession databaseSession){
        List<StatusuebergangRequestSDTO> listToSend = new ArrayList<StatusuebergangRequestSDTO>();
        // Only Ereignisse with a Statusuebergang are turned into transition requests.
        List<Ereignis> ereignisList = databaseSession.getEreignisDao().findForSave(auftragId,true);

        for(Ereignis ereignis : ereignisList){
            if(ereignis.getStatusuebergang() != null){
                listToSend.add(ereignis.convertToStatusuebergangRequestSDTO());
            }
        }

        return listToSend;
    }

    /**
     * This method looks up in DB all the newly created Dokumentation and converts them to DokumentationNewSDTO.
     *
     * @param auftragId the id of the Auftrag that the user is currently working on
     * @param databaseSession active database session
     * @return list returning the new DokumentationNewSDTO items converted from the local created Dokumentation
     */
    public List<DokumentationNewSDTO> findAndConvertNewDokumentation(Long auftragId, DaoSession databaseSession){
        List<DokumentationNewSDTO> listToSend = new ArrayList<DokumentationNewSDTO>();
        List<Dokumentation> dokumentationsList = databaseSession.getDokumentationDao().findDokumentationsForSave(auftragId);

        for(Dokumentation dokumentation : dokumentationsList){
            listToSend.add(dokumentation.convertToSDTO());
        }

        return listToSend;
    }

    /**
     * This method looks up in DB all the concluded Begehung and converts them to BegehungNewSDTO.
     *
     * @param auftragId the id of the Auftrag that the user is currently working on
     * @param databaseSession active database session
     * @return list returning the new BegehungNewSDTO items converted from the local Begehung
     */
    public List<BegehungNewSDTO> findAndConvertConcludedBegehung(Long auftragId,DaoSession databaseSession){
        List<BegehungNewSDTO> listToSend = new ArrayList<BegehungNewSDTO>();
        // The query uses the task's auftragId, while the conversion uses the parameter. The
        // Auftrag is loaded once for each Begehung.
        List<Begehung> begehungList = databaseSession.getBegehungDao().findForSync(this.auftragId,true);

        for(Begehung begehung : begehungList){
            listToSend.add(begehung.convertToSDTO(databaseSession.getAuftragDao().load(auftragId)));
        }

        return listToSend;
    }

    /**
     * This method converts all the PositivCheck items associated to the Begehung items within the given
     * list.
     *
     * @param beganehungList the list of the Begehung for which we are looking for PositivCheck
     * @return list the PositivCheckSDTO items converted from the PositivCheck
     */
    public List<PositivCheckSDTO> findAndConvertPositivChecks(List<BegehungNewSDTO> beganehungList){
        List<PositivCheckSDTO> listToSend = new ArrayList<PositivCheckSDTO>();
        List<PositivCheck> positivCheckList = new ArrayList<PositivCheck>();

        Begehung tempBegehung;

        for(BegehungNewSDTO begehungNewSDTO : beganehungList){
            // The Begehung is loaded through the task's session by its app id. The PositivChecks
            // returned here are the same ones deleted locally after a successful Begehung save.
            tempBegehung = databaseSession.getBegehungDao().load(begehungNewSDTO.getAppId());

            positivCheckList.addAll(tempBegehung.getPositivCheckList());
        }

        for(PositivCheck positivCheck: positivCheckList){
            listToSend.add(positivCheck.convertToSDTO());
        }

        return listToSend;
    }

    /**
     * This method uploads all the given Attachment before the ProjectSave.
     *
     * For each iteration of this for loop, a synchronous network call will be generated. Attachments
     * whose upload fails are put back into unsavedAttachmentList.
     *
     * @param attachmentList list of attachment to sync
     */
    private void syncAttachmentList(List<Attachment> attachmentList)
    {
        if (null != attachmentList && attachmentList.size() > 0)
        {
            for (final Attachment attachment : attachmentList)
            {
                try
                {
                    // initializing the needed variables
                    File file = new File(attachment.getLocalUrl());

                    // The size limit is read from a string resource and parsed. A
                    // NumberFormatException ends up in the catch below and skips this attachment.
                    Integer maxUploadBytes = Integer.parseInt(context.getString(R.string.max_server_limit_bytes));

                    long fileSizeBefore = file.length();
                    long fileSizeAfter = file.length();
                    boolean resized = false;

                    // Resizing if the size is too big
                    if (file.length() > maxUploadBytes)
                    {
                        Utils.resizeFoto(context, attachment, true);

                        // getting again the resized length, the resizing is performed synchronously
                        fileSizeAfter = file.length();

                        resized = true;
                    }

                    if(file.exists()){
                        MultipartBody.Part multipartBody = getMultipartBody(attachment, file);

                        Call<AttachmentSDTO> attachmentFileResult = ngopService.uploadImage(multipartBody, attachment.getMimeType());
                        // A Retrofit Call can be executed only once. The clone is kept so that
                        // onFailure can read the multipart request that was sent.
                        final Call<AttachmentSDTO> requestClone = attachmentFileResult.clone();

                        Response<AttachmentSDTO> response = attachmentFileResult.execute();
                        if (response.isSuccessful())
                        {
                            onResponse(attachment,response.body());
                        } else {
                            onFailure(ConnectionManager.getErrorResponse(response),response,requestClone,attachment,attachmentList,resized,fileSizeBefore,fileSizeAfter);
                        }
                    }else{
                        // A file stored without extension is renamed to the expected file name before uploading it.
                        File oldFileName = new File(attachment.getLocalUrlWithoutExtension());
                        if(oldFileName.exists()){
                            if(oldFileName.renameTo(file)){
                                MultipartBody.Part body = getMultipartBody(attachment,file);

                                Call<AttachmentSDTO> attachmentFileResult = ngopService.uploadImage(body, attachment.getMimeType());
                                final Call<AttachmentSDTO> requestClone = attachmentFileResult.clone();

                                Response<AttachmentSDTO> response = attachmentFileResult.execute();
                                if (response.isSuccessful())
                                {
                                    onResponse(attachment,response.body());
                                } else {
                                    onFailure(ConnectionManager.getErrorResponse(response), response, requestClone, attachment, attachmentList, resized, fileSizeBefore, fileSizeAfter);
                                }
                            }else{
                                // The rename failed, so the file is handled as missing.
                                cleanTheMess(attachment);
                            }
                        }else{
                            cleanTheMess(attachment);
                        }
                    }
                } catch(Exception e){
                    Log.e("SyncManager","Foto sync. failed with error: " + e.getMessage());
                    syncTaskResult.addError(e);
                }
            }
        }
    }

    private MultipartBody.Part getMultipartBody(Attachment attachment, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse(attachment.getMimeType()), file);
        // The form field name is "file", and the part takes the file name on disk, which is the
        // renamed one when the rename branch ran.
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    /**
     * Method used to clean the database when an attachment has not been saved correctly
     * @param attachment the attachment whose file is missing
     */
    private void cleanTheMess(Attachment attachment){

        // we expect to have only one Dokumentation per attachment
        Dokumentation dokumentation = databaseSession.getDokumentationAttachmentDao().queryBuilder()
                .where(DokumentationAttachmentDao.Properties.AttachmentId.eq(attachment.getId())).unique().getDokumentation();

        // Performing soft-deletion on dokumentation with attachment that have not been saved correctly
        // in order to not display it in the holder.
        softDeleteDokumentation(dokumentation);

        // Removing the stored SharedPreference of this Auftrag
        preferenceManager.removePreference("2131821181_"+auftragId.toString());

        ExceptionHandler.saveException(new IOException(), Thread.currentThread(),
                new SavingMissingAttachmentCrashManagerListener(attachment,dokumentation)
        );
    }

    /*
     * Replaces the app id with the server id in the given foreign key column of the given table.
     */
    private void updateForeignKey(SaveResult saveResult,String tableName, Property foreignId){
        SQLiteDatabase database = databaseSession.getDatabase();

        // This is a plain SQL update that bypasses the greenDAO cache. Callers clear the session
        // afterwards. Example: app id -3 and server id 57 turns every -3 in the column into 57.
        database.execSQL("UPDATE "+ tableName +
                " SET " + foreignId.columnName + " = " + saveResult.getServerId() +
                " WHERE " + foreignId.columnName + " = " + saveResult.getAppId());
    }

    /**
     * Called when the upload of an attachment succeeded
     */
    private void onResponse(Attachment attachmentOld,AttachmentSDTO attachmentSDTO) {
        // The file that we sent with the response is correctly saved on the server
        // so we save it on the device with the new ID

        Log.d("Sync", "success upload");

        AttachmentDao attachmentDao = databaseSession.getAttachmentDao();

        Attachment attachmentNew = new Attachment();

        // Retrieving the old attachment from the database in order to perform some update on later
        Attachment attachment = attachmentDao.queryBuilder().where(AttachmentDao.Properties.Uuid.eq(attachmentOld.getUuid())).unique();

        // MULTIPLE ACTIONS REQUIRED THEREFORE WE MUST BEGIN A TRANSACTION
        databaseSession.getDatabase().beginTransaction();

        try{
            // Setting all the fields of the brand new attachment in order to save it
            attachmentNew.setLocal(false);
            attachmentNew.setMimeType(attachmentSDTO.getMimeType());
            attachmentNew.setUuid(attachmentSDTO.getUuid());
            attachmentNew.setFileName(attachmentSDTO.getFileName());
            attachmentNew.setId(attachmentSDTO.getId());
            attachmentNew.setSize(attachmentSDTO.getFileSizeInKB());
            attachmentNew.setDatumErstellt(attachmentSDTO.getDatumErstellt());

            // Deleting the old attachment from DB
            attachmentDao.deleteInTx(attachment);

            // Saving the new one
            attachmentDao.insertInTx(attachmentNew);

            // Updating the DOKUMENTATION_ATTACHMENT foreign key
            databaseSession.getDatabase().execSQL("UPDATE DOKUMENTATION_ATTACHMENT SET ATTACHMENT_ID = " + attachmentSDTO.getId()
                    + " WHERE ATTACHMENT_ID = " + attachment.getId());

            // If there was not exception, we can set the transaction as successful
            databaseSession.getDatabase().setTransactionSuccessful();

        }catch (Exception e) {
            Log.e("Sync", e.getMessage());

            // If one of the operation failed, the changes made to the database will not take place
        }finally {
            databaseSession.getDatabase().endTransaction();
        }
    }

    /**
     * Called when the upload of an attachment fails (server error, etc), saving a new Exception log to HockeyApp.
     */
    private void onFailure(ErrorResponseDTO errorResponseDTO, Response<AttachmentSDTO> response, Call<AttachmentSDTO> request, Attachment currentAttachmentSync, List<Attachment> attachments, boolean resized,long fileSizeBefore, long fileSizeAfter) {

        if (errorResponseDTO == null)
            errorResponseDTO = new ErrorResponseDTO();
        syncTaskResult.addError(errorResponseDTO);

        // In case of upload failures, grabbing the failed attachment and putting it back in the list, in order to be able
        // to try to upload it again.
        unsavedAttachmentList.add(currentAttachmentSync);

        List<MultipartBody.Part> listMultiPart = ((MultipartBody)request.request().body()).parts();

        // loop over all the attachment sent to the server in order to get the filesize
        long fileSize = 0;
        StringBuilder builder = new StringBuilder();
        // fileSize is overwritten on each pass and only feeds the report text. The list covers
        // every attachment in the current batch, not just the one that failed.
        for (Attachment a :attachments){
            fileSize = new File(a.getLocalUrl()).length();
            builder.append("\n Attachment UUID: ")
                    .append(a.getUuid())
                    .append(" / Attachment File Size: ")
                    .append(fileSize);
        }

        ExceptionHandler.saveException(new IOException(), Thread.currentThread(),
                new SimpleCrashManagerListener(
                        new IOException(),
                        "Response: "+ response.toString()
                                +"\n\n Current Attachment: "+currentAttachmentSync.getUuid()
                                +"\n\n Original Request: "+ request.request().body()
                                +"\n\n Number of Parts in the request: "+ listMultiPart.size()
                                +"\n\n Attachment Sent List: "+builder
                                +"\n\n Was Attachment Resized: "+ resized
                                +"\n\n Original File Size: "+ fileSizeBefore
                                +"\n\n After Resizing File Size: " + fileSizeAfter
                )
        );

        Log.e("Sync", String.valueOf(errorResponseDTO.getMessage()));

    }

}
