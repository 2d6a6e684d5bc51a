/*
 * Shows the Begehungen of one Einheit in a list and opens the first attachment of a tapped entry.
 * onCreate binds the views, adds a header and calls init, which reads the Einheit id from the
 * Intent and installs an empty adapter. LoadItems then queries the database on a worker thread,
 * fills that adapter and toggles the progress bar. An attachment missing on disk is downloaded
 * first, with a callback that leads back into the open path. The menu starts creating a new
 * Begehung for the same Einheit.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.DownloadAttachmentList;
import de.brivolia.ngop.android.Executable;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.ui.adapter.BegehungAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

public class ClosedBegehungenActivity extends NqActionbar implements BegehungAdapter.BegehungDokSelectedListener {

    public static String TAG = "CLOSED_BEGEHUNGEN_ACTIVITY";

    private List<Begehung> begehungList;
    BegehungAdapter begehungAdapter;
    Einheit einheit;
    App app;
    @InjectView(R.id.begehung_listview)
    ListView begehungListview;
    @InjectView(R.id.activity_progress_progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_begehungen);
        // Injection must run before the list view is used below, or begehungListview would still
        // be null.
        ButterKnife.inject(this);

        TextView textView = new TextView(this);

        textView.setText(R.string.begehungen);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        // The header is added before init() sets the adapter, and it takes ListView position 0.
        begehungListview.addHeaderView(textView);

        // init must run before LoadItems starts, because the task reads einheit and
        // begehungAdapter.
        init();

        // einheit stays null when the Intent has no Einheit id or the load returns null; the
        // default title is then kept.
        if (this.einheit != null) {
            setActionBarTitle(this.einheit.getName());
        }
        new LoadItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void init() {
        this.app = (App) getApplication();

        // Without this extra, einheit remains null and the later list query runs with a null
        // Einheit.
        if (getIntent().hasExtra(Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID)) {
            Long einheitId = getIntent().getExtras().getLong(
                    Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID);
            this.einheit = app.databaseSession().getEinheitDao().load(einheitId);
        }
        // The adapter starts with an empty list; LoadItems hands it the query result through
        // setBegehungList.
        this.begehungList = new ArrayList<>();

        begehungAdapter = new BegehungAdapter(this, begehungList, this);
        begehungListview.setAdapter(begehungAdapter);

    }


    @Override
    public void onBegehungDokSelected(Begehung begehung) {

        Log.d(TAG, "onBegehungDokSelected: ");
        // Only the first Dokumentation and its first Attachment are used. A Begehung with no
        // Dokumentation is ignored without feedback, while an empty attachment list shows a toast.
        if (begehung.getDokumentationList().size() > 0) {
            Dokumentation dokumentation = (begehung.getDokumentationList().get(0));
            if (dokumentation.getAttachmentList().size() > 0) {
                Attachment attachment = dokumentation.getAttachmentList().get(0);
                openAttachmentFullScreen(attachment);
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Opens the file directly when the local copy exists, otherwise downloads it.
     */
    public void openAttachmentFullScreen(Attachment attachment) {
        if (new File(attachment.getLocalUrl()).exists()) {
            Utils.openAttachment(this, attachment);
        } else {
            downloadDok(attachment);
        }
    }

    public void downloadDok(Attachment innerAttachment) {

        // The callback calls openAttachmentFullScreen again with the same attachment, so the
        // existence check runs once more instead of the file being opened blindly.
        Executable executable = new Executable() {
            @Override
            public void execute() {
                openAttachmentFullScreen(innerAttachment);
            }
        };

        new DownloadAttachmentList(this, innerAttachment, executable, true, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_begehung, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_create_begehung:
                Intent intent = new Intent(this, CreateBegehungContainerActivity.class);
                // Passes the Einheit on under the same key that init reads, so the creation flow
                // is scoped to it; with no Einheit the extra is left out.
                if (einheit != null) {
                    intent.putExtra(Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID, einheit.getId());
                }

                startActivity(intent);
                break;
        }
        // true is returned for every item, including ids not handled above.
        return true;
    }

    private class LoadItems extends AsyncTask<Void, Void, List<Begehung>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected List<Begehung> doInBackground(Void... params) {
            boolean done = false;
            // Runs on a worker thread, so it touches no views; einheit may be null here.
            return app.databaseSession().getBegehungDao().getBegehungList(
                    app.getCurrentAuftrag(), einheit, null, done);

        }

        @Override
        protected void onPostExecute(List<Begehung> result) {
            try {
                begehungAdapter.setBegehungList(result);
                begehungAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // A failure while applying the results is recorded through HockeyApp's exception
                // handler instead of crashing the activity.
                ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e));
            } finally {
                // Placed in finally so the spinner is hidden even when updating the adapter
                // throws.
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
