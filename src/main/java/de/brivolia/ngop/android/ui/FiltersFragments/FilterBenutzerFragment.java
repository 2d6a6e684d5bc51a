/*
 * Shows a list of persons to pick as a filter value and writes the pick into the shared filter
 * settings of the hosting FilterListActivity. A background task fills usersList on a pool thread,
 * then builds the adapter on the main thread. Search text changes reload usersList and refill that
 * adapter. The filter mode decides both the query and which settings subclass receives the pick:
 * AufgabeFilterSettings for PRUEFUNG and GEFUERTE_PRUEFUNG, FotoFilterSettings otherwise. A header
 * row above the list clears the filter, so list positions are one higher than indexes into
 * usersList.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.adapter.FilterBenutzerAdapter;

import java.util.List;

/**
 * Both SearchView listener interfaces are implemented, but onCreateOptionsMenu registers this
 * fragment only on the appcompat SearchView.
 */
public class FilterBenutzerFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    private FilterMode filterMode;
    private App app;
    private View headerView;
    private FilterBenutzerAdapter listAdapter;
    private AbstractFilterSettings filterSettings;
    /**
     * Replaced as a whole by each load; item clicks index into it, so it must hold the same rows
     * the adapter shows.
     */
    private List<Person> usersList;
    @InjectView(R.id.generic_listview)
    ListView listView;

    /**
     * The arguments are stored under "filter_mode" and "filter_settings" and read back in
     * onCreate, so the keys must match there.
     */
    public static FilterBenutzerFragment newInstance(FilterMode filterMode, AbstractFilterSettings filterSettings) {
        FilterBenutzerFragment fragment = new FilterBenutzerFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", filterSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an App.
        app = (App) getActivity().getApplication();
        this.filterMode = (FilterMode) getArguments().get("filter_mode");
        filterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
        // Without this call onCreateOptionsMenu would not run and the search field would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_view, container, false);
        ButterKnife.inject(this, rootView);
        // The load starts before listView has its listener, but onPostExecute runs on the main
        // thread only after this method returns, so listView is already injected by then.
        new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
        // Passing null makes updateSettings clear the filter instead of setting one.
        headerView.setOnClickListener(v -> updateSettings(null));
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header becomes row 0, which is why onItemClick subtracts 1 from the position.
        if(headerView!=null)
            listView.addHeaderView(headerView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.searchview_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.generic_search_placeholder));
        searchView.setOnQueryTextListener(this);
        LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        // The pixel dimension is used as pixels. For example, 16dp at density 2 is 32px.
        params.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; the search item works through its action view.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // This reloads on the calling thread and refills the existing adapter, so it does nothing
        // until the background task has set listAdapter.
        if (listAdapter == null) {
            // Text typed before the first load finishes is ignored and is not reapplied later.
            return true;
        }
        // The query runs on the main thread; for example, typing a name reloads usersList with
        // that text as the constraint, then the adapter is emptied and refilled from it.
        loadBenutzerList(newText);
        listAdapter.clear();
        listAdapter.addAll(usersList);
        listAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast must match the mode; settings of the other subclass throw ClassCastException.
        switch (filterMode) {
            case PRUEFUNG:
            case GEFUERTE_PRUEFUNG:
                ((AufgabeFilterSettings) filterSettings).setAnsprechpartner(usersList.get(position - 1));
                break;
            default:
                ((FotoFilterSettings) filterSettings).setPerson(usersList.get(position - 1));
                break;
        }
        updateSettings(filterSettings);
    }

    /**
     * The parameter hides the field of the same name; null clears the filter, otherwise the
     * settings are handed to the activity, which must be a FilterListActivity.
     */
    private void updateSettings(AbstractFilterSettings filterSettings) {
        FilterListActivity activity = (FilterListActivity) getActivity();
        if (filterSettings == null) {
            // The test selects the same PRUEFUNG and GEFUERTE_PRUEFUNG branch as onItemClick, so
            // clearing targets the criterion a click would have set.
            activity.clearFilterFor(filterMode == FilterMode.PRUEFUNG || filterMode == FilterMode.GEFUERTE_PRUEFUNG ? Filter.ANSPRECHPARTNER : Filter.ERSTELLT_VON);
        } else {
            activity.setFilterSettings(filterSettings);
        }
    }


    /**
     * The constraint is null on the first load and holds the search text afterwards; the result
     * replaces usersList.
     */
    private void loadBenutzerList(String constraint) {
        switch (filterMode) {
            case PRUEFUNG:
            case GEFUERTE_PRUEFUNG:
                AufgabeFilterSettings settings = (AufgabeFilterSettings) filterSettings;
                usersList = app.databaseSession().getPersonDao().findAnsprechpartner(app.getCurrentAuftrag(), settings, constraint, true, null);
                break;
            default:
                FotoFilterSettings fotoFilterSettings = (FotoFilterSettings) filterSettings;
                usersList = app.databaseSession().getPersonDao().findPersonen(app.getCurrentAuftrag(), fotoFilterSettings, filterMode, constraint);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since filtering already happens on each text change.
        return true;
    }

    /**
     * Shows a non-cancelable progress dialog while usersList loads on a pool thread, then attaches
     * a new adapter on the main thread.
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
            // If the fragment was detached during the load, no adapter is set but the dialog is
            // still dismissed below.
            if (isAdded() && getActivity() != null) {
                listAdapter = new FilterBenutzerAdapter(getActivity(), usersList);
                listView.setAdapter(listAdapter);
            }
            DialogBuilder.dismiss(dialog);
        }

        @Override
        protected Void doInBackground(Void... param) {
            // usersList is written on the pool thread and read in onPostExecute after this
            // returns.
            loadBenutzerList(null);
            return null;
        }
    }
}
