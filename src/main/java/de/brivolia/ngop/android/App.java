/*
 * Application subclass whose onCreate prepares preferences, time-zone data, the greenDAO database
 * with its schema migrations, the Bluetooth library, crash reporting and a daily alarm, in that
 * order. Its state lives in static fields, so the static accessors only work once onCreate has
 * run. The current Auftrag and Begehung are cached statically and backed by ids stored in
 * preferences, so their getters reload them from the database after a process restart. Three
 * public flags record running syncs and saves; isSynchronizing reads them and each crash report
 * includes them.
 */
package de.brivolia.ngop.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothConfiguration;
import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothService;
import com.github.douglasjunior.bluetoothlowenergylibrary.BluetoothLeService;

import de.brivolia.ngop.android.alarm.AlarmReceiver;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.DaoMaster;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.Ereignis;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;
import de.brivolia.ngop.android.orm.migrations.Migration25;
import de.brivolia.ngop.android.orm.migrations.Migration26;
import de.brivolia.ngop.android.orm.migrations.Migration27;
import de.brivolia.ngop.android.orm.migrations.Migration28;
import de.brivolia.ngop.android.orm.migrations.Migration29;
import de.brivolia.ngop.android.orm.migrations.Migration30;
import de.brivolia.ngop.android.orm.migrations.Migration31;
import de.brivolia.ngop.android.orm.migrations.Migration32;
import de.brivolia.ngop.android.orm.migrations.Migration33;
import de.brivolia.ngop.android.orm.migrations.Migration34;
import de.brivolia.ngop.android.orm.migrations.Migration35;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class App extends Application {
	/**
	 * Assigned in onCreate; getContext, isOffline and the crash description dereference it, so
	 * they throw NullPointerException if called before then.
	 */
	private static App app;
	private static DaoSession daoSession;

	private static Auftrag currentAuftrag;
	private static Begehung currentBegehung;

	private static SharedPreferenceManager sharedPreferenceManager;

	private static SQLiteOpenHelper helper;

	private static boolean needsSave;

	/**
	 * The three progress flags are set elsewhere and cleared together only by
	 * turnOffSynchronizing.
	 */
	public static boolean isAuftragSynchronizing;

	public static boolean isBaseDataSynchronizing;

	public static boolean isSaving;

	/**
	 * Used by setUpAlarmManager to build the alarm intent and to reach the alarm service.
	 */
	final Context context = this;

	@Override
	public void onCreate() {
		super.onCreate();

		MultiDex.install(this);

		// Must be set before initDaoSession, because onUpgrade shows toasts through getContext,
		// which reads this field.
		app = this;

		// Created before initDaoSession because onUpgrade reads the login state and removes sync
		// dates through this manager.
		sharedPreferenceManager = new SharedPreferenceManager(this);

		JodaTimeAndroid.init(this);

		// Opens the database synchronously, so any pending schema migration runs here before the
		// rest of onCreate.
		initDaoSession();

		initBluttothConfigrations();

		checkForCrashes();
		Log.d(App.SilentCrashManagerListener.class.getName(), "onCreate: checkForCrashes");
		// Runs on every launch; the same request code and intent reuse one PendingIntent, so the
		// existing daily alarm is replaced rather than duplicated.
		setUpAlarmManager();

	}


	/**
	 * Reads the persisted preference, default false, so the flag survives a process restart.
	 */
	public static boolean needsSave() {
		return getSharedPreferenceManager().loadPreferenceValue(R.string.need_to_save, false);
	}

	/**
	 * Updates the static field and the preference together.
	 */
	public static void setNeedsSave(boolean need_save) {
		needsSave = need_save;
		getSharedPreferenceManager().savePreferenceValue(R.string.need_to_save, needsSave);
	}

	/**
	 * Sets the Bluetooth library to the LE service with a 1024-byte buffer and newline-delimited
	 * messages; it must run before the library's service is used.
	 */
	public void initBluttothConfigrations() {
		BluetoothConfiguration config = new BluetoothConfiguration();
		config.bluetoothServiceClass = BluetoothLeService.class;
		config.context = getApplicationContext();
		config.bufferSize = 1024;
		config.characterDelimiter = '\n';
		config.deviceName = "NQ";
		config.callListenersInMainThread = true; //wichtig for UI Updates
		config.uuid = null;
		BluetoothService.init(config);
	}

	public static Context getContext() {
		return app.getApplicationContext();
	}

	/**
	 * True when there is no active network, or it is unavailable or not connected.
	 */
	public boolean isOffline(){
		ConnectivityManager conMgr = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		return (activeNetwork == null || !activeNetwork.isAvailable()
				|| !activeNetwork.isConnected());
	}

	public static SharedPreferenceManager getSharedPreferenceManager() {
		return sharedPreferenceManager;
	}

	public DaoSession databaseSession() {
		return daoSession;
	}

	/**
	 * Replaces the shared session; later databaseSession calls return the new one.
	 */
	public static void setDaoSession(DaoSession daoSession) {
		App.daoSession = daoSession;
	}

	/**
	 * Initialisiert die Verbindung zur Datenbank via greenDAO ORM
	 */
	private void initDaoSession() {
		// Opens the database file "ngop-db" with the default cursor factory; onUpgrade runs when
		// its stored schema version is lower than the one DaoMaster expects.
		DaoMaster.OpenHelper openHelper = new DaoMaster.OpenHelper(this, "ngop-db", null) {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
				Log.i("Database Migration", "Found a change in the schema version. Old version: " + oldversion + ", new version: " + newversion);
				// Versions below 20 can't be migrated: their tables are replaced by empty ones of
				// the current schema, and the cleared last-sync dates make the next sync fill them.
				if (oldversion < 20) {
					Log.i("Database Migration", "Migration not possible, because the state of your app is too old");
					DaoMaster.dropAllTables(db, true);
					onCreate(db);
					sharedPreferenceManager.removePreference(R.string.preference_last_base_data_sync);
					sharedPreferenceManager.removePreference(R.string.preference_last_auftrag_data_sync);
					return;
				}

				// Each check is independent, so one upgrade runs every later migration in
				// ascending order: from version 28, Migrations 29 to 35 run; from 24, all eleven
				// run.
				if(oldversion < 25) {
					Migration25 migration25 = new Migration25(db);
					migration25.run();
					// A logged-in user is asked to sync again after Migrations 25, 26, 27 and 30,
					// so an upgrade from 24 shows four toasts.
					if(sharedPreferenceManager.loadPreferenceValue(R.string.preference_login_state, false)) {
						Toast.makeText(getContext(), getString(R.string.need_to_reSync), Toast.LENGTH_LONG).show();
					}
				}

				if(oldversion < 26) {
					Migration26 migration26 = new Migration26(db);
					migration26.run();
					if(sharedPreferenceManager.loadPreferenceValue(R.string.preference_login_state, false)) {
						Toast.makeText(getContext(), getString(R.string.need_to_reSync), Toast.LENGTH_LONG).show();
					}
				}

				if(oldversion < 27) {
					Migration27 migration27 = new Migration27(db);
					migration27.run();
					if(sharedPreferenceManager.loadPreferenceValue(R.string.preference_login_state, false)) {
						Toast.makeText(getContext(), getString(R.string.need_to_reSync), Toast.LENGTH_LONG).show();
					}
				}

				if(oldversion < 28) {
					Migration28 migration28 = new Migration28(db);
					migration28.run();
				}

				if(oldversion < 29) {
					Migration29 migration29 = new Migration29(db);
					migration29.run();
				}

				if(oldversion < 30) {
					Migration30 migration30 = new Migration30(db);
					migration30.run();
					if(sharedPreferenceManager.loadPreferenceValue(R.string.preference_login_state, false)) {
						Toast.makeText(getContext(), getString(R.string.need_to_reSync), Toast.LENGTH_LONG).show();
					}
				}
				if(oldversion < 31) {
					Migration31 migration31 = new Migration31(db);
					migration31.run();
				}

				if(oldversion < 32) {
					Migration32 migration32 = new Migration32(db);
					migration32.run();
				}

				if(oldversion < 33) {
					Migration33 migration33 = new Migration33(db);
					migration33.run();
				}
				if(oldversion < 34) {
					Migration34 migration34 = new Migration34(db);
					migration34.run();
				}

				if(oldversion < 35) {
					Migration35 migration35 = new Migration35(db);
					migration35.run();
				}

			}
		};
		// Kept so reopenReadWrite can request the writable database again.
		helper = openHelper;
		// This call triggers onCreate or onUpgrade as needed, and the session is bound to the
		// database it returns.
		SQLiteDatabase writableDb = openHelper.getWritableDatabase();
		daoSession = new DaoMaster(writableDb).newSession();
	}

	/**
	 * The returned database is not stored; daoSession keeps the one opened in initDaoSession.
	 */
	public static void reopenReadWrite() {
		helper.getWritableDatabase();
	}

	/**
	 * Löscht den aktuellen Auftrag
	 */
	public static void clearCurrentAuftrag() {
		// Removing the stored id keeps getCurrentAuftrag from reloading the Auftrag after the
		// cache is cleared.
		getSharedPreferenceManager().removePreference(R.string.preference_saved_auftrag_id);
		currentAuftrag = null;
	}

	/**
	 * Setzt den aktuellen Auftrag
	 *
	 * @param pAuftrag
	 */
	public void setCurrentAuftrag(Auftrag pAuftrag) {
		// pAuftrag must not be null; its id is persisted so the selection survives a restart.
		getSharedPreferenceManager().savePreferenceValue(R.string.preference_saved_auftrag_id, pAuftrag.getId());
		currentAuftrag = pAuftrag;
	}

	/**
	 * Lazy load: on a cache miss the stored id is read, default -1, and only positive ids are
	 * loaded; with no stored id this returns null, and greenDAO's load also yields null when no
	 * row has that key.
	 */
	public Auftrag getCurrentAuftrag() {
		if (currentAuftrag == null) {
			long auftragId = getSharedPreferenceManager().loadPreferenceValue(R.string.preference_saved_auftrag_id, Long.valueOf(-1L));
			if (auftragId > 0)
				currentAuftrag = app.databaseSession().getAuftragDao().load(auftragId);
		}

		return currentAuftrag;
	}

	/**
	 * Same lazy pattern as getCurrentAuftrag, keyed by the stored Begehung id.
	 */
	public Begehung getCurrentBegehung() {
		if (currentBegehung == null) {
			long begehungId = getSharedPreferenceManager().loadPreferenceValue(R.string.preference_current_begehung_id, Long.valueOf(-1L));
			if (begehungId > 0)
				currentBegehung = app.databaseSession().getBegehungDao().load(begehungId);
		}

		return currentBegehung;
	}

	/**
	 * pBegehung must not be null; its id is persisted for reloading.
	 */
	public void setCurrentBegehung(Begehung pBegehung) {
		getSharedPreferenceManager().savePreferenceValue(R.string.preference_current_begehung_id, pBegehung.getId());
		currentBegehung = pBegehung;
	}

	/**
	 * Does nothing when no view has focus; otherwise hides the keyboard using the focused view's
	 * window token.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Registers crash reporting with the identifier from resources and the listener below, which
	 * decides upload behaviour and report contents.
	 */
	private void checkForCrashes() {
		CrashManager.register(this, getString(R.string.hockeyapp_identifier),
				new App.SilentCrashManagerListener());
	}

	/**
	 * Keeps the default crash handler running and uploads crash reports automatically, without
	 * asking the user.
	 */
	public static class SilentCrashManagerListener extends CrashManagerListener {

		@Override
		public boolean ignoreDefaultHandler() {
			return false;
		}

		@Override
		public boolean shouldAutoUploadCrashes() {
			Log.d(App.SilentCrashManagerListener.class.getName(), "shouldAutoUploadCrashes: true");
			return true;
		}

		@Override
		public void onCrashesSent() {
			Log.d(App.SilentCrashManagerListener.class.getName(), "onCrashesSent");
		}

		@Override
		public void onCrashesNotSent() {
			Log.d(App.SilentCrashManagerListener.class.getName(), "onCrashesNotSent");
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see net.hockeyapp.android.CrashManagerListener#getUserID()
		 */
		@Override
		public String getUserID() {
			// Reports the stored user email, or an empty string when none is stored.
			return App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, "");
		}
		/*
		 * (non-Javadoc)
		 *
		 * @see net.hockeyapp.android.CrashManagerListener#getDescription()
		 */

		@Override
		public String getDescription() {
			Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");
			// Loads both filter settings from preferences and the database while a report is
			// built, so the report depends on app and the DAO session being available.
			AufgabeFilterSettings pruefungFilterSettings = AufgabeFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(),
					app.databaseSession(),getContext());
			FotoFilterSettings fotoFilterSettings = FotoFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(),
					app.databaseSession(), getContext());
			// Missing preferences show as -1, except the last opened Aufgabe, which shows 0.
			String description = "Auftrag ID: " + getSharedPreferenceManager().loadPreferenceValue(R.string.preference_saved_auftrag_id, Long.valueOf(-1L))
					+ "\n\nLogged User: " + getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, "") +
					"\n\nPruefung Filter Settings: " + pruefungFilterSettings.toString() +
					"\n\nFoto Filter Settings: " + fotoFilterSettings.toString() +
					"\n\nLast opened Aufgabe ID : " + getSharedPreferenceManager().loadPreferenceValue(R.string.last_opened_aufgabe, Long.valueOf(0L)) +
					"\n\nLast opened Statusübergang dialog ID : " + getSharedPreferenceManager().loadPreferenceValue(R.string.last_opened_su_dialog, Long.valueOf(-1L)) +
					"\n\nLast performed Statusuebergang ID : " + getSharedPreferenceManager().loadPreferenceValue(R.string.last_performed_su, Long.valueOf(-1L)) +
					"\n\nDeleted Merkmal in  the BaseSync: " + getSharedPreferenceManager().loadPreferenceValue("DELETED_MERKMAL_WHILE_BASE_SYNC", new ArrayList<String>()).toString() +
					"\n\nDeleted Merkmal in the AuftragSync: " + getSharedPreferenceManager().loadPreferenceValue("DELETED_MERKMAL_WHILE_AUFTRAG_SYNC", new ArrayList<String>()).toString() +
					"\n\nBaseSync is in progress: " + App.isBaseDataSynchronizing +
					"\n\nAuftragSync is in progress: " + App.isAuftragSynchronizing +
					"\n\nSave is in progress: " + App.isSaving;

			Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: " + description);
			return description;
		}
	}

	/**
	 * Gibt die Anzahl der Aufgaben/Ereignisse/Dokumentationen zurück, die noch nicht synchronisiert sind
	 *
	 * @param daoSession
	 * @return
	 */
	public static int getUnSyncItemsCount(Auftrag auftrag, DaoSession daoSession) {
		List<Aufgabe> unSynchronisedAufgaben = daoSession.getAufgabeDao().findForSave(auftrag);
		List<Ereignis> unSynchronisedEreignis = daoSession.getEreignisDao().findForSave(auftrag != null ? auftrag.getId() : null, false);
		List<StatusuebergangFeld> statusuebergangFelder = daoSession.getStatusuebergangFeldDao().findForSave(auftrag != null ? auftrag.getId() : null);
		List<Dokumentation> dokumentationen = daoSession.getDokumentationDao().checkUnSyncDokumentaion(auftrag);

		return unSynchronisedAufgaben.size() + unSynchronisedEreignis.size() + statusuebergangFelder.size() + dokumentationen.size();
	}


	/**
	 * Throws NullPointerException when no current Auftrag is set or stored; otherwise loads the
	 * Objekt whose id is the Auftrag's project id.
	 */
	public Objekt getCurrentProjekt() {
		return daoSession.getObjektDao().load(getCurrentAuftrag().getProjektId());
	}

	/**
	 * Kills the own process at once, without finishing activities or running lifecycle callbacks.
	 */
	public static void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * True while any base sync, Auftrag sync or save is flagged.
	 */
	public static boolean isSynchronizing() {
		return isBaseDataSynchronizing || isAuftragSynchronizing || isSaving;
	}

	public static void turnOffSynchronizing() {
        isBaseDataSynchronizing = false;
        isAuftragSynchronizing = false;
        isSaving = false;
    }

    /**
     * Schedules a daily broadcast to AlarmReceiver at about 16:00 device-local time.
     */
    public void setUpAlarmManager() {
		Intent alarmIntent = new Intent(this.context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);

		// Starts from the current time, so only hour, minute and second are replaced and the
		// milliseconds of now remain.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, 16);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		long firstTime = time.getTimeInMillis();

		// Ensure the start time is in the future
		if(System.currentTimeMillis() > firstTime) {
			firstTime += AlarmManager.INTERVAL_DAY;
		}

		// Inexact repeating lets the system shift delivery to batch alarms; RTC_WAKEUP wakes the
		// device at wall-clock time.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, pendingIntent);
	}

}
