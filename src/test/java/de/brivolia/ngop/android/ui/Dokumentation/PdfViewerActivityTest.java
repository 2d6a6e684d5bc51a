/*
 * Robolectric tests for choosing one of an Objekt's plans and annotating it in the PDF viewer.
 * setUp marks Offen as the start status of systematic inspection and adds two Dokumentationen of
 * Objekt 10, each with one PDF attachment. It also writes a minimal PDF at each attachment's local
 * path. The helpers open the plan list, build the viewer from the list's started intent, click
 * toolbar tools by adapter position, send a touch down/up pair, and draw the viewer onto a
 * ShadowCanvas so tests can read the recorded drawing calls.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.radaee.reader.PDFLayoutView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;
import de.brivolia.ngop.android.bluetooth.DistoBluetoothService;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.ui.AufgabeDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Pick one of an Objekt's plans, annotate it and save it as a new attachment. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    private App app;

    @Before
    public void setUp() throws IOException {
        app = TestData.insert();
        // AsyncTasks run inline, so loading in the list and viewer finishes within setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SQLiteDatabase db = app.databaseSession().getDatabase();
        // Aufgaben in "Offen" are inspected systematically; the project Objekt holds two plans
        Status offen = app.databaseSession().getStatusDao().load(TestData.OFFEN);
        offen.setIsSystematicInspectionStartState(true);
        app.databaseSession().getStatusDao().update(offen);
        // Two Dokumentationen of Objekt 10 at revision 1, one per plan.
        db.execSQL("INSERT INTO DOKUMENTATION (ID, REVISION, OBJEKT_ID) VALUES (11, 1, 10), (12, 1, 10)");
        // Created at 1000 and 2000. The list test expects row 1 to open attachment 21, the older
        // plan, so the newer plan is listed first.
        db.execSQL("INSERT INTO ATTACHMENT (_id, UUID, MIME_TYPE, FILE_NAME, DATUM_ERSTELLT) VALUES"
                + " (21, 'grundriss-eg', 'application/pdf', 'grundriss-eg.pdf', 1000), (22, 'grundriss-og', 'application/pdf', 'grundriss-og.pdf', 2000)");
        db.execSQL("INSERT INTO DOKUMENTATION_ATTACHMENT (DOKUMENTATION_ID, ATTACHMENT_ID) VALUES (11, 21), (12, 22)");
        // present files: the viewer downloads nothing
        for (long id : new long[] {21, 22}) {
            // The path comes from the loaded Attachment, so the test writes where the app will
            // look. The content is just a PDF header and an EOF marker.
            try (FileOutputStream out = new FileOutputStream(app.databaseSession().getAttachmentDao().load(id).getLocalUrl())) {
                out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
            }
        }
    }

    /** As the plan FAB of the Aufgabe details starts it for the Keller below the project. */
    private PlanListActivity planList() {
        Intent intent = new Intent(app, PlanListActivity.class).putExtra("plan_list_objekt_id", TestData.KELLER);
        return Robolectric.buildActivity(PlanListActivity.class, intent).setup().get();
    }

    private static ActivityController<PdfViewerActivity> viewer(Activity caller) {
        // Takes the next started intent off the caller's queue, builds the viewer from it, and
        // idles so the document is loaded before the test goes on.
        ActivityController<PdfViewerActivity> c = Robolectric.buildActivity(PdfViewerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static ActivityController<PdfViewerActivity> firstPlan(PlanListActivity list) {
        // Selects the plan at position 0 as if its row were tapped, which starts the viewer for a
        // result.
        list.onAttachmentSelected(0, list.attachmentDokumentationWrapperList.get(0));
        return viewer(list);
    }

    private static ShadowCanvas drawn(PdfViewerActivity viewer) {
        // A plain Canvas. Its shadow records each draw call, and the tests count these calls and
        // read their text.
        Canvas canvas = new Canvas();
        viewer.findViewById(R.id.pdfviewer).draw(canvas);
        return shadowOf(canvas);
    }

    private static void tool(PdfViewerActivity viewer, int position) {
        // Idles first, so the tools RecyclerView has laid out its view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tools = viewer.findViewById(R.id.rvConstraintTools);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void drag(PDFLayoutView view, float x0, float y0, float x1, float y1) {
        // A down and an up with the same time and no moves in between. Equal start and end points
        // act as a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * The plan FAB of the Aufgabe details lists both plans and opens the one tapped.
     */
    @Test
    public void thePlanButtonListsBothPlansAndOpensTheChosenOne() {
        Intent intent = new Intent(app, AufgabeDetailsActivity.class)
                .putExtra("aufgabe_details_selected_sollwert", app.databaseSession().getAufgabeDao().load(100L))
                .putExtra("aufgabe_details_selected_auftrag", app.getCurrentAuftrag());
        Activity details = Robolectric.buildActivity(AufgabeDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View fab = details.findViewById(R.id.fab_plan);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(R.id.lv_plans);
        assertEquals(2, lv.getAdapter().getCount());
        // Creates the row views, so getChildAt returns rows that can be clicked.
        shadowOf(lv).populateItems();
        lv.getChildAt(1).findViewById(R.id.rl_container).performClick();
        assertEquals(21L, shadowOf(list).peekNextStartedActivity().getLongExtra("plan_list_attachment_id", 0));
        PdfViewerActivity viewer = viewer(list).get();
        // The progress view is gone once the plan has loaded.
        assertEquals(View.GONE, viewer.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aSavedTextAnnotationComesBackAsANewUnsyncedAttachment() {
        PlanListActivity list = planList();
        PdfViewerActivity viewer = firstPlan(list).get();
        // Tool 3 asks for the text in a dialog after a tap on the plan.
        tool(viewer, 3);
        drag(viewer.findViewById(R.id.pdfviewer), 40, 60, 40, 60);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_text_annotation)).setText("Riss");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first text drawn on the plan is the entered text.
        assertEquals("Riss", drawn(viewer).getDrawnTextEvent(0).text);
        // Tool 6 saves the plan and finishes the viewer.
        tool(viewer, 6);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(viewer.isFinishing());
        // The viewer's result is passed to the list, which then finishes with the new attachment
        // in "plan_new_attachment".
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Attachment plan = (Attachment) shadowOf(list).getResultIntent().getSerializableExtra("plan_new_attachment");
        Attachment stored = app.databaseSession().getAttachmentDao().load(plan.getId());
        // The stored copy is marked local and waiting for sync.
        assertTrue(stored.needsSync() && stored.getLocal());
        assertEquals("application/pdf", stored.getMimeType());
        assertTrue(new File(stored.getLocalUrl()).exists());
    }

    @Test
    public void undoRemovesTheLastAnnotation() {
        PlanListActivity list = planList();
        PdfViewerActivity viewer = firstPlan(list).get();
        PDFLayoutView view = viewer.findViewById(R.id.pdfviewer);
        // Two shapes are drawn, one per tool, and then tool 4 undoes.
        tool(viewer, 0);
        drag(view, 10, 10, 100, 80);
        tool(viewer, 1);
        drag(view, 20, 100, 120, 160);
        tool(viewer, 4);

        // One path and no oval remain. The second drag's shape, drawn as an oval, is removed, and
        // the first, drawn as a path, stays.
        assertEquals(0, drawn(viewer).getOvalPaintHistoryCount());
        assertEquals(1, drawn(viewer).getPathPaintHistoryCount());
    }

    @Test
    public void aDistoValueBecomesOneTextBoxAfterTheViewerWasPaused() {
        ActivityController<PdfViewerActivity> c = firstPlan(planList());
        // A pause and resume come before the broadcast. The count of one checks that the value is
        // drawn once, not once per resume.
        c.pause().resume();
        app.sendBroadcast(new Intent(DistoBluetoothService.ACTION_DATA_AVAILABLE).putExtra(DistoBluetoothService.EXTRA_DATA, "2.45"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, drawn(c.get()).getTextHistoryCount());
        assertEquals("2.45", drawn(c.get()).getDrawnTextEvent(0).text);
    }
}
