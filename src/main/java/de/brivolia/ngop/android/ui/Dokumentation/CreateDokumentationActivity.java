/*
 * Screen for composing a new Dokumentation: the user collects attachments from the camera or from
 * picked files, picks tags through filter screens, writes a note and saves. Each attachment is
 * inserted into the database with a temporary negative id as soon as it is captured or picked;
 * save then creates the Dokumentation with its own negative id, one DokumentationAttachment link
 * per attachment, and tags read from fotoGalleryFilterSettings. Results from the camera, the file
 * picker and the filter screens all come back through onActivityResult, which ends by refreshing
 * the filter list, the attachment strip and the save button. Backing out asks for confirmation and
 * then deletes the negative-id attachments. The attachment list, the filter selection and the last
 * camera UUID are carried through recreation in the instance state bundle.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentUtils;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SaveImageFromGalleryAsync;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachment;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.PersonDao;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.AufgabeListActivity;
import de.brivolia.ngop.android.ui.DialogBuilder;
import de.brivolia.ngop.android.ui.EditImageActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;
import de.brivolia.ngop.android.ui.LoginActivity;
import de.brivolia.ngop.android.ui.NqActionbar;
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;
import de.brivolia.ngop.android.ui.adapter.AufgabeStaticFilterListAdapter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.hockeyapp.android.ExceptionHandler;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Listens to the attachment strip for clicks and deletes, and to the background gallery copy,
 * which reports each finished attachment through onImageFromGallerySaved.
 */
