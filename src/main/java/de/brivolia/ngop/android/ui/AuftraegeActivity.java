/*
 * Lists the orders (Auftrag) stored in the local database and lets the user pick one to work on.
 * The list is loaded synchronously from the DAO with the current filter settings and search text.
 * It is reloaded when the search text changes, when a filter-change event arrives over the
 * EventBus, and after a successful sync. Pull-to-refresh starts a full sync unless one is already
 * running. Tapping an order first checks offline, authorization and running-sync state.
 * selectAuftrag then resets per-order settings if the order changes, stores it as current, hands
 * over to AufgabeListActivity and finishes this screen.
 */
package de.brivolia.ngop.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.ProjectFilterSettingsChangedEvent;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.adapter.AuftragListAdapter;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.errorHandling.RestErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity zeigt die alle zur Verfügung stehende Aufträge.
 */
public class AuftraegeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ConnectionManager.OnConnectionErrorListener, SearchView.OnQueryTextListener {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Backing list of the adapter. loadProjects clears and refills this same instance, so
     * initListView must create it before the first load.
     */
    protected List<Auftrag> projekte;

    /**
     * Replaced by a new adapter on every loadProjects call.
     */
    protected ArrayAdapter<Auftrag> listAdapter;


    protected App app;

    /**
     * Last text typed into the search view, null until the user types. Every reload passes it on,
     * so filter changes and syncs keep the current search.
     */
    protected String searchText;

