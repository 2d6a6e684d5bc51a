/*
 * Robolectric tests for photos and files, from the gallery, the Dokumentation editor and the
 * inspection screen of an Aufgabe. setUp builds the shared test data and adds one synced photo,
 * attachment 30 with Gewerk Sanitär, in Dokumentation 40. Each test builds activities by hand and
 * links them: it reads the intent an activity started from its shadow, builds the next activity
 * from that intent, and returns that activity's result code and intent through receiveResult.
 * takePhoto and writeJpeg stand in for the camera app. Waits on background image work are loops
 * that advance the main looper or sleep until a value appears.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.bluetooth.DistoBluetoothService;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.ui.AufgabeDetailsActivity;
import de.brivolia.ngop.android.ui.EditImageActivity;
import de.brivolia.ngop.android.ui.FilterListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Photos and files: add them to an Aufgabe and edit them, open them, create a Dokumentation, and filter, view and share photos. */
@RunWith(RobolectricTestRunner.class)
public class DokumentationTest {

    /**
     * Returned by TestData.insert; openInspection and the tests use it for the DAOs, the current
     * Auftrag and system services.
     */
    private App app;
    /**
     * The app's own database; setUp and the tests write and check rows here with raw SQL.
     */
    private SQLiteDatabase db;

    /**
     * Runs before each test, so every test starts from the same rows, permissions and executor.
     */
    @Before
    public void setUp() {
        app = TestData.insert();
        // Granted up front, so the tests never have to answer a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // the system creates the providers of the manifest
        Robolectric.setupContentProvider(PicassoProvider.class);
        // AsyncTasks run on the calling thread, so their work has finished when execute returns
        // and needs no looper idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = app.databaseSession().getDatabase();
        // the Auftrag of the Rohbau, with the photo permissions; a synced photo of the Sanitär
        db.execSQL("UPDATE AUFTRAG SET GEWERK_ID = 40");
        db.execSQL("INSERT INTO AUFTRAG_AUFTRAEGE (SELECTED_AUFTRAG_ID, AUFTRAG_ID) VALUES (1, 1)");
        db.execSQL("INSERT INTO AUFTRAG_BERECHTIGUNG (BERECHTIGUNG_ID, AUFTRAG_ID) VALUES (1, 1), (2, 1), (3, 1)");
        db.execSQL("INSERT INTO GEWERK (_id, NAME, NUMMER) VALUES (6, 'Sanitär', '06')");
        // A positive id. The tests find attachments created on the device by _id < 0, so this
        // synced photo never counts among them.
        db.execSQL("INSERT INTO ATTACHMENT (_id, UUID, MIME_TYPE, FILE_NAME) VALUES (30, 'u-30', 'image/jpeg', 'bad.jpg')");
        // The Dokumentation is the latest revision and is tagged with Gewerk 6 (Sanitär), Objekt
        // 10 and Auftrag 1. Through the link row below it is the photo the gallery shows before
        // anything is added.
        db.execSQL("INSERT INTO DOKUMENTATION (ID, REVISION, IS_LATEST, GEWERK_TAG_ID, OBJEKT_TAG_ID, AUFTRAG_TAG_ID, DATUM_ERSTELLT) VALUES (40, 0, 1, 6, 10, 1, 1000)");
        db.execSQL("INSERT INTO DOKUMENTATION_ATTACHMENT (DOKUMENTATION_ID, ATTACHMENT_ID, IS_LATEST) VALUES (40, 30, 1)");
    }

