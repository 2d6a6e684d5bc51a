/*
 * Shows, for one Begehung and one selected Objekt, a list of Aufgaben and a checklist of Merkmale.
 * LoadItems loads both from the local database off the main thread and pushes them into their
 * adapters. The two IDs arrive as intent extras and are resolved in init, which must run after
 * view injection; nearly every other method reads currentBegehung and selectedObjekt. Row taps and
 * the floating button open detail or creation screens, checklist toggles insert or delete
 * PositivCheck rows, and the menu can mark the Objekt done. Reloads are triggered on resume, on
 * sync and save callbacks, and on two EventBus events.
 */
package de.brivolia.ngop.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.AufgabeUpdatedEvent;
import de.brivolia.ngop.android.events.BegehungAufgabeUpdateEvent;
import de.brivolia.ngop.android.events.BegehungObjektUpdateEvent;
import de.brivolia.ngop.android.events.NewAufgabeCreatedEvent;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.CompletedObjekt;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.PositivCheck;
import de.brivolia.ngop.android.orm.generated.PositivCheckDao;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.rest.SaveAuftragDataAsyncTask;
import de.brivolia.ngop.android.rest.SyncListener;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.ui.adapter.BegehungAufgabenAdapter;
import de.brivolia.ngop.android.ui.adapter.BegehungAufgabenChecklisteAdapter;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BegehungAufgabenActivity extends AppCompatActivity implements BegehungAufgabenAdapter.BegehungAufgabenCallback, BegehungAufgabenChecklisteAdapter.BegehungAufgabenChecklisteCallback, SyncListener {

    private String TAG = "BEGEHUNG_AUFGABEN_ACTIVITY";

    Context context = this;

    Objekt selectedObjekt;
    Begehung currentBegehung;
    BegehungSettings begehungSettings;

    App app;

    List<Aufgabe> objektAufgabeList = new ArrayList<>();
    BegehungAufgabenAdapter begehungAufgabenAdapter;
    List<Merkmal> objektChecklisteMerkmalList = new ArrayList<>();
    BegehungAufgabenChecklisteAdapter begehungAufgabenChecklisteAdapter;
    /**
     * Holds every dialog created by a LoadItems task, so onDestroy can dismiss any that are still
     * showing; an entry is removed only when onPostExecute dismisses it.
     */
    List<ProgressDialog> loadingDialogs = new ArrayList<>();

    @InjectView(R.id.begehung_aufgaben_listview)
    ListView begehungAufgabenListview;
    @InjectView(R.id.begehung_checkliste_listview)
    ListView begehungChecklisteListview;
    @InjectView(R.id.fab_new_aufgabe)
    FloatingActionButton fabNewAufgabe;
    @InjectView(R.id.tv_select_objekt_value)
    TextView tvSelectObjektValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begehung_aufgaben);
        // Injection must come before init, because init sets adapters and text on the injected
        // views.
        ButterKnife.inject(this);
        init();
        // Relies on init having loaded currentBegehung from the intent; without the Begehung ID
        // extra this line has no Begehung to read.
        setTitle(currentBegehung.getEinheit().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are reloaded on every resume, so changes made in screens opened from here show
        // up on return.
        new LoadItems(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // A save is started only when no sync is running, unsaved changes are flagged, the app is
        // online and an Auftrag is selected; passing this as listener routes the result to
        // saveProjectDataSuccess or the failure callbacks below.
        if (!App.isSynchronizing() && App.needsSave() && !app.isOffline() && app.getCurrentAuftrag() != null) {
            new SaveAuftragDataAsyncTask(app.getCurrentAuftrag().getId(), this, ConnectionManager.getInstance().getNgopService(), this, app.databaseSession(), false).execute();
        }
    }

    private void init() {
        app = ((App) getApplication());
        // Settings are loaded first because LoadItems passes them to the Aufgabe queries.
        begehungSettings = BegehungSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), this);
        if (getIntent().hasExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID)) {
            Long begehungId = getIntent().getExtras().getLong(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID);
            currentBegehung = app.databaseSession().getBegehungDao().load(begehungId);
        }
        if (getIntent().hasExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_OBJEKT_ID)) {
            Long objektId = getIntent().getExtras().getLong(Config.INTENT_KEY_SELECTED_BEGEHUNG_OBJEKT_ID);
            selectedObjekt = app.databaseSession().getObjektDao().load(objektId);
        }

        begehungAufgabenAdapter = new BegehungAufgabenAdapter(this, objektAufgabeList, this);
        begehungAufgabenListview.setAdapter(begehungAufgabenAdapter);
        // The checklist adapter receives the Begehung and Objekt at construction, so both extras
        // must already be resolved here.
        begehungAufgabenChecklisteAdapter = new BegehungAufgabenChecklisteAdapter(this, objektChecklisteMerkmalList, currentBegehung, selectedObjekt, this);
        begehungChecklisteListview.setAdapter(begehungAufgabenChecklisteAdapter);

        // Precondition: the Objekt ID extra must be present, otherwise selectedObjekt is still
        // null at this point.
        tvSelectObjektValue.setText(selectedObjekt.getPathHierarchy());
    }

    @OnClick(R.id.fab_new_aufgabe)
    public void onCreateNewAufgabeClicked(View sender) {
        Log.d(TAG, "create new Aufagabe");
        Intent intent = new Intent(this, CreateAufgabeContainerActivity.class);
        // Passes the Objekt, Einheit, base Auftrag, Frist, Begehung and workflow ID of the
        // Begehungstyp, so the new Aufgabe is created in the context of this Begehung.
        intent.putExtra("key_new_aufgabe_selected_id", selectedObjekt.getId());
        intent.putExtra("key_new_aufgabe_selected_einheit", currentBegehung.getEinheitId());
        intent.putExtra("key_new_aufgabe_selected_base_auftrag", currentBegehung.getAuftragId());
        intent.putExtra("key_new_aufgabe_selected_frist", currentBegehung.getFrist());
        intent.putExtra("key_new_aufgabe_only_for_begehung", true);
        intent.putExtra("key_new_aufgabe_begehung", currentBegehung.getId());
        intent.putExtra("key_new_begehun_aufgabe_workflow",currentBegehung.getBegehungstyp().getWorkflowId());
        // REORDER_TO_FRONT brings an existing instance of the creation activity forward instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_begehung_aufgaben, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Marks the Objekt as completed for this Begehung, notifies listeners, flags unsaved
            // changes and closes the screen. A CompletedObjekt row is inserted only when the ID
            // list exists and does not yet contain this Objekt, so tapping twice never creates a
            // duplicate; the event, flag and finish happen in every case.
            case R.id.action_objekt_done:
                List<Long> doneObjektList = currentBegehung.getCompletedObjektListIds();
                if (doneObjektList != null) {
                    if (!doneObjektList.contains(selectedObjekt.getId())) {
                        CompletedObjekt completedObjekt = new CompletedObjekt();
                        completedObjekt.setBegehungId(currentBegehung.getId());
                        completedObjekt.setObjektId(selectedObjekt.getId());
                        app.databaseSession().getCompletedObjektDao().insert(completedObjekt);
                    }
                }
                EventBus.getDefault().post(new BegehungObjektUpdateEvent(begehungSettings));
                App.setNeedsSave(true);
                finish();
                break;
        }
        // Returns true for every item, including IDs not handled above.
        return true;
    }

    @Override
    public void onAufgabeClicked(Aufgabe aufgabe) {
        Log.d(TAG, "onAufgabeClicked: Aufgabe => " + aufgabe);
        Intent intent = new Intent(this, AufgabeDetailsActivity.class);
        intent.putExtra(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE, FilterMode.CREATE_BEGEHUNG);
        intent.putExtra("aufgabe_details_selected_sollwert", aufgabe);
        intent.putExtra("aufgabe_details_selected_auftrag", app.getCurrentAuftrag());
        startActivity(intent);
    }

    @Override
    public void onChecklisteItemClicked(Merkmal merkmal) {
        Log.d(TAG, "onChecklisteItemClicked: Merkmal => " + merkmal);
        Intent intent = new Intent(this, ChecklisteDetailsActivity.class);
        intent.putExtra(Config.INTENT_KEY_SELECTED_CHECKLISTE_ID, merkmal.getId());
        intent.putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, currentBegehung.getId());
        intent.putExtra(Config.INTENT_KEY_SELECTED_OBJEKT_ID, selectedObjekt.getId());
        startActivity(intent);
    }

    @Override
    public void onChecklisteItemChecked(Merkmal merkmal, boolean newState) {
        Log.d(TAG, "onChecklisteItemChecked: Merkmal => " + merkmal + "\nNew state: " + newState);

        // A PositivCheck row for the Begehung, Objekt and Merkmal triple means checked; unique()
        // expects at most one such row.
        PositivCheck positivCheck = app.databaseSession().getPositivCheckDao().queryBuilder().where(PositivCheckDao.Properties.BegehungId.eq(currentBegehung.getId()), PositivCheckDao.Properties.ObjektId.eq(selectedObjekt.getId()), PositivCheckDao.Properties.MerkmalId.eq(merkmal.getId())).unique();
        // The toggle is decided by the stored row, not by newState: no row inserts one, an
        // existing row is deleted.
        if (positivCheck == null) {
            //Currently unchecked, so a new entry for being checked must be created
            PositivCheck checkBean = new PositivCheck();
            checkBean.setBegehungId(currentBegehung.getId());
            checkBean.setObjektId(selectedObjekt.getId());
            checkBean.setMerkmalId(merkmal.getId());
            app.databaseSession().getPositivCheckDao().insert(checkBean);
        } else {
            app.databaseSession().getPositivCheckDao().delete(positivCheck);
        }
    }

    @Override
    public void syncSuccess(Auftrag auftrag) {
        // After a successful sync the lists are rebuilt from the refreshed database.
        new LoadItems(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void syncBaseDataSuccess() {

    }

    @Override
    public void saveProjectDataSuccess() {
        // A successful save clears the saving and needs-save flags and the stored first-save-error
        // preference, then reloads the lists and tells other screens via
        // BegehungAufgabeUpdateEvent.
        App.isSaving = false;
        App.setNeedsSave(false);
        App.getSharedPreferenceManager().removePreference(R.string.preference_first_error_save);
        new LoadItems(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        EventBus.getDefault().post(new BegehungAufgabeUpdateEvent());
    }

    @Override
    public void syncNetworkFailure(Exception e) {
    }

    @Override
    public void syncSQLiteFailure(Exception e) {
    }

    @Override
    public void syncSeveralFailures(List<Exception> exceptions) {
        // Joins the localized messages with a trailing space each, e.g. messages "A" and "B" give
        // "A B ", which is appended to the dialog body.
        StringBuilder errorMessage = new StringBuilder();
        for (Exception exception : exceptions) {
            errorMessage.append(exception.getLocalizedMessage()).append(" ");
        }
        DialogBuilder.showWithOkButton(getString(R.string.sync_sql_failure_title), getString(R.string.sync_sql_failure_body) + errorMessage, android.R.drawable.ic_dialog_alert, BegehungAufgabenActivity.this);
    }

    @Override
    public void syncServerFailure(ErrorResponseDTO responseDTO) {
    }

    @Override
    public void syncSeveralLogFailures(List<NqLog> nqLogListSaveFail, List<NqLog> nqLogListSyncFail) {
        DialogBuilder.showLogsDialog(nqLogListSaveFail, nqLogListSyncFail, BegehungAufgabenActivity.this);
    }

    //EVENTBUS
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, while unregistering happens only in onDestroy, so
        // the check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from starting new loads while the remaining dialogs are
        // dismissed.
        EventBus.getDefault().unregister(this);
        for (ProgressDialog loadingDialog : loadingDialogs) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Subscribe
    public void onPruefungUpdatedEvent(AufgabeUpdatedEvent event) {
        Log.d(TAG, "onPruefungUpdatedEvent");
        // An updated Aufgabe can move between the open and closed lists, so both lists are
        // reloaded.
        new LoadItems(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe
    public void onNewAufgabeCreatedEvent(NewAufgabeCreatedEvent event) {
        Log.d(TAG, "onNewAufgabeCreatedEvent");
        new LoadItems(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //QUERY OBJEKT AND CHECKLISTE
    private class LoadItems extends AsyncTask<Void, Void, Void> {
        /**
         * Created per task; several tasks may run at once on the thread pool, each with its own
         * dialog.
         */
        private ProgressDialog dialog;

        public LoadItems(Activity activity) {
            dialog = new ProgressDialog(activity);
            // Registered here so onDestroy can still dismiss it if the task never reaches
            // onPostExecute.
            loadingDialogs.add(dialog);
            // Not cancelable, so the user cannot dismiss it by pressing back while loading.
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.loading));
            if(dialog != null && !BegehungAufgabenActivity.this.isFinishing() && !BegehungAufgabenActivity.this.isDestroyed()){
                dialog.dismiss();
            }
            // The dialog is shown only while the activity is neither finishing nor destroyed, so
            // no window is opened for a dead activity.
            if (!dialog.isShowing() && !BegehungAufgabenActivity.this.isFinishing() && !BegehungAufgabenActivity.this.isDestroyed()) {
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Open Aufgaben come first, then closed ones not already present, compared with
            // equals: open [A, B] and closed [B, C] give [A, B, C].
            List<Aufgabe> aufgabeList = selectedObjekt.getOpenAufgaben(app.getCurrentAuftrag(), currentBegehung, begehungSettings);
            List<Aufgabe> closedAufgabeList = selectedObjekt.getClosedAufgaben(app.getCurrentAuftrag(), currentBegehung, begehungSettings);
            for (Aufgabe aufgabe : closedAufgabeList) {
                if (!aufgabeList.contains(aufgabe)) {
                    aufgabeList.add(aufgabe);
                }
            }
            // The activity fields are replaced by new lists here and read on the main thread in
            // onPostExecute; the adapters still hold their old lists until the setters below run.
            objektAufgabeList = aufgabeList;
            // The checklist is filtered by the current Auftrag, this Begehung and the selected
            // Objekt.
            objektChecklisteMerkmalList = app.databaseSession().getMerkmalDao().findBegehungMerkmalList(app.getCurrentAuftrag(), currentBegehung, selectedObjekt);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each adapter gets the new list before notifyDataSetChanged, since the lists were
            // replaced rather than changed in place.
            begehungAufgabenAdapter.setAufgabeList(objektAufgabeList);
            begehungAufgabenAdapter.notifyDataSetChanged();
            begehungAufgabenChecklisteAdapter.setCheckliste(objektChecklisteMerkmalList);
            begehungAufgabenChecklisteAdapter.notifyDataSetChanged();


            // Runs after both adapters are refreshed, so it works from the new rows.
            Utils.setListViewHeightBasedOnChildren(begehungAufgabenListview);
            Utils.setListViewHeightBasedOnChildren(begehungChecklisteListview);

            // The dismiss is skipped if the activity is already destroyed; the dialog
            // is only cleared after a dismiss.
            if (dialog.isShowing() && !BegehungAufgabenActivity.this.isDestroyed()) {
                dialog.dismiss();
                loadingDialogs.remove(dialog);
                dialog = null;
            }
        }
    }


}
