/*
 * Shows the photo attachments of the current order in a three-column grid, filtered by settings
 * restored from preferences. onCreate starts the LoadFotos task, which queries Dokumentation
 * records, wraps their IMAGE attachments and builds the adapter in the background; onPostExecute
 * then attaches that adapter to the grid. Sync, save, filter and create results repeat the query
 * and feed the existing adapter once it exists. In selection mode, set by an intent extra, tapping
 * a photo returns it to the caller instead of opening the details screen.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.BaseActivity;
import de.brivolia.ngop.android.ui.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

public class FotoGalleryActivity extends BaseActivity implements GalleryAdapter.OnAttachmentSelectListener {
    @InjectView(R.id.rv_gallery)
    RecyclerView rvGallery;
    @InjectView(R.id.tv_no_results_found)
    TextView tvNoResultsFound;
    public static String TAG = "FOTO_GALLERY_ACTIVITY";

    /**
     * The two request codes let onActivityResult tell filter results apart from results of the
     * create screen.
     */
    public static final int APP_GALLERY_FILTERS_REQUEST_CODE = 1;
    public final static int CREATE_DOKUMENTATION_REQUEST_CODE = 2;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when the launching intent carries the selection-mode extra set to true; read once in
     * loadExtras.
     */
    boolean selectionMode = false;

    /**
     * Null until LoadFotos has run doInBackground, so the reload paths check for null before using
     * it.
     */
    GalleryAdapter galleryAdapter;
    App app;
    FotoFilterSettings fotoFilterSettings;
    /**
     * Assigned both on the UI thread and by LoadFotos in the background; each load replaces the
     * reference rather than changing the list in place.
     */
    List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_foto_gallery);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        loadExtras();
        // Assigned after super.onCreate and before anything below that queries the database.
        app = (App) getApplication();
        setActionBarTitle(app);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!App.isSynchronizing()) {
                    syncAll();
                } else {
                    Toast.makeText(App.getContext(), getText(R.string.sync_already_in_progress), Toast.LENGTH_SHORT).show();

                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Must be set before the task starts, because doInBackground queries with it.
        fotoFilterSettings = FotoFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(),
                app.databaseSession(), this);
        //load fotos async
        new LoadFotos(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // selectedAuftrag comes from the saved order id, or 0 when none is stored, and feeds the
        // permission check in onCreateOptionsMenu; the photo queries use app.getCurrentAuftrag()
        // instead.
        long selectedAuftragID = App.getSharedPreferenceManager()
                .loadPreferenceValue(R.string.preference_saved_auftrag_id, 0l);
        selectedAuftrag = app.databaseSession().getAuftragDao().load(selectedAuftragID);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getSelfNavDrawerItem() {
        return R.id.nav_fotos;
    }

    @Override
    protected void updateAfterSyncSuccess() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_foto_gallery, menu);
        if (fotoFilterSettings.isUsed()) {

            menu.findItem(R.id.action_filters).setIcon(getResources().getDrawable(R.drawable.actionbar_filter_full));

        } else {

            menu.findItem(R.id.action_filters).setIcon(getResources().getDrawable(R.drawable.actionbar_filter_empty));

        }

        // The create action is shown only when the user holds VIEW_CREATE_FOTOS for
        // selectedAuftrag.
        if (NqSecurityManager.
                hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS, selectedAuftrag, app.databaseSession())) {
            menu.findItem(R.id.action_create_dokumentation).setVisible(true);

        } else {
            menu.findItem(R.id.action_create_dokumentation).setVisible(false);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_filters:
                Intent i = new Intent(this, DokumentationFilterActivity.class);

                i.putExtra("dokumentation_filter_setting_object", fotoFilterSettings);
                i.putExtra("filter_mode", FilterMode.FOTO);
                startActivityForResult(i, APP_GALLERY_FILTERS_REQUEST_CODE);

                return true;
            case R.id.action_create_dokumentation:

                // Stores true under the open-camera preference before the create screen starts; a
                // RESULT_OK from that screen reloads the grid in onActivityResult.
                preferenceManager.savePreferenceValue(R.string.preference_new_dokumentation_open_camera_automatically, true);
                Intent createDokumentationIntent = new Intent(this, CreateDokumentationActivity.class);
                startActivityForResult(createDokumentationIntent, CREATE_DOKUMENTATION_REQUEST_CODE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadExtras() {
        // Without the extra, selectionMode keeps its default of false and taps open the details
        // screen.
        if (getIntent() != null)
            if (getIntent().hasExtra("foto_gallery_selection_mode")) {

                selectionMode = getIntent().getExtras().getBoolean("foto_gallery_selection_mode");

            }
    }

    /**
     * Queries with the current filter; the adapter is updated only if LoadFotos has already
     * created it, but the empty-state text is updated either way.
     */
    private void reloadFotoList() {
        attachmentDokumentationWrapperList =
                Utils.loadAttachmentDokumentationWrapperList
                        (app.databaseSession().getDokumentationDao()
                                .findDokumentationen(app.getCurrentAuftrag(), fotoFilterSettings), AttachmentType.IMAGE);
        if (galleryAdapter != null) {
            galleryAdapter.setAttachmentDokumentationWrapperList(attachmentDokumentationWrapperList);
            galleryAdapter.notifyDataSetChanged();
        }
        setTvNoResultsFoundVisibility(attachmentDokumentationWrapperList.isEmpty());
    }

    @Override
    public void syncSuccess(Auftrag auftrag) {
        super.syncSuccess(auftrag);
        reloadFotoList();
    }

    @Override
    public void onAttachmentSelected(int position, AttachmentDokumentationWrapper attachmentDokumentationWrapper) {
        Log.d(TAG, " selected attachmentUUID:" + attachmentDokumentationWrapper.getAttachment().getUuid() + " at position: " + String.valueOf(position));
        // Normal mode opens the details screen at the tapped position with the same filter;
        // selection mode puts the tapped wrapper into the result with RESULT_OK and closes the
        // gallery.
        if (!selectionMode) {

            Intent i = new Intent(this, FotoGalleryDetailsContainerActivity.class);
            i.putExtra("foto_gallery_details_start_position", position);
            i.putExtra("foto_gallery_details_filter_settings", fotoFilterSettings);
            startActivity(i);

        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("foto_gallery_selection_mode_selected_dokumentation_attachment", attachmentDokumentationWrapper);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == APP_GALLERY_FILTERS_REQUEST_CODE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Extras are read only after RESULT_OK; the new settings replace the old ones, the
                // grid is queried again, and invalidateOptionsMenu makes the filter icon follow
                // the change.
                fotoFilterSettings = (FotoFilterSettings) data.getExtras().get("dokumentation_filter_setting_object");

                List<Dokumentation> dokumentationList = app.databaseSession().getDokumentationDao().findDokumentationen(app.getCurrentAuftrag(), fotoFilterSettings);
                attachmentDokumentationWrapperList = Utils.loadAttachmentDokumentationWrapperList(dokumentationList, AttachmentType.IMAGE);
                if (galleryAdapter != null) {
                    galleryAdapter.setAttachmentDokumentationWrapperList(attachmentDokumentationWrapperList);
                    galleryAdapter.notifyDataSetChanged();
                }
                invalidateOptionsMenu();
                setTvNoResultsFoundVisibility(attachmentDokumentationWrapperList.isEmpty());

            }
        } else if (requestCode == CREATE_DOKUMENTATION_REQUEST_CODE) {
            // After a successful create the grid is reloaded so the new photos appear.
            if (resultCode == RESULT_OK) {
                reloadFotoList();
            }

        }
    }

    /**
     * Unlike the documents list, only the message is toggled; the grid's own visibility is left as
     * it is.
     */
    private void setTvNoResultsFoundVisibility(boolean no_documents_found) {

        if (no_documents_found) {
            tvNoResultsFound.setVisibility(View.VISIBLE);
        } else {
            tvNoResultsFound.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveProjectDataSuccess() {
        super.saveProjectDataSuccess();
        reloadFotoList();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        super.onNavigationItemSelected(item);
        return true;
    }

    /**
     * Runs the first photo query off the UI thread behind a modal progress dialog; it fills the
     * outer adapter and wrapper list, which onPostExecute then binds to the grid.
     */
    private class LoadFotos extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog progressDialog; // Progress Dialog

        List<Dokumentation> dokumentationList;
        Activity activity;

        public LoadFotos(Activity activity) {

            this.activity = activity;
            progressDialog = new ProgressDialog(activity);

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread, so this changes that thread's priority, not the
            // worker's.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
            progressDialog.setTitle(activity.getString(R.string.fotos_wirden_geladen));
            progressDialog.setMessage(activity.getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot dismiss the dialog before the load finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Any exception is saved through the HockeyApp ExceptionHandler and turns into false,
            // which onPostExecute reports with a toast.
            try {
                dokumentationList = app.databaseSession().getDokumentationDao().findDokumentationen(app.getCurrentAuftrag(), fotoFilterSettings);
                attachmentDokumentationWrapperList = Utils.loadAttachmentDokumentationWrapperList(dokumentationList, AttachmentType.IMAGE);

                galleryAdapter = new GalleryAdapter(attachmentDokumentationWrapperList, activity);
                rvGallery.setHasFixedSize(true);

                return true;
            } catch (Exception exception) {
                ExceptionHandler.saveException(exception, Thread.currentThread(), new SimpleCrashManagerListener(exception, app));
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (!success) {
                Toast.makeText(activity.getBaseContext(), getString(R.string.error_loading_fotos), Toast.LENGTH_LONG).show();
            } else {
                // Three columns; the layout manager and adapter are attached only after a
                // successful load. For example, a successful load with zero photos still attaches
                // the empty grid, and the message below is shown because the list is empty.
                rvGallery.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                rvGallery.setAdapter(galleryAdapter);

            }
            // A failed load counts as empty here.
            setTvNoResultsFoundVisibility(!success || attachmentDokumentationWrapperList.isEmpty());
            // Dismiss the progress dialog
            if (progressDialog != null && progressDialog.isShowing() && !activity.isDestroyed()) {
                // Reached only when the dialog is still showing and the activity was not destroyed
                // while the task ran.
                progressDialog.dismiss();
            }
        }

    }
}
