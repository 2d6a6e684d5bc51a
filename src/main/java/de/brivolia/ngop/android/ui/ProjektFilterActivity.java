/*
 * Lets the user check which Auftrag states are listed. It edits the ProjektFilterSettings passed
 * in by the caller and shows one checkable row for every status code among the stored Aufträge.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.events.ProjectFilterSettingsChangedEvent;
import de.brivolia.ngop.android.ui.adapter.ProjectFilterAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the project states of the stored Aufträge; a checked state is shown in the Auftrag list.
 * Every change is saved to the preferences and posted as a ProjectFilterSettingsChangedEvent.
 */
public class ProjektFilterActivity extends NqActionbar implements AdapterView.OnItemClickListener {

    private ProjektFilterSettings projektFilterSettings;
    private ProjectFilterAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        // The caller must pass the settings under this key, because the check loop below reads
        // them at once.
        projektFilterSettings = (ProjektFilterSettings) getIntent().getSerializableExtra("projekt_filter_settings");

        List<Integer> statusList = app.databaseSession().getAuftragDao().getAuftragStatusList();
        adapter = new ProjectFilterAdapter(this, statusList, projektFilterSettings);
        listView = (ListView) findViewById(R.id.generic_listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        for (int i = 0; i < statusList.size(); i++) {
            // Boolean.TRUE.equals treats a code with no entry as unchecked; a stored code 7,
            // outside the default 0 to 5, starts unchecked.
            listView.setItemChecked(i, Boolean.TRUE.equals(projektFilterSettings.getFilters().get(statusList.get(i))));
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple-choice mode the ListView toggles the row before calling this listener, so
        // isItemChecked already gives the new state.
        projektFilterSettings.getFilters().put(adapter.getItem(position), listView.isItemChecked(position));
        // Saving comes before posting, so subscribers that reload from the preferences see the
        // change.
        projektFilterSettings.saveToPreferences(App.getSharedPreferenceManager());
        EventBus.getDefault().post(new ProjectFilterSettingsChangedEvent(projektFilterSettings));
    }
}
