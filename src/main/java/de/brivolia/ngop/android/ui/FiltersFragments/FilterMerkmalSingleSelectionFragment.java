/*
 * Shows a searchable list of Merkmal entries and lets the user pick one, limited to a Gewerk taken
 * from the fragment arguments. onCreate reads the mode and filter settings, onCreateView sets up
 * the list and starts a background load, and onActivityCreated adds the header row. The mode
 * decides which query loadMerkmalList runs, which extra row the list gets and where a chosen
 * Merkmal goes. In GEFUERTE_PRUEFUNG a choice goes to GefuerteAufgabeActivity, and a footer row
 * opens the Aufgaben that have no Merkmal. In every other mode the choice is written into the
 * filter settings and handed to FilterListActivity, and a header row clears the Merkmal filter.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.ObjektTypDao;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.GefuerteAufgabeActivity;
import de.brivolia.ngop.android.ui.adapter.FilterMerkmalSingleSelectionAdapter;
import de.brivolia.ngop.android.ui.adapter.ReklamationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FilterMerkmalSingleSelectionFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    @InjectView(R.id.fragment_merkmal_listview)
    ListView listView;
    /**
     * Read from the arguments in onCreate, so it must be there before onCreateView, the menu or
     * any query uses it.
     */
    private FilterMode filterMode;
    private App app;
    private SearchView searchView;
    private FilterMerkmalSingleSelectionAdapter merkmalSingleSelectionAdapter;
    /**
     * Deserialized from the arguments; later steps change its Gewerk list, ObjektTyp and Merkmal
     * list, and it is handed back to the activity on selection.
     */
    private AbstractFilterSettings filterSettings;
    /**
     * Replaced by every loadMerkmalList call and stays null until the first load finishes; the
     * click handler and the adapter refresh read it by index.
     */
    private List<Merkmal> merkmalList;
    /**
     * Created only outside GEFUERTE_PRUEFUNG; when present it takes list position 0 and shifts
     * every Merkmal row down by one.
     */
    private View headerView;
    private String TAG = "MERKMAL_SINGLEELECTION_FILTER";

    /**
     * The Gewerk argument is the first entry of the settings' Gewerk list, or null when that list
     * is empty; with null settings no Gewerk key is stored, so getGewerk returns null.
     */
    public static FilterMerkmalSingleSelectionFragment newInstance(FilterMode filterMode, AbstractFilterSettings filterSettings){
        FilterMerkmalSingleSelectionFragment fragment = new FilterMerkmalSingleSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", filterSettings);
        if(filterSettings != null) {
            args.putSerializable("gewerk", filterSettings.getGewerkList().size() > 0 ? filterSettings.getGewerkList().get(0) : null);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments bundle, mode and settings included, is attached only when gewerk is non-null.
     */
    public static FilterMerkmalSingleSelectionFragment newInstance(Gewerk gewerk, FilterMode filterMode, AbstractFilterSettings filterSettings) {
        FilterMerkmalSingleSelectionFragment fragment = new FilterMerkmalSingleSelectionFragment();

        if (gewerk != null) {
            Bundle args = new Bundle();
            args.putSerializable("gewerk", gewerk);
            args.putSerializable("filter_mode", filterMode);
            args.putSerializable("filter_settings", filterSettings);
            fragment.setArguments(args);
        }

        return fragment;
    }

    public FilterMerkmalSingleSelectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Supplies the database session and the current Auftrag used by every query below.
        this.app = (App) this.getActivity().getApplication();
        filterMode = (FilterMode) getArguments().get("filter_mode");
        this.filterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_filter_merkmal_single_selection, container, false);
        ButterKnife.inject(this, rootView);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.list_item_aufgaben_without_om, null);
        // In GEFUERTE_PRUEFUNG this counts the Aufgaben without a Merkmal on the calling thread,
        // and the footer is added only when the count is above zero; onPostExecute later reads the
        // footer count to choose its automatic action.
        switch (filterMode) {
            case GEFUERTE_PRUEFUNG:
                int aufgabeWithoutMerkmal = app.databaseSession().getAufgabeDao().findAufgabenWithoutMerkmal(app.getCurrentAuftrag(), (AufgabeFilterSettings) filterSettings, null, false).size();
                if (aufgabeWithoutMerkmal > 0) {
                    listView.addFooterView(linearLayout);
                }
            default:
                break;
        }
        // Runs loadMerkmalList(null) on the shared thread pool; the adapter is attached only in
        // onPostExecute.
        new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The header row is built here but added to the list in onActivityCreated; clicking it
        // clears the Merkmal filter in FilterListActivity.
        if (!filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
            headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            headerView.setOnClickListener(v -> {
                    ((FilterListActivity) getActivity()).clearFilterFor(Filter.MERKMAL);
            });
        }
        listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * May return null, either because no Gewerk key was stored or because the stored value was
     * null.
     */
    protected Gewerk getGewerk() {
        return (Gewerk) getArguments().getSerializable("gewerk");
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.searchview_menu, menu);

        // The search item's action view is cast to the androidx SearchView, which also receives
        // this fragment's text callbacks.
        final MenuItem menuItem = menu.findItem(R.id.action_search);

        // Get the searchview from the menuitem
        searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.fragment_merkmal_filter_search_placeholder));
        searchView.setOnQueryTextListener(this);
        final LinearLayout root = searchView.findViewById(R.id.search_edit_frame);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();

        // The margin is used as the pixel size returned by getDimension, already scaled for density.
        params.leftMargin = (int) getResources().getDimension(R.dimen.action_bar_search_margin_left);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null in GEFUERTE_PRUEFUNG, so only the other modes get a header.
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
    }

    /**
     * Show a dialog to select the "bauteiltyp"
     */
    protected void showSelectBauteilTypDialog() {
        // Loads only active ObjektTyp rows, sorted by name, as the choices for the new Merkmal.
        final List<ObjektTyp> objektTypList = app.databaseSession().getObjektTypDao().queryBuilder()
                .where(ObjektTypDao.Properties.IsAktiv.eq(true))
                .orderAsc(ObjektTypDao.Properties.Name)
                .list();
        final ArrayAdapter<ObjektTyp> arrayAdapter = new ArrayAdapter<ObjektTyp>(getActivity(), android.R.layout.simple_list_item_1, objektTypList);

        if (objektTypList.size() == 1) {
            // If there is only one "bauteiltyp", we don't show a dialog, we just take it...
            filterSettings.setObjektTyp(objektTypList.get(0));
            showAddMerkmalDialog();
        } else {
            // With zero or several active types the chooser is shown; with zero it lists nothing,
            // so only cancel leads out.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(R.string.fragment_merkmal_filter_choose_bauteiltyp_dialog);
            builder.setNegativeButton(R.string.fragment_merkmal_filter_new_merkmal_button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final ObjektTyp selectedBauteilTyp = arrayAdapter.getItem(which);
                    // The chosen type is kept in the filter settings, where the add dialog's OK
                    // handler reads it for the new Merkmal.
                    filterSettings.setObjektTyp(selectedBauteilTyp);
                    showAddMerkmalDialog();
                }
            });
            builder.show();
        }
    }

    /**
     * Show a dialog for adding a new "merkmal"
     */
    @Deprecated
    protected void showAddMerkmalDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.fragment_merkmal_edittext_hint);

        // Input of the dialog
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Names are capped at 80 characters and prefilled with the current search query, so
        // searchView must already exist, which means the options menu was created first.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        input.setText(searchView.getQuery());
        builder.setView(input);
        builder.setPositiveButton(R.string.fragment_merkmal_filter_new_merkmal_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new Merkmal starts at revision 0, is marked latest and belongs to the
                // current Auftrag's project and the argument Gewerk; getGewerk must be non-null
                // here.
                final Merkmal newMerkmal = new Merkmal();
                newMerkmal.setName(input.getText().toString());
                newMerkmal.setProjektId(app.getCurrentAuftrag().getProjektId());
                newMerkmal.setIsLatest(true);
                newMerkmal.setRevision(0);
                newMerkmal.setRevisionType(0);
                newMerkmal.setObjektTyp(filterSettings.getObjektTyp());
                newMerkmal.setGewerkId(getGewerk().getId());
                newMerkmal.setBenutzerErstellt(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, ""));
                newMerkmal.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());

                // To create a unique new Merkmal we need to assign a new ID, that is negative
                final DatabaseManager databaseManager = new DatabaseManager(app.databaseSession());
                final Long nextNegativeId = databaseManager.findNextNegativeId(app.databaseSession().getMerkmalDao());
                newMerkmal.setId(nextNegativeId);

                // Inserted in a transaction; the displayed list is not reloaded in this handler,
                // so the entry shows up only after the next query.
                app.databaseSession().getMerkmalDao().insertInTx(newMerkmal);
                // Flags the app as holding unsaved changes.
                App.setNeedsSave(true);

                final FilterListActivity activity = (FilterListActivity) getActivity();
                Toast.makeText(getActivity(), activity.getString(R.string.fragment_merkmal_filter_new_merkmal_added), Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton(R.string.fragment_merkmal_filter_new_merkmal_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    // Show list of Aufgaben for  gefuerte pruefung without Merkmal
    private void showReklamationenList(){
        // Runs the same query that decided whether the footer was added in onCreateView.
        List<Aufgabe> aufgabenList = app.databaseSession().getAufgabeDao().findAufgabenWithoutMerkmal(app.getCurrentAuftrag(), (AufgabeFilterSettings) filterSettings, null, false);
        // Skipped when the fragment is no longer attached to a context.
        if(getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.reklamation_list);
            final ReklamationAdapter adapter = new ReklamationAdapter(getContext(), aufgabenList, R.layout.reklamation_item);
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tapping an Aufgabe opens its details in GefuerteAufgabeActivity, but only
                    // while an activity is still attached.
                    Aufgabe aufgabe = adapter.getItem(which);
                    if (getActivity() != null) {
                        ((GefuerteAufgabeActivity)getActivity()).launchAufgabeDetailsFragment(aufgabe);
                    }
                }
            });
            builder.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row is recognised by its view id, not by its position.
        if(view.getId() == R.id.list_item_aufgaben_without_om){
            showReklamationenList();
            return;
        }
        // Outside GEFUERTE_PRUEFUNG the header sits at position 0, so position 3 maps to
        // merkmalList index 2; in GEFUERTE_PRUEFUNG there is no header and the position is used as
        // the index. The footer comes after all Merkmal rows and shifts nothing.
        Merkmal merkmal = filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG) ? merkmalList.get(position) : merkmalList.get(position - 1);
        selectMerkmal(merkmal);
    }

    /**
     * Default onClick action for: ADHOC, PRUEFUNG, GEFUERTE PRUEFUNG
     * parent.POSITION 0 is headerView
     */
    public void selectMerkmal(Merkmal merkmal) {
        // The settings and the activity expect a list, so the single choice is wrapped in one.
        List<Merkmal> mList = new ArrayList<Merkmal>();
        mList.add(merkmal);

        // GEFUERTE_PRUEFUNG passes the choice to GefuerteAufgabeActivity with false; the other
        // modes store it in the settings, turn off including unassigned Merkmale and push the
        // settings to FilterListActivity.
        if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
            if(getActivity() != null) {
                ((GefuerteAufgabeActivity)getActivity()).selectedMerkmal(mList, false);
            }
        } else {
            filterSettings.setMerkmalList(mList);
            filterSettings.setIncludeNotAssignedMerkmale(false);
            ((FilterListActivity) getActivity()).setFilterSettings(filterSettings);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting is consumed and does nothing more, because the list is already filtered on
        // every text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
        // Requeries on the calling thread for each text change; the adapter is refilled only once
        // the background load has created it.
        loadMerkmalList(s);

        if(merkmalSingleSelectionAdapter != null) {
            merkmalSingleSelectionAdapter.clear();
            merkmalSingleSelectionAdapter.addAll(merkmalList);
            merkmalSingleSelectionAdapter.notifyDataSetChanged();
        }

        return true;
    }

    /**
     * GEFUERTE_PRUEFUNG and PRUEFUNG cast the settings to AufgabeFilterSettings and call
     * findMerkmale with the two boolean flags swapped. ADHOC and CREATEDOK query by Gewerk alone.
     * Every other mode casts to FotoFilterSettings and passes the mode through.
     */
    protected void loadMerkmalList(final String filterString) {
        final Gewerk gewerk = getGewerk();
        // A one-element list that may hold null; it replaces the settings' Gewerk list only when
        // the Gewerk is non-null.
        List<Gewerk> gewerkList = new ArrayList<Gewerk>();
        gewerkList.add(gewerk);
        // Times the query, labelled with TAG and the mode; it is stopped after the switch.
        Watch w = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());
        switch (filterMode) {

            case GEFUERTE_PRUEFUNG:
                AufgabeFilterSettings aufgabeFilterSettings = (AufgabeFilterSettings) filterSettings;
                if (gewerk != null)
                    aufgabeFilterSettings.setGewerkList(gewerkList);

                this.merkmalList = app.databaseSession().getMerkmalDao().findMerkmale(app.getCurrentAuftrag(), aufgabeFilterSettings, filterString, false , true,
                        null);

                break;
            case ADHOC:
                this.merkmalList = app.databaseSession().getMerkmalDao().findMerkmaleByGewerk(app.getCurrentAuftrag(), gewerk, filterString);

                break;
            case PRUEFUNG:
                aufgabeFilterSettings = (AufgabeFilterSettings) filterSettings;
                if (gewerk != null)
                    aufgabeFilterSettings.setGewerkList(gewerkList);

                this.merkmalList = app.databaseSession().getMerkmalDao().findMerkmale(app.getCurrentAuftrag(), aufgabeFilterSettings, filterString, true , false,
                        null);

                break;
            case CREATEDOK:
                this.merkmalList = app.databaseSession().getMerkmalDao().findMerkmaleByGewerk(app.getCurrentAuftrag(), gewerk, filterString);

                break;
            default:
                final FotoFilterSettings fotoFilterSettings = (FotoFilterSettings) filterSettings;
                if (gewerk != null)
                    fotoFilterSettings.setGewerkList(gewerkList);

                this.merkmalList = app.databaseSession().getMerkmalDao().findMerkmale(app.getCurrentAuftrag(), fotoFilterSettings, filterString, filterMode);

                break;
        }
        w.stop();
    }

    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Not cancelable, so the user waits until the first load has finished.
         */
        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity fragmentActivity) {
            dialog = new ProgressDialog(fragmentActivity);
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            this.dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null filter string loads the unfiltered list.
            loadMerkmalList(null);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The adapter is attached only while the fragment is still added, but the progress
            // dialog is dismissed either way.
            if(isAdded() && getActivity() != null) {
                merkmalSingleSelectionAdapter = new FilterMerkmalSingleSelectionAdapter(getActivity(), merkmalList, app.getCurrentAuftrag().getId(), filterMode, app);
                listView.setAdapter(merkmalSingleSelectionAdapter);
            }

            DialogBuilder.dismiss(this.dialog);
            // In GEFUERTE_PRUEFUNG, no Merkmal plus a footer opens the list of Aufgaben without a
            // Merkmal right away; exactly one Merkmal and no footer selects it automatically,
            // unless the activity's previous step is AUFGBAE_FRAGMENT.
            if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG) && merkmalList.size() == 0 && listView.getFooterViewsCount() > 0) {
                showReklamationenList();
            } else if(filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG) && merkmalList.size() == 1 && listView.getFooterViewsCount() == 0){
                if(getActivity() == null) return;
                int previousStep = ((GefuerteAufgabeActivity)getActivity()).getPreviousStep();
                GefuerteAufgabeActivity activity = (GefuerteAufgabeActivity)getActivity();
                if(previousStep != GefuerteAufgabeActivity.AUFGBAE_FRAGMENT) {
                    selectMerkmal(merkmalList.get(0));
                }
            }
        }
    }

}