    /** The camera app: writes a small JPEG to EXTRA_OUTPUT and answers OK. */
    private static void takePhoto(Activity activity) throws Exception {
        // Takes the next started-for-result intent off the queue. A second call therefore answers
        // the next camera launch.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the provider's "external" path is the external storage
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        writeJpeg(file);
        // The result intent is null, so the activity has to find the photo at the URI it handed
        // out.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** A small JPEG with the EXIF data of a camera. */
    private static void writeJpeg(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // 40 by 30 pixels. The editing test later checks that the saved file is still 40 wide.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The EXIF tags are written after the bitmap is compressed, because compress writes no
        // camera tags. saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute(ExifInterface.TAG_MAKE, "Leica");
        exif.setAttribute(ExifInterface.TAG_MODEL, "Q2");
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:03:14 15:09:26");
        exif.saveAttributes();
    }

    /**
     * Only peeks at the next started-for-result intent, so the caller can still take the same
     * intent later to send the result back. setup() runs the built activity up to resumed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Creates a Dokumentation with two photos and a Gewerk, checks the saved rows, then filters
     * the gallery by Gewerk.
     */
    @Test
    public void aDokumentationWithTwoPhotosAndAGewerkIsSavedAndTheGalleryFilterShowsIt() throws Exception {
        FotoGalleryActivity gallery = Robolectric.buildActivity(FotoGalleryActivity.class).setup().get();
        shadowOf(gallery).clickMenuItem(R.id.action_create_dokumentation);
        CreateDokumentationActivity create = next(gallery, CreateDokumentationActivity.class);
        // Taken after next() has only peeked at it. The intent is kept to send the editor's result
        // back to the gallery.
        Intent createIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;

        create.cameraButton.performClick();
        takePhoto(create);
        // Each OK result starts the camera again, as the third intent shows. Cancelling that
        // launch ends the series with two photos.
        takePhoto(create);
        Intent third = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(third, Activity.RESULT_CANCELED, null);

        // the Gewerk row (Orte, Gewerk, Merkmal, Objekttyp, Firma)
        shadowOf(create.lvStaticFilter).performItemClick(1);
        FilterListActivity gewerke = next(create, FilterListActivity.class);
        // Lets the list activity finish loading its rows before an item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = gewerke.findViewById(android.R.id.list);
        // Position 1 is the Gewerk that the saved row later shows as 40.
        shadowOf(list).performItemClick(1);
        // Hands the picker's result back to the editor, as the system would.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                shadowOf(gewerke).getResultCode(), shadowOf(gewerke).getResultIntent());

        // Stubs the running task list with one task of two activities before the save, so the save
        // sees those two activities if it asks ActivityManager about the task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        create.saveButton.performClick();
        // saved under a negative id, with its Gewerk and both photos
        try (Cursor c = db.rawQuery("SELECT GEWERK_TAG_ID, (SELECT COUNT(*) FROM DOKUMENTATION_ATTACHMENT DA JOIN ATTACHMENT A"
                + " ON A._id = DA.ATTACHMENT_ID WHERE DA.DOKUMENTATION_ID = D.ID AND A._id < 0) FROM DOKUMENTATION D WHERE ID < 0", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(40, c.getLong(0));
            assertEquals(2, c.getInt(1));
        }
        assertTrue(App.getSharedPreferenceManager().loadPreferenceValue(R.string.need_to_save, false));
        shadowOf(gallery).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // 3 items: the synced photo 30 and the two new photos.
        assertEquals(3, gallery.rvGallery.getAdapter().getItemCount());

        // The filter screen is opened and answered the same way: peek to build it, then take the
        // intent to send its result back.
        shadowOf(gallery).clickMenuItem(R.id.action_filters);
        DokumentationFilterActivity filter = next(gallery, DokumentationFilterActivity.class);
        Intent filterIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(filter.lvStaticFilter).performItemClick(1);
        gewerke = next(filter, FilterListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // the Gewerke that have photos: Rohbau, Sanitär
        shadowOf((ListView) gewerke.findViewById(android.R.id.list)).performItemClick(0);
        // Back closes the picker and sets its result, which is then sent on to the filter screen.
        gewerke.onBackPressed();
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivityForResult().intent,
                shadowOf(gewerke).getResultCode(), shadowOf(gewerke).getResultIntent());
        filter.onBackPressed();
        shadowOf(gallery).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only the two new Rohbau photos are left; the Sanitär photo is filtered out.
        assertEquals(2, gallery.rvGallery.getAdapter().getItemCount());
    }

    /**
     * Opens the synced photo from the gallery, checks its EXIF fields and the share intent.
     */
    @Test
    public void aGalleryPhotoShowsItsExifDataAndIsShared() throws Exception {
        // the synced photo, downloaded before, as a camera wrote it
        String file = Utils.getNQFolderDir() + "/u-30.jpg";
        // The file name is the attachment's UUID, u-30, so the photo is present in the NQ folder
        // without a download.
        writeJpeg(new File(file));

        FotoGalleryActivity gallery = Robolectric.buildActivity(FotoGalleryActivity.class).setup().get();
        // Position 0 is attachment 30, the only photo in the gallery.
        gallery.rvGallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_attachment_image).performClick();
        FotoGalleryDetailsContainerActivity details = Robolectric.buildActivity(FotoGalleryDetailsContainerActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        TextView model = details.findViewById(R.id.tv_exif_device_model);
        // Picasso loads the photo on its threads, then the EXIF data are read
        for (int i = 0; i < 200 && model.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Make and model are shown joined by a space.
        assertEquals("Leica Q2", model.getText().toString());
        // The day of the month is taken from TAG_DATETIME_ORIGINAL as written by writeJpeg.
        assertEquals("14", ((TextView) details.findViewById(R.id.tv_exif_day_of_month)).getText().toString());

        shadowOf(details).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream points at the file written at the start of this test.
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/NQ/u-30.jpg"));
    }

    /** The details of Aufgabe 100, which waits for its systematic inspection (that takes photos and files). */
    private AufgabeDetailsActivity openInspection() {
        Status offen = app.databaseSession().getStatusDao().load(TestData.OFFEN);
        offen.setIsSystematicInspectionStartState(true);
        // Writes the changed flag back to the database.
        offen.update();
        db.execSQL("INSERT INTO STATUSUEBERGANG (_id, NAME, SORT_ORDER, START_STATUS_ID, WORKFLOW_ID) VALUES (50, 'Prüfen', 1, 1, 1)");
        db.execSQL("INSERT INTO STATUSUEBERGANG_AUFGABE (STATUSUEBERGANG_ID, AUFGABE_ID) VALUES (50, 100)");
        // the system binds the app's own Disto service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DistoBluetoothService.class),
                Robolectric.setupService(DistoBluetoothService.class).onBind(null));
        // as the Aufgaben list opens it
        Intent open = new Intent(app, AufgabeDetailsActivity.class)
                .putExtra(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE, FilterMode.PRUEFUNG)
                .putExtra("aufgabe_details_selected_auftrag", app.getCurrentAuftrag())
                .putExtra("aufgabe_details_selected_sollwert", app.databaseSession().getAufgabeDao().load(100L));
        AufgabeDetailsActivity details = Robolectric.buildActivity(AufgabeDetailsActivity.class, open).setup().get();
        // Runs the work the details screen posted while it was created.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * A camera photo of the Aufgabe is stored as an unsynced attachment and is then edited in its
     * own file.
     */
    @Test
    public void aPhotoTakenForAnAufgabeBecomesAnUnsyncedAttachmentFileAndIsEditedInPlace() throws Exception {
        AufgabeDetailsActivity details = openInspection();
        details.findViewById(R.id.fab_camera).performClick();
        takePhoto(details);
        // the camera opens again; cancelling it drops that shot's attachment
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // Exactly one device-created attachment, so the cancelled shot left nothing behind.
        List<Attachment> attachments = app.databaseSession().getAttachmentDao().queryRaw("WHERE _id < 0");
        assertEquals(1, attachments.size());
        String file = attachments.get(0).getLocalUrl();
        // The path is the NQ folder plus the attachment UUID plus ".jpeg".
        assertEquals(Utils.getNQFolderDir() + "/" + attachments.get(0).getUuid() + ".jpeg", file);
        // The bytes are kept to prove later that the editor rewrote this file.
        byte[] taken = Files.readAllBytes(new File(file).toPath());
        // resized, with the camera's EXIF data kept
        assertEquals("Q2", new ExifInterface(file).getAttribute(ExifInterface.TAG_MODEL));

        // tapping the photo opens the editor on its file; a stroke and save write it back
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = details.findViewById(R.id.rv_attachments);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_prueung_details_picture).performClick();
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        // The editor gets the attachment's own path in "SourceFile", so it overwrites that file
        // instead of writing a copy.
        assertEquals(file, edit.getStringExtra("SourceFile"));
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        // The drawing view is the first child of the content frame.
        View canvas = ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // A down at (10,10), then a move to (200,150) 10 ms later. Both events must be consumed
        // for a stroke to be drawn.
        assertTrue(canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 150, 0)));
        // Menu.FIRST is the save item. Saving sets RESULT_OK and finishes the editor.
        shadowOf(editor).clickMenuItem(Menu.FIRST);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertFalse(Arrays.equals(taken, Files.readAllBytes(new File(file).toPath())));
        // Still 40 wide after saving, the width the photo had before the edit.
        assertEquals(40, BitmapFactory.decodeFile(file).getWidth());
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, null);
    }

    /**
     * A picked .exe is refused with a toast. A picked PNG and PDF are copied in as attachments,
     * and the PDF opens in a viewer.
     */
    @Test
    public void aPickedFileWithARefusedExtensionIsTurnedAwayAndAPickedImageAndPlanAreCopiedIn() throws Exception {
        AufgabeDetailsActivity details = openInspection();
        // Only pdf and png get a MIME type here; exe has no mapping.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File exe = new File(app.getCacheDir(), "setup.exe"), pdf = new File(app.getCacheDir(), "Plan EG.pdf");
        File png = new File(app.getCacheDir(), "Skizze.png");
        Files.write(exe.toPath(), new byte[] {1});
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        try (OutputStream out = new FileOutputStream(png)) {
            // 2000 by 1200, wider than the 1600 the copy is later expected to have, so the resize
            // shows.
            Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the file picker answers with the file chosen
        details.findViewById(R.id.fab_gallery).performClick();
        // The picker is wrapped in a chooser; the inner intent is ACTION_GET_CONTENT.
        Intent chooser = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // A single pick comes back in the intent's data.
        shadowOf(details).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exe)));
        assertEquals(app.getString(R.string.file_extension_not_allowed), ShadowToast.getTextOfLatestToast());
        // The refused file created no attachment.
        assertTrue(app.databaseSession().getAttachmentDao().queryRaw("WHERE _id < 0").isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.fab_gallery).performClick();
        chooser = shadowOf(details).getNextStartedActivityForResult().intent;
        // an image picked together with the plan is resized, too
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(png));
        picked.addItem(new ClipData.Item(Uri.fromFile(pdf)));
        Intent both = new Intent();
        both.setClipData(picked);
        shadowOf(details).receiveResult(chooser, Activity.RESULT_OK, both);
        shadowOf(Looper.getMainLooper()).idle();
        String image = app.databaseSession().getAttachmentDao().queryRaw("WHERE _id < 0 AND MIME_TYPE = ?", "image/png").get(0).getLocalUrl();
        int width = 0;
        // The image is resized off the main thread. The loop polls every 25 ms, up to 200 times,
        // about 5 s. While the file is incomplete, decodeFile can return null, and getWidth then
        // throws NullPointerException, a RuntimeException that is caught so the loop keeps
        // polling.
        for (int i = 0; i < 200 && width != 1600; i++) {
            Thread.sleep(25);
            try {
                width = BitmapFactory.decodeFile(image).getWidth();
            } catch (RuntimeException whileBeingWritten) {
            }
        }
        assertEquals(1600, width);
        Attachment plan = app.databaseSession().getAttachmentDao().queryRaw("WHERE _id < 0 AND MIME_TYPE = ?", "application/pdf").get(0);
        assertEquals("application/pdf", plan.getMimeType());
        // The PDF is copied byte for byte, without conversion.
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(plan.getLocalUrl()).toPath())));

        // tapping it opens it in a viewer app, through the app's FileProvider
        RecyclerView strip = details.findViewById(R.id.rv_attachments);
        // Position 1 is the PDF, the second file picked.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adapter_prueung_details_picture).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The data URI is a content URI of the app's provider authority, not the file URI that was
        // picked.
        assertEquals("de.brivolia.ngop.android.provider", view.getData().getAuthority());
    }
}
