/*
 * Shows the Aufgaben of the selected Auftrag in a RecyclerView, with search, filters,
 * pull-to-sync, an unsynced-items banner and two buttons that open creation screens. reloadList is
 * the central path: it empties the list, checks the temp tables, then starts two background tasks.
 * One task counts the matching Aufgaben and one loads them, both using the current filter settings
 * and search text, and each hands its result to the adapter. Reloads come from view creation,
 * EventBus events, search input, a successful sync and the hosting activity. The static
 * aufgabeList and BaseActivity.selectedAuftrag are shared state, and onCreateView must run before
 * reloadList because it binds the views and builds the adapter.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.LocalNotificationManager;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TempTablesUtils;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.alarm.AlarmReceiver;
import de.brivolia.ngop.android.events.AufgabeUpdatedEvent;
import de.brivolia.ngop.android.events.FilterSettingsChangedEvent;
import de.brivolia.ngop.android.events.NewAufgabeCreatedEvent;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.Dokumentation.CreateDokumentationActivity;
import de.brivolia.ngop.android.ui.adapter.AufgabeAdapter;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AufgabeListFragment extends Fragment implements AufgabeAdapter.AufgabeSelectedListener, SearchView.OnQueryTextListener, AufgabeListActivity.Callback {

    public static String TAG = "AUFGABE_LIST_ACTIVITY";
    // Globals
    public static List<Aufgabe> aufgabeList;
    /**
     * Application object taken from the hosting activity in onCreate; every database access in
     * this class goes through its databaseSession.
     */
    App app;

    @InjectView(R.id.rv_aufgabe_list)
    RecyclerView rvAufgabeList;

    @InjectView(R.id.ll_unsynced_items)
    LinearLayout llUnsyncedItems;

    @InjectView(R.id.tv_unsynced_items)
    TextView tvUnsyncedItems;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.activity_progress_progress_bar)
    ProgressBar mProgressBar;

    @InjectView(R.id.action_create_new_dokumentation)
    FloatingActionButton createNewDokumentation;

    @InjectView(R.id.action_create_new_aufgabe)
    FloatingActionButton createNewAufgabe;

    // Pagination
    final Context context = getActivity();
    final int pageSize = 10;
    /**
     * Total of matching Aufgaben as counted by CountItems. removeItem lowers it by one, for
     * example from 12 to 11, and passes it on to the adapter.
     */
    int itemsCount = 0;

    /**
     * Latest search text from the SearchView, null until the user types; both background tasks
     * read it when they run.
     */
    private String search;
    /**
     * Comes from the fragment arguments and is replaced on FilterSettingsChangedEvent; it also
     * decides which filter icon the menu shows.
     */
    private AufgabeFilterSettings aufgabeFilterSettings;
    private AufgabeAdapter aufgabeAdapter;
    LinearLayoutManager llm;
    private SearchView searchView;
    /**
     * Handler used only to post the delayed reload for search input.
     */
    private Handler handler = new Handler();

    /**
     * Set from the arguments; when true, LoadItems opens the first loaded Aufgabe in the activity.
     */
    Boolean isTablet = false;


    /**
     * Reloads the screen on a local push_notification_received broadcast. It unregisters itself
     * first because onResume registers it again, which keeps it from being registered twice.
     */
    private BroadcastReceiver pushNotificationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("GCM - BroadcastReceiver", "Got push notification, reload Pruefungen List ");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            AufgabeListFragment.this.onResume();
        }
    };
    /**
     * Refreshes the unsynced banner when ALARM_RECEIVER_ACTION arrives; it is registered in
     * onCreateView and unregistered in onDestroy.
     */
    BroadcastReceiver alarmBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("onAlarmManager Received", "");
            setUpUnsyncedItemsAlert();
        }
    };

    /**
     * Puts the filter and the tablet flag into the arguments bundle, and onCreate reads them back
     * under the same keys.
     */
    public static AufgabeListFragment newInstance(AufgabeFilterSettings filterSettings , Boolean isTabletMode){
        AufgabeListFragment aufgabeListFragment = new AufgabeListFragment();
        Bundle args = new Bundle();
        args.putSerializable("projekt_filter_settings", filterSettings);
        args.putSerializable(Config.IS_TABLET, isTabletMode);
        aufgabeListFragment.setArguments(args);

        return aufgabeListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();

       aufgabeFilterSettings = (AufgabeFilterSettings) getArguments().get("projekt_filter_settings");

        // The tablet flag is optional; without it isTablet stays false.
        if(getArguments().containsKey(Config.IS_TABLET)){
            this.isTablet = (Boolean) getArguments().get(Config.IS_TABLET);
        }

        // Falls back to the App's current Auftrag so that later permission checks and queries have
        // one. The same fallback is repeated in onCreateView and reloadList.
        if(BaseActivity.selectedAuftrag == null){
            BaseActivity.selectedAuftrag = app.getCurrentAuftrag();
        }


        setHasOptionsMenu(true);

        // Registers with the hosting activity through its Callback interface, so the activity can
        // call back into this fragment, for example reloadList.
        if(getActivity() instanceof AufgabeListActivity){
            ((AufgabeListActivity)getActivity()).subscribe(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // The check is needed because onStart runs again after each stop, while unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getContext is null once the fragment is detached, so the receiver is only unregistered
        // while attached.
        if(getContext() != null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pushNotificationsReceiver);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onRestart", "...");

        // Checks the temp tables on every return to the screen, before the push receiver is
        // registered.
        TempTablesUtils.checkTempTables(app.databaseSession(), BaseActivity.selectedAuftrag);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(pushNotificationsReceiver,
                new IntentFilter("push_notification_received"));

        // The banner is shown only while the stored flag is set; syncSuccess clears the flag and
        // hides the banner.
        if(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_display_unsynced_message, false)){
            setUpUnsyncedItemsAlert();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        getActivity().unregisterReceiver(alarmBroadcastReceiver);
    }

    @Subscribe
    public void onAufgabeCreatedEvent(NewAufgabeCreatedEvent event){
        reloadList();
    }

    @Subscribe
    public void onPruefungUpdatedEvent(AufgabeUpdatedEvent event){
        Log.e("onPruefungUpdatedEvent", "...");
        // Loads the changed Aufgabe fresh from the database so the row shows the stored state.
        // indexOf then finds the old entry through Aufgabe equality.
        Aufgabe a = app.databaseSession().getAufgabeDao().load(event.getAufgabeId());

        // adapter positions are shifted by one against the list
        int index = aufgabeList.indexOf(a) + 1;
        // indexOf gives -1 when the Aufgabe is not in the list, so an index of 0 means absent and
        // leads to a full reload. Example: list position 2 gives index 3, the entry is replaced at
        // 2 and adapter position 3 is notified.
        if(index > 0){

            aufgabeList.set(index -1,a);
            aufgabeAdapter.setAufgabeList(aufgabeList);
            // The data is replaced and the row change is notified for every filter.
            aufgabeAdapter.notifyItemChanged(index);
        }else{
            reloadList();
        }


    }

    /**
     * Keeps the adapter in step with the data: the entry is removed first, then the removal is
     * announced at the given adapter position, then the lowered total is passed on.
     */
    protected void removeItem(Aufgabe data, int position) {
        aufgabeList.remove(data);

        aufgabeAdapter.notifyItemRemoved(position);

        itemsCount -- ;
        aufgabeAdapter.setAufgabeCount(itemsCount);
    }

    @Subscribe
    public void onFilterSettingsChangedEvent(FilterSettingsChangedEvent event){

        Log.d("onFSChangedEvent", "");
        // Stores the new filter before reloading so both background tasks query with it.
        aufgabeFilterSettings = (AufgabeFilterSettings) event.getFilterSettings();
        reloadList();
    }

    /**
     * Starts a full sync through the hosting BaseActivity and clears the unsynced notification.
     */
    @OnClick(R.id.ll_unsynced_items)
    void onUnsycedLayoutClicked(View view){
        Log.d(TAG, "onUnsycedLayoutClicked");
        ((BaseActivity)getActivity()).syncAll();
        LocalNotificationManager.removeNotifications(AlarmReceiver.UNSYNCED_NOTIFICATION_ID);
    }

    // set up unsynced items if any
    private void setUpUnsyncedItemsAlert() {
        // Counts for the App's current Auftrag. When the count is 0 nothing changes, so a banner
        // shown earlier stays visible until syncSuccess hides it.
        int unSyncedDataCount = App.getUnSyncItemsCount(app.getCurrentAuftrag(), app.databaseSession());
        if(unSyncedDataCount > 0){
            llUnsyncedItems.setVisibility(View.VISIBLE);
            // The label string is a format pattern that receives the count, for example 3.
            tvUnsyncedItems.setText(String.format(getString(R.string.aufgabe_unsynced_items_label) , unSyncedDataCount));
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: inject binds the views that init, setUI and reloadList use, and init
        // creates the list before setUI hands it to the adapter.
        View view = inflater.inflate(R.layout.activity_aufgabe_list, container, false);
        ButterKnife.inject(this, view); // bind butter knife
        init();

        setUI();

        // Attaches keyboard-hiding touch listeners to the whole tree below the main layout
        // container.
        hideKeyboard(view.findViewById(R.id.pruefung_activity_main_layout));

        if(BaseActivity.selectedAuftrag == null){
            BaseActivity.selectedAuftrag = app.getCurrentAuftrag();
        }

        TempTablesUtils.checkTempTables(app.databaseSession(), BaseActivity.selectedAuftrag);

        reloadList();
        // Alarm Manager receiver
        getContext().registerReceiver(alarmBroadcastReceiver, new IntentFilter("ALARM_RECEIVER_ACTION"));

        return view;
    }

    private void init() {
        // Replaces the shared static list with a new empty one on each view creation, so the
        // adapter built right after holds this fresh list.
        aufgabeList = new ArrayList<>();
    }

    private void setUI() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a sync only when none is running, otherwise a toast is shown. The
                // refresh spinner is switched off right away in both cases.
                if(!App.isSynchronizing()) {
                    ((AufgabeListActivity)getActivity()).syncAll();
                } else {
                    Toast.makeText(getContext(), getText(R.string.sync_already_in_progress), Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        setUpRecyclerView();
        setFABsVisibility();
    }

    private void setFABsVisibility() {
        // INVISIBLE rather than GONE keeps the button's space in the layout. Visibility is checked
        // again after each sync in syncSuccess.
        if(NqSecurityManager.hasPersmission(Berechtigungen.CREATE_AUFGABEN, BaseActivity.selectedAuftrag, app.databaseSession())){
            createNewAufgabe.setVisibility(View.VISIBLE);
        }else{
            createNewAufgabe.setVisibility(View.INVISIBLE);
        }

        if(NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS, BaseActivity.selectedAuftrag, app.databaseSession())){
            createNewDokumentation.setVisibility(View.VISIBLE);
        }else{
            createNewDokumentation.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    private void setUpRecyclerView() {

        rvAufgabeList.setHasFixedSize(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvAufgabeList.setLayoutManager(llm);

        // The adapter starts with the shared list and the current itemsCount, which is 0 on first
        // setup before any count has finished.
        aufgabeAdapter = new AufgabeAdapter(getContext(), aufgabeList, itemsCount, this);
        rvAufgabeList.setAdapter(aufgabeAdapter);
    }

    /**
     * Walks the view hierarchy recursively and sets an onTouchListener on every view that is not an EditText.
     * Touching any of these views hides the soft keyboard.
     * @param view top element in layout hierarchy
     */
    public void hideKeyboard(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            // Returning false leaves the touch to the view's own handling, so clicks and scrolls
            // still work after the keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    App.hideSoftKeyboard(getActivity());
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Children are visited whether or not the parent got a listener, so every non-EditText
            // view in the tree gets one.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);
                hideKeyboard(innerView);
            }
        }
    }

    @Override
    public void onAufgabeSelected(Aufgabe aufgabe, int pos) {

        // Opens the details screen in PRUEFUNG mode, with the selected Auftrag and the tapped
        // Aufgabe as extras.
        Intent i = new Intent(getContext(), AufgabeDetailsActivity.class);
        i.putExtra(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE, FilterMode.PRUEFUNG);
        i.putExtra("aufgabe_details_selected_auftrag", BaseActivity.selectedAuftrag);
        i.putExtra("aufgabe_details_selected_sollwert", aufgabe);
        startActivity(i);


    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        search = s;
        reloadList();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        search = s;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reloadList();
            }
        };
        // Cancels any pending reload, so only the last change within 500 ms reloads. Typing a, b
        // and c 200 ms apart runs reloadList once, 500 ms after c, with search set to abc.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 500);
        return true;
    }

    /**
     * Called after a successful sync: it reloads, hides the banner, checks permissions again for
     * the buttons and clears the stored flag, so onResume no longer shows the banner.
     */
    public void syncSuccess(){
        reloadList();
        llUnsyncedItems.setVisibility(View.GONE);
        setFABsVisibility();
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_display_unsynced_message, false);
    }

    @Override
    public void reloadList() {
        try {

            // Tries the App's current Auftrag first; the screen is left only when that is also
            // null.
            if(BaseActivity.selectedAuftrag == null){
                BaseActivity.selectedAuftrag = app.getCurrentAuftrag();
            }

            if (BaseActivity.selectedAuftrag == null) {

                // With no Auftrag, the screen finishes, base data is synced again, the Auftrag
                // list is opened and a toast is shown. The case is saved as an exception report
                // and no query runs.
                getActivity().finish();

                ((BaseActivity)getActivity()).syncBaseData(); // resync

                Intent intent = new Intent(getContext(), AuftraegeActivity.class);
                startActivity(intent);

                Toast.makeText(getContext(), R.string.selected_auftrag_not_available, Toast.LENGTH_SHORT).show();
                // HockeyApp exception
                NullPointerException nullPointerException = new NullPointerException("selectedAuftrag in reloadList() was null!");
                ExceptionHandler.saveException(nullPointerException, Thread.currentThread(), new SimpleCrashManagerListener(nullPointerException));

                return;
            }

            // The size is taken before clearing, and the removal is announced from adapter
            // position 1 to match the one-position offset. For example, 5 entries announce
            // positions 1 to 5.
            final int size = aufgabeList.size();
            aufgabeList.clear();
            aufgabeAdapter.notifyItemRangeRemoved(1, size);

            TempTablesUtils.checkTempTables(app.databaseSession(), app.getCurrentAuftrag());

            // Both tasks run in parallel on the thread pool, so the count and the list can arrive
            // in either order, and each updates the adapter on its own.
            new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new LoadItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_main, menu);

        // Makes this fragment the query listener, which routes search input to onQueryTextSubmit
        // and onQueryTextChange.
        MenuItem searchViewItem = menu.findItem(R.id.sv_aufgabe); // get the search MenuItem
        SearchView searchv = (SearchView) searchViewItem.getActionView();
        searchv.setOnQueryTextListener(this);

        // Adjust left margin of the search view's edit frame
        LinearLayout layout = (LinearLayout) searchv.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // getDimension returns pixels, and these are used directly as leftMargin. Example: 16dp
        // at density 2 gives 32 px, so the margin is 32.
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);

        // The icon is full when the filter settings report being used and empty otherwise; it is
        // set again each time the menu is created.
        if (aufgabeFilterSettings.isUsed()) {

            menu.findItem(R.id.action_filters).setIcon(getResources().getDrawable(R.drawable.actionbar_filter_full));

        } else {

            menu.findItem(R.id.action_filters).setIcon(getResources().getDrawable(R.drawable.actionbar_filter_empty));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the filter item is handled here; any other id goes to the default handling.
        // REORDER_TO_FRONT brings an existing filter screen forward instead of stacking a new one.
        if (id == R.id.action_filters) {

            Intent i = new Intent(getContext(), AufgabeFilterActivity.class);
            i.putExtra("filter_mode", FilterMode.PRUEFUNG);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);

            return true;


        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Counts matching Aufgaben in the background with the same Auftrag, filter and escaped search
     * as LoadItems, then stores the total and passes it to the adapter on the main thread.
     */
    private class CountItems extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
                return app.databaseSession().getAufgabeDao().countAufgaben(
                        BaseActivity.selectedAuftrag, aufgabeFilterSettings, null, Utils.escapeString(search), false, true
                );
        }

        @Override
        protected void onPostExecute(Integer integer) {
            itemsCount = integer;
            aufgabeAdapter.setAufgabeCount(itemsCount);
        }
    }

    /**
     * Loads the matching Aufgaben in the background and hands them to the adapter. The progress
     * bar shows from before the query until the result is applied.
     */
    public class LoadItems extends AsyncTask<Void, Void, List<Aufgabe>> {

        protected void onPreExecute() {
            super.onPreExecute();

            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        protected List<Aufgabe> doInBackground(Void... strings) {

            // Loads the filter's Objekt again by id, so the filter holds the stored entity before
            // the query uses it.
            if (aufgabeFilterSettings != null && aufgabeFilterSettings.getObjekt() != null) {
                // find Objekt
                Objekt currentObjekt = app.databaseSession().getObjektDao().load(aufgabeFilterSettings.getObjekt().getId());
                aufgabeFilterSettings.setObjekt(currentObjekt);
            }

            return app.databaseSession().getAufgabeDao().findAufgaben(
                    BaseActivity.selectedAuftrag,
                    aufgabeFilterSettings,
                    null,
                    Utils.escapeString(search),
                    null, null, false, true, false
            );
        }

        @Override
        protected void onPostExecute(List<Aufgabe> results) {
            try {
                // The result replaces the adapter's data as a whole, which is why the whole list
                // is refreshed rather than single items.
                aufgabeAdapter.setAufgabeList(results);
                aufgabeAdapter.notifyDataSetChanged();


                // on tablets show the first element once loaded
                if(isTablet && results.size() > 0){
                    // Skipped when the fragment is no longer attached, because getActivity is then
                    // null.
                    if(getActivity() != null){
                        ((AufgabeListActivity)getActivity()).showFirstAufgabe(results.get(0));
                    }
                }
            }
            catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } finally {
                // The finally block hides the progress bar even when applying the result throws.
                mProgressBar.setVisibility(ProgressBar.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.action_create_new_dokumentation)
    void onCameraFabClick(){

        // auto open camera
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_new_dokumentation_open_camera_automatically, true);

        Intent intent = new Intent( getContext(), CreateDokumentationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @OnClick(R.id.action_create_new_aufgabe)
    void onAddReklamationClick(){
        // Opens the Aufgabe creation screen; REORDER_TO_FRONT brings an existing instance forward
        // instead of stacking a second one.
        Intent intent = new Intent(getContext(), CreateAufgabeContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


}
