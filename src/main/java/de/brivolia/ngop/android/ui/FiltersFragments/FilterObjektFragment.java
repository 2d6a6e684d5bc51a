/*
 * Loads the Objekte of the current Auftrag on a background task and shows them in a list, passing
 * the user's pick to whichever host activity belongs to the filter mode. doInBackground chooses
 * the query by filterMode. onPostExecute installs a new adapter, records whether any rows came
 * back, and on a non-root page with no rows selects the Objekt already held in the settings. A
 * header on top selects that held Objekt: in GEFUERTE_PRUEFUNG it shows a task count for it,
 * otherwise a no-selection entry. Loading starts from onCreateView and again from
 * setUserVisibleHint when the page becomes visible; objektList is written by the background thread
 * and read by the UI callbacks.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.AbstractFilterFragment;
import de.brivolia.ngop.android.ui.CreateAufgabeContainerActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.GefuerteAufgabeActivity;
import de.brivolia.ngop.android.ui.adapter.ObjektFilterListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterObjektFragment extends AbstractFilterFragment {

    /**
     * Replaced as a whole by each query rather than filled in place; onListItemClick reads it with
     * indices one below the clicked position.
     */
    protected List<Objekt> objektList = new ArrayList<>();

    private ListView listView;
    /**
     * Held only in this field, not in the arguments bundle, so it is set through newInstance or
     * setRoot.
     */
    private boolean isRoot;
    /**
     * Last value given to setUserVisibleHint; it gates both the ADHOC start in onCreateView and
     * the ADHOC query itself.
     */
    private boolean isVisible;
    /**
     * Null until the first load finishes, then true when that load returned at least one Objekt;
     * passed on to GefuerteAufgabeActivity with each selection.
     */
    private Boolean hasSubObjekte;

    /**
     * Points at the most recently started task; starting a new one replaces this reference without
     * cancelling the earlier task.
     */
    DatabaseQueryBackgroundAsyncTask databaseQueryBackgroundAsyncTask;

    /**
     * For a root page the Objekt in the given settings is cleared before they are stored, so the
     * root level starts with no Objekt selected.
     */
    public static FilterObjektFragment newInstance(boolean isRoot, FilterMode filterMode, AbstractFilterSettings abstractFilterSetting) {
        FilterObjektFragment fragment = new FilterObjektFragment();
        fragment.isRoot = isRoot;
        if (isRoot) {
            abstractFilterSetting.setObjekt(null);
        }
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", abstractFilterSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_simple_listview, container, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Child 0 is null while the list shows no rows, and getTop is called on it below.
                if (listView.getChildAt(0) != null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Pull-to-refresh is enabled only when the list is scrolled fully to the
                        // top, meaning position 0 is first and its top edge sits at 0.
                        if (activity instanceof GefuerteAufgabeActivity) {
                            ((GefuerteAufgabeActivity) getActivity()).getSwipeRefreshLayout().setEnabled
                                    (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
                        }
                    }
                }
            }
        });
        // In ADHOC the query starts only while the page is visible and no earlier task is still
        // running. setUserVisibleHint creates the task only once the fragment is attached, so the
        // task may still be null here.
        if (isVisible && filterMode.equals(FilterMode.ADHOC)) {
            if (databaseQueryBackgroundAsyncTask == null || !databaseQueryBackgroundAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                databaseQueryBackgroundAsyncTask = new DatabaseQueryBackgroundAsyncTask(getActivity());
                databaseQueryBackgroundAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            // Modes other than ADHOC query here whether or not the page is visible; an ADHOC page
            // that is not visible waits for setUserVisibleHint.
            if (!filterMode.equals(FilterMode.ADHOC)) {
                databaseQueryBackgroundAsyncTask = new DatabaseQueryBackgroundAsyncTask(getActivity());
                databaseQueryBackgroundAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
            headerView = inflater.inflate(R.layout.adapter_filters_info_item, null);
            showObjektDirectAufgaben();
        } else {
            headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            // Outside GEFUERTE_PRUEFUNG the no-selection text is always shown, which also attaches
            // the click listener to the header.
            toggleHeaderVisibility(headerView.findViewById(R.id.single_line_general_item_textView), true);
        }
        return listView;
    }

    /**
     * The info line appears only when an Objekt is set and the count is positive, for example 3
     * matching tasks for an Objekt named Haus A give "3 Aufgaben zu Haus A". The settings are cast
     * to AufgabeFilterSettings, so this mode needs that settings type.
     */
    private void showObjektDirectAufgaben() {
        int count = app.databaseSession().getAufgabeDao().countAufgaben(app.getCurrentAuftrag(), (AufgabeFilterSettings) localAbstractFilterSettings, null, null, false, false);
        if (localAbstractFilterSettings.getObjekt() != null && count > 0) {
            ((TextView) headerView.findViewById(R.id.single_line_general_info_textView)).setText(count + " Aufgaben" + " zu " + localAbstractFilterSettings.getObjekt().getName());
            toggleHeaderVisibility(headerView.findViewById(R.id.single_line_general_info_layout), true);
        } else {
            toggleHeaderVisibility(headerView.findViewById(R.id.single_line_general_info_layout), false);
        }
    }

    public boolean getRoot() {
        return this.isRoot;
    }


    public void setRoot(boolean root) {
        isRoot = root;
    }


    /**
     * The parameter hides the field of the same name: visibility changes the child view passed in.
     * Hiding also turns header dividers off, and showing does not turn them back on.
     */
    private void toggleHeaderVisibility(View headerView, Boolean visible) {
        if (!visible) {
            headerView.setVisibility(View.GONE);
            listView.setHeaderDividersEnabled(false);
        } else {
            headerView.setVisibility(View.VISIBLE);
            // the click listener always goes on the whole header, not on the toggled child view
            this.headerView.setOnClickListener(view -> selectObjekt());
        }
    }

    /**
     * Reports the Objekt held in the settings. Outside ADHOC a non-root page selects it, while a
     * root page in FilterListActivity clears the dynamic filters instead. In ADHOC a null Objekt
     * falls back to the Objekt whose id is the current Auftrag's project id.
     */
    private void selectObjekt() {
        Objekt objekt = localAbstractFilterSettings.getObjekt();
        if (!filterMode.equals(FilterMode.ADHOC)) {
            if (!isRoot) {
                if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
                    if (getActivity() != null)
                        ((GefuerteAufgabeActivity) getActivity()).selectedBauObjekt(objekt, true, hasSubObjekte);
                } else {
                    ((FilterListActivity) getActivity()).selectedBauObjekt(objekt, true);
                    // The filter list activity is closed right after a non-root selection in this
                    // mode.
                    getActivity().finish();
                }
            } else {
                if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
                    if (getActivity() != null)
                        ((GefuerteAufgabeActivity) getActivity()).selectedBauObjekt(objekt, true, hasSubObjekte);
                } else {
                    ((FilterListActivity) getActivity()).setDynamicFiltersInContainerActivity(null);
                }
            }
        } else {
            if (objekt != null) {
                if (getActivity() != null)
                    ((CreateAufgabeContainerActivity) getActivity()).selectedBauObjekt(objekt, true);
            } else {
                if (getActivity() != null)
                    ((CreateAufgabeContainerActivity) getActivity()).selectedBauObjekt(app.databaseSession().getObjektDao().load(app.getCurrentAuftrag().getProjektId()), true);
            }
        }
    }

    /**
     * Each time the page becomes visible while attached, a fresh task is started; before
     * attachment nothing starts here and onCreateView handles the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && getActivity() != null) {
            databaseQueryBackgroundAsyncTask = new DatabaseQueryBackgroundAsyncTask(getActivity());
            databaseQueryBackgroundAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Positions are treated as one ahead of objektList indices. With three Objekte, position 3
     * passes the size check and selects index 2; position 0 is moved to 1 and selects index 0.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (objektList.size() >= position) {
            if (position == 0) {
                position = 1;
            }
            if (filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG)) {
                if (getActivity() != null)
                    ((GefuerteAufgabeActivity) getActivity()).selectedBauObjekt(objektList.get((position - 1)), false, hasSubObjekte);
            } else {
                if (filterMode.equals(FilterMode.ADHOC)) {
                    if (getActivity() != null)
                        ((CreateAufgabeContainerActivity) getActivity()).selectedBauObjekt(objektList.get((position - 1)), false);
                } else {
                    ((FilterListActivity) getActivity()).selectedBauObjekt(objektList.get((position - 1)), false);
                }
            }
        }
    }

    /**
     * Shows a non-cancelable loading dialog for the length of one query.
     */
    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }

        /**
         * The dialog is nulled after dismissal so later calls do nothing; a dialog that is not
         * showing is kept.
         */
        private void closeDialog() {
            if (dialog != null && dialog.isShowing()) {
                DialogBuilder.dismiss(dialog);
                dialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(FilterObjektFragment.this.getString(R.string.loading));
            // The dialog is shown only while the activity is attached and neither finishing nor
            // destroyed; any dialog already on screen is dismissed first.
            if (getActivity() != null && dialog != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Set before the attachment check, so the flag reflects the result even when no
            // adapter is installed.
            hasSubObjekte = !objektList.isEmpty();
            // Every result, including an empty one, installs a new adapter.
            if (isAdded() && getActivity() != null) {
                ObjektFilterListAdapter objektFilterListAdapter = new ObjektFilterListAdapter(FilterObjektFragment.this.app, getContext(), objektList, app.getCurrentAuftrag().getProjektId(), filterMode);
                setListAdapter(objektFilterListAdapter);
                objektFilterListAdapter.notifyDataSetChanged();
            }
            // Both branches close the dialog; the activity state does not change the outcome.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())
                closeDialog();
            else {
                closeDialog();
            }
            // An empty non-root level selects the Objekt from the settings at once instead of
            // leaving an empty list.
            if (objektList.isEmpty() && !isRoot) selectObjekt();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Times the query in seconds, labelled with the filter mode; stopped after the switch.
            Watch watch = new Watch(Watch.TYPE.SECONDS, "OBJEKT_FILTER", FilterObjektFragment.this.filterMode.toString());
            switch (FilterObjektFragment.this.filterMode) {
                case PRUEFUNG:
                case GEFUERTE_PRUEFUNG:
                    // Settings are cast per mode, so a settings object of another type fails here
                    // with a ClassCastException.
                    objektList = app.databaseSession().getObjektDao().findObjekte(app.getCurrentAuftrag(), (AufgabeFilterSettings) localAbstractFilterSettings, null);
                    break;
                case CREATEDOK:
                    objektList = app.databaseSession().getObjektDao().findObjekte(app.getCurrentAuftrag(), localAbstractFilterSettings.getObjekt());
                    break;
                case ADHOC:
                    // While not visible the ADHOC query is skipped, so objektList keeps its
                    // previous contents and onPostExecute displays those.
                    if (isVisible)
                        objektList = app.databaseSession().getObjektDao().findObjekte(app.getCurrentAuftrag(), CreateAufgabeContainerActivity.getSelectedObjektTyp(), localAbstractFilterSettings.getObjekt());
                    break;
                case BEGEHUNG:
                    objektList = app.databaseSession().getObjektDao().getBegehungsObjekte(app.getCurrentAuftrag(), app.getCurrentBegehung(), (BegehungSettings) localAbstractFilterSettings, true);
                    break;
                case AUFGABE_STATUSUEBERGANG_FELD:
                    objektList = app.databaseSession().getObjektDao().getObjekteForAufgabenFeld(app.getCurrentAuftrag(), localAbstractFilterSettings.getObjekt());
                    break;
                default:
                    // Every mode not listed above treats the settings as FotoFilterSettings and
                    // also passes the mode to the query.
                    objektList = app.databaseSession().getObjektDao().findObjekte(app.getCurrentAuftrag(), (FotoFilterSettings) localAbstractFilterSettings, filterMode);
                    break;
            }
            watch.stop();
            return null;
        }
    }
}
