/*
 * Lists Begehungstyp entries under a checkable header and passes the user's choices to
 * CreateBegehungContainerActivity. The list loads in a background task, but that load only fills
 * it in CREATE_BEGEHUNG mode while the fragment is visible to the user. setUserVisibleHint starts
 * a fresh load each time the fragment becomes visible while attached. Tapping a row sets the
 * selected Begehungstyp on the activity, and tapping the header toggles whether existing Aufgaben
 * are shown.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.orm.generated.Begehungstyp;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.timeWatch.Watch;
import de.brivolia.ngop.android.ui.AbstractFilterFragment;
import de.brivolia.ngop.android.ui.CreateBegehungContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterBegehungstypFragment extends AbstractFilterFragment implements View.OnClickListener {
    /**
     * Starts empty and is replaced by the loaded list; the adapter is built from whatever this
     * holds when a load finishes.
     */
    protected List<Begehungstyp> begehungstypList = new ArrayList<Begehungstyp>();
    DatabaseQueryBackgroundAsyncTask databaseQueryBackgroundAsyncTask;
    private String TAG = "BEGEHUNGSTYP_FILTER";
    /**
     * Last value from setUserVisibleHint; it gates both the first load and the query inside the
     * task.
     */
    private boolean isVisible;

    CheckedTextView showExistingAufgabenView;

    public static FilterBegehungstypFragment newInstance(FilterMode filterMode, AbstractFilterSettings filterSettings) {
        FilterBegehungstypFragment fragment = new FilterBegehungstypFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("filter_settings", filterSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_simple_listview, container, false);

        setupListViewHeader(inflater);

        // Only created here; onActivityCreated decides whether to run it. An AsyncTask can execute
        // only once, so later loads build new instances.
        databaseQueryBackgroundAsyncTask = new DatabaseQueryBackgroundAsyncTask(getActivity());

        return rootView;
    }

    private void setupListViewHeader(LayoutInflater inflater) {
        // Reuses the merkmal row layout, turning its checked text view into the
        // show-existing-Aufgaben toggle, which is checked by default.
        headerView = inflater.inflate(R.layout.adapter_filter_merkmal, null);

        showExistingAufgabenView = (CheckedTextView) headerView.findViewById(R.id.ctv_merkmal_checked);
        showExistingAufgabenView.setText(R.string.show_existing_aufgaben);
        showExistingAufgabenView.setTextColor(getResources().getColor(R.color.black_semitransparent));
        showExistingAufgabenView.setChecked(true);
        showExistingAufgabenView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs the load unless this is CREATE_BEGEHUNG and the page is not yet visible; in that
        // case setUserVisibleHint starts it later.
        if (isVisible || !filterMode.equals(FilterMode.CREATE_BEGEHUNG)) {
            databaseQueryBackgroundAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Example: tapping position 3 selects index 2 of begehungstypList.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position 0 is the header view
        ((CreateBegehungContainerActivity) getActivity()).setSelectedBegehungstyp(begehungstypList.get(position - 1));
    }

    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {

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

            // The adapter is rebuilt after every finished load, but only while the fragment is
            // still attached; the dialog is dismissed regardless.
            if (isAdded() && getActivity() != null) {
                listAdapter = new ArrayAdapter<Begehungstyp>(
                        getActivity(),
                        R.layout.list_item_single_line_general, begehungstypList);
                setListAdapter(listAdapter);
            }
            DialogBuilder.dismiss(dialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only CREATE_BEGEHUNG while visible queries the database; any other case finishes
            // with the list unchanged. The Watch brackets the whole step under this fragment's
            // tag.
            Watch watch = new Watch(Watch.TYPE.SECONDS, TAG, filterMode.toString());
            switch (filterMode) {
                case CREATE_BEGEHUNG:
                    if (isVisible) {
                        begehungstypList = app.databaseSession().getBegehungstypDao().loadAll();

                    }
                    break;

            }
            watch.stop();
            return null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Requires the fragment to be attached, because the task needs an activity for its dialog.
        // A hint arriving earlier is only recorded, and onActivityCreated acts on it.
        if (isVisible && isAdded() && getActivity() != null) {
            new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            App.hideSoftKeyboard(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        // Flips the header's checked state and reports the new value to the activity, so the
        // header and the activity's flag stay in step.
        if (((CheckedTextView) view).isChecked()) {
            showExistingAufgabenView.setChecked(false);
            ((CreateBegehungContainerActivity) getActivity()).setShowExistingAufgaben(false);
        } else {
            showExistingAufgabenView.setChecked(true);
            ((CreateBegehungContainerActivity) getActivity()).setShowExistingAufgaben(true);
        }
    }
}
