/*
 * Lets the user pick several Merkmale and the "not assigned" option as a filter, editing the
 * filter settings passed in as arguments. A background task calls loadMerkmalList, which chooses a
 * DAO query by filterMode, limited to the Gewerke given in the "gewerk" argument. onPostExecute
 * then builds the adapter from the loaded list. Item taps toggle Merkmale in the settings, search
 * text reloads the list on the main thread, and a back press hands the edited settings to
 * FilterListActivity. merkmalList is shared between the background load and the search handler.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.OnBackPressedListener;
import de.brivolia.ngop.android.ui.adapter.FilterMerkmalMultiSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterMerkmalMultiSelectionFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, OnBackPressedListener {

    @InjectView(R.id.fragment_merkmal_listview)
    ListView lvMerkmal;

    @InjectView(R.id.ctv_include_not_assigned_merkmale)
    CheckedTextView ctvIncludeNotAssignedMerkmale;

    /**
     * Written by loadMerkmalList on either the background thread or the main thread.
     */
    private List<Merkmal> merkmalList;
    /**
     * Stays null until the first background load finishes.
     */
    private FilterMerkmalMultiSelectionAdapter merkmalMultiSelectionAdapter;
    private AbstractFilterSettings filterSettings;
    private FilterMode filterMode;
    private App app;
    private String TAG = "MERKMAL_MULTISELECTION_FILTER";

    public static FilterMerkmalMultiSelectionFragment newInstance(final FilterMode filterMode, final AbstractFilterSettings sharedFilterSettings) {

        FilterMerkmalMultiSelectionFragment tab = new FilterMerkmalMultiSelectionFragment();

        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", sharedFilterSettings);
        if(sharedFilterSettings != null){
            // Stores the selected Gewerk ids, which getGewerkList turns back into entities; with
            // null settings no "gewerk" argument is set.
            args.putSerializable("gewerk",sharedFilterSettings.getGewerkIdsList());
        }

        tab.setArguments(args);

        return tab;
    }

    /**
     * Unlike the other factory, "gewerk" holds a Gewerk object here. With a null gewerk no
     * "gewerk" argument is set.
     */
    public static FilterMerkmalMultiSelectionFragment newInstance(Gewerk gewerk, final FilterMode filterMode, final AbstractFilterSettings sharedFilterSettings) {

        FilterMerkmalMultiSelectionFragment tab = new FilterMerkmalMultiSelectionFragment();
        Bundle args = new Bundle();
        if(gewerk!=null){
            args.putSerializable("gewerk", gewerk);
        }
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", sharedFilterSettings);

        tab.setArguments(args);

        return tab;
    }

    /**
     * Accepts "gewerk" as a List<Long>, a single Gewerk or absent. Ids with no row are skipped,
     * so the result is never null and may be empty.
     */
    protected List<Gewerk> getGewerkList() {
        List<Gewerk> gewerkList = new ArrayList<>();
        Object gewerkArg = getArguments().getSerializable("gewerk");
        if (gewerkArg instanceof Gewerk) {
            gewerkList.add((Gewerk) gewerkArg);
            return gewerkList;
        }
        if (gewerkArg == null) {
            return gewerkList;
        }
        // Any other value is treated as a list of ids; each id is loaded from the database on the
        // calling thread.
        List<Long> listGewerkIds = (List<Long>) gewerkArg;
        for(Long id : listGewerkIds){
            Gewerk gewerk = app.databaseSession().getGewerkDao().load(id);
            if(gewerk!=null)
            {
                gewerkList.add(gewerk);
            }
        }
        return gewerkList;
    }

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        setHasOptionsMenu(true);

        // Kept for database access and for the current Auftrag.
        app = (App) getActivity().getApplication();

        filterMode = (FilterMode) getArguments().get("filter_mode");
        filterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_filter_merkmal_multi_selection, container, false);
        ButterKnife.inject(this, rootView);

        // Inflated without a parent, so it is only shown once added as a footer.
        final LinearLayout llAddMerkmalFooterView = (LinearLayout) inflater.inflate(R.layout.list_item_add_merkmal, null);

        // only the ad-hoc mode shows the add-Merkmal footer
        switch (filterMode)
        {
            case ADHOC:
                lvMerkmal.addFooterView(llAddMerkmalFooterView);
                break;
        }

        // Starts before the adapter exists; the adapter is created in onPostExecute.
        new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        lvMerkmal.setOnItemClickListener(this);

        // The checkbox starts from the stored setting.
        ctvIncludeNotAssignedMerkmale.setChecked(filterSettings.getIncludeNotAssignedMerkmale());

        return rootView;
    }


    @Override
    public void onActivityCreated(final Bundle savedState) {
        super.onActivityCreated(savedState);
        // Keeps the keyboard hidden when the fragment opens, even though the menu has a search
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_merkmal, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.sv_aufgabe).getActionView();
        searchView.setOnQueryTextListener(this);
        final LinearLayout editSearchFrame = searchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editSearchFrame.getLayoutParams();
        // Uses the pixel dimension as it is, for example 32 px at density 2.0 gives a margin of 32.
        // The params object is changed in place.
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // The clear action is consumed here; other items return false and are left to the
                // activity.
                clear();
                return true;
        }

        return false;
    }

    /**
     * clears the Merkmal selection and the "not assigned" option
     */
    private void clear() {
        filterSettings.setMerkmalList(new ArrayList<>());
        filterSettings.setIncludeNotAssignedMerkmale(false);
        // The checked ids are rebuilt from the now empty list, so every checkmark disappears.
        merkmalMultiSelectionAdapter.setCheckedIdList(filterSettings.getMerkmalIdsList());
        merkmalMultiSelectionAdapter.notifyDataSetChanged();
        ctvIncludeNotAssignedMerkmale.setChecked(false);
    }

    @OnClick(R.id.ctv_include_not_assigned_merkmale)
    void onCheckedTextViewClicked(View v) {
        // CheckedTextView does not toggle itself on click, so the state is flipped by hand and
        // then copied into the settings.
        ctvIncludeNotAssignedMerkmale.setChecked(!ctvIncludeNotAssignedMerkmale.isChecked());
        filterSettings.setIncludeNotAssignedMerkmale(ctvIncludeNotAssignedMerkmale.isChecked());
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The ADHOC footer row has no data, so tapping it yields null and is ignored here.
        Merkmal item = (Merkmal) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }

        // Toggles membership by equals on Merkmal; the checked ids are then rebuilt from the
        // settings list.
        if (filterSettings.getMerkmalList().contains(item)) {
            filterSettings.getMerkmalList().remove(item);
        } else {
            filterSettings.getMerkmalList().add(item);
        }

        merkmalMultiSelectionAdapter.setCheckedIdList(filterSettings.getMerkmalIdsList());
        merkmalMultiSelectionAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        ((FilterListActivity) getActivity()).setFilterSettings(filterSettings);
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Submitting has no extra effect, since the list already follows every text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String searchTerm) {
        // Queries the database on the main thread for each change of the search text.
        loadMerkmalList(searchTerm);

        // Before the first load finishes there is no adapter, so the new list is only stored.
        if (merkmalMultiSelectionAdapter != null) {
            merkmalMultiSelectionAdapter.clear();
            merkmalMultiSelectionAdapter.addAll(merkmalList);
            merkmalMultiSelectionAdapter.notifyDataSetChanged();
        }
        return true;
    }

    protected void loadMerkmalList(final String searchTerm) {
        // A non-empty Gewerk list from the arguments overwrites the Gewerk list in the settings
        // before the query; an empty one leaves the settings' own list in place.
        final List<Gewerk> gewerkList = getGewerkList();
        Watch w = new Watch(Watch.TYPE.SECONDS,TAG, filterMode.toString());
        switch (filterMode) {
            // PRUEFUNG and GEFUERTE_PRUEFUNG run the same query and require AufgabeFilterSettings.
            case PRUEFUNG:
                final AufgabeFilterSettings pruefungFilterSettings = (AufgabeFilterSettings) filterSettings;
                if (gewerkList != null && !gewerkList.isEmpty()) {
                    pruefungFilterSettings.setGewerkList(gewerkList);
                }
                merkmalList = app.databaseSession().getMerkmalDao().findMerkmale(app.getCurrentAuftrag(),
                        pruefungFilterSettings, searchTerm, true, false, null);
                break;

            case GEFUERTE_PRUEFUNG:
                final AufgabeFilterSettings gefuertePruefungFilterSettings = (AufgabeFilterSettings) filterSettings;
                if (gewerkList != null && !gewerkList.isEmpty()) {
                    gefuertePruefungFilterSettings.setGewerkList(gewerkList);
                }
                merkmalList = app.databaseSession().getMerkmalDao().findMerkmale(app.getCurrentAuftrag(),
                        gefuertePruefungFilterSettings, searchTerm, true, false, null);
                break;

            // Every other mode requires FotoFilterSettings, and the mode itself is passed to the
            // query.
            default:
                final FotoFilterSettings fotoFilterSettings = (FotoFilterSettings) filterSettings;
                if (gewerkList != null && !gewerkList.isEmpty()) {
                    fotoFilterSettings.setGewerkList(gewerkList);
                }
                merkmalList = app.databaseSession().getMerkmalDao().findMerkmale(
                        app.getCurrentAuftrag(),
                        fotoFilterSettings,
                        searchTerm,
                        filterMode);
                break;
        }
        w.stop();
    }

    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(final FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }

        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            // Shown without an isShowing check, since each task gets its own dialog.
            dialog.show();
        }

        @Override
        protected void onPostExecute(final Void result) {
            // The adapter is built only if the fragment is still attached, from the loaded list,
            // the checked ids and the current Auftrag id.
            if (isAdded() && getActivity() != null) {
                merkmalMultiSelectionAdapter = new FilterMerkmalMultiSelectionAdapter(getActivity(), merkmalList, filterSettings.getMerkmalIdsList(), app.getCurrentAuftrag().getId(), filterMode, app);
                lvMerkmal.setAdapter(merkmalMultiSelectionAdapter);
            }

            DialogBuilder.dismiss(dialog);
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // The first load passes no search term.
            loadMerkmalList(null);
            return null;
        }
    }


}
