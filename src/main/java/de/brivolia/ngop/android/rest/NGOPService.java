/*
 * Retrofit interface for the server's REST calls: attachment download and upload, push-token
 * registration, login, and full and delta sync of orders and base data. Paths are relative to the
 * base URL set in ConnectionManager. Every call runs through that client, so the auth and device
 * headers and the offline check apply to all of them.
 */
package de.brivolia.ngop.android.rest;

import de.brivolia.ngop.api.sdto.AuthenticationDTO;
import de.brivolia.ngop.api.sdto.AuthenticationLoginDTO;
import de.brivolia.ngop.api.sdto.push.PushTokenSDTO;
import de.brivolia.ngop.api.sdto.save.AuftragSaveRequest;
import de.brivolia.ngop.api.sdto.save.AuftragSaveResponse;
import de.brivolia.ngop.api.sdto.sync.AuftragDataRequest;
import de.brivolia.ngop.api.sdto.sync.AuftragDataResponse;
import de.brivolia.ngop.api.sdto.sync.AuftragDeltaRequest;
import de.brivolia.ngop.api.sdto.sync.AuftragDeltaResponse;
import de.brivolia.ngop.api.sdto.sync.StammdatenDataRequest;
import de.brivolia.ngop.api.sdto.sync.StammdatenDataResponse;
import de.brivolia.ngop.api.sdto.sync.StammdatenDeltaRequest;
import de.brivolia.ngop.api.sdto.sync.StammdatenDeltaResponse;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface NGOPService {

    String AUTHENTICATION_ENDPOINT = "authentication";
    String PUSH_NOTIFICATIONS_ENDPOINT = "savepushtoken";
    String SYNC_PROJEKT_SAVE_ENDPOINT = "sync/savedata";
    String SYNC_PROJEKT_DATA_ENDPOINT = "sync/auftragdata";
    String SYNC_PROJEKT_DELTA_ENDPOINT = "sync/auftragdelta";
    String SYNC_STAMMDATEN_DATA_ENDPOINT = "sync/stammdatendata";
    String SYNC_STAMMDATEN_DELTA_ENDPOINT = "sync/stammdatendelta";
    String ATTACHMENT_UPLOAD = "attachment/ascii";
    String ATTACHMENT_THUMB_ENDPOINT = "attachment/thumb/{uuid}";
    String ATTACHMENT_ENDPOINT = "attachment/{uuid}";

    @Streaming
    @GET(ATTACHMENT_THUMB_ENDPOINT)
    Call<ResponseBody> downloadThumbImage(@Path(value = "uuid") String uuid);

    @Streaming
    @GET(ATTACHMENT_ENDPOINT)
    Call<ResponseBody> downloadImageStreaming(@Path(value = "uuid") String uuid);

    /**
     * Sends a single multipart part and puts the file's MIME type in a separate mimeType header;
     * the server answers with an AttachmentSDTO.
     */
    @Multipart
    @POST(ATTACHMENT_UPLOAD)
    Call<AttachmentSDTO> uploadImage(@Part MultipartBody.Part file, @Header("mimeType") String mimeType);

    /**
     * The Void result means only the status code matters to the caller.
     */
    @PUT(PUSH_NOTIFICATIONS_ENDPOINT)
    Call<Void> sendPushToken(@Body PushTokenSDTO pushToken);

    @POST(AUTHENTICATION_ENDPOINT)
    Call<AuthenticationDTO> login(@Body AuthenticationLoginDTO authenticationLoginDTO);

    @POST(SYNC_PROJEKT_SAVE_ENDPOINT)
    Call<AuftragSaveResponse> projectSave(@Body AuftragSaveRequest requestProjektSDTO);

    /**
     * The data and delta variants each pair a request type with its own response type, and Gson
     * converts both sides with the adapters registered in ConnectionManager.
     */
    @POST(SYNC_PROJEKT_DATA_ENDPOINT)
    Call<AuftragDataResponse> projectData(@Body AuftragDataRequest requestProjektSDTO);

    @POST(SYNC_PROJEKT_DELTA_ENDPOINT)
    Call<AuftragDeltaResponse> projectDelta(@Body AuftragDeltaRequest requestProjektSDTO);

    @POST(SYNC_STAMMDATEN_DATA_ENDPOINT)
    Call<StammdatenDataResponse> baseData(@Body StammdatenDataRequest stammdatenDataRequest);

    @POST(SYNC_STAMMDATEN_DELTA_ENDPOINT)
    Call<StammdatenDeltaResponse> baseDataDelta(@Body StammdatenDeltaRequest stammdatenDeltaRequest);
}