    /**
     * Filter applied to the order query and handed to ProjektFilterActivity; it is replaced
     * whenever a ProjectFilterSettingsChangedEvent arrives.
     */
    protected ProjektFilterSettings projektFilterSettings;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.projekte_listview)
    ListView listView;

    /**
     * gibt an ob der Benutzer unautorisiert ist. Wird gesetzt wenn der Access Token abgelaufen ist.
     */
    private Boolean isUserUnauthorized;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so swipeRefreshLayout and
        // listView are already assigned while the base class's onCreate runs.
        setContentView(R.layout.activity_projekte);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        this.app = (App) this.getApplication();
        // Starts false for each new instance; onNotAuthorizedConnectionError is the only place
        // that sets it to true.
        this.isUserUnauthorized = false;
        // Passing 0, 0 shows this screen without a transition animation.
        overridePendingTransition(0, 0);

        // Filtereinstellungen aus den Preferences laden, falls noch nicht vorhanden
        if (this.projektFilterSettings == null) {
            this.projektFilterSettings = ProjektFilterSettings.loadFromPreferences(App.getSharedPreferenceManager());
        }

        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!App.isSynchronizing()) {
                    AuftraegeActivity.super.syncAll();
                }
                else {
                    Toast.makeText(App.getContext(),getText(R.string.sync_already_in_progress), Toast.LENGTH_SHORT).show();
                }

                // Runs in both branches, so the spinner disappears at once and does not follow the
                // sync's progress.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // Must come before loadProjects, which refills the list created here.
        initListView();

        // searchText is normally still null here, so the first load applies only the filter
        // settings.
        loadProjects(this.searchText);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_project, menu);

        MenuItem searchItem = menu.findItem(R.id.sv_aufgabe);
        SearchView searchView = (SearchView)searchItem.getActionView();

        searchView.setQueryHint(getString(R.string.search_projekt_hint));
        searchView.setOnQueryTextListener(this);

        // getDimension returns pixels, which are used as the margin. For example, 16dp at density 2
        // gives 32px.
        LinearLayout searchEditFrame = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        lParams.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);

        // The filter icon is drawn full when the stored filter is in use and empty otherwise,
        // using the settings current when the menu is built.
        if (this.projektFilterSettings.isUsed()) {
            menu.findItem(R.id.action_filters).setIcon(ContextCompat.getDrawable(this.context, R.drawable.actionbar_filter_full));
        } else {
            menu.findItem(R.id.action_filters).setIcon(ContextCompat.getDrawable(this.context, R.drawable.actionbar_filter_empty));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.action_filters:
                Intent intent = new Intent(this, ProjektFilterActivity.class);
                intent.putExtra("projekt_filter_settings", this.projektFilterSettings);
                // REORDER_TO_FRONT brings an existing ProjektFilterActivity to the front instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.feedback:
                Utils.exportDatabase(this);
                break;
            case R.id.menu_item_logs:
                this.startActivity(new Intent(this, LogActivity.class));
                break;
            default:
                // Items not handled here go to the base class; handled ones fall through to return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Called by the EventBus while this activity is registered, from onStart until onDestroy. The
     * list is reloaded with the new filter and the current search text.
     */
    @Subscribe
    public void onProjectFilterSettingsChangedEvent(final ProjectFilterSettingsChangedEvent event) {
        this.projektFilterSettings = event.getProjektFilterSettings();
        loadProjects(this.searchText);
    }


    private void initListView() {
        projekte = new ArrayList<>();
        listAdapter = new AuftragListAdapter(this, R.layout.activity_projekte_list_item, projekte, getString(R.string.date_format_german));
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(this);
    }


    /**
     * Läd die vorhandenen Projekte.<br>
     * Dies passiert synchron, bei einer großen Anzahl von Projekten kann dies evtl. zu Verzögerungen in der UI führen
     */
    protected void loadProjects(String searchProjektText) {
        // The DAO applies both the filter settings and the search text; a null search text is
        // passed through unchanged.
        List<Auftrag> auftragList = app.databaseSession().getAuftragDao().getAuftragList(this.projektFilterSettings, searchProjektText);
        listView.setVisibility(View.VISIBLE);

        // The same list instance is cleared and refilled, then wrapped in a fresh adapter that
        // replaces the one on the list view.
        projekte.clear();
        projekte.addAll(auftragList);
        listAdapter = new AuftragListAdapter(this, R.layout.activity_projekte_list_item, projekte, getString(R.string.date_format_german));
        listView.setAdapter(listAdapter);
    }


    @Override
    protected void updateAfterSyncSuccess() {
        loadProjects(this.searchText);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (projekte != null && position <= projekte.size()) {
            final Auftrag auftrag = projekte.get(position);
            // An order with no last sync cannot be opened while offline or after the server
            // rejected the user token. In that case the user only gets an error dialog.
            if ((app.isOffline() || this.isUserUnauthorized) && auftrag.getLastSync() == null) {
                DialogBuilder.showWithOkButton(getString(R.string.connection_error_title),
                        getString(R.string.sync_new_projekt_offline_error), android.R.drawable.ic_dialog_alert, this);
            } else if (App.isSynchronizing() && auftrag != selectedAuftrag) {
                if (auftrag.getLastSync() == null) {
                    // While App.isSaving is set, cancelling the sync is not offered and only an
                    // info dialog appears.
                    if (!App.isSaving) {
                        DialogInterface.OnClickListener okListenerCancelSync = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                // Confirming cancels the running sync before the new order is
                                // selected.
                                cancelSync();
                                selectAuftrag(auftrag);

                            }
                        };
                        DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.loading_new_auftrag), getString(R.string.loading_new_auftrag_cancel_sync),
                                android.R.drawable.ic_dialog_info, okListenerCancelSync, this);
                    } else {
                        DialogBuilder.showWithOkButton(getString(R.string.loading_new_auftrag),
                                getString(R.string.cannot_loading_new_auftrag_while_save), android.R.drawable.ic_dialog_info, this);
                    }
                } else {
                    selectAuftrag(auftrag);
                }
            } else {
                selectAuftrag(auftrag);
            }
        }
    }

    private void selectAuftrag(final Auftrag auftrag) {
        // Die Filter Settings werden zurückgesetzt, wenn es sich bei der ausgewählten Aufgabe um einen neuen Auftrag handelt.
        if ((app.getCurrentAuftrag() != null) && (!app.getCurrentAuftrag().getId().equals(auftrag.getId()))) {
            // Only when switching to an order with a different id: saving fresh instances
            // overwrites the stored Aufgabe, Foto and Begehung settings, and the user's
            // permissions are recomputed for the new order. With no current order yet, none of
            // this runs.
            new AufgabeFilterSettings().saveToPreferences(App.getSharedPreferenceManager(), this);
            new FotoFilterSettings().saveToPreferences(App.getSharedPreferenceManager(), this);
            new BegehungSettings().saveToPreferences(App.getSharedPreferenceManager(), this);
            NqSecurityManager.initCurrentUserBerechtigungen(auftrag, app.databaseSession());

            // For an order that was synced before and is marked aborted, the stored base-data sync
            // time and a preference keyed by this order's id are removed.
            if (auftrag.getLastSync() != null && auftrag.isAborted()) {
                preferenceManager.removePreference(R.string.preference_last_base_data_sync);
                preferenceManager.removePreference("2131821181_" + auftrag.getId().toString());
            }
        }

        app.setCurrentAuftrag(auftrag);
        Intent intent = new Intent(this, AufgabeListActivity.class);
        intent.putExtra("auftrag", auftrag);
        startActivity(intent);
        // This screen finishes after handing over, so it does not stay on the back stack.
        finish();
    }

    @Override
    public void syncNetworkFailure(final Exception e) {
        super.syncNetworkFailure(e);
    }

    @Override
    public void syncServerFailure(final ErrorResponseDTO errorDTO) {
        super.syncServerFailure(errorDTO);
    }

    @Override
    public void onNotAuthorizedConnectionError(final RestErrorCode restErrorCode) {
        super.onNotAuthorizedConnectionError(restErrorCode);
        // Only an invalid user token marks the user unauthorized, which makes onItemClick refuse
        // never-synced orders. Other codes are handled by the base class alone.
        if (restErrorCode == RestErrorCode.INVALID_USER_TOKEN) {
            this.isUserUnauthorized = true;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Unregistering happens only in onDestroy, so a repeated onStart would register twice,
        // which EventBus rejects; the isRegistered check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Extracts the trimmed number between the first and second '-' of a project number. For
     * example, "P-123-X" splits into P, 123, X and yields 123. Input without a second segment,
     * such as "P123", or null input returns 0. A second segment containing a non-digit, such as
     * "P-12a", also returns 0.
     */
    private Long getNumericProjectId(String projectVnr) {
        Long pNumId = 0L;

        if(projectVnr != null) {
            String[] tempSplit = projectVnr.split("-");
            if(tempSplit.length >= 2) {
                if(tempSplit[1] != null && isNumeric(tempSplit[1].trim())){
                    pNumId = Long.parseLong(tempSplit[1].trim());
                }
            }
        }
        return pNumId;
    }


    /**
     * True only if every character is a digit by Character.isDigit. Null gives false, while an
     * empty string gives true because the loop never runs.
     */
    public static boolean isNumeric(String str) {
        if(str == null) {
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (Character.isDigit(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected int getSelfNavDrawerItem() {
        // Tells the base class which navigation drawer item belongs to this screen.
        return R.id.nav_projektauswahl;
    }

    /**
     * Returning true marks the submission as handled, so SearchView skips its default action;
     * filtering has already happened while typing.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        //gets called on search submission
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //gets called for every keystroke
        searchText = newText;
        // Each keystroke reruns the synchronous database query with the new text.
        loadProjects(this.searchText);
        return true;
    }

}
