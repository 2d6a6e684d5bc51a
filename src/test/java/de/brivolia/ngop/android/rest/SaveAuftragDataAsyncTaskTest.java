/*
 * Tests the upload task SaveAuftragDataAsyncTask against the stub server, with base data and
 * Auftrag 100 synced before each test. createAufgabeWithPhoto stores a new Aufgabe, a
 * Dokumentation and a JPEG attachment, and flags that a save is needed. The save then has to give
 * the Aufgabe its server id and make the photo bytes downloadable by uuid. A status change that
 * the server rejects must come back as one NqLog in a failure list. The thumbnail of an uploaded
 * photo must download through DownloadThumbnailAsyncTask to its local thumbnail path.
 */
package de.brivolia.ngop.android.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachment;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.android.ui.AufgabeDetailsFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class SaveAuftragDataAsyncTaskTest extends SyncTestBase {

    /**
     * Loaded once per test; createAufgabeWithPhoto creates its Aufgabe for it, and findForSave
     * checks it has nothing left to upload.
     */
    Auftrag auftrag;

    @Before
    public void syncFirst() throws Exception {
        syncBaseData();
        syncAuftrag(100);
        // Sync events are dropped so that each test compares only what its own save reports.
        events.clear();
        auftrag = db.getAuftragDao().load(100L);
    }

    @Test
    public void newAufgabeWithPhotoReachesTheServerAndTakesItsServerId() throws Exception {
        Attachment foto = createAufgabeWithPhoto("Riss in der Innenwand");

        run(new SaveAuftragDataAsyncTask(100L, app, service, this, db, false));

        // Exactly one event, the success marker, is expected, so any failure callback would make
        // the list differ.
        assertEquals(List.of("saveProjectDataSuccess"), events);
        assertFalse(App.needsSave());
        // The uploaded Aufgabe is matched by its stichwort, because the server assigned its id.
        JsonObject saved = server.getStore().all("aufgabe").stream()
                .filter(a -> a.get("stichwort").getAsString().equals("Riss in der Innenwand")).findFirst().get();
        // Clears the identity cache so the load by server id reads the row the save rewrote.
        db.clear();
        Aufgabe local = db.getAufgabeDao().load(saved.get("id").getAsLong());
        assertEquals("Riss in der Innenwand", local.getStichwort());
        assertTrue(db.getAufgabeDao().findForSave(auftrag).isEmpty());
        // The attachment is looked up by uuid, which the server download below also uses; its id
        // is checked to have become positive and its local flag to be cleared.
        Attachment uploaded = db.getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.Uuid.eq(foto.getUuid())).unique();
        assertTrue(uploaded.getId() > 0);
        assertFalse(uploaded.getLocal());
        // The bytes written from the test resource must equal those the server streams back for
        // the same uuid.
        assertArrayEquals(Files.readAllBytes(new File(foto.getLocalUrl()).toPath()),
                service.downloadImageStreaming(foto.getUuid()).execute().body().bytes());
    }

    @Test
    public void statusChangeTheWorkflowDoesNotAllowComesBackAsRejection() throws Exception {
        // 303 is already "Positiv geprüft"; the Prüfung transition starts at "Zu prüfen"
        Aufgabe aufgabe = db.getAufgabeDao().load(303L);
        // Stores transition 31 on Aufgabe 303 locally, so the save posts a transition the server
        // does not accept for 303's status.
        db.getStatusuebergangDao().saveBasicStatusuebergang(aufgabe, db.getStatusuebergangDao().load(31L));

        run(new SaveAuftragDataAsyncTask(100L, app, service, this, db, false));

        List<NqLog> logs = db.getNqLogDao().loadAll();
        assertEquals(1, logs.size());
        assertEquals(1, (int) logs.get(0).getType());
        assertEquals(303L, (long) logs.get(0).getAufgabeId());
        // Maps each event to its list size; the result [1] means exactly one event came in, a list
        // of one failed NqLog. A non-list event would throw a ClassCastException instead.
        assertEquals(List.of(logs.size()), events.stream().map(e -> ((List<?>) e).size()).collect(Collectors.toList()));
        // The server keeps status 12 for 303, so the rejected transition changed nothing there.
        assertEquals(12L, server.getStore().get("aufgabe", 303L).get("statusId").getAsLong());
    }

    @Test
    public void thumbnailOfAnUploadedPhotoDownloadsToItsLocalPath() throws Exception {
        Attachment foto = createAufgabeWithPhoto("Fleck an der Decke");
        run(new SaveAuftragDataAsyncTask(100L, app, service, this, db, false));
        db.clear();
        Attachment uploaded = db.getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.Uuid.eq(foto.getUuid())).unique();
        // A one-element array, because the anonymous callback can only capture an effectively
        // final variable but must still record the finish.
        final boolean[] finished = {false};

        // The anonymous fragment overrides only the callback; it is never attached to an activity.
        new DownloadThumbnailAsyncTask(app, List.of(uploaded), new AufgabeDetailsFragment() {
            @Override public void onThumbnailDownloadFinished(List<Attachment> attachmentList) {
                finished[0] = true;
            }
        }).execute();
        // Polls for at most 500 × 20 ms = 10 s. Each pass idles the main looper so the task's
        // onPostExecute can run the callback.
        for (int i = 0; i < 500 && !finished[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        byte[] thumb = Files.readAllBytes(new File(uploaded.getLocalThumbnailUrl()).toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file at the thumbnail path begins
        // like a JPEG.
        assertEquals((byte) 0xFF, thumb[0]);
        assertEquals((byte) 0xD8, thumb[1]);
    }

    /** As the new-Aufgabe screen stores an Aufgabe with a camera photo. */
    private Attachment createAufgabeWithPhoto(String stichwort) throws Exception {
        // Starts from the empty Aufgabe for the Auftrag and sets the Objekt, the Auftrag, the
        // stichwort and status 11 before storing it.
        Aufgabe aufgabe = db.getAufgabeDao().createEmptyNewAufgabe(auftrag);
        aufgabe.setObjektId(1007L);
        aufgabe.setBasedAuftragId(100L);
        aufgabe.setStichwort(stichwort);
        aufgabe.setStatus(db.getStatusDao().load(11L));
        db.getAufgabeDao().insertOrReplace(aufgabe);

        Attachment foto = Utils.createAttachment(db, "image/jpeg");
        // The attachment's local file receives the bytes of the bundled foto.jpg; the upload test
        // later compares against the same file.
        Files.write(new File(foto.getLocalUrl()).toPath(), getClass().getResourceAsStream("/ngop-server/files/foto.jpg").readAllBytes());
        db.getAttachmentDao().insert(foto);
        Dokumentation dokumentation = new Dokumentation();
        // The Dokumentation takes the next free negative id, the same range the other tests here
        // use for rows not yet on the server.
        dokumentation.setId(new DatabaseManager(db).findNextNegativeId(db.getDokumentationDao()));
        dokumentation.setAufgabeId(aufgabe.getId());
        dokumentation.setIsLatest(true);
        dokumentation.setRevision(0);
        dokumentation.setRevisionType(1);
        dokumentation.setPersonErstellt(db.getPersonDao().getCurrentUserPerson());
        dokumentation.setDatumErstellt(new Date());
        DokumentationAttachment link = new DokumentationAttachment();
        link.setAttachmentId(foto.getId());
        link.setDokumentationId(dokumentation.getId());
        link.setRevision(0);
        link.setRevisionType(1);
        db.getDokumentationAttachmentDao().insert(link);
        db.getDokumentationDao().insert(dokumentation);
        // The needs-save flag is set just as the screen does, so the save task sees pending data.
        App.setNeedsSave(true);
        return foto;
    }
}
