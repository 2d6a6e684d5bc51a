/*
 * Drives the login flow in Robolectric against a stub server, which the class starts once before
 * all tests and stops after them through SyncedAuftrag's shared static server. Before each test,
 * setUp replaces the ConnectionManager singleton by reflection, gives the device an ANDROID_ID,
 * grants storage and camera permissions and inserts one AUFTRAG row, so the logout and
 * invalid-token tests can tell whether the tables were cleared. Tests either type credentials
 * through logIn or fake a stored session with storeLogin before starting an activity. Server
 * answers arrive off the test thread, so idleUntil polls a condition while sleeping and draining
 * the main looper.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.BuildConfig;
import de.brivolia.ngop.android.CustomExceptionHandler;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.stub.server.NgopStubServer;

import java.lang.reflect.Field;

import net.hockeyapp.android.ExceptionHandler;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, stay logged in, log out (also on an invalid token), and the version and licences on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * The account used by every login here; with the password pruefer1 the good-login test expects
	 * it to be accepted.
	 */
	private static final String USER = "pruefer@ngop.test";
	/**
	 * Static so that one server serves all tests of the class, between the BeforeClass and
	 * AfterClass methods.
	 */
	private static NgopStubServer server;
	private SharedPreferenceManager prefs;
	private SQLiteDatabase db;

	@BeforeClass
	public static void startServer() throws Exception {
		// startServer returns the already set static server if there is one; otherwise it binds
		// port 8090, retrying every 500 ms on BindException and rethrowing after 600 retries,
		// about five minutes.
		server = SyncedAuftrag.startServer();
	}

	@AfterClass
	public static void stopServer() {
		// Stops the shared server and clears the static field, so a later startServer binds a new
		// one.
		SyncedAuftrag.stopServer();
	}

	@Before
	public void setUp() throws Exception {
		// a new process: the singleton reads the credentials of this run's App, not a former one's
		Field instance = ConnectionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new ConnectionManager());
		App app = (App) RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		prefs = App.getSharedPreferenceManager();
		db = app.databaseSession().getDatabase();
		// One seeded Auftrag row: the drawer logout must delete it, while an invalid token must
		// leave it, and both tests count AUFTRAG rows against this seed.
		db.execSQL("INSERT INTO AUFTRAG (_id, NAME, STAMM_DATEN) VALUES (1, 'Rathaus', 1)");
	}

	@Test
	public void launcherInstallsTheCrashHandlerAndOpensTheLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the splash activity through create, start and resume, so whatever it
		// installs on start is in place before the handler is inspected.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		if (handler instanceof ExceptionHandler) { // HockeySDK's, installed once its crash check is done, passes crashes on to the one before
			Field inner = ExceptionHandler.class.getDeclaredField("mDefaultExceptionHandler");
			inner.setAccessible(true);
			handler = (Thread.UncaughtExceptionHandler) inner.get(handler);
		}
		// Passes only if CustomExceptionHandler is the default handler, or is the one that
		// HockeySDK's handler wraps.
		assertTrue(handler instanceof CustomExceptionHandler);
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goodLoginStoresTokenAndEmailAndOpensTheAuftraege() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The leading spaces check trimming: the email saved afterwards must equal USER without
		// them.
		logIn(login, "  " + USER, "pruefer1");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(AuftraegeActivity.class.getName(), next.getComponent().getClassName());
		// Only the presence of the first-start flag is checked, not its value.
		assertTrue(next.hasExtra(login.getString(R.string.base_activity_first_start_flag)));
		assertEquals(USER, prefs.loadPreferenceValue(R.string.preference_user_email, ""));
		// The token is issued by the server, so only that it is non-empty is checked.
		assertFalse(prefs.loadPreferenceValue(R.string.preference_user_token, "").isEmpty());
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheMismatchDialogAndStoresNothing() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		logIn(login, USER, "falsch");
		// No next activity means the login screen stays open after the rejected password.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(login.getString(R.string.login_error_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(login.isUserLoggedIn());
		// The empty string is the default passed in, so getting it back means no email was saved.
		assertEquals("", prefs.loadPreferenceValue(R.string.preference_user_email, ""));
	}

	@Test
	public void offlineAndAnInvalidEndpointStopTheLoginAndTheMenuShowsVersionAndLicences() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_user_endpoint)).setText("kein server");
		login.findViewById(R.id.login_button).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(login.getString(R.string.ngop_server_url)));
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after the main looper ran

		// With no active network, the next click shows the please-connect dialog, which is checked
		// right after the click without waiting.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		login.findViewById(R.id.login_button).performClick();
		assertEquals(login.getString(R.string.login_please_connect_to_the_internet),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Each menu click opens its own dialog or activity, so the latest dialog and the next
		// started activity are read right after the click they belong to.
		shadowOf(login).clickMenuItem(R.id.menu_item_version);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(BuildConfig.VERSION_NAME));
		shadowOf(login).clickMenuItem(R.id.menu_item_licenses);
		Intent licences = shadowOf(login).getNextStartedActivity();
		assertEquals(LicensesActivity.class.getName(), licences.getComponent().getClassName());
		// Building the licences activity from the started intent checks that it can be created
		// with that intent.
		Robolectric.buildActivity(LicensesActivity.class, licences).setup();
	}

	@Test
	public void aRestartWithAStoredLoginSkipsTheLogin() {
		// A stored login is enough for LoginActivity to forward at once; no server answer is
		// awaited here.
		storeLogin("token");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(AuftraegeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.hasExtra(login.getString(R.string.base_activity_first_start_flag)));
		assertTrue(login.isFinishing());
	}

	@Test
	public void logoutFromTheDrawerClearsTheLoginAndTheTables() throws Exception {
		storeLogin("token");
		// offline: no sync starts, the logout asks with its offline warning
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		AuftraegeActivity activity = Robolectric.buildActivity(AuftraegeActivity.class).setup().get();
		Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
		// The drawer item is passed straight to the activity's selection handler instead of
		// tapping the drawer.
		activity.onNavigationItemSelected(menu.findItem(R.id.nav_logout));
		// Confirms the offline logout warning.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The checks below run only once the activity is finishing, after the logout has done its
		// work.
		idleUntil(activity::isFinishing);

		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs.loadPreferenceValue(R.string.preference_user_token, ""));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "AUFTRAG"));
		// A new LoginActivity no longer forwards, because the stored login state is gone.
		assertFalse(Robolectric.setupActivity(LoginActivity.class).isFinishing());
	}

	@Test
	public void anInvalidTokenLogsOutButKeepsTheData() throws Exception {
		// A token the stub server is expected to reject on the Aufträge screen's first request,
		// which sends the user back to login.
		storeLogin("abgelaufen");
		AuftraegeActivity activity = Robolectric.buildActivity(AuftraegeActivity.class).setup().get();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns it.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs.loadPreferenceValue(R.string.preference_login_state, false));
		assertEquals("", prefs.loadPreferenceValue(R.string.preference_user_token, ""));
		// The seeded Auftrag row is still there: logging out on an invalid token deletes no
		// tables.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "AUFTRAG"));
	}

	private void storeLogin(String token) {
		// Together these three values make LoginActivity treat the user as logged in when it
		// starts.
		prefs.savePreferenceValue(R.string.preference_login_state, true);
		prefs.savePreferenceValue(R.string.preference_user_email, USER);
		prefs.savePreferenceValue(R.string.preference_user_token, token);
	}

	/** Types the credentials, presses the button and waits for the server's answer on the main looper. */
	private static void logIn(LoginActivity login, String user, String password) throws InterruptedException {
		EditText name = login.findViewById(R.id.login_user_name);
		name.setText(user);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		// The name field is disabled while the login request runs; finding it disabled right after
		// the click shows the request started, and waiting until it is enabled again means the
		// answer was handled.
		assertFalse(name.isEnabled());
		idleUntil(name::isEnabled);
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds: each round sleeps so background work
		// can progress, then runs what that work posted to the main looper.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition is still false after the last round.
		assertTrue(done.getAsBoolean());
	}
}
