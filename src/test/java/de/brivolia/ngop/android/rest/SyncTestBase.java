/*
 * Sets up what every rest test needs and records what the tasks report. Before each test it starts
 * the stub server, replaces the ConnectionManager singleton and logs in over plain HTTP. It stores
 * the answer in the preferences as the login screen does, and only then builds the NGOPService
 * used by the tasks. Each task gets this object as its SyncListener, so each callback appends a
 * marker string or the failure object to events, in the order the callbacks run. Tests call run,
 * syncBaseData or syncAuftrag and then compare events.
 */
package de.brivolia.ngop.android.rest;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.sdto.AuthenticationLoginDTO;
import de.brivolia.ngop.android.ui.SyncedAuftrag;
import de.brivolia.ngop.stub.server.NgopStubServer;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in server on the port of the app's ngop_server_url, a user logged in as the login
 * screen does, and a SyncListener that records what reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SyncTestBase implements SyncListener {

    NgopStubServer server;
    App app;
    DaoSession db;
    NGOPService service;
    /**
     * Holds success marker strings, ErrorResponseDTOs, exceptions, exception lists and lists of
     * failed NqLogs, in callback order.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void startServerAndLogIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        server = SyncedAuftrag.startServer();
        db = app.databaseSession();
        // The device id matches the one sent in the login request below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // a fresh process: the app's ConnectionManager reads this test's App
        Field instance = ConnectionManager.class.getDeclaredField("instance");
        // setAccessible lets the reflective write through whatever access modifier the field has.
        instance.setAccessible(true);
        instance.set(null, new ConnectionManager());
        // as the login screen does, whose answer carries an ISO date that only its own Gson reads
        okhttp3.Response response = ConnectionManager.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(server.getUrl() + "rest/v1/" + NGOPService.AUTHENTICATION_ENDPOINT)
                .post(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(new AuthenticationLoginDTO("pruefer@ngop.test", "pruefer1", "robolectric-device"))))
                .build()).execute();
        // The body is read as a JSONObject, and logintoken, email and personId are taken from it.
        JSONObject login = new JSONObject(response.body().string());
        SharedPreferenceManager preferences = App.getSharedPreferenceManager();
        preferences.savePreferenceValue(R.string.preference_login_state, true);
        preferences.savePreferenceValue(R.string.preference_user_token, login.getString("logintoken"));
        preferences.savePreferenceValue(R.string.preference_user_email, login.getString("email"));
        preferences.savePreferenceValue(R.string.preference_user_id, login.getLong("personId"));
        // The service is rebuilt after the token is stored so that its requests carry the new
        // login.
        ConnectionManager.getInstance().resetNgopService();
        service = ConnectionManager.getInstance().getNgopService();
    }

    @After
    public void stopServer() {
        // Stopped after each test, because each test starts its own server.
        SyncedAuftrag.stopServer();
    }

    /** Runs the task as execute() does on a device, then lets its onPostExecute run. */
    <R> R run(AsyncTask<Void, ?, R> task) throws Exception {
        // execute starts the background work; get blocks for at most 60 s and throws if no result
        // comes.
        task.execute();
        R result = task.get(60, TimeUnit.SECONDS);
        // onPostExecute is posted to the main looper and only runs once it is idled; that is where
        // the listener callbacks reach events.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    void syncBaseData() throws Exception {
        run(new SyncBaseDataAsyncTask(app, service, this, db, false));
    }

    void syncAuftrag(long auftragId) throws Exception {
        run(new SyncAuftragDataAsyncTask(db.getAuftragDao().load(auftragId), app, service, this, db, false));
    }

    /** As BaseActivity.syncSuccess: the Auftrag keeps the time of its last sync. */
    @Override public void syncSuccess(Auftrag auftrag) {
        // The Auftrag is stored again with its sync time, which the screens depend on just as
        // after a real sync.
        auftrag.setLastSync(new Date());
        db.getAuftragDao().insertOrReplaceInTx(auftrag);
        events.add("syncSuccess");
    }

    @Override public void saveProjectDataSuccess() {
        events.add("saveProjectDataSuccess");
    }

    @Override public void syncBaseDataSuccess() {
        events.add("syncBaseDataSuccess");
    }

    @Override public void syncServerFailure(ErrorResponseDTO errorResponseDTO) {
        events.add(errorResponseDTO);
    }

    @Override public void syncSQLiteFailure(Exception e) {
        events.add(e);
    }

    @Override public void syncNetworkFailure(Exception t) {
        events.add(t);
    }

    @Override public void syncSeveralFailures(List<Exception> exceptionList) {
        events.add(exceptionList);
    }

    @Override public void syncSeveralLogFailures(List<NqLog> failedNqLogs, List<NqLog> noFullSyncList) {
        // Only the failed logs are recorded; the second list is not kept.
        events.add(failedNqLogs);
    }
}
