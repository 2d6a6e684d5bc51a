/*
 * Shows units (Einheit) to pick, in two forms chosen by the filter mode. In CREATE_BEGEHUNG it
 * uses a searchable list without a header and hands the pick to CreateBegehungContainerActivity.
 * In every other mode it adds a header row that clears the EINHEIT filter and writes the pick into
 * the AufgabeFilterSettings of FilterListActivity. The first load runs in an AsyncTask on the
 * pool. Search input is debounced by 500 ms on the handler, queried on AsyncTask's serial executor
 * and posted back to the handler to replace the adapter.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.CreateBegehungContainerActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;

import java.util.List;

/**
 * SearchView here is the appcompat class, matching the view cast in onCreateOptionsMenu.
 */
public class FilterEinheitFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    private FilterMode filterMode;
    private AbstractFilterSettings filterSettings;
    /**
     * Written on background threads by loadEinheitList and read on the main thread by clicks and
     * adapters.
     */
    protected List<Einheit> einheitList;
    ListView listView;
    private App app;
    public ListAdapter listAdapter;
    private View headerView;
    /**
     * Bound to the Looper of the thread that constructs the fragment; it both delays search runs
     * and carries their results back.
     */
    private Handler handler = new Handler();
    private String TAG = "EINHEIT_FILTER";


    public static FilterEinheitFragment newInstance(FilterMode filterMode, AbstractFilterSettings filterSettings) {
        FilterEinheitFragment fragment = new FilterEinheitFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", filterSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();
        this.filterMode = (FilterMode) getArguments().get("filter_mode");
        filterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list id below must match the layout chosen here: generic_listview for
        // CREATE_BEGEHUNG, android.R.id.list otherwise.
        View view = inflater.inflate(filterMode.equals(FilterMode.CREATE_BEGEHUNG) ? R.layout.list_view : R.layout.fragment_simple_listview, container, false);
        // onPostExecute runs on the main thread after this method returns, so listView is assigned
        // before the adapter is set.
        new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        listView = (ListView) view.findViewById(filterMode.equals(FilterMode.CREATE_BEGEHUNG) ? R.id.generic_listview : android.R.id.list);
        listView.setOnItemClickListener(this);

        if (!filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            headerView.setOnClickListener(v -> ((FilterListActivity) getActivity()).clearFilterFor(Filter.EINHEIT));
            // The header takes position 0, which is why non-CREATE_BEGEHUNG clicks subtract 1.
            listView.addHeaderView(headerView);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only CREATE_BEGEHUNG gets a search field, and only that mode passes the constraint into
        // its query.
        if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            inflater.inflate(R.menu.searchview_menu, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setQueryHint(getString(R.string.fragment_Einheit_filter_search_placeholder));
            searchView.setOnQueryTextListener(this);
            LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
            params.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);
        }
    }

    @Override
    public synchronized boolean onQueryTextChange(String newText) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    loadEinheitList(newText);
                    // The list is taken right after this run's own load, so the posted update uses
                    // this query's result.
                    List<Einheit> result = einheitList;
                    handler.post(() -> {
                        if (isAdded() && getActivity() != null) {
                            einheitList = result;
                            listAdapter = new ArrayAdapter<Einheit>(getActivity(), R.layout.list_item_single_line_general, result);
                            listView.setAdapter(listAdapter);
                        }
                    });
                });
            }
        };
        // Clears both a pending debounce and any pending result post; typing "A" then "Ab" within
        // 500 ms queries only "Ab".
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(run, 500);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a header, CREATE_BEGEHUNG uses the position directly, while other modes map
        // position 1 to index 0.
        if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            ((CreateBegehungContainerActivity) getActivity()).setSelectedEinheit(einheitList.get(position));
        } else {
            ((AufgabeFilterSettings) filterSettings).setEinheit(einheitList.get(position - 1));
            ((FilterListActivity) getActivity()).setFilterSettings(filterSettings);
        }
    }

    /**
     * ADHOC and CREATEDOK pass true to findEinheit and PRUEFUNG and GEFUERTE_PRUEFUNG pass false;
     * only CREATE_BEGEHUNG uses the constraint, and unlisted modes leave einheitList unchanged.
     */
    protected void loadEinheitList(String constraint) {
        Watch dbzeit = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());
        switch (filterMode) {
            case ADHOC:
                einheitList = app.databaseSession().getEinheitDao().findEinheit(app.getCurrentAuftrag(), (AufgabeFilterSettings) filterSettings, true, null);
                break;
            case PRUEFUNG:
            case GEFUERTE_PRUEFUNG:
                einheitList = app.databaseSession().getEinheitDao().findEinheit(app.getCurrentAuftrag(), (AufgabeFilterSettings) filterSettings, false, null);
                break;
            case CREATEDOK:
                einheitList = app.databaseSession().getEinheitDao().findEinheit(app.getCurrentAuftrag(), (AufgabeFilterSettings) filterSettings, true, null);
                break;
            case CREATE_BEGEHUNG: {
                einheitList = app.databaseSession().getEinheitDao().findEinheit(app.getCurrentAuftrag(), constraint);
                break;
            }
            default: {

            }
        }
        dbzeit.stop();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing more, since each text change already schedules a search.
        return true;
    }

    /**
     * Runs the first, unconstrained load on the pool behind a non-cancelable progress dialog.
     */
    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity valueActivity) {
            dialog = new ProgressDialog(valueActivity);
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void param) {
            // After a detach during the load, no adapter is set but the dialog is still dismissed.
            if (isAdded() && getActivity() != null) {
                listAdapter = new ArrayAdapter<Einheit>(getActivity(), R.layout.list_item_single_line_general, einheitList);
                listView.setAdapter(listAdapter);
            }
            DialogBuilder.dismiss(dialog);
        }

        @Override
        protected Void doInBackground(Void... param) {
            // Loads with no search text; the result reaches onPostExecute through einheitList.
            loadEinheitList(null);
            return null;
        }
    }
}
