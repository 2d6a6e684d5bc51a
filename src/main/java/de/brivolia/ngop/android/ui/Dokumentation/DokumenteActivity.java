/*
 * Shows the document attachments of the current order as a list, filtered by settings restored
 * from preferences. onCreate queries Dokumentation records with those settings, turns them into
 * DOCUMENT wrappers and hands them to the list adapter. syncSuccess and a returned filter result
 * repeat that query and push the new list into the same adapter. Tapping a row opens the details
 * screen with the tapped position and the active filter settings. The activity stays registered on
 * the default EventBus from onStart until onDestroy so that it receives DokumentUpdatedEvent.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.DokumentUpdatedEvent;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.BaseActivity;
import de.brivolia.ngop.android.ui.adapter.DokumenteAttachmentDokumentationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DokumenteActivity extends BaseActivity implements DokumenteAttachmentDokumentationAdapter.OnAttachmentSelectListener {
    /**
     * Request code that onActivityResult matches to recognise the reply from the filter screen.
     */
    public static final int DOCUMENTS_FILTERS_REQUEST_CODE = 1;
    public static String TAG = "DOKUMENTE_ACTIVITY";
    @InjectView(R.id.lv_dokumente)
    ListView lvDokumente;
    @InjectView(R.id.tv_no_results_found)
    TextView tvNoResultsFound;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the last query result from onCreate or onActivityResult; it is only used to build the
     * wrapper list right after it is assigned.
     */
    List<Dokumentation> dokumentationList = new ArrayList<>();
    /**
     * Backing list for the adapter; each reload replaces the reference and passes the new list to
     * the adapter, so the two stay in step.
     */
    List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList = new ArrayList<>();
    DokumenteAttachmentDokumentationAdapter dokumenteAdapter;
    /**
     * Filter criteria shared by every query here and handed unchanged to the filter and details
     * screens.
     */
    FotoFilterSettings dokumenteFilterSettings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so swipeRefreshLayout and the list already exist
        // when the listener and adapter are set below.
        setContentView(R.layout.activity_documents);
        ButterKnife.inject(this);

        super.onCreate(savedInstanceState);
        setActionBarTitle(app);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts a full sync only when none is running; otherwise the user only gets a
                // toast.
                if (!App.isSynchronizing()) {
                    syncAll();
                } else {
                    Toast.makeText(App.getContext(), getText(R.string.sync_already_in_progress), Toast.LENGTH_SHORT).show();

                }
                // Runs in both branches, so the pull-to-refresh spinner disappears at once and
                // does not track how long the sync takes.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Loaded before the first query because findDokumentationen filters with it.
        dokumenteFilterSettings = FotoFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(),
                app.databaseSession(), this);

        dokumentationList = app.databaseSession().getDokumentationDao().findDokumentationen(app.getCurrentAuftrag(), dokumenteFilterSettings);
        attachmentDokumentationWrapperList = Utils.
                loadAttachmentDokumentationWrapperList(dokumentationList, AttachmentType.DOCUMENT);

        dokumenteAdapter = new DokumenteAttachmentDokumentationAdapter(context, attachmentDokumentationWrapperList, this,
                true);

        lvDokumente.setAdapter(dokumenteAdapter);
        // The empty state is decided from the attachment wrapper list, not from the Dokumentation
        // query result.
        setTvNoResultsFoundVisibility(attachmentDokumentationWrapperList.isEmpty());

        // Reads the saved order id, or 0 when none is stored, and loads that order into
        // selectedAuftrag; the list query above uses app.getCurrentAuftrag() instead.
        long selectedAuftragID = App.getSharedPreferenceManager()
                .loadPreferenceValue(R.string.preference_saved_auftrag_id, 0l);
        selectedAuftrag = app.databaseSession().getAuftragDao().load(selectedAuftragID);

    }

    @Override
    protected int getSelfNavDrawerItem() {
        return R.id.nav_dokumente;
    }

    /**
     * Left empty; reloading after a sync happens in syncSuccess.
     */
    @Override
    protected void updateAfterSyncSuccess() {

    }

    @Override
    public void syncSuccess(Auftrag auftrag) {
        super.syncSuccess(auftrag);
        reloadDokumentList();

    }

    /**
     * Swaps in a fresh wrapper list, notifies the adapter and updates the empty-state view. It does
     * not touch dokumentationList.
     */
    private void reloadDokumentList() {
        attachmentDokumentationWrapperList =
                Utils.loadAttachmentDokumentationWrapperList
                        (app.databaseSession().getDokumentationDao()
                                .findDokumentationen(app.getCurrentAuftrag(), dokumenteFilterSettings), AttachmentType.DOCUMENT);
        dokumenteAdapter.setAttachmentDokumentationWrapperList(attachmentDokumentationWrapperList);
        dokumenteAdapter.notifyDataSetChanged();
        setTvNoResultsFoundVisibility(attachmentDokumentationWrapperList.isEmpty());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_documents, menu);
        // The filter icon is full or empty depending on isUsed(); invalidateOptionsMenu in
        // onActivityResult runs this again so the icon follows a changed filter.
        if (dokumenteFilterSettings.isUsed()) {

            menu.findItem(R.id.action_filters).setIcon(getResources().getDrawable(R.drawable.actionbar_filter_full));

        } else {

            menu.findItem(R.id.action_filters).setIcon(getResources().getDrawable(R.drawable.actionbar_filter_empty));

        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.action_filters:
                Intent i = new Intent(this, DokumentationFilterActivity.class);
                // The current settings and DOKUMENT mode go to the filter screen; the edited
                // settings come back in onActivityResult under the same extra key.
                i.putExtra("dokumentation_filter_setting_object", dokumenteFilterSettings);
                i.putExtra("filter_mode", FilterMode.DOKUMENT);
                startActivityForResult(i, DOCUMENTS_FILTERS_REQUEST_CODE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows exactly one of the two views: the message when the flag is true, the list otherwise.
     */
    private void setTvNoResultsFoundVisibility(boolean no_documents_found) {

        if (no_documents_found) {
            tvNoResultsFound.setVisibility(View.VISIBLE);
            lvDokumente.setVisibility(View.GONE);
        } else {
            tvNoResultsFound.setVisibility(View.GONE);
            lvDokumente.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachmentSelected(int position, AttachmentDokumentationWrapper attachmentDokumentationWrapper) {
        Log.d(TAG, " selected attachmentUUID:" + attachmentDokumentationWrapper.getAttachment().getUuid() + " at position: " + String.valueOf(position));
        Intent i = new Intent(this, DocumentDetailsContainerActivity.class);
        // The wrapper itself is only logged; the details screen receives just the tapped position
        // and the filter settings.
        i.putExtra("documents_details_start_position", position);
        i.putExtra("documents_details_filter_settings", dokumenteFilterSettings);

        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DOCUMENTS_FILTERS_REQUEST_CODE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Extras are read only after RESULT_OK; the returned settings replace the old ones
                // and the list is queried again with them.
                dokumenteFilterSettings = (FotoFilterSettings) data.getExtras().get("dokumentation_filter_setting_object");

                dokumentationList = app.databaseSession().getDokumentationDao().findDokumentationen(app.getCurrentAuftrag(), dokumenteFilterSettings);
                attachmentDokumentationWrapperList = Utils.loadAttachmentDokumentationWrapperList(dokumentationList,
                        AttachmentType.DOCUMENT);

                dokumenteAdapter.setAttachmentDokumentationWrapperList(attachmentDokumentationWrapperList);
                dokumenteAdapter.notifyDataSetChanged();

                // Rebuilds the options menu so that onCreateOptionsMenu picks the filter icon for
                // the new settings.
                invalidateOptionsMenu();
                setTvNoResultsFoundVisibility(attachmentDokumentationWrapperList.isEmpty());
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, but unregistering
        // happens only in onDestroy, so this check prevents a second registration, which EventBus
        // rejects with an exception.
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
     * Hands the item to the base class and always reports it as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        super.onNavigationItemSelected(item);
        return true;
    }

    @Subscribe
    public void onDokumentUpdatedEventEvent(DokumentUpdatedEvent dokumentUpdatedEvent) {
        // Setting the same adapter again makes the ListView rebuild its rows from the data the
        // adapter already holds; no new database query is made.
        lvDokumente.setAdapter(dokumenteAdapter);

    }
}
