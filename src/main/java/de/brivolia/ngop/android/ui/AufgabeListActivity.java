/*
 * Hosts the task list screen. On creation it loads the filter settings from preferences and picks
 * the current Auftrag, either from the launching intent or from a saved preference id. It then
 * puts an AufgabeListFragment built with those filters into the general fragment container. Sync
 * and save results from BaseActivity go to one subscribed Callback, which reloads the list. After
 * a save or log failures, an UpdateDetailsAfterSaveEvent is also posted on the default EventBus.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.events.UpdateDetailsAfterSaveEvent;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AufgabeListActivity extends BaseActivity {
    public static String TAG = "AUFGABE_LIST_ACTIVITY";
    public static boolean isTablet;

    private AufgabeFilterSettings aufgabeFilterSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_layout);
        super.onCreate(savedInstanceState);
        // insert aufgaben fragment
        init();
        setActionBarTitle(app);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.general_fragment, AufgabeListFragment.newInstance(aufgabeFilterSettings, isTablet));
        transaction.commit();
    }

    private void init() {
        aufgabeFilterSettings = AufgabeFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), this);
        // An Auftrag passed in the intent wins over the saved one; with no saved id the lookup
        // uses 0.
        if (getIntent() != null && getIntent().hasExtra("auftrag")) {
            selectedAuftrag = (Auftrag)getIntent().getSerializableExtra("auftrag");
        } else {
            long id = App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_saved_auftrag_id, 0l);
            selectedAuftrag = app.databaseSession().getAuftragDao().load(id);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void updateAfterSyncSuccess() {
        Log.d("","");
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        super.onNavigationItemSelected(menuItem);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void syncSuccess(Auftrag a) {
        super.syncSuccess(a);
        super.loadCredentials();
        super.initNavigationDrawer();
        callback.syncSuccess();
    }

    @Override
    public void saveProjectDataSuccess() {
        super.saveProjectDataSuccess();
        callback.reloadList();
        EventBus.getDefault().post(new UpdateDetailsAfterSaveEvent());
    }

    @Override
    public void syncSeveralFailures(List<Exception> exceptions) {
        super.syncSeveralFailures(exceptions);
        callback.reloadList();
    }

    @Override
    public void syncSeveralLogFailures(List<NqLog> logs, List<NqLog> failureLogs) {
        super.syncSeveralLogFailures(logs, failureLogs);
        callback.reloadList();
        EventBus.getDefault().post(new UpdateDetailsAfterSaveEvent());
    }

    public void showFirstAufgabe(Aufgabe aufgabe) {
        super.onPostResume();
        Log.e(TAG,"ERROR");
    }

    /**
     * Set only through subscribe; the sync result methods call it without a null check, so a
     * subscriber must be registered before any result arrives.
     */
    Callback callback;
    public void subscribe(Callback cb) {
        callback = cb;
    }

    /**
     * Implemented by the list side so the activity can trigger a list reload or a post-sync
     * refresh.
     */
    public interface Callback {
        public void reloadList();
        public void syncSuccess();
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return R.id.nav_listenansicht;
    }

}
