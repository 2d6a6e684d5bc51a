/*
 * Base activity for the app's screens: it builds the navigation drawer, asks for storage and then
 * camera permission one at a time, and drives background synchronization of base data and of the
 * selected Auftrag through async tasks whose outcomes come back through the SyncListener
 * callbacks. Static state is shared across all screens: the selected Auftrag, the two running sync
 * tasks, and the App-wide sync and save flags. onCreate loads permissions and may redirect to
 * login or to the preferred work screen. onPostCreate builds the drawer and filters its items by
 * permission. onResume reloads permissions and starts the automatic sync. Logout checks the
 * offline, sync, save and unsynced states before clearing auth data.
 */
package de.brivolia.ngop.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.ClearSavedAuthInformationAndClearDBSession;
import de.brivolia.ngop.android.LocalNotificationManager;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.android.rest.AbstractSyncTask;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.rest.NGOPService;
import de.brivolia.ngop.android.rest.SaveAuftragDataAsyncTask;
import de.brivolia.ngop.android.rest.SyncAuftragDataAsyncTask;
import de.brivolia.ngop.android.rest.SyncBaseDataAsyncTask;
import de.brivolia.ngop.android.rest.SyncListener;
import de.brivolia.ngop.android.rest.SyncUtils;
import de.brivolia.ngop.android.ui.Dokumentation.DokumenteActivity;
import de.brivolia.ngop.android.ui.Dokumentation.FotoGalleryActivity;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.errorHandling.RestErrorCode;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Subclasses supply the drawer item that stands for their own screen and a refresh hook that runs
 * after a base-data sync. The class passes itself as the listener to ConnectionManager, the sync
 * tasks and the NavigationView.
 */
public abstract class BaseActivity extends NqActionbar implements ConnectionManager.OnConnectionErrorListener, SyncListener, NavigationView.OnNavigationItemSelectedListener {

	private static final String TAG = BaseActivity.class.getSimpleName();

	/** {@link ActionBarDrawerToggle} provides a Drawable with three horizontal lines (the "hamburger") that triggers the drawer on click when set as the Toolbar's
	 * navigation icon.
	 */
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Refers to the same object as this. It is handed to the sync and save tasks and used to read
	 * the version name.
	 */
	public final Context context = this;

	/**
	 * Request codes that tell the two permission prompts apart. onRequestPermissionsResult handles
	 * only the storage code itself and passes every other code to the superclass.
	 */
	private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;
	private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;

	protected App app;

	protected SharedPreferenceManager preferenceManager;

	/**
	 * Static, so every screen sees the same selection. goToSelectedNavDrawerItem loads it from the
	 * saved id, syncSuccess reloads it, and clearAuthDataAndShowLoginActivity nulls it.
	 * syncProjekt and saveProjekt do nothing while it is null.
	 */
	protected static Auftrag selectedAuftrag;

	/**
	 * Held statically so a later screen can still cancel a project sync that an earlier screen
	 * started.
	 */
	private static SyncAuftragDataAsyncTask syncAuftragDataAsyncTask;

	/**
	 * Held statically for cancelBaseSync, in the same way as the project sync task.
	 */
	private static SyncBaseDataAsyncTask syncBaseDataAsyncTask;

	protected NGOPService ngopService;

	/**
	 * Drawer item ids taken from the navigation menu. NAVDRAWER_ITEM_PRUEFUNG is also the fallback
	 * work mode that onCreate uses when none has been saved.
	 */
	protected static final int NAVDRAWER_ITEM_PROJEKTE = R.id.nav_projektauswahl;
	protected static final int NAVDRAWER_ITEM_BEGEHUNG = R.id.nav_begehung;

	protected static final int NAVDRAWER_ITEM_DOCUMENTS = R.id.nav_dokumente;
	protected static final int NAVDRAWER_ITEM_GEFUERTEN_PRUEFUNG = R.id.nav_gefuehrteAnsicht;

