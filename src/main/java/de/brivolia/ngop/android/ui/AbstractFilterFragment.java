/*
 * Base list fragment that reads shared state from its fragment arguments in onCreate. That state
 * is the filter mode, a serialized filter settings object and an optional workflow id, which is
 * loaded through the application's database session. Before the list is shown, it adds headerView
 * to the list when one has been assigned.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.ListFragment;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.orm.generated.Workflow;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;

public abstract class AbstractFilterFragment extends ListFragment {

    public App app;

    public FilterMode filterMode;

    public AbstractFilterSettings localAbstractFilterSettings;

    public ListAdapter listAdapter;

    protected View headerView;

    public Workflow workflow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (App)getActivity().getApplication();

        // Requires arguments under the keys "filter_mode", "filter_settings" and "workflow", and
        // the fragment must already be attached, because getActivity() is used above.
        filterMode = (FilterMode)getArguments().get("filter_mode");
        localAbstractFilterSettings = (AbstractFilterSettings) getArguments().getSerializable("filter_settings");

        Long workflowId = (Long)getArguments().getSerializable("workflow");
        // Without a workflow id, workflow stays null and no database lookup happens.
        workflow = workflowId != null ?
                app.databaseSession().getWorkflowDao().load(workflowId) : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // headerView must be assigned before this callback runs; otherwise no header is added.
        if(this.headerView !=null)
            getListView().addHeaderView(headerView);
    }
}
