/*
 * Wipes the app's local data in the background and, when asked to log out, also ends the session
 * and goes back to the login screen. The constructor marks the data as not cleaned and prepares
 * the dialog and the login Intent. A run then has three steps: onPreExecute shows a blocking
 * spinner on the UI thread, clearAllTablesAndDocs runs on a worker thread, and onPostExecute
 * returns to the UI thread to hide the spinner and, for a logout, clear auth state and navigate.
 * The Activity and DaoSession passed in are held for the whole run.
 */
package de.brivolia.ngop.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import de.brivolia.ngop.android.orm.generated.DaoMaster;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.LoginActivity;
import de.brivolia.ngop.android.ui.ProjektFilterSettings;

import java.io.File;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.utils.PrefsUtil;

public class ClearSavedAuthInformationAndClearDBSession extends AsyncTask<Void, Void, Void> {
    Activity activity;
    boolean logout;
    private String TAG = "LOGOUT";
    private ProgressDialog progressDialog;
    private App app;
    private Intent intent;
    private DaoSession daoSession;


    public ClearSavedAuthInformationAndClearDBSession(App app, Activity activity, boolean logout, DaoSession daoSession) {
        // The flag is reset before any work starts, so it reads false from construction on, even
        // if the task is never executed.
        App.getSharedPreferenceManager().savePreferenceValue(R.string.data_cleaned,false);
        this.app = app;
        this.activity = activity;
        this.logout = logout;
        progressDialog = new ProgressDialog(activity);
        intent = new Intent(activity, LoginActivity.class);
        this.daoSession = daoSession;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setTitle(activity.getString(R.string.clearing_data));
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @SuppressLint("LongLogTag")
    public void clearAllTablesAndDocs() {
        // Raises the worker thread's priority to the audio level so that the wipe is scheduled
        // ahead of normal-priority threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        ContextWrapper cw = new ContextWrapper(activity);
        File directory = cw.getFilesDir();
        File hockeyApp = Constants.getHockeyAppStorageDir(activity);
        File NQDir = new File(Utils.getNQFolderDir());
        File cacheDir = app.getCacheDir();
        // The parent of the cache directory is the app's own data directory, so deleting it below
        // removes everything stored there, not only the cache.
        File cacheDirParent = new File(cacheDir.getParent());

        // Freshly constructed settings objects are written over the stored filter and Begehung
        // settings before the tables are dropped.
        AufgabeFilterSettings aufgabeFilterSettings = new AufgabeFilterSettings();
        aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), activity.getBaseContext());

        FotoFilterSettings fotoFilterSettings = new FotoFilterSettings();
        fotoFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), activity.getBaseContext());

        ProjektFilterSettings projektFilterSettings = new ProjektFilterSettings();
        projektFilterSettings.saveToPreferences(App.getSharedPreferenceManager());

        BegehungSettings begehungSettings = new BegehungSettings();
        begehungSettings.saveToPreferences(App.getSharedPreferenceManager(), activity.getBaseContext());

        Watch watch = new Watch(Watch.TYPE.SECONDS, TAG, "Clearing Tables");
        // Dropping and then recreating leaves an empty schema for later DAO use; the temporary
        // tables are only dropped, not recreated.
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);
        DaoMaster.createAllTables(daoSession.getDatabase(), true);
        TempTablesUtils.dropAllTempTables(daoSession.getDatabase(), true);
        watch.stop();

        Watch watch1 = new Watch(Watch.TYPE.SECONDS, TAG, "Clearing Attachments");

        // The three deletions share one try block, so an exception from one skips the ones after
        // it; the error is only logged and the task still completes.
        try {

            Utils.deleteDirectory(NQDir);
            Utils.deleteDirectory(hockeyApp);
            Utils.deleteDirectory(cacheDirParent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        watch1.stop();

    }

    @Override
    protected Void doInBackground(Void... params) {
        clearAllTablesAndDocs();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissal is skipped once the activity is destroyed, since the dialog's window no
            // longer exists by then.
            if (!activity.isDestroyed())
                progressDialog.dismiss();
        }
        if (logout) {
            App.clearCurrentAuftrag();
            NqSecurityManager.clearBerechtigungenList();
            PrefsUtil.getInstance().saveFeedbackTokenToPrefs(activity, null);
            PrefsUtil.getInstance().saveNameEmailSubjectToPrefs(activity,null, null, null);
            App.getSharedPreferenceManager().clearAppPreferences();
        }

        // Navigation happens only for a logout started from a screen other than LoginActivity;
        // without logout the user stays on the current screen with the data wiped.
        if (!(activity instanceof LoginActivity)) {
            if (logout) {
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