	protected static final int NAVDRAWER_ITEM_FOTOS = R.id.nav_fotos;
	protected static final int NAVDRAWER_ITEM_PRUEFUNG = R.id.nav_listenansicht;
	protected static final int NAVDRAWER_ITEM_LOGOUT = R.id.nav_logout;
	public DrawerLayout drawer;
	/**
	 * Lets only the first server or network failure of a sync round open an error dialog. syncAll
	 * and automaticSync reset it before they start new tasks.
	 */
	private boolean isErrorShowing = false;
	/**
	 * Matched in onActivityResult to recognise the return from the app settings page.
	 */
	private static final int REQUEST_APP_SETTINGS = 168;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		preferenceManager = App.getSharedPreferenceManager();
		// Keeps the soft keyboard hidden when any screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		app = (App) this.getApplication();
		ngopService = ConnectionManager.getInstance().getNgopService();
		// Runs before onPostCreate builds the drawer, and the drawer's item visibility is checked
		// against these permissions.
		loadCredentials();

		// Only one permission is requested here. If storage is missing, the camera is requested
		// later from onRequestPermissionsResult once storage has been granted.
		if (!isStoragePermissionGranted()) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
		} else if (!isCameraPermissionGranted()) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
		}

		// An absent data_cleaned value counts as true. Only an explicit false sends the user to
		// LoginActivity and finishes this screen.
		if (!preferenceManager.loadPreferenceValue(R.string.data_cleaned, true)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else if (getIntent() != null && getIntent().hasExtra(getString(R.string.base_activity_first_start_flag))) {
			Long lastActiveAuftragId = preferenceManager.loadPreferenceValue(R.string.preference_saved_auftrag_id, -1L);
			if (lastActiveAuftragId >= 0) {
				int preferredWorkMode = preferenceManager.loadPreferenceValue(R.string.preferred_work_mode, NAVDRAWER_ITEM_PRUEFUNG);
				goToSelectedNavDrawerItem(preferredWorkMode);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

		// An empty grantResults array, as delivered when a request is interrupted, matches neither
		// branch, so nothing further is requested.
		switch (requestCode) {
			case STORAGE_PERMISSION_REQUEST_CODE: {
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					// When no rationale should be shown (for example after "don't ask again"),
					// asking again would fail silently, so the settings dialog is offered instead.
					// Otherwise the request is repeated at once.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
						permissionsDenied();
					} else {
						ActivityCompat.requestPermissions(this, new String[]{permissions[0]}, STORAGE_PERMISSION_REQUEST_CODE);
					}
				} else if (grantResults.length > 0 && !isCameraPermissionGranted()) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must either open the app settings or exit the
	 * app.
	 */
	private void permissionsDenied() {
		BaseActivity activity = this;
		// user rejected the permission
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("Berechtigungen")
				.setMessage(getString(R.string.permission_denied))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.open_settings), (dialog1, which) -> activity.openSetting())
				.setNegativeButton(getString(R.string.end_session), (dialog1, which) -> App.exit()).create();
		dialog.show();
	}

	void openSetting() {
		// Opens this app's own details page. The result is routed to onActivityResult through
		// REQUEST_APP_SETTINGS.
		Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
		startActivityForResult(appSettings, REQUEST_APP_SETTINGS);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After returning from the app settings, storage permission is asked for again if it is
		// still missing, and otherwise the camera permission.
		if (requestCode == REQUEST_APP_SETTINGS) {
			if (!isStoragePermissionGranted()) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
			} else if (!isCameraPermissionGranted()) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Routes every title change to the action bar title that NqActionbar manages.
	 */
	@Override public void setTitle(CharSequence title) {
		setActionBarTitle(title.toString());
	}

	@Override protected void onResume() {
		super.onResume();
		// Permissions and the automatic sync are refreshed each time a screen comes to the
		// foreground, not only when it is created.
		loadCredentials();
		automaticSync();
	}

	/**
	 * Initializes the current user's permissions for the current Auftrag, if one is set.
	 */
	public void loadCredentials() {
		if (app.getCurrentAuftrag() != null) {
			NqSecurityManager.initCurrentUserBerechtigungen(app.getCurrentAuftrag(), app.databaseSession());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base_menu, menu);
		return true;
	}

	/**
	 * Runs after onCreate has finished, so the content view set there can already be searched for
	 * the drawer layout.
	 */
	@Override protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initNavigationDrawer();
	}

	@Override public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Keeps the hamburger indicator in step with the new configuration.
		drawerToggle.onConfigurationChanged(config);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle consumes the home button first. The licenses item opens its screen and
		// then still falls through to super, while the version item returns right after its
		// dialog.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
			case R.id.menu_item_licenses:
				this.startActivity(new Intent(this, LicensesActivity.class));
				break;
			case R.id.menu_item_version:
				DialogBuilder.showWithOkButton(getString(R.string.version_dialog_title), getString(R.string.version_dialog_body) + " " + Utils.getVersionName(context), this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back never navigates to a previous screen: it closes an open drawer, or otherwise shows the
	 * exit dialog.
	 */
	@Override public void onBackPressed() {
		if (isNavDrawerOpen()) {
			closeNavDrawer();
		} else {
			exitNqApp();
		}
	}

	/**
	 * Exit dialog with fade animation and close button.
	 */
	public void exitNqApp() {
		final android.app.Dialog dialog = new android.app.Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.closing_layout);
		View fab = dialog.findViewById(R.id.fab_exit);
		// The only way out through this dialog is the FAB, which ends the whole app.
		fab.setOnClickListener(v -> App.exit());
		// Returning true for the back key consumes it, so the dialog stays open.
		dialog.setOnKeyListener((arg0, keyCode, event) -> {
			//Prevent dialog close on back press button
			return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
		});
		Window window = dialog.getWindow();
		// No dimming and a transparent background, so only the layout's own content appears,
		// anchored at the bottom centre.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		WindowManager.LayoutParams wlp = dialog.getWindow()
				.getAttributes();

		wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		dialog.show();
	}

	protected boolean isNavDrawerOpen() {
		// drawer stays null on layouts without drawer_layout, which count as closed.
		return drawer != null && drawer.isDrawerOpen(GravityCompat.START);
	}

	protected void closeNavDrawer() {
		if (drawer != null) {
			drawer.closeDrawer(GravityCompat.START);
		}
	}

	@Override public void onNotAuthorizedConnectionError(RestErrorCode errorCode) {
		// An invalid user token logs out but keeps local data, showing a toast. An invalid API key
		// clears only the login state and shows an alert. Every other code shows the generic error
		// with that code's message.
		switch (errorCode) {
			case INVALID_USER_TOKEN:
				logoutWithoutDataCleaning(getString(R.string.force_login));
				break;
			case INVALID_API_KEY:
				preferenceManager.savePreferenceValue(R.string.preference_login_state, false);
				DialogBuilder.showWithOkButton(getString(R.string.api_key_not_authorised_title), getString(R.string.api_key_not_authorised_message), android.R.drawable.ic_dialog_alert, this);
				break;
			case UNKNOWN_ERROR:
				onUnknownConnectionError(errorCode.getMessage());
				break;
			default:
				onUnknownConnectionError(errorCode.getMessage());
				break;
		}
	}

	@Override public void onUnknownConnectionError(String errorMessage) {
		// Appends the given detail on its own line below the general connection error text.
		DialogBuilder.showWithOkButton(getString(R.string.connection_error_title),
		                               getString(R.string.connection_error_message_general) + "\n" + errorMessage,
		                               android.R.drawable.ic_dialog_alert, this);
	}

	//----------------------------------------------------------------------------------------------
	// Synchronization
	//----------------------------------------------------------------------------------------------

	@Override public void syncBaseDataSuccess() {
		// The flag is cleared before the subclass refresh runs. The stored timestamp is what
		// syncBaseData, syncProjekt and automaticSync measure age against, and permissions are
		// reloaded from the freshly synced data.
		App.isBaseDataSynchronizing = false;
		updateAfterSyncSuccess();
		preferenceManager.savePreferenceValue(R.string.preference_last_base_data_sync,
		                                      new Date().getTime());
		loadCredentials();
	}

	@Override public void saveProjectDataSuccess() {
		Log.i("Save", "Saving project done");
		// Clears both saving flags and the marker of a first failed save.
		App.isSaving = false;
		App.setNeedsSave(false);
		preferenceManager.removePreference(R.string.preference_first_error_save);
	}

	@Override public void syncSuccess(Auftrag auftrag) {
		App.isAuftragSynchronizing = false;
		// lastSync is set before writing, so automaticSync no longer treats this Auftrag as never
		// synced.
		auftrag.setLastSync(new Date());
		app.databaseSession().getAuftragDao()
		   .insertOrReplaceInTx(auftrag);
		//update Auftrag in base activity
		selectedAuftrag = app.databaseSession().getAuftragDao()
		                     .load(app.getCurrentAuftrag().getId());
		app.setCurrentAuftrag(selectedAuftrag);
		// per-Auftrag timestamp of the last project sync
		preferenceManager.savePreferenceValue("2131821181_" + auftrag.getId()
		                                                             .toString(),
		                                      new Date().getTime());
		Utils.removeFromAbortedAuftraegeList(auftrag);
	}

	@Override
	public void syncServerFailure(ErrorResponseDTO response) {
		// Sync flags are switched off even when the dialog is suppressed, so a new sync can start
		// later.
		App.turnOffSynchronizing();
		if (!isErrorShowing) {
			// This activity is passed as the error listener, so the outcome can come back through
			// onNotAuthorizedConnectionError or onUnknownConnectionError.
			ConnectionManager.getInstance().inspectRetrofitResponseError(response, this);
			isErrorShowing = true;
		}
	}

	@Override
	public void syncNetworkFailure(Exception exception) {
		App.turnOffSynchronizing();
		if (!isErrorShowing) {
			ConnectionManager.getInstance().inspectRetrofitException(exception, this);
			isErrorShowing = true;
		}
	}

	@Override public void syncSeveralLogFailures(List<NqLog> newlyCreatedLogs, List<NqLog> alreadyExistingLogs) {
		// Shows the newly created logs and the already existing logs together in one dialog.
		DialogBuilder.showLogsDialog(newlyCreatedLogs, alreadyExistingLogs, this);
	}

	@Override
	public void syncSeveralFailures(List<Exception> exceptions) {
		// Joins each message with a trailing space. Example: failures "timeout" and "refused" give
		// the body text followed by "timeout refused ".
		StringBuilder message = new StringBuilder();
		for (Object e : exceptions) {
			if (e instanceof Exception) {
				message.append(((Exception) e).getLocalizedMessage()).append(" ");
			} else if (e instanceof ErrorResponseDTO) {
				message.append(((ErrorResponseDTO) e).getMessage()).append(" ");
			}

		}
		DialogBuilder.showWithOkButton(
				getString(R.string.sync_sql_failure_title),
				getString(R.string.sync_sql_failure_body) + message,
				android.R.drawable.ic_dialog_alert, this);
	}

	/**
	 * Unlike the server and network failures, this dialog is not limited by isErrorShowing.
	 */
	@Override public void syncSQLiteFailure(Exception exception) {
		App.turnOffSynchronizing();
		DialogBuilder.showWithOkButton(getString(R.string.sync_sql_failure_title),
		                               getString(R.string.sync_sql_failure_body)
		                               + exception.getMessage(),
		                               android.R.drawable.ic_dialog_alert, this);
	}

	public void syncAll() {
		// When offline it returns before closing the drawer. When a sync is already running it
		// only closes the drawer.
		if (app.isOffline()) {
			DialogBuilder.showWithOkButton(getString(R.string.connection_error_title),
			                               getString(R.string.sync_new_projekt_offline_error),
			                               android.R.drawable.ic_dialog_alert, this);
			return;
		} else if (!App.isSynchronizing()) {
			isErrorShowing = false;
			// Started in this order: save, then base data, then project, with the project sync
			// blocking the UI only when the base data is old. On the default AsyncTask executor
			// they run one after another.
			saveProjekt();
			syncBaseData();
			syncProjekt(false);
		}
		closeNavDrawer();
	}

	protected void syncProjekt(boolean ignoreDate) {
		if (!app.isOffline() && selectedAuftrag != null) {
			// The row is checked again because the selection may no longer exist in the database.
			if (app.databaseSession().getAuftragDao()
			       .load(selectedAuftrag.getId()) != null) {
				boolean blockUI;
				// ignoreDate forces a blocking sync, as automaticSync does for an Auftrag that was
				// never synced.
				if (ignoreDate) {
					blockUI = true;
				} else {
					// Age is measured from the base-data sync time, not from the per-Auftrag key
					// written in syncSuccess.
					DateTime lastSync = new DateTime(
							preferenceManager.loadPreferenceValue(
									R.string.preference_last_base_data_sync, 0L));
					// blockUI is true when the stored base-data sync time is at least 14 days
					// old, e.g. 15 days gives true and 13 gives false. A missing value (0L) always
					// gives true.
					blockUI = SyncUtils.getDaysInBetween(lastSync, new DateTime()) >= SyncUtils.BLOCK_UI_SYNC_TIME_IN_DAYS;
				}
				// Kept in the static field so cancelAuftragSync can stop it from any screen.
				syncAuftragDataAsyncTask = new SyncAuftragDataAsyncTask(
						selectedAuftrag, context, ngopService, this,
						app.databaseSession(), blockUI);
				syncAuftragDataAsyncTask.execute();
			}
		}
	}

	protected void saveProjekt() {
		if (!app.isOffline() && selectedAuftrag != null) {
			if (app.databaseSession().getAuftragDao().load(selectedAuftrag.getId()) != null) {
				// The upload is keyed by id, so the task works from the stored row rather than the
				// in-memory object.
				new SaveAuftragDataAsyncTask(selectedAuftrag.getId(), context, ngopService, this, app.databaseSession(), false).execute();
			}
		}
	}

	/** Starts the base data sync; the blockUI flag is set when the last base sync is at least 14 days old. */
	protected void syncBaseData() {
		if (!app.isOffline()) {
			DateTime lastSync = new DateTime(
					preferenceManager.loadPreferenceValue(
							R.string.preference_last_base_data_sync, 0L));
			// Same 14-day rule as in syncProjekt: synced 14 days ago or never (0L) means blockUI
			// is true.
			boolean blockUI = SyncUtils.getDaysInBetween(lastSync, new DateTime()) >= SyncUtils.BLOCK_UI_SYNC_TIME_IN_DAYS;
			// Kept statically for cancelBaseSync.
			syncBaseDataAsyncTask = new SyncBaseDataAsyncTask(context, ngopService, this, app.databaseSession(), blockUI);
			syncBaseDataAsyncTask.execute();
		}
	}

	protected void cancelBaseSync() {
		// Only a task that is running is touched. A pending or finished task is left alone. The
		// flag is cleared by hand and the progress notification removed, because the success
		// callback will not clear it.
		if (syncBaseDataAsyncTask != null && syncBaseDataAsyncTask.getStatus()
		                                                          .equals(AsyncTask.Status.RUNNING)) {
			App.isBaseDataSynchronizing = false;
			syncBaseDataAsyncTask.cancel(true);
			LocalNotificationManager.removeNotifications(
					AbstractSyncTask.BASE_SYNC_NOTIFICATION_ID);
		}
	}

	protected void cancelAuftragSync() {
		if (syncAuftragDataAsyncTask != null && syncAuftragDataAsyncTask.getStatus()
		                                                                 .equals(AsyncTask.Status.RUNNING)) {
			App.isAuftragSynchronizing = false;
			syncAuftragDataAsyncTask.cancel(true);
			LocalNotificationManager.removeNotifications(
					AbstractSyncTask.PROJECT_SYNC_NOTIFICATION_ID);
		}
	}

	protected void cancelSync() {
		// Used by logout before auth data is cleared.
		cancelBaseSync();
		cancelAuftragSync();
	}

	//----------------------------------------------------------------------------------------------
	// Navigation / Drawer
	//----------------------------------------------------------------------------------------------

	protected abstract int getSelfNavDrawerItem();

	/**
	 * Called by syncBaseDataSuccess after the base-data flag has been cleared.
	 */
	protected abstract void updateAfterSyncSuccess();

	public void initNavigationDrawer() {
		drawer = findViewById(R.id.drawer_layout);
		// Layouts without a drawer get neither drawer nor toggle, so code that uses drawerToggle
		// needs a drawer layout.
		if (drawer == null) {
			return;
		}

		drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
		drawer.addDrawerListener(drawerToggle);
		// Aligns the indicator with the drawer's current open or closed state.
		drawerToggle.syncState();

		drawer.setDrawerShadow(R.mipmap.drawer_shadow, GravityCompat.START);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		highlightLogoutItem(navigationView);
		applyPermissions(navigationView);
	}

	/**
	 * Marks this screen's own item as checked, then shows or hides items. Photos and documents are
	 * checked against the current Auftrag's permissions when one is set, and against general
	 * permissions otherwise. Begehung is only ever hidden here, never shown again.
	 */
	private void applyPermissions(NavigationView navigationView) {
		Menu menu = navigationView.getMenu();
		MenuItem checkedItem = menu.findItem(getSelfNavDrawerItem());
		checkedItem.setChecked(true);

		//no tasks, if no auftrag selected
		if (app.getCurrentAuftrag() == null) {
			menu.findItem(R.id.nav_listenansicht).setVisible(false);
			menu.findItem(R.id.nav_gefuehrteAnsicht).setVisible(false);
		}
		if (app.getCurrentAuftrag() != null
		    ? !NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS, app.getCurrentAuftrag(), app.databaseSession())
		    : !NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS)) {
			menu.findItem(R.id.nav_fotos).setVisible(false);
		} else {
			menu.findItem(R.id.nav_fotos).setVisible(true);
		}
		if (app.getCurrentAuftrag() != null
		    ? !NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_DOC, app.getCurrentAuftrag(), app.databaseSession())
		    : !NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_DOC)) {
			menu.findItem(R.id.nav_dokumente).setVisible(false);
		} else {
			menu.findItem(R.id.nav_dokumente).setVisible(true);
		}
		if (!NqSecurityManager.hasPersmission(Berechtigungen.CREATE_BEGEHUNG)) {
			menu.findItem(R.id.nav_begehung)
			    .setVisible(false);
		}
	}

	/**
	 * true locks the drawer closed and replaces the hamburger with an up arrow. false only brings
	 * the indicator back, and the drawer lock mode stays as it was.
	 */
	public void setBackButton(boolean enabled) {
		if (enabled) {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerToggle.setDrawerIndicatorEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} else {
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
	}

	@Override public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
		onNavDrawerItemClicked(menuItem.getItemId());
		// Returns true in every case so the tapped item is shown as selected.
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	private void onNavDrawerItemClicked(int itemId) {
		// Tapping the current screen's own item only closes the drawer.
		if (itemId == getSelfNavDrawerItem()) {
			closeNavDrawer();
			return;
		}
		goToSelectedNavDrawerItem(itemId);
	}

	private void highlightLogoutItem(NavigationView view) {
		MenuItem logoutMenuItem = view.getMenu().findItem(R.id.nav_logout);
		SpannableString spannableString = new SpannableString(logoutMenuItem.getTitle().toString());
		// The red span covers the whole title, from 0 to its length.
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.bpRed)), 0, spannableString.length(), 0);
		logoutMenuItem.setTitle(spannableString);
		logoutMenuItem.getIcon().setTintMode(PorterDuff.Mode.DST);
		logoutMenuItem.getIcon().setTint(getResources().getColor(R.color.bpRed));
	}

	/**
	 * Refreshes the static selection from the saved id when it is above 0. Items bound to an
	 * Auftrag do nothing without a selection. Example: nav_fotos with saved id -1 and no selection
	 * leaves the user on this screen. Each screen switch finishes this activity.
	 */
	private void goToSelectedNavDrawerItem(int itemId) {
		Long idx = preferenceManager.loadPreferenceValue(R.string.preference_saved_auftrag_id,-1L);
		if (idx > 0) {
			selectedAuftrag = app.databaseSession().getAuftragDao().load(idx);
		}
		switch (itemId) {
			case R.id.nav_projektauswahl:
				showActivity(AuftraegeActivity.class);
				finish();
				break;
			case R.id.nav_begehung:
				if (selectedAuftrag != null) {
					// Begehung, list view and guided view are stored as the preferred work mode,
					// which onCreate reopens on the next first start.
					App.getSharedPreferenceManager().savePreferenceValue(
							R.string.preferred_work_mode,
							R.id.nav_begehung);
					showActivity(EinheitBegehungActivity.class);
					//finish current
					finish();
				}
				break;
			case R.id.nav_listenansicht:
				if (selectedAuftrag != null) {
					App.getSharedPreferenceManager().savePreferenceValue(
							R.string.preferred_work_mode,
							R.id.nav_listenansicht);
					showActivity(AufgabeListActivity.class);
					//finish current
					finish();
				}
				break;
			case R.id.nav_gefuehrteAnsicht:
				if (selectedAuftrag != null) {
					App.getSharedPreferenceManager().savePreferenceValue(
							R.string.preferred_work_mode,
							R.id.nav_gefuehrteAnsicht);
					showActivity(GefuerteAufgabeActivity.class);
					//finish current
					finish();
				}
				break;
			case R.id.nav_fotos:
				if (selectedAuftrag != null) {
					showActivity(FotoGalleryActivity.class);
					//finish current
					finish();
				}
				break;
			case R.id.nav_dokumente:
				if (selectedAuftrag != null) {
					showActivity(DokumenteActivity.class);
					//finish current
					finish();
				}
				break;
			case R.id.nav_logout:
				logout();
				break;
			default:
				break;
		}
	}

	@Override protected void onStop() {
		super.onStop();
	}

	/**
	 * Starts the target screen with no intent flags or extras.
	 */
	private void showActivity(Class activity) {
		Intent nextActivity = new Intent(this, activity);
		startActivity(nextActivity);
	}

	//----------------------------------------------------------------------------------------------
	// User Account
	//----------------------------------------------------------------------------------------------

	/**
	 * Asks for confirmation before logging out, warning about offline state, a running sync or unsynchronized data.
	 */
	private void logout() {
		// Checks run in order: offline, then a running sync that is not a save (cancelled on
		// confirm), then a running save (logout refused), then unsynced items, then a plain
		// confirmation. Every confirming path clears the database as well.
		if (app.isOffline()) {
			DialogInterface.OnClickListener listener =
					(dialog, which) -> {
						dialog.dismiss();
						clearAuthDataAndShowLoginActivity(true);
					};
			DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.logout_offline_warning_title),
			                                                (App.needsSave() ? getString(R.string.logout_offline_not_saved_warning_message)
			                                                                 : getString(R.string.logout_offline_warning_message)),
			                                                android.R.drawable.ic_dialog_info,
			                                                listener,
			                                                this);
		} else if (App.isSynchronizing() && !App.isSaving) {
			DialogInterface.OnClickListener listener =
					(dialog, which) -> {
						dialog.dismiss();
						cancelSync();
						clearAuthDataAndShowLoginActivity(true);
					};
			DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.logout_not_synced_warning_title),
			                                                getString(R.string.logout_while_sync_warning_message),
			                                                android.R.drawable.ic_dialog_info,
			                                                listener,
			                                                this);
		} else if (App.isSaving) {
			DialogBuilder.showWithOkButton(getString(R.string.logout_not_synced_warning_title),
			                               App.getContext()
			                                  .getResources()
			                                  .getString(R.string.cannot_logout_while_save),
			                               this);
		} else if (App.getUnSyncItemsCount(null, app.databaseSession()) > 0) {
			DialogInterface.OnClickListener listener =
					(dialog, which) -> {
						dialog.dismiss();
						clearAuthDataAndShowLoginActivity(true);
					};
			DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.logout_not_synced_warning_title),
			                                                getString(R.string.logout_not_synced_warning_message),
			                                                android.R.drawable.ic_dialog_info,
			                                                listener,
			                                                this);
		} else {
			DialogInterface.OnClickListener listener =
					(dialog, which) -> {
						dialog.dismiss();
						clearAuthDataAndShowLoginActivity(true);
					};
			DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.logout_not_synced_warning_title),
			                                                getString(R.string.end_session),
			                                                android.R.drawable.ic_dialog_info,
			                                                listener,
			                                                this);
		}

	}

	public void automaticSync() {
		// Resets the error gate even when no new task starts.
		isErrorShowing = false;
		if (!App.isSynchronizing()) {
			if (App.needsSave()) {
				saveProjekt();
			}
			//base-data
			DateTime lastBaseSync = new DateTime(
					preferenceManager.loadPreferenceValue(
							R.string.preference_last_base_data_sync, 0L));
			// With no selection the project time defaults to now. It is only compared when an
			// Auftrag is selected.
			DateTime lastAuftragSync = new DateTime();
			if (selectedAuftrag != null) {
				lastAuftragSync = new DateTime(preferenceManager.loadPreferenceValue(
						"2131821181_" + selectedAuftrag.getId()
						                               .toString(),
						0L));
			}

			// A missing base timestamp is stored as 0L, so the elapsed minutes are counted from
			// the epoch and always pass the threshold, which triggers a base sync.
			int minutesBaseSync = SyncUtils.getMinutesInBetween(lastBaseSync, new DateTime());
			int minutesAuftragSync = SyncUtils.getMinutesInBetween(lastAuftragSync, new DateTime());
			//syncProjekt base data if an hour since last sync is over
			if (minutesBaseSync >= SyncUtils.AUTOMATIC_SYNC_TIME_IN_MINUTES) {
				syncBaseData();
			}

			//syncProjekt data of selected projekt
			if (selectedAuftrag != null) {
				// An Auftrag that has never been synced is fetched at once with a blocking sync,
				// whatever the elapsed time.
				if (selectedAuftrag.getLastSync() == null) {
					syncProjekt(true);
				} else if (minutesAuftragSync >= SyncUtils.AUTOMATIC_SYNC_TIME_IN_MINUTES) {
					syncProjekt(false);
				}
			}
		}
	}

	/**
	 * Checked at startup and again after returning from the app settings.
	 */
	public boolean isStoragePermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(TAG, "Storage Permission is granted");
				return true;
			} else {
				Log.v(TAG, "Storage Permission is revoked");
				return false;
			}
		} else { //permission is automatically granted on sdk<23 upon installation
			Log.v(TAG, "Storage Permission is granted");
			return true;
		}
	}

	/**
	 * Same check as for storage, but for the camera.
	 */
	public boolean isCameraPermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.CAMERA)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(TAG, "Camera Permission is granted");
				return true;
			}
			Log.v(TAG, "Camera Permission is revoked");
			return false;
		} else { //permission is automatically granted on sdk<23 upon installation
			Log.v(TAG, "Camera Permission is granted");
			return true;
		}
	}

	public void logoutWithoutDataCleaning(final String message) {
		// Removes only the login state, token, email and user id. The database and the
		// data_cleaned flag stay, and this screen is not finished.
		preferenceManager.removePreference(R.string.preference_login_state);
		preferenceManager.removePreference(R.string.preference_user_token);
		preferenceManager.removePreference(R.string.preference_user_email);
		preferenceManager.removePreference(R.string.preference_user_id);
		if (message != null) {
			Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG)
			     .show();
		}
		startActivity(new Intent(this, LoginActivity.class));
	}

	public void clearAuthDataAndShowLoginActivity(boolean clearDb) {
		// The static selection is cleared first, so syncProjekt and saveProjekt ignore it from
		// then on. clearDb decides whether the async clean-up also wipes the database.
		selectedAuftrag = null;
		new ClearSavedAuthInformationAndClearDBSession(app,this, clearDb, app.databaseSession()).execute();
	}
}