public class CreateDokumentationActivity extends NqActionbar implements
        AttachmentRecyclerViewAdapter.AttachmentsRecyclerViewAdapterListener,
        SaveImageFromGalleryAsync.SaveImageAsyncListener
{
    public static String TAG = "CREATE_FOTO_ACTIVITY";

    // Resources and services
    final Context context = this;

    // Widgets
    @InjectView(R.id.rv_attachments) RecyclerView rvAttachments;
    @InjectView(R.id.lv_static_filter) ListView lvStaticFilter;
    @InjectView(R.id.scroll) ScrollView scroll;
    @InjectView(R.id.et_notiz) EditText etNotiz;
    @InjectView(R.id.fab_gallery) FloatingActionButton galleryButton;
    @InjectView(R.id.fab_camera) FloatingActionButton cameraButton;
    @InjectView(R.id.fab_save) FloatingActionButton saveButton;

    // Variables and const
    private static final int SELECT_IMAGE_FROM_GALLERY_REQUEST_CODE = 1773;
    /**
     * Filter screens are started with their row position as request code, and onActivityResult
     * treats every code other than these two as a filter result, so these values must stay clear
     * of the small row positions.
     */
    public static final int CAPTURE_IMAGE_FULLSIZE_REQUEST_CODE = 1777;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;
    private static final int EDIT_IMAGE = 99;
    /**
     * UUID of the photo the camera is currently writing; it names the target file in
     * launchCameraIntent and becomes the attachment's uuid when the camera returns. Being static,
     * it survives recreation of the screen within the same process, and the value saved in the
     * bundle is only restored when the static one is null.
     */
    private static String lastCreatedAttachmentUUID;

    // Classes and adapters
    private AttachmentRecyclerViewAdapter attachmentsAdapter;
    /**
     * Loaded from preferences in onCreate and used there only to seed fotoGalleryFilterSettings.
     */
    AufgabeFilterSettings aufgabeFilterSettings;
    /**
     * The current tag selection: passed to every filter screen, updated from their results, and
     * read by save to tag the new Dokumentation.
     */
    FotoFilterSettings fotoGalleryFilterSettings;
    AufgabeStaticFilterListAdapter filterStaticAdapter;
    List<String> filterStaticList;

    // Preferences
    protected SharedPreferenceManager preferenceManager;

    // Lists and sets
    private List<Attachment> attachmentList = new ArrayList<>();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // The list is stored as a Serializable and cast back to ArrayList on restore, so every
        // Attachment in it has to be serializable for the round trip to work.
        outState.putSerializable("attachment_list", (java.io.Serializable) this.attachmentList);
        outState.putSerializable("filter_settings", fotoGalleryFilterSettings);
        outState.putString("last_created_attachment_uuid", lastCreatedAttachmentUUID);
    }

    /**
     * Runs after onCreate has built both adapters, so the restored list and filter settings can be
     * handed straight to them.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState");

        if (savedInstanceState != null) {
            // A UUID already held in the static field takes precedence; the bundle value only
            // fills it when the process has lost it.
            if (lastCreatedAttachmentUUID == null && savedInstanceState.containsKey("last_created_attachment_uuid")) {
                lastCreatedAttachmentUUID = savedInstanceState.getString("last_created_attachment_uuid");
            }
            if (savedInstanceState.containsKey("attachment_list")) {
                // Replaces the list object itself, so the adapter has to be given the new
                // reference, not just told to refresh.
                attachmentList = (ArrayList<Attachment>)savedInstanceState.getSerializable("attachment_list");
                attachmentsAdapter.setAttachmentList(attachmentList);
                attachmentsAdapter.notifyDataSetChanged();
                setSaveButtonState(attachmentList);
            }

            if (savedInstanceState.containsKey("filter_settings")) {
                fotoGalleryFilterSettings = (FotoFilterSettings)savedInstanceState.getSerializable("filter_settings");
                filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
                filterStaticAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dokumentation);

        // prevent acting on when activity was started by widget action and no order is selected
        if(getIntent().getAction() != null && getIntent().getAction().equals("NQ_APP_WIDGET_NEW_DOKUMENTATION_ACTION") && app.getCurrentAuftrag() == null){
            // Opened from the widget with no current Auftrag, the screen sends the user to login
            // and closes; none of the setup below runs on that path.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        } else {
            setActionBarTitle(app);
            preferenceManager = App.getSharedPreferenceManager();

            // Inject
            ButterKnife.inject(this);

            aufgabeFilterSettings = AufgabeFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), this);
            // Needs the injected rvAttachments, so it must follow ButterKnife.inject.
            setUpAttachmentsList();
            // Seeds the tag selection for the new Dokumentation from the task-list filter stored
            // in preferences.
            fotoGalleryFilterSettings = new FotoFilterSettings(aufgabeFilterSettings);

            // Clear objekt filter if it is the current project
            if(fotoGalleryFilterSettings.getObjekt() != null && fotoGalleryFilterSettings.getObjekt().getId() == app.getCurrentProjekt().getId()) {
                // Dropping an Objekt that equals the current project changes nothing in the saved
                // result, because save tags with the project's Objekt whenever none is selected.
                fotoGalleryFilterSettings.setObjekt(null);
            }
            // The order matters here: the adapter receives fotoGalleryFilterSettings directly, so
            // that object must exist before this call.
            setUpStaticFilter(); // needs FotoGalleryFilterSettings ready => call after FotoGalleryFilterSettings, otherwise settings-param is null
            // The attachment list is still empty here, so the save button starts disabled and
            // gray.
            setSaveButtonState(attachmentList);

            // clear the database session cache
            app.databaseSession().clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reset the "open camera automatically" flag
        if(preferenceManager.loadPreferenceValue(R.string.preference_new_dokumentation_open_camera_automatically, false)) {
            preferenceManager.savePreferenceValue(R.string.preference_new_dokumentation_open_camera_automatically, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed and therefore through the discard dialog;
        // returning true for every item means no menu item is passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Opens a chooser for any MIME type with multiple selection allowed; the picked URIs come back
     * as SELECT_IMAGE_FROM_GALLERY_REQUEST_CODE. Without the storage permission it asks for it
     * instead, and onRequestPermissionsResult calls this method again once it is granted.
     */
    @OnClick(R.id.fab_gallery)
    void onGalleryFabClick() {
        // open gallery
        if ( isStoragePermissionGranted() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            // EXTRA_LOCAL_ONLY is only a request to the picker; createAttachment(Uri) still
            // rejects URIs from the contacts and docs providers on its own.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.image_picker_select_image)), SELECT_IMAGE_FROM_GALLERY_REQUEST_CODE);
        } else {
            // request permission
            requestPermissions( new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * @return true if permission is already granted
     */
    public boolean isStoragePermissionGranted() {
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if( requestCode == STORAGE_PERMISSION_REQUEST_CODE ) {
            // An empty result array means nothing was decided, so the screen does nothing and the
            // user can tap the gallery button again.
            if( grantResults.length == 0 ){
                return;
            }
            if( grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                // On a grant the original action is repeated, so the user does not have to tap the
                // gallery button a second time.
                onGalleryFabClick();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[0] )) {
                    // denied with "never ask again"
                    Toast.makeText(this, R.string.permission_denied_open_settings, Toast.LENGTH_SHORT).show();
                } else {
                    // A plain denial, where the system would still show the prompt again, only
                    // explains why storage access is needed.
                    Toast.makeText(this, R.string.permission_storage, Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        }
    }

    @OnClick(R.id.fab_camera)
    void onCameraFabClick() {
        // Without a camera the capture intent is never started, so no UUID is created and no
        // attachment is made.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            launchCameraIntent();
        } else {
            Toast.makeText(this, getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refuses to save when the selected Objekt does not belong to the Einheit of the current
     * Auftrag. Otherwise it builds the Dokumentation, inserts one DokumentationAttachment link per
     * attachment, then inserts the Dokumentation itself, and finally leaves the screen. Nothing is
     * written if the Objekt check fails.
     */
    @OnClick(R.id.fab_save)
    void save(){
        if(fotoGalleryFilterSettings.getObjekt() != null && !app.databaseSession().getEinheitRaumDao().isBelongEinheit(fotoGalleryFilterSettings.getObjekt(), app.getCurrentAuftrag().getEinheitId())) {
            // falls ausgewählter einheit nicht mit einheit-id vom aktuellen Auftrag
            Toast.makeText(this, R.string.please_einheit_objekt, Toast.LENGTH_SHORT).show();
        } else {
            Dokumentation dokumentation = new Dokumentation();
            // temporary negative id for dokumentation - as reference
            dokumentation.setId(new DatabaseManager(app.databaseSession()).findNextNegativeId(app.databaseSession().getDokumentationDao()));
            dokumentation.setIsLatest(true);
            // new foto/dokumentation
            dokumentation.setRevision(0);
            dokumentation.setRevisionType(1);

            // The creation date is set again further down, just before the links are written; that
            // later value is the one stored.
            dokumentation.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());

            if(fotoGalleryFilterSettings.getObjekt() != null){
                dokumentation.setObjektTagId(fotoGalleryFilterSettings.getObjekt().getId());
            } else {
                // Without a selected Objekt the Dokumentation is tagged with the Objekt row of the
                // current Auftrag's project.
                dokumentation.setObjektTagId(app.databaseSession().getObjektDao().load(app.getCurrentAuftrag().getProjektId()).getId());
            }

            Gewerk gewerkTag = null;
            Merkmal merkmalTag = null;
            // A Merkmal takes precedence over a Gewerk, and the Gewerk tag is then taken from the
            // Merkmal. Example: Merkmal list [id 5 with Gewerk 2] and Gewerk list [id 3] give
            // Merkmal tag 5 and Gewerk tag 2, and Gewerk 3 is ignored.
            if(fotoGalleryFilterSettings.getMerkmalList() != null && !fotoGalleryFilterSettings.getMerkmalList().isEmpty()){
                // fotoGalleryFilterSettings.getMerkmalList() can be null or empty
                merkmalTag = fotoGalleryFilterSettings.getMerkmalList().get(0);
                dokumentation.setMerkmalTagId(merkmalTag.getId());
                dokumentation.setGewerkTagId(merkmalTag.getGewerkId());
            } else if(fotoGalleryFilterSettings.getGewerkList() != null && !fotoGalleryFilterSettings.getGewerkList().isEmpty()) {
                // fotoGalleryFilterSettings.getGewerkList() can be empty or list with null-item
                if(fotoGalleryFilterSettings.getGewerkList().get(0) != null) {
                    gewerkTag = fotoGalleryFilterSettings.getGewerkList().get(0);
                    dokumentation.setGewerkTag(gewerkTag);
                }
            }
            if(fotoGalleryFilterSettings.getFirma() != null){
                dokumentation.setFirmaTagId(fotoGalleryFilterSettings.getFirma().getId());
            }
            if(fotoGalleryFilterSettings.getObjektTyp() != null){
                dokumentation.setObjektTypTagId(fotoGalleryFilterSettings.getObjektTyp().getId());
            }

            dokumentation.setNotiz(etNotiz.getText().toString());
            // The creator is the Person whose email matches the stored login email; greenDAO's
            // unique() yields null when no row matches and throws when more than one does.
            Person person= app.databaseSession().getPersonDao().queryBuilder().where(PersonDao.Properties.Email.eq(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, ""))).unique();
            dokumentation.setPersonErstellt(person);
            dokumentation.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());
            dokumentation.setAufgabe(null);

            // no aufgabe connected
            dokumentation.setAufgabe(null);
            // Each non-null attachment gets its own link row, written in its own transaction and
            // keyed by the Dokumentation's negative id, before the Dokumentation row itself
            // exists.
            for(Attachment attachment : attachmentList){
                if(attachment != null) {
                    DokumentationAttachment tmpDokumentationAttachment = new DokumentationAttachment();
                    tmpDokumentationAttachment.setDokumentationId(dokumentation.getId());
                    tmpDokumentationAttachment.setAttachmentId(attachment.getId());
                    // new foto/dokumentation
                    tmpDokumentationAttachment.setRevision(0); // init
                    tmpDokumentationAttachment.setRevisionType(1);
                    tmpDokumentationAttachment.setIsLatest(true);
                    app.databaseSession().getDokumentationAttachmentDao().insertOrReplaceInTx(tmpDokumentationAttachment);
                }
            }

            dokumentation.setAuftragTagId(app.getCurrentAuftrag().getId());

            List<Dokumentation> liste = new ArrayList<Dokumentation>();
            liste.add(dokumentation);

            // insertInTx takes a collection, hence the one-element list.
            app.databaseSession().getDokumentationDao().insertInTx(liste);
            App.setNeedsSave(true);

            // only activity in task: open task list, otherwise return to previous activity
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The first running task is taken as this screen's task; a count of one means nothing
            // lies beneath this screen (as when it was opened from the widget), so the task list
            // opens instead of simply closing.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            if (taskInfo.get(0).numActivities == 1) {
                startActivity(new Intent(this, AufgabeListActivity.class));
                finish();
            } else {
                Intent result = new Intent();
                // Otherwise the caller gets RESULT_OK with an empty intent; the new Dokumentation
                // is only in the database, not in the result.
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    private void setUpAttachmentsList() {
        // The adapter works on attachmentList and reports clicks and deletes back to this
        // activity.
        attachmentsAdapter = new AttachmentRecyclerViewAdapter(attachmentList, getApplicationContext(), this, true);
        rvAttachments.setAdapter(attachmentsAdapter);
        rvAttachments.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The strip stays hidden until onActivityResult or onImageFromGallerySaved finds at least
        // one attachment.
        rvAttachments.setVisibility(RecyclerView.GONE);
    }

    @Override
    public void onAttachmentClicked(int position, Attachment attachment) {
        // Images open in EditImageActivity with their local path under "SourceFile"; any other
        // type is handed to Utils.openAttachment.
        if(attachment.isImage()){
            Intent editImage = new Intent(this, EditImageActivity.class);
            editImage.putExtra("SourceFile", attachment.getLocalUrl());
            startActivityForResult(editImage, CreateDokumentationActivity.EDIT_IMAGE);
        } else {
            Utils.openAttachment(context, attachment);
        }
    }

    @Override
    public void onDeleteAttachmentClicked(int position, final Attachment attachment) {
        Log.d(TAG, "onDeleteAttachmentClicked");
        // Unlike cancelCreateProcess, this removes the database row whatever the sign of the
        // attachment's id.
        app.databaseSession().getAttachmentDao().delete(attachment);
        attachmentList.remove(attachment);
        attachmentsAdapter.setAttachmentList(attachmentList);
        attachmentsAdapter.notifyDataSetChanged();
        setSaveButtonState(attachmentList);
    }

    /**
     * The list rows come from Filter.getCreateDokumentationFilter(), and a row's position indexes
     * that same array both in the click listener and, as request code, in onActivityResult.
     * Example: tapping row 1 starts FilterListActivity with request code 1, and the result is
     * decoded through getCreateDokumentationFilter()[1], so row order and array order must stay
     * identical.
     */
    private void setUpStaticFilter() {

        // create filterlist and adapter manually:
        filterStaticList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.foto_gallery_create_new_foto_items)));

        filterStaticAdapter = new AufgabeStaticFilterListAdapter(context, app.getCurrentAuftrag().getId(), Filter.getCreateDokumentationFilter(), FilterMode.ADHOC, app);
        filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
        lvStaticFilter.setAdapter(filterStaticAdapter);

        // list item clicks opening filter dialogs
        lvStaticFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
                // The position indexes the filter array directly; a row without a matching entry
                // there would throw.
                Filter selectedFilter = Filter.getCreateDokumentationFilter()[position];
                Intent intent = new Intent(context, FilterListActivity.class);
                intent.putExtra("filter_mode", FilterMode.CREATEDOK);
                intent.putExtra("auftrag", app.getCurrentAuftrag());
                intent.putExtra("filter_settings", fotoGalleryFilterSettings);
                // REORDER_TO_FRONT brings an existing FilterListActivity forward instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // Each listed filter starts the same screen with the chosen filter under
                // filter_action_key; a filter not listed here starts nothing.
                switch (selectedFilter) {
                    case ORTE: // Fallthrough
                    case GEWERK:
                        intent.putExtra(getString(R.string.filter_action_key), selectedFilter);
                        startActivityForResult(intent, position);
                        break;
                    case MERKMAL:
                        intent.putExtra(getString(R.string.filter_action_key), selectedFilter);
                        startActivityForResult(intent, position);
                        break;
                    case OBJEKTTYP: // Fallthrough
                    case FIRMA:
                        intent.putExtra(getString(R.string.filter_action_key), selectedFilter);
                        startActivityForResult(intent, position);
                        break;
                }
            }
        });
    }

    /**
     * For RESULT_OK the request code selects the camera branch, the file-picker branch, or
     * otherwise the filter-screen branch. A cancelled camera only scrolls the form back to the
     * top. Every path ends by refreshing the filter list, the attachment strip, its visibility and
     * the save button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == CAPTURE_IMAGE_FULLSIZE_REQUEST_CODE) {
                Log.d(TAG,"onActivityResult-CAPTURE_IMAGE_FULLSIZE_REQUEST_CODE");
                // create attachment in DB for result of the camera activity
                try {
                    // The photo file was written by the camera to the path derived from
                    // lastCreatedAttachmentUUID in launchCameraIntent, so the attachment row takes
                    // that same UUID; passing true gives it a creation date.
                    final Attachment attachment = createAttachment("image/jpeg", lastCreatedAttachmentUUID, true);
                    attachmentList.add(attachment);
                    // Setting the adapter again makes the strip rebind to the list that now
                    // contains the new photo.
                    rvAttachments.setAdapter(attachmentsAdapter);

                    // resize foto and save
                    Thread t = new Thread() {
                        // The resize runs on a separate thread and does not hold up the main
                        // thread or the relaunch of the camera.
                        public void run () {
                            Utils.resizeFoto(context, attachment, true);
                        }
                    };
                    t.start();
                } catch (Exception e) {
                    // A failed insert is reported and shown as a toast, but the camera is still
                    // reopened afterwards.
                    ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e, app));
                    Toast.makeText(getApplicationContext(), getString(R.string.error_creating_attachement), Toast.LENGTH_LONG).show();
                }
                // launch camera again as long as the camera returns RESULT_OK
                launchCameraIntent();
            } else if (requestCode == SELECT_IMAGE_FROM_GALLERY_REQUEST_CODE) {
                if(data != null) {
                    try {
                        // A single pick arrives in getData and a multiple pick in getClipData.
                        // Each URI only starts a background copy here; the attachments join the
                        // list later in onImageFromGallerySaved, not in the refresh at the end of
                        // this method.
                        if (data.getData() != null) { // single foto
                            Uri imageUri = data.getData();
                            createAttachment(imageUri);
                        } else if (data.getClipData() != null) { // multiple fotos
                            ClipData mClipData = data.getClipData();
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri imageUri = item.getUri();
                                createAttachment(imageUri);
                            }
                        }
                    } catch (Exception e) {
                        ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e, app));
                        Toast.makeText(getApplicationContext(), getString(R.string.error_creating_attachement), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_image_not_stored_locally), Toast.LENGTH_SHORT).show();
                }
            } else {
                // return from a filter dialog
                if(data != null) {
                    AbstractFilterSettings filterSettings = (AbstractFilterSettings) data.getSerializableExtra("filter_settings");
                    Filter filterSettingsClearFor = ((Filter) data.getSerializableExtra("filter_settings_clear_for"));
                    // -1 is the default when no Objekt was returned, and it leaves the current
                    // Objekt selection unchanged.
                    Long bauObjektId = data.getLongExtra("bauObjekt_selected", -1);
                    // A clear request takes precedence over any returned selection.
                    if(filterSettingsClearFor != null) {
                        //returning Bundle with action to clear filter settings for this filter
                        switch (filterSettingsClearFor) {
                            case GEWERK:
                                FilterListActivity.clearFilterFor(Filter.GEWERK, fotoGalleryFilterSettings);
                                // Clearing the Gewerk clears the Merkmal too, because save takes
                                // the Gewerk from a selected Merkmal and would otherwise keep the
                                // cleared Gewerk.
                                FilterListActivity.clearFilterFor(Filter.MERKMAL, fotoGalleryFilterSettings);
                                break;
                            default:
                                FilterListActivity.clearFilterFor(filterSettingsClearFor, fotoGalleryFilterSettings);
                        }
                    } else {
                        if(filterSettings != null) {
                            Gewerk gewerk;
                            Merkmal merkmal;
                            ObjektTyp objektTyp;
                            Firma firma;

                            // requestCode is the row position used in setUpStaticFilter. An ORTE
                            // result that carries filter_settings changes nothing; the Objekt is
                            // only taken from bauObjekt_selected when no filter_settings came
                            // back.
                            switch (Filter.getCreateDokumentationFilter()[requestCode]) {
                                case ORTE: break;
                                case GEWERK:
                                    List<Gewerk> gewerkList = new ArrayList<>();
                                    // Only the first returned id is used, so the selection holds
                                    // at most one Gewerk; an id with no matching row leaves the
                                    // list empty.
                                    gewerk = app.databaseSession().getGewerkDao().load(filterSettings.getGewerkIdsList().get(0));
                                    if(gewerk != null) {
                                        gewerkList.add(gewerk);
                                    }
                                    fotoGalleryFilterSettings.setGewerkList(gewerkList);
                                    break;
                                case MERKMAL:
                                    List<Merkmal> merkmalList = new ArrayList<>();
                                    merkmal = app.databaseSession().getMerkmalDao().load(filterSettings.getMerkmalIdsList().get(0));
                                    if(merkmal != null) {
                                        merkmalList.add(merkmal);
                                    }
                                    fotoGalleryFilterSettings.setMerkmalList(merkmalList);
                                    break;
                                case OBJEKTTYP:
                                    // The returned ObjektTyp is reloaded by id from this screen's
                                    // database session instead of using the deserialized object;
                                    // the Firma below is handled the same way.
                                    objektTyp = app.databaseSession().getObjektTypDao().load(filterSettings.getObjektTyp().getId());
                                    fotoGalleryFilterSettings.setObjektTyp(objektTyp);
                                    break;
                                case FIRMA:
                                    firma = app.databaseSession().getFirmaDao().load(filterSettings.getFirma().getId());
                                    fotoGalleryFilterSettings.setFirma(firma);
                                    break;
                            }
                        } else if(bauObjektId > 0 ) {
                            Objekt objekt = app.databaseSession().getObjektDao().load(bauObjektId);
                            fotoGalleryFilterSettings.setObjekt(objekt);
                        } else if(bauObjektId == 0){
                            fotoGalleryFilterSettings.setObjekt(null);
                        }
                    }
                }
            }
        } else {
            if(requestCode == CAPTURE_IMAGE_FULLSIZE_REQUEST_CODE){
                final CreateDokumentationActivity activity = this;
                // The scroll is posted so that it runs after the pending layout pass and actually
                // reaches the top.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.scroll.fullScroll(View.FOCUS_UP);
                    }
                });

            }
        }
        // This refresh also runs after a cancelled or failed result, so the screen always shows
        // the current list and selection.
        filterStaticAdapter.setFilterSettings(fotoGalleryFilterSettings);
        filterStaticAdapter.notifyDataSetChanged();
        attachmentsAdapter.setAttachmentList(attachmentList);
        attachmentsAdapter.notifyDataSetChanged();
        setSaveButtonState(attachmentList);
        rvAttachments.setVisibility(attachmentList.isEmpty() ? RecyclerView.GONE : RecyclerView.VISIBLE);
    }

    @Override
    public void onImageFromGallerySaved(Attachment attachment) {
        // Called once for each file whose background copy has finished, so files picked together
        // can arrive one at a time and in any order.
        attachmentList.add(attachment);
        rvAttachments.setAdapter(attachmentsAdapter);

        // Passing false here, where the camera path passes true, is the only difference between
        // the two resize calls.
        Utils.resizeFoto(context, attachment, false);

        setSaveButtonState(attachmentList);
        rvAttachments.setVisibility(attachmentList.isEmpty() ? RecyclerView.GONE : RecyclerView.VISIBLE);
    }

    private void launchCameraIntent() {
        try {
            // Every shot gets a fresh UUID, and onActivityResult uses it to name that shot's
            // attachment.
            lastCreatedAttachmentUUID = UUID.randomUUID().toString();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Utils.setFilePath sets Utils.currentUri, which is read on the next line as the
            // camera's output target, so these two calls must stay in this order.
            Utils.setFilePath(this, Utils.getLocalUrl(lastCreatedAttachmentUUID));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.currentUri);
            Utils.fillPhotoList(this);
            startActivityForResult(cameraIntent, CAPTURE_IMAGE_FULLSIZE_REQUEST_CODE);
        } catch (Exception e) {
            // If building or starting the camera intent fails, the error is reported and no
            // capture starts, so onActivityResult does not run for it.
            ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e));
        }
    }

    /**
     * Every attachment is marked local and gets the next free negative id; isLocal only decides
     * whether a creation date is set, which camera shots get and picked files do not. The row is
     * inserted at once, so discarding the screen has to delete it again.
     */
    private Attachment createAttachment(String mimeType, String attachmentUUID, boolean isLocal) {
        Attachment attachment = new Attachment();
        // temporary id for attachment - as reference
        attachment.setId(new DatabaseManager(app.databaseSession()).findNextNegativeId(app.databaseSession().getAttachmentDao()));
        attachment.setUuid(attachmentUUID);
        attachment.setLocal(true);
        attachment.setMimeType(mimeType);
        if(isLocal) {
            // from camera -> not from gallery
            attachment.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());
        }
        app.databaseSession().getAttachmentDao().insertInTx(attachment);
        return attachment;
    }

    @Override
    public void onBackPressed() {
        // The superclass is never called, so back always goes through the discard dialog and only
        // its OK button closes the screen.
        cancelCreateProcess();
    }

    /**
     * Rejects contacts and docs provider URIs, then resolves a file path and URL-encodes it,
     * checks its extension and size, and only then creates the attachment row and starts the copy.
     * Example: when Utils.getPath returns null, encode throws a NullPointerException, which is
     * caught and reported; sourceFile stays null and the user is asked to open the file with
     * another app.
     */
    private void createAttachment(Uri mImageUri) {
        if ("com.android.contacts".equals(mImageUri.getAuthority())) {
            Toast.makeText(this, R.string.only_local_files_are_supported, Toast.LENGTH_SHORT).show();
        } else if (mImageUri.getAuthority() != null && mImageUri.getAuthority().startsWith("com.google.android.apps.docs")) {
            Toast.makeText(this, R.string.only_local_files_are_supported, Toast.LENGTH_SHORT).show();
        } else {
            String sourceFile = Utils.getPath(context, mImageUri);
            try {
                sourceFile = URLEncoder.encode(sourceFile, "UTF-8");
            } catch (UnsupportedEncodingException | NullPointerException e) {
                ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e));
            }

            if (sourceFile != null) {
                if (Utils.isValidAttachmentExtension(sourceFile)) {
                    // Files over this limit are rejected with file_too_big.
                    if (Utils.isValidAttachmentSize(context, mImageUri, AttachmentUtils.MAX_ATTACHMENT_SIZE)) {
                        // copy image to app-folder and create attachment
                        final Attachment attachment = createAttachment(Utils.getMimeTypeFromUri(sourceFile), UUID.randomUUID().toString(), false);
                        // The copy runs on the shared thread pool, so several picked files can be
                        // copied in parallel; each one reports back through
                        // onImageFromGallerySaved.
                        SaveImageFromGalleryAsync saveImageFromGalleryAsync = new SaveImageFromGalleryAsync(context, mImageUri, attachment, this);
                        saveImageFromGalleryAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(context, getString(R.string.file_too_big), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.file_extension_not_allowed), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.try_open_file_with_other_app, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Only confirming the dialog deletes anything: attachments with negative ids, which are the
     * ones created on this screen, are removed from the database before the screen closes.
     * Attachments with positive ids stay, and no Dokumentation exists yet at this point.
     */
    public void cancelCreateProcess() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // clean up attachments
                if (attachmentList != null && attachmentList.size() > 0) {
                    for (Attachment attachment : attachmentList) {
                        if (attachment != null) {
                            // delete only attachments created in this process (temporary negative ids)
                            if (attachment.getId() < 0) {
                                app.databaseSession().getAttachmentDao().delete(attachment);
                            }
                        }
                    }
                }
                dialog.dismiss();
                finish();
            }
        };
        DialogBuilder.showWithCancelAndOkButtonListener(
                getString(R.string.alert_dialog_cancel),
                getString(R.string.cancel_dialog_discard_changes),
                android.R.drawable.ic_dialog_info,
                listener,
                this);
    }

    private void setSaveButtonState(List<Attachment> attachmentList) {
        // A Dokumentation can only be saved with at least one attachment; with an empty list the
        // button is disabled and tinted gray, with one or more it is enabled and tinted in the
        // active color.
        saveButton.setEnabled(attachmentList.size()>0);
        saveButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, saveButton.isEnabled() ? R.color.main_color_active : R.color.gray)));
    }

}
