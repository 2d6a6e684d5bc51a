/*
 * Shows the Gewerke that fit the current filter mode as a single-selection list and reports a
 * tapped Gewerk to the host activity. Loading runs in FetchItemsTask: doInBackground picks a DAO
 * query by filterMode, and onPostExecute swaps the result into the adapter. The task runs from
 * onActivityCreated in the creation modes, or whenever setUserVisibleHint reports the page as
 * visible. isVisible is written on the main thread and read by the background query, which returns
 * an empty list in ADHOC and CREATE_BEGEHUNG while it is false.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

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
import de.brivolia.ngop.android.ui.AbstractFilterFragment;
import de.brivolia.ngop.android.ui.CreateAufgabeContainerActivity;
import de.brivolia.ngop.android.ui.CreateBegehungContainerActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.adapter.GewerkSingleSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterGewerkLazyLoadingSingleSelectionFragment extends AbstractFilterFragment {
    /**
     * Built in onCreateView and run at most once, from onActivityCreated; because an AsyncTask
     * instance can execute only once, setUserVisibleHint starts a fresh task instead.
     */
    FetchItemsTask fetchItemsTask;

    private GewerkSingleSelectionAdapter gewerkSingleSelectionAdapter;
    private boolean isVisible;
    /**
     * Passed with threshold to findGewerke in the default mode; it starts at 0.
     */
    private int offset = 0;
    private boolean isLoadMore = true;
    private final int threshold = 10;
    private String TAG = "GEWERK_FILTER";

    public static FilterGewerkLazyLoadingSingleSelectionFragment newInstance(FilterMode filterMode, AbstractFilterSettings abstractFilterSettings) {

        FilterGewerkLazyLoadingSingleSelectionFragment tab = new FilterGewerkLazyLoadingSingleSelectionFragment();

        Bundle args = new Bundle();
        args.putSerializable("filter_mode",filterMode);
        args.putSerializable("filter_settings",abstractFilterSettings);
        tab.setArguments(args);
        // Drops the stored offset preference each time a new instance is created.
        App.getSharedPreferenceManager().removePreference(R.string.offset);
        return tab;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedState) {
        final View rv = inflater.inflate(R.layout.fragment_simple_listview, parent, false);

        // Created here rather than in the constructor because its ProgressDialog needs the
        // activity.
        fetchItemsTask = new FetchItemsTask(getActivity());
        // The "no selection" header exists only outside ADHOC and CREATE_BEGEHUNG; its click casts
        // the host to FilterListActivity and clears the Gewerk filter there.
        if (!filterMode.equals(FilterMode.ADHOC) && !filterMode.equals(FilterMode.CREATE_BEGEHUNG))
        {
            headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            headerView.setOnClickListener(v -> {
                ((FilterListActivity) getActivity()).clearFilterFor(Filter.GEWERK);
            });
        }
        return rv;
    }

    @Override
    public void onActivityCreated(final Bundle savedState) {
        super.onActivityCreated(savedState);

        localAbstractFilterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");

        // The adapter starts empty and is filled only by onPostExecute.
        gewerkSingleSelectionAdapter = new GewerkSingleSelectionAdapter(getActivity(), new ArrayList<>());
        getListView().setAdapter(gewerkSingleSelectionAdapter);

        // Creation modes load at once; other modes wait until the page is visible, unless a
        // visibility hint already arrived before this point.
        if (isVisible || filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG) || filterMode.equals(FilterMode.CREATEDOK)) {
            fetchItemsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        List<Gewerk> selectedGewerk = new ArrayList<>();
        // In CREATEDOK the index is shifted by one, so position 3 reads list index 2; ADHOC and
        // CREATE_BEGEHUNG use the position unchanged, and every other mode ignores the click.
        if(filterMode.equals(FilterMode.CREATEDOK))
        {
                // position 0 is the "no selection" header, so list items start at 1
                selectedGewerk.add(gewerkSingleSelectionAdapter.getGewerkList().get(position - 1));
                // The one-element list replaces the Gewerk list in the settings, which are then
                // handed to the activity.
                localAbstractFilterSettings.setGewerkList(selectedGewerk);
                ((FilterListActivity) getActivity()).setFilterSettings(localAbstractFilterSettings);

        }
        else  if(filterMode.equals(FilterMode.ADHOC))
        {
            ((CreateAufgabeContainerActivity)getActivity()).setSelectedGewerk(gewerkSingleSelectionAdapter.getGewerkList().get(position));
        }
        else if(filterMode.equals(FilterMode.CREATE_BEGEHUNG))
        {
            ((CreateBegehungContainerActivity)getActivity()).setSelectedAuftragGewerkBegehung(gewerkSingleSelectionAdapter.getGewerkList().get(position));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so a later task started from onActivityCreated sees it.
        isVisible = isVisibleToUser;
        // isAdded keeps the task from starting before the fragment has an activity; each switch to
        // visible starts a new load.
        if (isVisible && isAdded()) {
            new FetchItemsTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class FetchItemsTask extends AsyncTask<Void, Void, List<Gewerk>> {
        private ProgressDialog dialog;

        public FetchItemsTask(final FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            // Not cancelable, so the user cannot dismiss it while the query runs.
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            if (!dialog.isShowing()) {
                dialog.show();
            }

            isLoadMore = true;
        }


        @Override
        protected List<Gewerk> doInBackground(final Void... params) {
            List<Gewerk> gewerks = new ArrayList<>();
            // Times the query, tagged with the current mode.
            Watch w = new Watch(Watch.TYPE.SECONDS,TAG, filterMode.toString());
            switch (filterMode) {
                // Needs a CreateAufgabeContainerActivity host; the Gewerke depend on the
                // contractor currently selected there.
                case ADHOC:
                    if (isVisible) {
                        GewerkDao dao = app.databaseSession().getGewerkDao();
                        Auftrag auftrag = app.getCurrentAuftrag();
                        Firma selectedAuftragNehmer = ((CreateAufgabeContainerActivity) getActivity()).getSelectedAuftragNehmer();
                        gewerks = dao.findAuftragRelatedGewerke(auftrag, selectedAuftragNehmer, Berechtigungen.CREATE_AUFGABEN, null);
                    }
                    break;

                case CREATE_BEGEHUNG:
                    // Needs a CreateBegehungContainerActivity host with a selected Begehungstyp,
                    // whose workflow narrows the query.
                    if(isVisible){
                        GewerkDao gewerkDao = app.databaseSession().getGewerkDao();
                        Auftrag auftragFilter = app.getCurrentAuftrag();
                        gewerks = gewerkDao.findAuftragRelatedGewerke(auftragFilter,((CreateBegehungContainerActivity)getActivity()).getSelectedAuftragANBegehung(), Berechtigungen.CREATE_AUFGABEN,
                                ((CreateBegehungContainerActivity)getActivity()).getSelectedBegehungstyp().getWorkflow());
                    }
                    break;

                // Both audit modes use the same query and require AufgabeFilterSettings.
                case GEFUERTE_PRUEFUNG:
                case PRUEFUNG:
                    GewerkDao gewerkDao = app.databaseSession().getGewerkDao();
                    Auftrag auftragFilter = app.getCurrentAuftrag();
                    gewerks = gewerkDao.findGewerke(auftragFilter, (AufgabeFilterSettings) localAbstractFilterSettings,null);
                    break;
                // Uses the Firma from FotoFilterSettings together with the photo permission.
                case CREATEDOK:
                    gewerks = app.databaseSession().getGewerkDao().findAuftragRelatedGewerke(
                            app.getCurrentAuftrag(),
                            ((FotoFilterSettings)localAbstractFilterSettings).getFirma(),
                            Berechtigungen.VIEW_CREATE_FOTOS,
                            null);
                    break;
                // Every mode not listed above requires FotoFilterSettings, or the cast throws.
                default:
                    gewerks = app.databaseSession().getGewerkDao()
                            .findGewerke(app.getCurrentAuftrag(),
                                    (FotoFilterSettings) localAbstractFilterSettings,
                                    filterMode, threshold, offset, null );
                    break;
            }
            w.stop();
            return gewerks;
        }

        @Override
        protected void onPostExecute(final List<Gewerk> result) {
            // Results that arrive after the fragment is detached are dropped.
            if (isAdded() && getActivity() != null) {
                // Clearing first makes each load replace the list instead of appending to it.
                gewerkSingleSelectionAdapter.clear();
                gewerkSingleSelectionAdapter.addAll(result);
                gewerkSingleSelectionAdapter.notifyDataSetChanged();
            }

            // Runs whether or not the result was applied, so the dialog never stays open.
            DialogBuilder.dismiss(dialog);
        }

    }
}
