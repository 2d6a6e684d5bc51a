/*
 * Shows the selectable Aufnahmezeitpunkt options as a multi-choice list and edits the shared
 * filter settings as the user taps them. onCreate loads the settings for the mode given in the
 * arguments, and onCreateView starts a background query for the options. The task's onPostExecute
 * wires up the list once the options arrive. Each tap toggles the option's string in the settings
 * and re-counts the matching results, showing a toast when nothing would match. On back, the
 * edited settings are posted on the default EventBus as an AufnahmezeitpunktChangeEvent.
 */
package de.brivolia.ngop.android.ui.FiltersFragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.events.AufnahmezeitpunktChangeEvent;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOption;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.BegehungSettings;
import de.brivolia.ngop.android.settings.SharedAufgabeSettings;
import de.brivolia.ngop.android.ui.OnBackPressedListener;
import de.brivolia.ngop.android.ui.adapter.AufnahmezeitpunktAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterAufnahmezeitpunktFragment extends Fragment implements OnBackPressedListener {

    @InjectView(android.R.id.list)
    ListView lvAufnahmezeitpunkt;

    protected AufnahmezeitpunktAdapter adapter;
    /**
     * Filled by the background query; its size is the reference count for the include-all flag.
     */
    protected List<GenerischesFeldOption> generischesFeldOptionList;
    public FilterMode filterMode;
    private AbstractFilterSettings abstractFilterSettings;
    private App app;
    private Toast toast;
    /**
     * Passed to the Aufgabe count; read from the is_adhoc argument, and getBoolean yields false
     * when that key is absent.
     */
    private Boolean isAdHoc;

    public static FilterAufnahmezeitpunktFragment newInstance(FilterMode filterMode) {
        FilterAufnahmezeitpunktFragment fragment = new FilterAufnahmezeitpunktFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_mode", filterMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();
        // filter_mode comes from the arguments that newInstance sets, so the fragment depends on
        // being created through that factory.
        this.filterMode = (FilterMode) getArguments().get("filter_mode");
        // BEGEHUNG loads BegehungSettings and every other mode loads AufgabeFilterSettings. Both
        // are later cast to SharedAufgabeSettings, so the loaded object has to be one for those
        // casts to succeed.
        abstractFilterSettings = !filterMode.equals(FilterMode.BEGEHUNG) ?
                AufgabeFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), getActivity()) :
                BegehungSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), getActivity());
        this.isAdHoc = getArguments().getBoolean("is_adhoc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter_aufnahmezeitpunkt, container, false);
        ButterKnife.inject(this, rootView);

        // Runs on the thread pool executor, so the query does not queue behind other AsyncTasks on
        // the serial default executor.
        new DatabaseQueryBackgroundAsyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once and reused, so repeated taps show or cancel the same toast instead of
        // stacking new ones.
        toast = Toast.makeText(getActivity().getApplicationContext(), getString(R.string.count_no_results_messsage), Toast.LENGTH_SHORT);
    }

    private class DatabaseQueryBackgroundAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        public DatabaseQueryBackgroundAsyncTask(FragmentActivity activity) {
            dialog = new ProgressDialog(activity);
            // Non-cancelable, so the list cannot be used until the query has finished and the
            // dialog is dismissed.
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // PRUEFUNG and GEFUERTE_PRUEFUNG fetch the options matching the current Auftrag and
            // Aufgabe settings, while BEGEHUNG fetches every Aufnahmezeitpunkt; other modes leave
            // the list as it was.
            switch (FilterAufnahmezeitpunktFragment.this.filterMode) {
                case PRUEFUNG:
                case GEFUERTE_PRUEFUNG:
                    generischesFeldOptionList = app.databaseSession().getGenerischesFeldOptionDao().findGenerischesFeldOption(app.getCurrentAuftrag(), (AufgabeFilterSettings) abstractFilterSettings, null);
                    break;
                case BEGEHUNG:
                    generischesFeldOptionList = app.databaseSession().getGenerischesFeldOptionDao().getAllAufnahmezeitpunkte();
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Skips the UI work if the fragment was detached while the query ran; the dialog is
            // dismissed in either case.
            if (isAdded() && getActivity() != null) {
                // When include-all is on but the stored selection differs in size from the loaded
                // options, the selection is cleared and each option is toggled back in. Example: 2
                // stored and 5 loaded gives an empty list, then 5 adds leave 5 entries, so the
                // flag stays true.
                if (((SharedAufgabeSettings) abstractFilterSettings).isIncludeAllAufnahmezeitpunkte()) {
                    if (((SharedAufgabeSettings) abstractFilterSettings).getAufnahmezeitpunktList().size() != generischesFeldOptionList.size()) {
                        ((SharedAufgabeSettings) abstractFilterSettings).setAufnahmezeitpunktList(new ArrayList<String>());
                        for (GenerischesFeldOption feldOption : generischesFeldOptionList) {
                            adoptSettings(feldOption);
                        }
                    }

                }

                lvAufnahmezeitpunkt.setOnItemClickListener(new ListViewItemClickListener());
                adapter = new AufnahmezeitpunktAdapter(getActivity(), generischesFeldOptionList, abstractFilterSettings);

                lvAufnahmezeitpunkt.setAdapter(adapter);
                lvAufnahmezeitpunkt.setItemsCanFocus(false);
                // Multiple choice lets several rows be checked at once, matching the list of
                // option strings kept in the settings.
                lvAufnahmezeitpunkt.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            DialogBuilder.dismiss(dialog);
        }
    }

    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Toggles the tapped option first, so the count below already uses the updated
            // selection.
            adoptSettings((GenerischesFeldOption) adapterView.getItemAtPosition(position));
            checkFilterReturnsResult();
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new AufnahmezeitpunktChangeEvent(abstractFilterSettings));
    }

    /**
     * Toggles the option's string in the selection, removing it if present and adding it if
     * absent. The include-all flag then records whether the selection size equals the option
     * count. Example: with 3 options and 2 selected, adding the third sets the flag true, and
     * removing any one clears it again.
     */
    void adoptSettings(GenerischesFeldOption feldOption) {
        if (((SharedAufgabeSettings) abstractFilterSettings).getAufnahmezeitpunktList().contains(feldOption.getOption()))
            ((SharedAufgabeSettings) abstractFilterSettings).getAufnahmezeitpunktList().remove(feldOption.getOption());
        else
            ((SharedAufgabeSettings) abstractFilterSettings).getAufnahmezeitpunktList().add(feldOption.getOption());

        ((SharedAufgabeSettings) abstractFilterSettings).setIncludeAllAufnahmezeitpunkte(((SharedAufgabeSettings) abstractFilterSettings).getAufnahmezeitpunktList().size() == generischesFeldOptionList.size());

    }

    /**
     * Counts Aufgaben under the Aufgabe settings in every mode except BEGEHUNG, which counts the
     * Begehung objects instead. A zero count shows the toast; any other count cancels it so that a
     * stale message disappears.
     */
    private void checkFilterReturnsResult() {
        long aufgabenCount = 0;
        if (!filterMode.equals(FilterMode.BEGEHUNG))
            aufgabenCount = app.databaseSession().getAufgabeDao().countAufgaben(app.getCurrentAuftrag(), (AufgabeFilterSettings) abstractFilterSettings, null, null, isAdHoc, true);
        else
            aufgabenCount = app.databaseSession().getObjektDao().getBegehungsObjekte(app.getCurrentAuftrag(), app.getCurrentBegehung(), (BegehungSettings) abstractFilterSettings, false).size();

        if (aufgabenCount == 0)
            toast.show();
        else
            toast.cancel();
    }
}
