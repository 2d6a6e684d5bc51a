/*
 * Android fragment that lists object types (ObjektTyp) and reports the user's pick, either to a
 * container activity or into filter settings, depending on the FilterMode. newInstance stores the
 * mode and settings as arguments, and onCreate reads them back. onCreateView picks the layout and
 * may start a background load. onActivityCreated attaches a "no selection" header row. The
 * AsyncTask fills objektTypList through loadObjekttypList off the main thread and builds the
 * adapter in onPostExecute. In ADHOC and CREATE_BEGEHUNG mode a search view reloads the list on
 * the main thread for every text change, and isVisible decides whether those modes query at all.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.CreateAufgabeContainerActivity;
import de.brivolia.ngop.android.ui.CreateBegehungContainerActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.WizardActivity;
import de.brivolia.ngop.android.ui.adapter.FilterObjektTypCustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterObjekttypFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    /**
     * Replaced as a whole by loadObjekttypList. It starts empty, so the size checks in
     * onPostExecute see zero until a load has assigned it.
     */
    protected List<ObjektTyp> objektTypList = new ArrayList<>();
    ListView listView;
    public AbstractFilterSettings abstractFilterSettings;
    protected FilterMode filterMode;
    private App app;
    private FilterObjektTypCustomAdapter listAdapter;
    private String TAG = "OBJEKTTYP_FILTER";
    private View headerFooterView;
    /**
     * Set only by setUserVisibleHint. ADHOC and CREATE_BEGEHUNG load only while it is true.
     */
    private boolean isVisible;

    public FilterObjekttypFragment() {
    }

    /**
     * Mode and settings are passed as Serializable under the same keys that onCreate reads, so
     * both survive the fragment being recreated from its arguments.
     */
    public static FilterObjekttypFragment newInstance(FilterMode filterMode, AbstractFilterSettings abstractFilterSettings) {
        FilterObjekttypFragment mFilterObjekttypFragment = new FilterObjekttypFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter_mode", filterMode);
        bundle.putSerializable("filter_settings", abstractFilterSettings);
        mFilterObjekttypFragment.setArguments(bundle);
        return mFilterObjekttypFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();
        filterMode = (FilterMode) getArguments().get("filter_mode");
        abstractFilterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int resView;
        // ADHOC and CREATE_BEGEHUNG use list_view with generic_listview, and the other modes use
        // fragment_simple_listview with android.R.id.list. The id lookup further down must follow
        // the same split.
        if (filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            resView = R.layout.list_view;
        } else {
            resView = R.layout.fragment_simple_listview;
        }

        View view = inflater.inflate(resView, container, false);

        // Filter-setting modes always load here. ADHOC and CREATE_BEGEHUNG load here only if
        // visibility was already reported; otherwise setUserVisibleHint starts the load later.
        if (isVisible || (!filterMode.equals(FilterMode.ADHOC) && !filterMode.equals(FilterMode.CREATE_BEGEHUNG))) {
            new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        // Every mode except CREATE_BEGEHUNG gets a header row. Tapping it clears the object type
        // filter, or in ADHOC passes null as the selection.
        if (!filterMode.equals(FilterMode.CREATE_BEGEHUNG)){
            headerFooterView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            headerFooterView.setOnClickListener((View v) -> {
                if (!this.filterMode.equals(FilterMode.ADHOC)) {
                    ((FilterListActivity) getActivity()).clearFilterFor(Filter.OBJEKTTYP);
                } else {
                    ((CreateAufgabeContainerActivity) getActivity()).setSelectedObjektTyp(null);
                }
            });
        }
        // headerFooterView cannot be null here, because ADHOC is not CREATE_BEGEHUNG and so the
        // header was inflated above.
        if (filterMode.equals(FilterMode.ADHOC)) {
            TextView textView= headerFooterView.findViewById(R.id.single_line_general_item_textView);
            textView.setText(R.string.others_label);
        }

        listView = view.findViewById(filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG) ? R.id.generic_listview : android.R.id.list);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header takes list position 0 in every mode except CREATE_BEGEHUNG. This is why
        // onItemClick subtracts one in those modes.
        if (!filterMode.equals(FilterMode.CREATE_BEGEHUNG))
            listView.addHeaderView(headerFooterView);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);

        inflater.inflate(R.menu.searchview_menu, menu);

        // Only ADHOC and CREATE_BEGEHUNG hook the search action to this fragment. Other modes
        // inflate the menu but their text changes reach no listener here.
        if(filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            MenuItem actionItem = menu.findItem(R.id.action_search);

            SearchView actionView = (SearchView)actionItem.getActionView();

            actionView.setQueryHint(getString(R.string.fragment_objekttyp_filter_search_placeholder));
            actionView.setOnQueryTextListener(this);

            LinearLayout linearLayout = actionView.findViewById(R.id.search_edit_frame);

            // The margin is written into the layout params object the search frame already holds,
            // without calling setLayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
            // The margin is the dimension in pixels.
            params.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even without an activity, so a later onCreateView can still see it.
        this.isVisible = isVisibleToUser;

        // The hint can arrive before the fragment is attached. In that case no task starts here,
        // and onCreateView starts it instead.
        if (isVisibleToUser && getActivity() != null) {
            new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header, row positions are shifted by one. For example, the first object type has
        // position 1 and maps to index 0. ADHOC reads from the adapter, which holds the
        // search-filtered list; CREATE_BEGEHUNG has no header and uses the position directly;
        // filter modes index objektTypList.
        if (filterMode.equals(FilterMode.ADHOC)) {
            //selected Objekttyp from search results filtered list.
            selectObjektTyp(listAdapter.getItem(position-1));
        } else if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            //selected nachtraeglich Objekttyp in create Begehung list.
            selectObjektTyp(listAdapter.getItem(position));
        } else {
            //selected in filter setting list.
            selectObjektTyp(objektTypList.get(position-1));
        }
    }

    /*
    * in ADHOC and CREATE_BEGEHUNG mode pass the selected ObjektTyp to the container activity,
    * otherwise update the filter settings and hand them to the filter list activity.
    * */
    public void selectObjektTyp(ObjektTyp objektTyp) {
        // A null objektTyp means "no object type". It comes from the header in ADHOC or from the
        // auto-selection in onPostExecute. Each branch casts the host to the activity type
        // expected for that mode.
        if (filterMode.equals(FilterMode.ADHOC)) {
            ((CreateAufgabeContainerActivity) getActivity()).setSelectedObjektTyp(objektTyp);
        } else if(filterMode.equals(FilterMode.CREATE_BEGEHUNG)){
            ((CreateBegehungContainerActivity) getActivity()).setSelectedObjektTyp(objektTyp);
        } else {
            // The shared settings object is changed in place and then handed to the activity.
            abstractFilterSettings.setObjektTyp(objektTyp);
            ((FilterListActivity) getActivity()).setFilterSettings(abstractFilterSettings);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns true so the submit counts as handled; filtering already happens in
        // onQueryTextChange.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Runs on the main thread, unlike the initial load. It must come first because the
        // unused-list query takes the freshly loaded objektTypList as an argument.
        loadObjekttypList(query);
        // Only CREATE_BEGEHUNG passes the wizard's selected Einheit; ADHOC passes null.
        List<ObjektTyp> unUsedObjektTypList = app.databaseSession().getObjektTypDao().findUnUsedObjekttypList(app.getCurrentAuftrag(), filterMode.equals(FilterMode.ADHOC) ? null : WizardActivity.selectedEinheit, query, objektTypList);
        customeObjektTypList(unUsedObjektTypList);

        return true;
    }

    private void customeObjektTypList(List<ObjektTyp> unUsedObjektTypList) {
        // A new adapter is built each time from the current objektTypList and the unused list,
        // replacing the previous one.
        listAdapter = new FilterObjektTypCustomAdapter(getActivity(), objektTypList, unUsedObjektTypList, filterMode);
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    protected void loadObjekttypList(String searchString) {
        // ADHOC and CREATE_BEGEHUNG apply the search string and reload only while visible;
        // otherwise objektTypList keeps its old content. PRUEFUNG and GEFUERTE_PRUEFUNG cast the
        // settings to AufgabeFilterSettings, CREATEDOK loads without any filter arguments, and
        // every other mode casts to FotoFilterSettings. The settings passed to newInstance must
        // therefore match the mode, or a ClassCastException follows.
        switch (filterMode) {
            case ADHOC:
                //load ObjektTyp list for the current Auftrag, filtered by the search string
                if (isVisible)
                    objektTypList = app.databaseSession().getObjektTypDao().findObjektTyp(app.getCurrentAuftrag(), null, searchString, true);
                break;
            case PRUEFUNG:
            case GEFUERTE_PRUEFUNG:
                objektTypList = app.databaseSession().getObjektTypDao().findObjektTyp(app.getCurrentAuftrag(), (AufgabeFilterSettings) abstractFilterSettings, null);
                break;
            case CREATEDOK:
                objektTypList = app.databaseSession().getObjektTypDao().findObjektTyp();
                break;
            case CREATE_BEGEHUNG:
                //load ObjektTyp list for the current Auftrag and selected Einheit, filtered by the search string
                if (isVisible)
                    objektTypList = app.databaseSession().getObjektTypDao().findObjektTyp(app.getCurrentAuftrag(), WizardActivity.selectedEinheit, searchString, true);
                break;
            default:
                objektTypList = app.databaseSession().getObjektTypDao().findObjektTyp(app.getCurrentAuftrag(), (FotoFilterSettings) abstractFilterSettings, filterMode);
                break;
        }
    }

    /*
    * fetch data from database.
     */
    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Not cancelable, so the dialog blocks input until onPostExecute dismisses it.
         */
        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }

        /*
        * show a progress dialog while the data is loaded.
         */
        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        /*
        * fetch data from database in background thread
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Times the database load in seconds, tagged with TAG and the mode name.
            Watch watch = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());
            // A null search string gives the initial, unsearched list.
            loadObjekttypList(null);
            watch.stop();
            return null;
        }
        /*
        * populate data into listView;
        * in ADHOC and CREATE_BEGEHUNG mode select no ObjektTyp directly when no ObjektTyp option exists
        * and the previous step is not 3.
         */
        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have been detached while the query ran. In that case the list is
            // not touched, but the dialog is still dismissed at the end.
            if (FilterObjekttypFragment.this.isAdded() && getActivity()!=null) {

                if (filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {

                    List<ObjektTyp> unUsedObjektTypList = app.databaseSession().getObjektTypDao().findUnUsedObjekttypList(app.getCurrentAuftrag(), filterMode.equals(FilterMode.ADHOC) ? null : WizardActivity.selectedEinheit, null , objektTypList);

                    // Takes this branch when the load produced no object types, the unused query
                    // also returns none, and the wizard's previous step is not 3. Then null is
                    // selected at once instead of showing an empty list. This requires the host to
                    // be a WizardActivity.
                    if (objektTypList.size() == 0 && unUsedObjektTypList.size() == 0 && (filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATE_BEGEHUNG)) && ((WizardActivity) getActivity()).getPreviousStep() != 3) {

                        selectObjektTyp(null);
                    } else {
                        customeObjektTypList(unUsedObjektTypList);
                    }

                } else {

                    // Filter-setting modes pass null for the unused list; only the search modes
                    // use it.
                    listAdapter = new FilterObjektTypCustomAdapter(getActivity(), objektTypList, null, filterMode);
                    listView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
            }
            // Runs whether or not the fragment is still added, so the blocking dialog always
            // closes.
            DialogBuilder.dismiss(dialog);
        }

    }
}
