/*
 * Lists every stored NqLog in a RecyclerView and opens LogDetailsActivity for a tapped entry.
 * onCreate sets the layout, injects the views, starts the LoadItems task and then builds an empty
 * adapter. The task reads all logs on a worker thread and hands them to that adapter on the main
 * thread. A progress indicator is shown while it runs, and onDestroy cancels the task and
 * dismisses its dialog.
 */
package de.brivolia.ngop.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.android.ui.adapter.LogAdapter;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

public class LogActivity extends NqActionbar  implements LogAdapter.LogSelectedListener{

    //region Variables
    private App app;
    private LogAdapter logAdapter;
    @InjectView(R.id.rv_logs)
    RecyclerView rvLogs;
    List<NqLog> logList;
    private LoadItems loadItems;

    private RecyclerView.LayoutManager mLayoutManager;
    @InjectView(R.id.activity_progress_progress_bar)
    ProgressBar mProgressBar;
    //endregion

    //region Android Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        // Injection must come first because the task's onPreExecute runs synchronously inside
        // executeOnExecutor, and its onPostExecute touches mProgressBar.
        ButterKnife.inject(this);
        init();
        // The adapter is created after the task starts. This works because onPostExecute is posted
        // to the main thread and cannot run until onCreate has returned.
        setUpRecyclerView();
    }

    @Override
    protected void onDestroy() {
        if (loadItems != null) {
            // cancel(false) does not interrupt the database read. A cancelled task skips
            // onPostExecute, so the dialog is dismissed here instead of being left open on a
            // destroyed activity.
            loadItems.cancel(false);
            if (loadItems.dialog.isShowing()) {
                loadItems.dialog.dismiss();
            }
        }
        super.onDestroy();
    }
    //endregion

    //region private Methods
    private void init() {
        app = (App) getApplication();
        loadItems = new LoadItems(this, app, true);
        // The thread pool executor lets this load run alongside other tasks instead of queuing
        // behind them on the default serial executor.
        loadItems.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setUpRecyclerView() {
        rvLogs.setHasFixedSize(true);
        rvLogs.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)); // Item dividers
        mLayoutManager = new LinearLayoutManager(this);
        rvLogs.setLayoutManager(mLayoutManager);
        // The list starts empty and is replaced when LoadItems finishes.
        logAdapter = new LogAdapter(this, new ArrayList<NqLog>(), this);
        rvLogs.setAdapter(logAdapter);
    }
    //endregion

    //region Callbacks from Adapter
    @Override
    public void onLogSelected(NqLog log, int position) {
        Log.d("Selected Log: ", log.getMessage());
        Intent intent = new Intent(LogActivity.this, LogDetailsActivity.class);
        // Only the log's local id is passed, and LogDetailsActivity loads the row itself.
        intent.putExtra(Config.INTENT_KEY_SELECTED_LOG, log.getLocalId());
        startActivity(intent);

    }
    //endregion

    private class LoadItems extends AsyncTask<Void, Void, List<NqLog>> {

        private ProgressDialog dialog;
        /**
         * When true, a modal ProgressDialog blocks input during loading. When false, only the
         * inline progress bar is shown.
         */
        private boolean blockUI;
        private App app;

        LoadItems(Activity activity, App app, boolean blockUI){
            dialog = new ProgressDialog(activity);
            this.blockUI = blockUI;
            this.app = app;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(blockUI && !dialog.isShowing()){
                dialog.setMessage(getString(R.string.loading));
                dialog.show();
            }else{
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<NqLog> doInBackground(Void... params) {
            return app.databaseSession().getNqLogDao().loadAll();
        }

        @Override
        protected void onPostExecute(List<NqLog> nqLogs) {
            try {
                logAdapter.setLogList(nqLogs);
                logAdapter.notifyDataSetChanged();
            } catch(Exception e) {
                // A failing list update is recorded through HockeyApp's exception handler rather
                // than thrown on the main thread.
                ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e));
            } finally {
                // Both indicators are hidden even if the update threw, whichever one onPreExecute
                // showed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mProgressBar.setVisibility(View.GONE);

            }
        }
    }
}
