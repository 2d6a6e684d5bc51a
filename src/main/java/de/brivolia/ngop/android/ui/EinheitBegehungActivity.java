/*
 * Lists the Begehungen of the current Auftrag from the local database, each wrapped with whether
 * it still needs syncing. The list reloads on every resume and after a sync or a project data
 * save. Choosing an entry opens either that open Begehung or the closed Begehungen of its Einheit,
 * and the menu starts creating a new one. Pull to refresh starts a full sync unless one is already
 * running.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.EinheitBegehungWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.ui.adapter.EinheitBegehungAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Begehung mode: the Einheiten of the current Auftrag, each with its latest Begehung. An open
 * Begehung opens its Objekte, a concluded one the Begehungen of its Einheit.
 */
public class EinheitBegehungActivity extends BaseActivity implements EinheitBegehungAdapter.BegehungSelectedListener {

    ListView lvBegehungen;
    TextView tvNoResultsFound;
    EinheitBegehungAdapter einheitBegehungAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_documents);
        lvBegehungen = findViewById(R.id.lv_dokumente);
        tvNoResultsFound = findViewById(R.id.tv_no_results_found);
        super.onCreate(savedInstanceState);
        setActionBarTitle(app);

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A second sync is not started while one is running; the user gets a short message
                // instead.
                if (!App.isSynchronizing()) {
                    syncAll();
                } else {
                    Toast.makeText(App.getContext(), getText(R.string.sync_already_in_progress), Toast.LENGTH_SHORT).show();
                }
                // The spinner is stopped right away in both branches, so it does not follow the
                // sync's progress.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The adapter starts empty; loadBegehungen fills it on every resume.
        einheitBegehungAdapter = new EinheitBegehungAdapter(this, new ArrayList<EinheitBegehungWrapper>(), this);
        lvBegehungen.setAdapter(einheitBegehungAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows changes made in screens opened from this one once the user comes
        // back.
        loadBegehungen();
    }

    private void loadBegehungen() {
        List<EinheitBegehungWrapper> wrapperList = new ArrayList<>();
        // With no current Auftrag the list stays empty and the no-results text is shown.
        if (app.getCurrentAuftrag() != null) {
            for (Begehung begehung : app.databaseSession().getBegehungDao().getBegehungList(app.getCurrentAuftrag(), null, null, true)) {
                // needSync() is read once per load, so the flag shown stays as it was until the
                // next reload.
                wrapperList.add(new EinheitBegehungWrapper(begehung, begehung.needSync()));
            }
        }
        einheitBegehungAdapter.setBegehungList(wrapperList);
        einheitBegehungAdapter.notifyDataSetChanged();
        tvNoResultsFound.setVisibility(wrapperList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBegehungSelected(Begehung begehung) {
        Intent intent;
        // A concluded Begehung opens the list for its Einheit and passes the Einheit id. An open
        // one opens that Begehung and passes its own id.
        if (begehung.isConcluded()) {
            intent = new Intent(this, ClosedBegehungenActivity.class);
            intent.putExtra(Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID, begehung.getEinheitId());
        } else {
            intent = new Intent(this, OpenBegehungenActivity.class);
            intent.putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, begehung.getId());
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_begehung, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create_begehung) {
            startActivity(new Intent(this, CreateBegehungContainerActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return R.id.nav_begehung;
    }

    /**
     * Left empty because this screen reloads in syncSuccess and saveProjectDataSuccess instead.
     */
    @Override
    protected void updateAfterSyncSuccess() {
    }

    @Override
    public void syncSuccess(Auftrag auftrag) {
        super.syncSuccess(auftrag);
        // Reloads so that data brought in by the sync appears.
        loadBegehungen();
    }

    @Override
    public void saveProjectDataSuccess() {
        super.saveProjectDataSuccess();
        loadBegehungen();
    }
}
