/*
 * Screen for editing the task filter settings: it loads AufgabeFilterSettings from shared
 * preferences, lists the static filters with a live result count, and opens FilterListActivity for
 * each one. Every change follows the same order: update the in-memory settings, save them to
 * preferences, refresh the adapter and post a FilterSettingsChangedEvent. Child results return
 * through onActivityResult, and other screens report changes through EventBus events. Counts run
 * on a background AsyncTask, and only the most recently started task may write the header. The
 * options menu can also bulk-download missing attachments and report failures in a dialog.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.DownloadAttachmentList;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TempTablesUtils;
import de.brivolia.ngop.android.TimeFilter;
import de.brivolia.ngop.android.events.AufnahmezeitpunktChangeEvent;
import de.brivolia.ngop.android.events.ErgebnisChangeEvent;
import de.brivolia.ngop.android.events.FilterSettingsChangedEvent;
import de.brivolia.ngop.android.events.PruefzeitraumChangeEvent;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.adapter.AufgabeStaticFilterListAdapter;
import de.brivolia.ngop.android.ui.adapter.ErrorsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

public class AufgabeFilterActivity extends NqActionbar implements DownloadAttachmentList.DownloadAttachmentListListener {

	@InjectView(R.id.pruefung_filter_activity_static_filter_list)
	ListView staticFiltersListView;
	@InjectView(R.id.btn_reset_filter)
	Button btnResetFilter;
	@InjectView(R.id.btn_show_results)
	Button btnShowResults;

	/**
	 * Lives in the inflated list header rather than the layout, so it is found by hand in onCreate
	 * instead of being injected.
	 */
	TextView filtersCountTextView;

	AufgabeStaticFilterListAdapter aufgabeStaticFilterListAdapter;
	/**
	 * The current filter state. Handlers replace or mutate it, then save it to preferences and
	 * pass it to the adapter.
	 */
	private AufgabeFilterSettings aufgabeFilterSettings;
	/**
	 * Comes from the "auftrag" extra or from the id saved in preferences, and scopes the count
	 * query and the predefined widget statuses.
	 */
	private Auftrag selectedAuftrag;
	private FilterMode filterMode;
	/**
	 * The CountItems task started most recently; older tasks compare against it and discard their
	 * result.
	 */
	private CountItems latestCountItems;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aufgabe_filter);
		// A widget launch with no current Auftrag cannot build the screen, because the adapter
		// below needs app.getCurrentAuftrag().getId(), so it sends the user to login instead.
		if ((this.getIntent().getAction() != null)
				&& (this.getIntent().getAction().equals("NQ_APP_WIDGET_FILTER_SETTINGS_1_ACTION")
				|| this.getIntent().getAction().equals("NQ_APP_WIDGET_FILTER_SETTINGS_2_ACTION"))
				&& (app.getCurrentAuftrag() == null)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			ButterKnife.inject(this);

			setActionBarTitle(app);

			filterMode = (FilterMode) getIntent().getExtras().get("filter_mode");

			aufgabeFilterSettings = AufgabeFilterSettings.loadFromPreferences(
					app.getSharedPreferenceManager(), app.databaseSession(), this);

			// Without the extra, the saved Auftrag id is loaded; the default of 0 is passed to the
			// DAO when nothing was saved.
			if (getIntent() != null && getIntent().hasExtra("auftrag")) {
				selectedAuftrag = (Auftrag) getIntent().getSerializableExtra("auftrag");
			} else {
				long id = app.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_saved_auftrag_id, (long) 0);
				selectedAuftrag = app.databaseSession().getAuftragDao().load(id);
			}

			// Any intent action replaces the settings just loaded from preferences. This must come
			// after selectedAuftrag is set, because the predefined status lookup uses its id.
			if (this.getIntent().getAction() != null)
				loadPreDefinedSettings();

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The header occupies list position 0, which shifts every filter row down by one.
			View header = inflater.inflate(R.layout.listview_pruefung_filter_activity_header, null, false);
			filtersCountTextView = (TextView) header.findViewById(R.id.pruefung_filter_activity_count_header);
			filtersCountTextView.setText(R.string.counting);

			aufgabeStaticFilterListAdapter = new AufgabeStaticFilterListAdapter(this, app.getCurrentAuftrag().getId(), Filter.getAufgabenFilter(), filterMode, app);
			aufgabeStaticFilterListAdapter.setFilterSettings(aufgabeFilterSettings);

			staticFiltersListView.addHeaderView(header, null, false);
			staticFiltersListView.setAdapter(aufgabeStaticFilterListAdapter);
			staticFiltersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent i = new Intent(AufgabeFilterActivity.this, FilterListActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("filter_mode", filterMode);
					i.putExtra("auftrag", selectedAuftrag);
					i.putExtra("filter_settings", aufgabeFilterSettings);
					// Subtracts the header row: tapping the first filter (position 1) selects
					// index 0. The same index is used as the request code and read back in
					// onActivityResult.
					i.putExtra(AufgabeFilterActivity.this.getString(R.string.filter_action_key), Filter.getAufgabenFilter()[position-1]);
					AufgabeFilterActivity.this.startActivityForResult(i, position - 1);
					AufgabeFilterActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		}
	}


	private void loadPreDefinedSettings() {
		// Predefined settings start from a fresh object, so nothing loaded earlier survives. For
		// an unknown action only the empty status list is saved.
		aufgabeFilterSettings = new AufgabeFilterSettings();
		aufgabeFilterSettings.setIncludeAllOpen(false);
        aufgabeFilterSettings.getStatusList().clear();

		if ((this.getIntent().getAction() != null) && this.getIntent().getAction().equals("NQ_APP_WIDGET_FILTER_SETTINGS_1_ACTION")) {
			for (Status s : app.databaseSession().getStatusDao().getOpenStatusList(this.selectedAuftrag.getId())) {
				// Only the first open status with this name is added; the loop stops there.
				if (s.getName().equals("Prüfung geplant")) {
					aufgabeFilterSettings.getStatusList().add(s);
					break;
				}
			}
			aufgabeFilterSettings.setPruefzeitraumStart(null);
			aufgabeFilterSettings.setStartZeitMode(null);
			aufgabeFilterSettings.setVorBestimmterZeit(null);
			aufgabeFilterSettings.setStartZeitMode(TimeFilter.BESTIMMTER_ZEIT);
			aufgabeFilterSettings.setVorBestimmterZeit("14-Tagen");
			// withMillisOfDay(0) puts the time at midnight, and the start is then moved 14 days
			// back; the end below is 14 days ahead, giving a 28-day window around today.
			aufgabeFilterSettings.setPruefzeitraumStart(new
					DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0).minusDays(14));

			aufgabeFilterSettings.setPruefzeitraumEnd(null);
			aufgabeFilterSettings.setEndeZeitMode(null);
			aufgabeFilterSettings.setInBestimmterZeit(null);
			aufgabeFilterSettings.setEndeZeitMode(TimeFilter.BESTIMMTER_ZEIT);
			aufgabeFilterSettings.setInBestimmterZeit("14-Tagen");
			aufgabeFilterSettings.setPruefzeitraumEnd(new
					DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfDay(0).plusDays(14));
		}
		else if ((this.getIntent().getAction() != null) && this.getIntent().getAction().equals("NQ_APP_WIDGET_FILTER_SETTINGS_2_ACTION")) {
			for (Status s : app.databaseSession().getStatusDao().getOpenStatusList(this.selectedAuftrag.getId())) {
				// Unlike the first action, every open status matching any of these three names is
				// added, without stopping early.
				if (s.getName().equals("Bearbeitung Bauleitung")
						|| s.getName().equals("Bearbeitung MiU, Frist abgelaufen")
						|| s.getName().equals("Bearbeitung Bauleitung, Freimeldung")) {
					aufgabeFilterSettings.getStatusList().add(s);
				}
			}
		}

		// Saved so that FilterListActivity and the later onActivityResult reload see the
		// predefined state.
		aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
	}


	@OnClick(R.id.btn_reset_filter)
	void onResetFilterClick() {
		// In GEFUERTE_PRUEFUNG mode the reset keeps the selected Objekt; otherwise every filter
		// goes back to default.
		aufgabeFilterSettings = filterMode.equals(FilterMode.GEFUERTE_PRUEFUNG) ?
				new AufgabeFilterSettings(aufgabeFilterSettings.getObjekt()) : new AufgabeFilterSettings();
		aufgabeStaticFilterListAdapter.setFilterSettings(aufgabeFilterSettings);
		aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);

		// Starts a new count; its onPreExecute marks it as the latest, so a count still running
		// with the old settings cannot overwrite the header.
		new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		aufgabeStaticFilterListAdapter.notifyDataSetChanged();

		EventBus.getDefault().post(new FilterSettingsChangedEvent(aufgabeFilterSettings));
	}

	@OnClick(R.id.btn_show_results)
	void onShowResultsClick() {
		onBackPressed();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		ActivityManager am = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
		// RunningTaskInfo entries start with the most recent task. If this activity is the only
		// one in it, as after a widget launch, the task list is opened instead of leaving the app.
		if (taskInfo.get(0).numActivities == 1) {
			Intent i = new Intent(this, AufgabeListActivity.class);
			startActivity(i);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	private void reloadCounter() {
				// Runs the count on the calling thread, unlike CountItems, and always writes its
				// result to the header.
				int filtersCount = app.databaseSession().getAufgabeDao().countAufgaben(selectedAuftrag, aufgabeFilterSettings, null, null, false, true);
				filtersCountTextView.setText(String.format(getString(R.string.pruefung_filter_activity_count_filter_header), filtersCount));
				aufgabeStaticFilterListAdapter.notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see de.brivolia.ngop.android.ui.NqActionbar#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
        // Recounts on every return to the screen, because a child activity may have changed the
        // saved settings.
        new CountItems().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		aufgabeStaticFilterListAdapter.notifyDataSetChanged();
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_filter, menu);
		return true;
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add_disto_device:
				Intent intent = new Intent(this, AddDistoDeviceActivity.class);
				startActivityForResult(intent, 2);
				break;
			case R.id.download_all:
				// Downloading needs a connection, so offline the user only gets a toast.
				if (app.isOffline()) {
					Toast.makeText(this, this.getString(R.string.connection_error_message_general), Toast.LENGTH_LONG).show();
				} else {
					downloadAufgabeRealtedAttachments();
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	private void downloadAufgabeRealtedAttachments () {
		final List<Attachment> aufgabeRelatedAttachmentList = app.databaseSession().getAttachmentDao().getAufgabeRelatedAttachmentList(app.getCurrentAuftrag());
		final List<Attachment> newAttachmentList = new ArrayList<>();
		// Only attachments whose local file is missing are queued; existing files are skipped.
		for (Attachment attachment : aufgabeRelatedAttachmentList) {
			File file = new File(attachment.getLocalUrl());
			if (!file.exists()) {
				newAttachmentList.add(attachment);
			}
		}
		final float lisSize = app.databaseSession().getAttachmentDao().getAttachmentListSize(newAttachmentList);
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

		// Free space is converted to whole megabytes by integer division and compared with lisSize
		// as megabytes. For example, 500 MB free against 620.5 needed shows the no-space dialog.
		if (stat.getAvailableBytes() / (1024 * 1024) < lisSize) {
			DialogBuilder.showWithOkButton(getString(R.string.download_all),
					String.format(getString(R.string.no_size_available), lisSize),
					android.R.drawable.ic_dialog_info, this);
		} else {
			DialogInterface.OnClickListener onOkClick = (dialog, which) -> {
				dialog.dismiss();
				// The size is truncated to int for the download task, so 620.5 becomes 620.
				downloadAttachmentList(newAttachmentList, (int) lisSize);
			};

			// If the list size is 0, for example when the attachments have no known sizes, the
			// file count is shown instead of a size.
			String message = lisSize > 0
					? String.format(getString(R.string.download_all_files_size), String.valueOf((int) lisSize))
					: String.format(getString(R.string.download_all_files_count), String.valueOf(newAttachmentList.size()));
			DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.download_all),
					message,
					android.R.drawable.ic_dialog_info, onOkClick, this);
		}
	}

	private void downloadAttachmentList(List<Attachment> attachmentList, int lisSize) {
		DownloadAttachmentList downloadAttachmentList = new DownloadAttachmentList(this, attachmentList, lisSize);
		downloadAttachmentList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
	}

	/**
	 * Receive the event after the child activity
	 * ends and assign the event to the correct field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// Reloads from preferences first, since the child activity may have saved settings;
			// the changes below are applied on top of that.
			aufgabeFilterSettings = AufgabeFilterSettings.loadFromPreferences(
					App.getSharedPreferenceManager(), app.databaseSession(), this);
			Filter filterToClear = (Filter) data.getSerializableExtra("filter_settings_clear_for");
			AbstractFilterSettings settings = (AbstractFilterSettings) data.getSerializableExtra("filter_settings");
			// 0 means no Objekt was selected. The branches run in priority order: a clear request,
			// then returned settings, then the Objekt id.
			Long id = data.getLongExtra("bauObjekt_selected", 0);
			if (filterToClear != null) {
				switch (filterToClear) {
					// all filter ids will get cleared from the specified class.
					case FIRMA:
						// Clearing Firma also clears Ansprechpartner, and clearing Gewerk also
						// clears Merkmal, so a dependent filter does not outlive its parent.
						FilterListActivity.clearFilterFor(Filter.FIRMA, aufgabeFilterSettings);
						FilterListActivity.clearFilterFor(Filter.ANSPRECHPARTNER, aufgabeFilterSettings);
						break;
					case GEWERK:
						FilterListActivity.clearFilterFor(Filter.GEWERK, aufgabeFilterSettings);
						FilterListActivity.clearFilterFor(Filter.MERKMAL, aufgabeFilterSettings);
						break;
					default:
						FilterListActivity.clearFilterFor(filterToClear, aufgabeFilterSettings);
				}
			} else if (settings != null) {
				// The request code is the filter index set in onItemClick, so it picks which field
				// of the returned settings is taken.
				switch (Filter.getAufgabenFilter()[requestCode]) {
					case FIRMA:
						final Firma firmaNeu = app.databaseSession().getFirmaDao().load(settings.getFirma().getId());
						// clear the Ansprechpartner filter if the firma filter has changed
						final Long firmaNeuId = firmaNeu != null ? firmaNeu.getId() : null;
						final Long firmaAltId = aufgabeFilterSettings.getFirma() != null ? aufgabeFilterSettings.getFirma().getId() : null;
						// The Ansprechpartner is dropped only if a Firma was set before and the id
						// changed. Old 5 and new 7 clears it; no old Firma keeps it.
						if (firmaAltId != null && !firmaAltId.equals(firmaNeuId)) {
							aufgabeFilterSettings.setAnsprechpartner(null);
						}
						aufgabeFilterSettings.setFirma(firmaNeu);
						break;
					case GEWERK:
						// load the selected Gewerk objects from the database by their ids
						List<Gewerk> gewerkList = new ArrayList<>();
						// Ids that no longer load from the database are left out, so the list can
						// be shorter than the selection.
						for (Long gewerkId : settings.getGewerkIdsList()) {
							Gewerk gewerk = app.databaseSession().getGewerkDao().load(gewerkId);
							if (gewerk != null)
								gewerkList.add(gewerk);
						}
						aufgabeFilterSettings.setGewerkList(gewerkList);
						break;
					case OBJEKTTYP:
						aufgabeFilterSettings.setObjektTyp(app.databaseSession().getObjektTypDao().load(settings.getObjektTyp().getId()));
						break;
					case MERKMAL:
						// load the selected Merkmal objects from the database by their ids
						List<Merkmal> merkmalList = new ArrayList<>();
						for (Long merkmalId : settings.getMerkmalIdsList()) {
							Merkmal merkmal = app.databaseSession().getMerkmalDao().load(merkmalId);
							if (merkmal != null)
								merkmalList.add(merkmal);
						}
						aufgabeFilterSettings.setMerkmalList(merkmalList);
						aufgabeFilterSettings.setIncludeNotAssignedMerkmale(settings.getIncludeNotAssignedMerkmale());
						break;
					case ANSPRECHPARTNER:
						// The returned settings are cast to AufgabeFilterSettings here because
						// Ansprechpartner and Einheit are read from that type.
						aufgabeFilterSettings.setAnsprechpartner(app.databaseSession().getPersonDao().load(((AufgabeFilterSettings) settings).getAnsprechpartner().getId()));
						break;
					case EINHEIT:
						aufgabeFilterSettings.setEinheit(app.databaseSession().getEinheitDao().load(((AufgabeFilterSettings) settings).getEinheit().getId()));
						break;
				}
			} else if (!id.equals(0l)) {
				aufgabeFilterSettings.setObjekt(app.databaseSession().getObjektDao().load(id));
			} else {
				// Also reached when the child returned neither a clear request nor settings, which
				// removes the Objekt filter.
				aufgabeFilterSettings.setObjekt(null);
			}

			aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
			aufgabeStaticFilterListAdapter.setFilterSettings(aufgabeFilterSettings);
			aufgabeStaticFilterListAdapter.notifyDataSetChanged();
			EventBus.getDefault().post(new FilterSettingsChangedEvent(aufgabeFilterSettings));
		}
	}

	@Subscribe
	public void onErgebnisChangeEvent(ErgebnisChangeEvent event) {
		Log.d("onErgebnisChangeEvent", "");
		// The event carries a complete settings object, which replaces the current one before it
		// is saved and handed to the adapter.
		aufgabeFilterSettings = (AufgabeFilterSettings) event.getFilterSettings();
		aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
		aufgabeStaticFilterListAdapter.setFilterSettings(aufgabeFilterSettings);
		EventBus.getDefault().post(new FilterSettingsChangedEvent(aufgabeFilterSettings));
		reloadCounter();
	}

	@Subscribe
	@SuppressLint({"LongLogTag"})
	public void onAufnahmezeitpunktChangeEvent(AufnahmezeitpunktChangeEvent event) {
		Log.d("onAufnahmezeitpunktChangeEvent", "");
		aufgabeFilterSettings = (AufgabeFilterSettings) event.getFilterSettings();
		aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
		aufgabeStaticFilterListAdapter.setFilterSettings(aufgabeFilterSettings);
		EventBus.getDefault().post(new FilterSettingsChangedEvent(aufgabeFilterSettings));
		reloadCounter();
	}

	@Subscribe
	@SuppressLint({"LongLogTag"})
	public void onPruefzeitraumChangeEvent(PruefzeitraumChangeEvent event) {
		Log.d("onPruefzeitraumChangeEvent", "");
		// Unlike the two handlers above, this merges only the time-range fields into the existing
		// settings object and keeps the rest.
		aufgabeFilterSettings.setPruefzeitraumStart(event.getStartDate());
		aufgabeFilterSettings.setPruefzeitraumEnd(event.getEndDate());
		aufgabeFilterSettings.setStartZeitMode(event.getStartZeitMode());
		aufgabeFilterSettings.setEndeZeitMode(event.getEndeZeitMode());
		aufgabeFilterSettings.setVorBestimmterZeit(event.getVorBestimmterZeit());
		aufgabeFilterSettings.setInBestimmterZeit(event.getInBestimmterZeit());
		aufgabeFilterSettings.setIncludePruefungOhenTermin(event.getIncludePruefungOhneTermin());
		aufgabeFilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
		EventBus.getDefault().post(new FilterSettingsChangedEvent(aufgabeFilterSettings));
		reloadCounter();
	}


	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to the screen; the check prevents a second registration,
		// which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		// Paired with the registration in onStart, so the destroyed activity gets no more events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Create a Notification (dialog) to inform the user of failed attachment-downloads.
	 * Offers the user a list containing the failed attachments as well as the error message that occured during their download attempt.
	 */
	@Override
	public void allDownloadsFinished(Map<String, String> attachmentErrors, ArrayList<Attachment> attachmentList, int lisSize, final int totalNumber) {
		// The dialog appears only when at least one download failed; a fully successful run shows
		// nothing.
		if (attachmentErrors != null && !attachmentErrors.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The title is formatted from lisSize and totalNumber as passed in by the caller.
			builder.setTitle(String.format("%d /%d erfolgreich heruntergeladene Anhänge", lisSize, totalNumber));

			ErrorsAdapter adapter = new ErrorsAdapter(attachmentErrors, attachmentList, lisSize, this, R.layout.errors_adapter_layout);
			builder.setNegativeButton("Okay", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// Tapping an error row only writes a log entry; the dialog stays open.
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.d("Error: ", "...");
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}


	/**
	 * Counts the tasks that match the current settings off the UI thread and writes the number
	 * into the list header. Overlapping runs are resolved through latestCountItems.
	 */
	private class CountItems extends AsyncTask<String, Void, Integer> {

		/* (non-Javadoc)
		* @see android.os.AsyncTask#onPreExecute()
		*/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread when the task is executed, so latestCountItems
			// follows start order even on a thread pool.
			latestCountItems = this;
			filtersCountTextView.setText(R.string.counting);
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The temp tables are checked for the current Auftrag before the count query runs.
			TempTablesUtils.checkTempTables(app.databaseSession(), app.getCurrentAuftrag());

			return app.databaseSession().getAufgabeDao().countAufgaben(
					selectedAuftrag, aufgabeFilterSettings, null, null, false, true);
		}

		@Override
		protected void onPostExecute(Integer filtersCount) {
			// Drops results from superseded tasks. If A starts, then B starts, and A finishes
			// last, A's count is ignored.
			if (latestCountItems != this) {
				return;
			}
			filtersCountTextView.setText(String.format(getString(R.string.pruefung_filter_activity_count_filter_header), filtersCount));
		}
	}
}
