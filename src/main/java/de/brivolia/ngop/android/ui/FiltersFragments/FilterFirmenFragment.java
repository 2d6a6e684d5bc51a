/*
 * Shows a list of companies (Firma) for a filter screen or a creation wizard and passes the chosen
 * one back to the hosting activity. A DatabaseQueryBackgroundAsyncTask fills firmenList off the
 * main thread with a query chosen by filterMode. It then either selects a company on its own or
 * binds the list to an adapter. Loading starts from onActivityCreated or, with a fresh task, from
 * setUserVisibleHint, and the isVisible flag set there decides whether the ADHOC and
 * CREATE_BEGEHUNG queries run at all. A click resolves the row to a company, and selectFirma
 * routes it by mode and current wizard step.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Workflow;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.AbstractFilterFragment;
import de.brivolia.ngop.android.ui.CreateAufgabeContainerActivity;
import de.brivolia.ngop.android.ui.CreateBegehungContainerActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.WizardActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterFirmenFragment extends AbstractFilterFragment {

    /**
     * Filled by the background query and read on the main thread by the click handler and
     * onPostExecute. It stays empty until a query for the current mode has run, and modes not
     * handled in doInBackground leave it unchanged.
     */
    private List<Firma> firmenList = new ArrayList<>();
    /**
     * Created in onCreateView and started at most once in onActivityCreated. setUserVisibleHint
     * starts its own instance instead, because an AsyncTask can be executed only once.
     */
    DatabaseQueryBackgroundAsyncTask databaseQueryBackgroundAsyncTask;
    private String TAG = "FIRMA_FILTER";
    /**
     * Read from the arguments in onCreate; it only affects the header text in CREATE_BEGEHUNG
     * mode.
     */
    private Boolean showHeader = null;

    /**
     * Stores no header flag, so onCreate reads false and a CREATE_BEGEHUNG header text is hidden.
     * Only the workflow id is stored, and only when a workflow is given.
     */
    public static FilterFirmenFragment newInstance(FilterMode filterMode, AbstractFilterSettings localAbstractFilterSettings, Workflow workflow) {
        FilterFirmenFragment fragment = new FilterFirmenFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", localAbstractFilterSettings);
        if(workflow != null) args.putSerializable("workflow", workflow.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory but also stores showHeader, which decides whether the no-selection
     * text is shown in CREATE_BEGEHUNG mode.
     */
    public static FilterFirmenFragment newInstance(FilterMode filterMode, AbstractFilterSettings localAbstractFilterSettings, Workflow workflow, boolean showHeader) {
        FilterFirmenFragment fragment = new FilterFirmenFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", localAbstractFilterSettings);
        args.putBoolean("firma_show_header", showHeader);
        if(workflow != null) args.putSerializable("workflow", workflow.getId());
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getBoolean returns false when the key is missing, as it is with the
        // three-argument newInstance.
        showHeader = getArguments().getBoolean("firma_show_header");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("RestrictedApi") View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_simple_listview, container, false);

        // A CREATE_BEGEHUNG fragment that is not yet visible gets no task here; its data is loaded
        // later through setUserVisibleHint.
        if (isVisible || !filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            databaseQueryBackgroundAsyncTask = new DatabaseQueryBackgroundAsyncTask(getActivity());
        }

        // Every mode except ADHOC gets a no-selection header row, which is why onListItemClick
        // subtracts one from the position outside ADHOC.
        if (!filterMode.equals(FilterMode.ADHOC)) {
            headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
                TextView tv = (TextView) headerView.findViewById(R.id.single_line_general_item_textView);
                tv.setText(R.string.create_begehung_no_firma_selection);
                tv.setVisibility(!showHeader ? View.GONE : View.VISIBLE);
            }

            // Tapping the header clears the choice. In CREATE_BEGEHUNG the wizard's AN selection
            // is set to null; elsewhere the FIRMA filter is removed, so the host must then be a
            // FilterListActivity.
            headerView.setOnClickListener(view2 -> {
                if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
                    ((CreateBegehungContainerActivity) getActivity()).setSelectedAuftragANBegehung(null);
                } else {
                    ((FilterListActivity) getActivity()).clearFilterFor(Filter.FIRMA);
                }
            });
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        App.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This condition is narrower than the one in onCreateView: ADHOC and CREATE_BEGEHUNG only
        // load here if already visible. For an ADHOC fragment that is not visible, the task built
        // in onCreateView stays unstarted until setUserVisibleHint loads instead.
        if (isVisible ||
                (!filterMode.equals(FilterMode.ADHOC) && !filterMode.equals(FilterMode.CREATE_BEGEHUNG))) {
            databaseQueryBackgroundAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Outside ADHOC mode the list has a header row, so positions are shifted by one
        if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            // Example: with the header at position 0, a click on position 3 maps to
            // firmenList.get(2).
            selectFirma(firmenList.get(position - 1));
        }
        else if (!filterMode.equals(FilterMode.ADHOC)) {
            selectFirma(firmenList.get(position - 1));
        }
        else {
            // ADHOC has no header, so the position indexes firmenList directly.
            selectFirma(firmenList.get(position));
        }
    }

    /**
     * In the two wizard modes the target depends on WizardActivity's current step. At
     * AUFTRAG_AN_STEP or AUFTRAG_NEHMER_STEP the company goes to the AN or Auftragnehmer setter,
     * and at any other step to the AG or Auftraggeber setter. Other modes store it in the local
     * filter settings and hand the whole settings object back to the FilterListActivity.
     */
    private void selectFirma(Firma firma) {
        if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            if(WizardActivity.getCurrentStep() == CreateBegehungContainerActivity.AUFTRAG_AN_STEP)
                ((CreateBegehungContainerActivity) getActivity()).setSelectedAuftragANBegehung(firma);
            else
                ((CreateBegehungContainerActivity) getActivity()).setSelectedAuftragAGBegehung(firma);
        }
        else if (filterMode.equals(FilterMode.ADHOC)) {
            if(WizardActivity.getCurrentStep() == CreateAufgabeContainerActivity.AUFTRAG_NEHMER_STEP)
                ((CreateAufgabeContainerActivity) getActivity()).setSelectedAuftragNehmer(firma);
            else
                ((CreateAufgabeContainerActivity) getActivity()).setSelectedAuftragGeber(firma);
        }
        else {
            localAbstractFilterSettings.setFirma(firma);
            ((FilterListActivity) getActivity()).setFilterSettings(localAbstractFilterSettings);
        }
    }

    /**
     * Set only by setUserVisibleHint, so it stays false until that callback reports the fragment
     * as visible. It gates the ADHOC and CREATE_BEGEHUNG queries and the ADHOC auto-selection.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Each time the fragment becomes visible while attached, a new task reloads the list, so
        // the query reads the wizard's current static selections.
        if (isVisibleToUser && isAdded() && getActivity() != null) {
            new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Non-cancelable progress dialog shown while the query runs; onPostExecute dismisses it
         * even when the fragment has been detached.
         */
        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skips all UI work when the fragment is no longer attached, since the adapter and the
            // activity casts need a live activity.
            if (FilterFirmenFragment.this.isAdded() && getActivity() != null) {

                // Precedence comes first: in any mode, a preselected base Auftrag at the
                // Auftragnehmer step selects its Auftragnehmer directly. Next, ADHOC with exactly
                // one result, no Auftragnehmer yet and a visible fragment selects that single
                // company. Only the remaining cases show the list.
                if(WizardActivity.preSelectedBaseAuftrag != null && WizardActivity.getCurrentStep() == CreateAufgabeContainerActivity.AUFTRAG_NEHMER_STEP) {
                    selectFirma(WizardActivity.preSelectedBaseAuftrag.getFirmaAuftragnehmer());
                }
                else if (filterMode.equals(FilterMode.ADHOC) && firmenList.size() == 1
                        && CreateAufgabeContainerActivity.getSelectedAuftragNehmer() == null && isVisible) {
                    selectFirma(firmenList.get(0));
                } else {
                    listAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_single_line_general, firmenList);
                    setListAdapter(listAdapter);
                }

            }
            DialogBuilder.dismiss(dialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Times the query in seconds, tagged with TAG and the mode; it is stopped after the
            // switch.
            Watch watch = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());

            switch (filterMode) {
                case ADHOC:
                    // While not visible, ADHOC and CREATE_BEGEHUNG skip the query and keep the
                    // previous firmenList.
                    if(isVisible) {
                        firmenList = app.databaseSession().getFirmaDao().findFirmaForNewAufgabe(app.getCurrentAuftrag(),
                               CreateAufgabeContainerActivity.getSelectedAuftragNehmer(),
                               CreateAufgabeContainerActivity.getSelectedGewerk(),
                               false, workflow);
                    }

                    break;
                case PRUEFUNG:
                case GEFUERTE_PRUEFUNG:
                    firmenList = app.databaseSession().getFirmaDao().findFirmen(app.getCurrentAuftrag(),
                            (AufgabeFilterSettings) localAbstractFilterSettings, false, null);
                    break;
                case CREATE_BEGEHUNG:
                    if(isVisible) {
                        firmenList = app.databaseSession().getFirmaDao().findFirmaForNewAufgabe(app.getCurrentAuftrag(),
                                CreateBegehungContainerActivity.getSelectedAuftragANBegehung(),
                                CreateBegehungContainerActivity.getSelectedAuftragGewerkBegehung(),
                                false, WizardActivity.selectedBegehungstyp.getWorkflow());
                    }
                    break;
                case FOTO: {
                    firmenList = app.databaseSession().getFirmaDao().findFirmen(app.getCurrentAuftrag(),
                            (FotoFilterSettings) localAbstractFilterSettings);
                    break;
                }
                case CREATEDOK: {
                    // Narrows by the first Gewerk of the settings, or by none when that list is
                    // null or empty. For example, a list [G1, G2] uses only G1.
                    Gewerk gewerk = localAbstractFilterSettings.getGewerkList() != null && !localAbstractFilterSettings.getGewerkList().isEmpty() ? localAbstractFilterSettings.getGewerkList().get(0) : null;
                    firmenList = app.databaseSession().getFirmaDao().findAuftragRelatedAuftragnehmer(app.getCurrentAuftrag(), gewerk, false, Berechtigungen.VIEW_CREATE_FOTOS, workflow);
                    break;
                }
            }

            watch.stop();
            return null;
        }
    }
}
