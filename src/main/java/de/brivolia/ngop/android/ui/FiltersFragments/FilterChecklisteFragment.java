/*
 * Lists checklists to choose from while creating a Begehung, on top of AbstractFilterFragment,
 * which supplies filterMode, app, headerView, listAdapter and the list callbacks. In
 * CREATE_BEGEHUNG the query runs only while the fragment is visible: onActivityCreated starts it
 * if the fragment is already visible, and setUserVisibleHint starts a fresh one each time it
 * becomes visible. Any other mode runs the task without a query, so the list stays as it was.
 * Picks and the "no checklist" header go to CreateBegehungContainerActivity.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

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
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Checkliste;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.AbstractFilterFragment;
import de.brivolia.ngop.android.ui.CreateBegehungContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterChecklisteFragment extends AbstractFilterFragment {

    /**
     * Created in onCreateView and run at most once from onActivityCreated; an AsyncTask instance
     * can run only once, so setUserVisibleHint builds new ones.
     */
    DatabaseQueryBackgroundAsyncTask databaseQueryBackgroundAsyncTask;
    /**
     * Starts empty so the adapter always gets a list, even in modes that never query.
     */
    protected List<Checkliste> checklisteList = new ArrayList<Checkliste>();
    /**
     * Holds the last value passed to setUserVisibleHint and gates both starting the load and the
     * query itself in CREATE_BEGEHUNG.
     */
    private boolean isVisible = false;
    private String TAG = "CHECKLISTE_FILTER";

    public static FilterChecklisteFragment newInstance(FilterMode filterMode, AbstractFilterSettings filterSettings) {
        FilterChecklisteFragment fragment = new FilterChecklisteFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", filterSettings);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterChecklisteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_simple_listview, container, false);
        databaseQueryBackgroundAsyncTask = new DatabaseQueryBackgroundAsyncTask(getActivity());
        // Only CREATE_BEGEHUNG gets the header; its text is swapped for the "no checklist" string,
        // and a click passes null to the activity.
        if (filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            headerView = inflater.inflate(R.layout.adapter_filters_no_selection, null);
            ((TextView) headerView.findViewById(R.id.single_line_general_item_textView)).setText(R.string.create_begehung_no_checkliste_selection);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CreateBegehungContainerActivity) getActivity()).setSelectedCheckliste(null);
                }
            });
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Hides the soft keyboard on every start.
        App.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In CREATE_BEGEHUNG before the fragment is visible, for example when it is not the page
        // on screen, nothing runs here and setUserVisibleHint(true) starts the load later.
        if (isVisible || !filterMode.equals(FilterMode.CREATE_BEGEHUNG))
            databaseQueryBackgroundAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((CreateBegehungContainerActivity) getActivity()).setSelectedCheckliste(checklisteList.get(position - 1));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A hint that arrives before the fragment is attached is only recorded in isVisible; each
        // later switch to visible reloads and shows the dialog again.
        if (isVisibleToUser && isAdded() && getActivity() != null) {
            new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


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
            if (isAdded() && getActivity() != null) {
                // ArrayAdapter shows each Checkliste through its toString in the single-line row
                // layout.
                listAdapter = new ArrayAdapter<Checkliste>(getActivity(), R.layout.list_item_single_line_general, checklisteList);
                setListAdapter(listAdapter);
            }
            DialogBuilder.dismiss(dialog);
        }

        @Override
        protected Void doInBackground(Void... param) {
            // Measures the query time in seconds, tagged with TAG and the mode, until stop below.
            Watch dbzeit = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());
            switch (filterMode) {
                case CREATE_BEGEHUNG: {
                    // Reads the static selectedBegehungstyp at run time, so the list follows the
                    // type chosen most recently in the activity.
                    if (isVisible)
                        checklisteList = app.databaseSession().getChecklisteDao().findChecklisteForbegehungstyp(CreateBegehungContainerActivity.selectedBegehungstyp);
                    break;
                }
                // Other modes query nothing, and checklisteList keeps its contents.
                default: {

                }
            }
            dbzeit.stop();
            return null;
        }
    }
}
