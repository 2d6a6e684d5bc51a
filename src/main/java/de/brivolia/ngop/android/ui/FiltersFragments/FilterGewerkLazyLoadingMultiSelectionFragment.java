/*
 * Presents Gewerke as a multi-selection list whose check marks mirror the Gewerk list in the local
 * filter settings, and returns those settings to the FilterListActivity on back press.
 * FetchItemsTask queries the database off the main thread according to filterMode. In FOTO and
 * DOKUMENT modes results arrive in pages that are appended as the user scrolls to the end; other
 * modes replace the adapter contents with one full result. The scroll listener compares offset
 * with the total Gewerk count, the paged query reads it, and onPostExecute advances it. Clicks and
 * the clear action edit the settings list, then push its ids to the adapter.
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
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.GewerkDao;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.CreateAufgabeContainerActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.OnBackPressedListener;
import de.brivolia.ngop.android.ui.adapter.GewerkMultiSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterGewerkLazyLoadingMultiSelectionFragment extends ListFragment implements OnBackPressedListener {
    public App app;
    private GewerkMultiSelectionAdapter gewerkMultiSelectionAdapter;
    public FilterMode filterMode;
    public AbstractFilterSettings localAbstractFilterSettings;
    private boolean isVisible;
    /**
     * Replaced by a new instance for each page, because an AsyncTask runs only once. The scroll
     * listener checks its status so that loads do not overlap.
     */
    FetchItemsTask fetchItemsTask;
    /**
     * Start position handed to the paged query. onPostExecute advances it by the stored offset
     * preference, and the scroll listener compares it with the total Gewerk count before loading
     * another page.
     */
    private int offset = 0;
    private boolean isLoadMore = true;
    /**
     * Passed together with offset to the paged findGewerke query in the default branch.
     */
    private final int threshold = 10;
    private String TAG = "GEWERK_FILTER";

    public static FilterGewerkLazyLoadingMultiSelectionFragment newInstance(FilterMode filterMode, AbstractFilterSettings localAbstractFilterSettings) {
        FilterGewerkLazyLoadingMultiSelectionFragment fragment = new FilterGewerkLazyLoadingMultiSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", localAbstractFilterSettings);
        fragment.setArguments(args);
        // Removes the stored offset preference, so onPostExecute parses its default of "0" until a
        // new value is stored.
        App.getSharedPreferenceManager().removePreference(R.string.offset);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The activity's Application must be App, otherwise this cast throws ClassCastException.
        app = (App) getActivity().getApplication();
        filterMode = (FilterMode) getArguments().get("filter_mode");
        localAbstractFilterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_filter_gewerk_multi_selection, container, false);
        // Created here but started in onActivityCreated, after the adapter exists, because
        // onPostExecute adds results to that adapter.
        fetchItemsTask = new FilterGewerkLazyLoadingMultiSelectionFragment.FetchItemsTask(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Settings are read from the arguments again and the field is reassigned. From here on,
        // clicks, clear and back press modify this object.
        localAbstractFilterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
        // Starts empty with the currently selected Gewerk ids checked; rows arrive later from
        // FetchItemsTask.
        gewerkMultiSelectionAdapter = new GewerkMultiSelectionAdapter(getActivity(), new ArrayList<Gewerk>(), localAbstractFilterSettings.getGewerkIdsList());
        getListView().setAdapter(gewerkMultiSelectionAdapter);
        fetchItemsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Only FOTO and DOKUMENT page their results, so only they need the scroll listener.
        if (filterMode.equals(FilterMode.FOTO) || (filterMode.equals(FilterMode.DOKUMENT))) {
            getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Load the next page once the end of the list is reached
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0)) {
                        // A new page starts only after the previous task has finished, so scroll
                        // events during loading do nothing. Example: with 25 Gewerk rows in total,
                        // offset 20 still loads, while at offset 25 loading stops.
                        if (fetchItemsTask.getStatus() == AsyncTask.Status.FINISHED) {
                            if (offset < app.databaseSession().getGewerkDao().loadAll().size()) {
                                fetchItemsTask = new FilterGewerkLazyLoadingMultiSelectionFragment.FetchItemsTask(getActivity());
                                fetchItemsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_multiselection_gewerk, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            clear();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A null or empty selection removes the GEWERK filter first, and the settings are handed
        // back in either case; the host must be a FilterListActivity.
        if (localAbstractFilterSettings.getGewerkList() == null ||
                localAbstractFilterSettings.getGewerkList().isEmpty()) {
            ((FilterListActivity) getActivity()).clearFilterFor(Filter.GEWERK);
        }
        ((FilterListActivity) getActivity()).setFilterSettings(localAbstractFilterSettings);
    }

    private void clear() {
        // Empties the selection in place without leaving the fragment and resets the adapter's
        // checked ids to match.
        localAbstractFilterSettings.setGewerkList(new ArrayList<Gewerk>());
        gewerkMultiSelectionAdapter.setCheckedIdList(localAbstractFilterSettings.getGewerkIdsList());
        gewerkMultiSelectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Toggles the item: a Gewerk already selected is removed and any other is added. This
        // needs the settings' Gewerk list to be non-null and relies on Gewerk's own equality.
        Gewerk gewerk = (Gewerk) listView.getItemAtPosition(position);
        if (localAbstractFilterSettings.getGewerkList().contains(gewerk)) {
            localAbstractFilterSettings.getGewerkList().remove(gewerk);
        } else {
            localAbstractFilterSettings.getGewerkList().add(gewerk);
        }
        gewerkMultiSelectionAdapter.setCheckedIdList(localAbstractFilterSettings.getGewerkIdsList());
        gewerkMultiSelectionAdapter.notifyDataSetChanged();
    }

    private class FetchItemsTask extends AsyncTask<Void, Void, List<Gewerk>> {
        private ProgressDialog dialog;

        public FetchItemsTask(FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            // Each task brings its own dialog, so this check only guards against showing that same
            // dialog twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            isLoadMore = true;
        }

        @Override
        protected List<Gewerk> doInBackground(Void... params) {
            List<Gewerk> gewerkList = new ArrayList<>();
            Watch watch = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());
            // PRUEFUNG, GEFUERTE_PRUEFUNG and CREATEDOK load everything at once. Every mode
            // without its own case, FOTO and DOKUMENT among them, falls to the paged default
            // query, which casts the settings to FotoFilterSettings.
            switch (filterMode) {
                case ADHOC:
                    if (isVisible) {
                        GewerkDao gewerkDao = app.databaseSession().getGewerkDao();
                        Auftrag auftrag = app.getCurrentAuftrag();
                        Firma firma = CreateAufgabeContainerActivity.getSelectedAuftragNehmer();
                        Berechtigungen berechtigung = Berechtigungen.CREATE_AUFGABEN;
                        CreateAufgabeContainerActivity activity = (CreateAufgabeContainerActivity) getActivity();
                        gewerkList = gewerkDao.findAuftragRelatedGewerke(auftrag, firma, berechtigung, null);
                    }
                    break;
                case PRUEFUNG:
                case GEFUERTE_PRUEFUNG:
                    gewerkList = app.databaseSession().getGewerkDao().findGewerke(app.getCurrentAuftrag(), (AufgabeFilterSettings) localAbstractFilterSettings, null);
                    break;
                case CREATEDOK: {
                    // Restricts the result to Gewerke related to the company stored in the Foto
                    // filter settings and to the VIEW_CREATE_FOTOS permission.
                    gewerkList = app.databaseSession().getGewerkDao().findAuftragRelatedGewerke(app.getCurrentAuftrag(), ((FotoFilterSettings) localAbstractFilterSettings).getFirma(), Berechtigungen.VIEW_CREATE_FOTOS, null);
                    break;
                }
                default:
                    gewerkList = app.databaseSession().getGewerkDao().findGewerke(app.getCurrentAuftrag(), (FotoFilterSettings) localAbstractFilterSettings, filterMode, threshold, offset, null);
                    break;
            }
            watch.stop();
            return gewerkList;
        }

        @Override
        protected void onPostExecute(List<Gewerk> gewerkList) {
            if (FilterGewerkLazyLoadingMultiSelectionFragment.this.isAdded() && getActivity() != null) {
                // Paged modes append the new page and advance offset; the other modes clear the
                // adapter and refill it with the complete result.
                if (filterMode.equals(FilterMode.FOTO) || (filterMode.equals(FilterMode.DOKUMENT))) {
                    gewerkMultiSelectionAdapter.addAll(gewerkList);
                    gewerkMultiSelectionAdapter.notifyDataSetChanged();
                    // The preference is stored as a string and parsed here. After newInstance has
                    // removed it, the default "0" is parsed and offset stays unchanged.
                    offset += Integer.parseInt(App.getSharedPreferenceManager().loadPreferenceValue(R.string.offset, String.valueOf(0)));
                    isLoadMore = false;
                } else {
                    gewerkMultiSelectionAdapter.clear();
                    gewerkMultiSelectionAdapter.addAll(gewerkList);
                    gewerkMultiSelectionAdapter.notifyDataSetChanged();
                }
            }
            // Dismissed whether or not the fragment is still attached, so the dialog does not
            // outlive the task.
            DialogBuilder.dismiss(dialog);
        }
    }
}
