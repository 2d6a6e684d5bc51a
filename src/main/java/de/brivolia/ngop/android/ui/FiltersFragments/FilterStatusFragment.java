/*
 * Lets the user choose which task statuses a filter includes: a not-synced switch, an all-open and
 * an all-closed switch, and per-status lists under each. The fragment loads the saved
 * AufgabeFilterSettings in onCreate. It fills the two status lists on a background task and then
 * binds adapters and checkbox states. Every click edits that one settings object and recounts
 * matching tasks, showing a toast when the count is zero. On back press the edited settings are
 * posted on the EventBus.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.events.ErgebnisChangeEvent;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.NonScrollListView;
import de.brivolia.ngop.android.ui.OnBackPressedListener;
import de.brivolia.ngop.android.ui.adapter.FilterErgebnisAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterStatusFragment extends Fragment implements OnBackPressedListener {
    @InjectView(R.id.ctv_geschlossen)
    CheckedTextView ctvGeschlossen;
    @InjectView(R.id.ctv_open)
    CheckedTextView ctvOpen;
    @InjectView(R.id.ctv_not_synced)
    CheckedTextView ctvNotSynced;
    @InjectView(R.id.lv_open)
    NonScrollListView lvOpen;
    @InjectView(R.id.lv_geschlossen)
    NonScrollListView lvGeschlossen;
    @InjectView(R.id.ll_open_container)
    LinearLayout llOpenContainer;
    @InjectView(R.id.ll_geschlossen_container)
    LinearLayout llGeschlossenContainer;
    public FilterMode filterMode;
    /**
     * Passed into countAufgaben so the result count uses the same ad-hoc scope as the task list.
     */
    private Boolean isAdHoc;
    private AufgabeFilterSettings aufgabeFilterSettings;
    /**
     * Both adapters stay null until onPostExecute builds them, so grey-out and refresh calls rely
     * on loading having finished.
     */
    private FilterErgebnisAdapter openAdapter;
    private FilterErgebnisAdapter geschlossAdapter;
    /**
     * Filled in doInBackground; setSettings walks these lists to find which selected statuses
     * belong to each group.
     */
    private List<Status> openList;
    private List<Status> geschlossList;
    private App app;
    /**
     * A single instance is kept so cancel hides the same message that show displayed, instead of
     * stacking new toasts.
     */
    private Toast toast;

    /**
     * Stores the mode under the key that onCreate reads back; no "is_adhoc" entry is written here.
     */
    public static FilterStatusFragment newInstance(FilterMode filterMode) {
        FilterStatusFragment fragment = new FilterStatusFragment();
        Bundle data = new Bundle();
        data.putSerializable("filter_mode", filterMode);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();
        filterMode = (FilterMode) getArguments().get("filter_mode");
        aufgabeFilterSettings = AufgabeFilterSettings.loadFromPreferences(
                App.getSharedPreferenceManager(), app.databaseSession(), getActivity());
        // Bundle.getBoolean returns false when the key is absent, so a missing flag means not ad
        // hoc.
        isAdHoc = getArguments().getBoolean("is_adhoc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_status, container, false);

        ButterKnife.inject(this, view);

        // Runs on the thread-pool executor so the load does not queue behind other AsyncTasks on
        // the default serial executor.
        new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built once the activity exists, because it needs the application context and a string
        // resource.
        toast = Toast.makeText(getActivity().getApplicationContext(), getString(R.string.count_no_results_messsage), Toast.LENGTH_SHORT);
    }

    @Override
    public void onBackPressed() {
        // On Back pressed Send Event with new Filter Settings
        EventBus.getDefault().post(new ErgebnisChangeEvent(aufgabeFilterSettings));
    }

    /**
     * Only the two group switches dim a sub-list; the not-synced switch matches no case, so
     * nothing happens for it.
     */
    private void greyOutSubListView(View checkBox) {
        switch (checkBox.getId()) {
            case R.id.ctv_open:
                openAdapter.toggleGrey();
                break;
            case R.id.ctv_geschlossen:
                geschlossAdapter.toggleGrey();
                break;
        }
    }

    private void checkFilterReturnsResult() {
        // A zero count shows the warning; any other count cancels it, so an earlier warning
        // disappears as soon as the filter matches again.
        Integer numberFound = app.databaseSession().getAufgabeDao().countAufgaben(app.getCurrentAuftrag(), aufgabeFilterSettings, null, null, isAdHoc, true);
        if (numberFound == 0) {
            toast.show();
        } else {
            toast.cancel();
        }
    }

    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute
            // dismisses it once the lists are bound.
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both queries use the id of the current Auftrag, so the lists show only that order's
            // statuses.
            openList = app.databaseSession().getStatusDao().getOpenStatusList(app.getCurrentAuftrag().getId());
            geschlossList = app.databaseSession().getStatusDao().getGeschlossenStatusList(app.getCurrentAuftrag().getId());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapters need a live activity context, so they are built only while the fragment
            // is still attached.
            if (FilterStatusFragment.this.isAdded() && getActivity() != null) {
                openAdapter = new FilterErgebnisAdapter(getActivity(), R.layout.adapter_filter_ergebnis, openList, aufgabeFilterSettings.isIncludeAllOpen(), aufgabeFilterSettings.getStatusIdsList());
                geschlossAdapter = new FilterErgebnisAdapter(getActivity(), R.layout.adapter_filter_ergebnis, geschlossList, aufgabeFilterSettings.isIncludeAllGeschlossen(), aufgabeFilterSettings.getStatusIdsList());
            }
            ctvNotSynced.setChecked(aufgabeFilterSettings.isIncludeNotSynced());
            ctvOpen.setChecked(aufgabeFilterSettings.isIncludeAllOpen());
            ctvGeschlossen.setChecked(aufgabeFilterSettings.isIncludeAllGeschlossen());
            lvOpen.setAdapter(openAdapter);
            // Rows must not take focus, or the row click would not reach the item listener;
            // multiple choice lets several statuses be ticked.
            lvOpen.setItemsCanFocus(false);
            lvOpen.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvOpen.setOnItemClickListener(new ListViewItemClickListener());
            lvGeschlossen.setAdapter(geschlossAdapter);
            lvGeschlossen.setItemsCanFocus(false);
            lvGeschlossen.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvGeschlossen.setOnItemClickListener(new ListViewItemClickListener());
            DialogBuilder.dismiss(dialog);
        }
    }

    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each click toggles membership: a status already in the list is removed, otherwise it
            // is added. For example, clicking status A twice leaves the list as it started.
            Status status = (Status) parent.getItemAtPosition(position);
            if (aufgabeFilterSettings.getStatusList() != null
                    && aufgabeFilterSettings.getStatusList().contains(status)) {
                aufgabeFilterSettings.getStatusList().remove(status);
            } else {
                aufgabeFilterSettings.getStatusList().add(status);
            }
            checkFilterReturnsResult();
        }
    }

    @OnClick(R.id.ctv_not_synced)
    void onSelectNotSyncedClicked(View v) {
        setSettings(v);
    }

    @OnClick(R.id.ctv_open)
    void onSelectAllOpenClicked(View v) {
        setSettings(v);
    }

    @OnClick(R.id.ctv_geschlossen)
    void onSelectAllGeschlossenClicked(View v) {
        setSettings(v);
    }

    private void setSettings(View checkBox) {
        CheckedTextView checked = (CheckedTextView) checkBox;
        // The toggle happens first, so isChecked below reads the new state the settings must take.
        checked.toggle();
        greyOutSubListView(checked);
        switch (checked.getId()) {
            case R.id.ctv_not_synced:
                aufgabeFilterSettings.setIncludeNotSynced(ctvNotSynced.isChecked());
                break;
            case R.id.ctv_open:
                // Turning the group switch either way first drops the group's individually
                // selected statuses. For example, with open A and closed B selected, tapping the
                // open switch leaves only B.
                List<Status> statusOpenToRemove = new ArrayList<>();
                for (Status s : openList) {
                    if (aufgabeFilterSettings.getStatusList().contains(s)) {
                        statusOpenToRemove.add(s);
                    }
                }
                aufgabeFilterSettings.getStatusList().removeAll(statusOpenToRemove);

                aufgabeFilterSettings.setIncludeAllOpen(ctvOpen.isChecked());
                // The adapter gets the updated id list and redraws, so its ticks match the
                // settings after the removal.
                openAdapter.setStatusList(aufgabeFilterSettings.getStatusIdsList());
                openAdapter.notifyDataSetChanged();
                break;
            case R.id.ctv_geschlossen:
                List<Status> statusGeschlossenToRemove = new ArrayList<>();
                for (Status s : geschlossList) {
                    if (aufgabeFilterSettings.getStatusList().contains(s)) {
                        statusGeschlossenToRemove.add(s);
                    }
                }
                aufgabeFilterSettings.getStatusList().removeAll(statusGeschlossenToRemove);

                aufgabeFilterSettings.setIncludeAllGeschlossen(ctvGeschlossen.isChecked());
                geschlossAdapter.setStatusList(aufgabeFilterSettings.getStatusIdsList());
                geschlossAdapter.notifyDataSetChanged();
                break;
        }
        // Runs after every switch change, so the zero-result warning reflects the new combination.
        checkFilterReturnsResult();
    }
}
