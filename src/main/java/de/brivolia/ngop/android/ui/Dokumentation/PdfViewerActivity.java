/*
 * Shows a stored attachment as a PDF with the Radaee viewer, lets the user annotate it and saves
 * the result as a new local Attachment. onCreate reads the attachment id from the intent, loads
 * the record, and downloads it; the download callback opens the file. Toolbar taps arrive in
 * onToolSelected. Each drawing tool first calls confirmChanges, which ends whatever mode was
 * active, so at most one of the four editing flags is set at a time. Distance readings from the
 * DESTO listener become text, either typed into an open text dialog or placed as stacked text
 * boxes. SaveAsyncTask writes either the PDF or a screenshot JPEG, stores it with a negative id
 * and returns it to the caller as the activity result.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.util.RadaeePDFManager;
import com.radaee.view.ILayoutView;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.DESTO;
import de.brivolia.ngop.android.DownloadAttachmentList;
import de.brivolia.ngop.android.Executable;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ToolModel;
import de.brivolia.ngop.android.ToolModelEnum;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SaveAttachmentCrashManagerListener;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.AttachmentDao;
import de.brivolia.ngop.android.ui.adapter.EditingToolsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.hockeyapp.android.ExceptionHandler;

public class PdfViewerActivity extends AppCompatActivity implements
        PDFLayout.LayoutListener, ILayoutView.PDFLayoutListener, DESTO.DESTOListener, EditingToolsAdapter.OnToolSelected {

    /**
     * The activity itself, kept for lambdas and the inner task, where "this" would not be the
     * activity.
     */
    final Context context = this;
    private PDFLayoutView pdfLayoutView = null;
    private Document doc;
    private boolean isInkEditing = false;
    private boolean isEllipseEditing = false;
    private boolean isRectEditing = false;
    private boolean isTextEditing = false;
    /**
     * Appended to text box names so each box gets its own name; it grows in confirmChanges each
     * time text mode ends.
     */
    private int textAnnotationCounter = 0;
    /**
     * Counts measurement boxes; it is both the name suffix and the row that sets the box's
     * vertical offset in onDataSet.
     */
    private int textAnnotationDistoModeCounter = 0;
    private String textAnnotationSufix = "textAnnotation_";
    private String textAnnotationDistoModeSufix = "textAnnotationDistoMode_";
    /**
     * Created anew on every page change at the view's size; onCropClicked draws the visible view
     * into it through canvas.
     */
    private Bitmap croppedBitmap;
    private Canvas canvas;
    /**
     * Chooses the JPEG branch in SaveAsyncTask instead of saving the PDF; reset only when a save
     * fails.
     */
    private boolean cropWasPressed;
    private DESTO destoService;
    /**
     * Set by the latest text dialog and kept afterwards; onDataSet writes measurements into it
     * while text mode is on.
     */
    EditText textAnnotationEditText;
    /**
     * Last connection state text, shown as the hint of any text dialog opened later.
     */
    String destoMsg;
    private RecyclerView mRvTools;
    private EditingToolsAdapter mEditingToolsAdapter;
    private List<ToolModel> mToolList = new ArrayList<>();

    private App app;
    /**
     * Stays null if the intent lacks the extra, and is then passed as is to the DAO load in
     * onCreate.
     */
    private Long selectedAttachmentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        app = (App) getApplication();
        ButterKnife.inject(this);
        // Must run before the attachment is loaded further down, which reads selectedAttachmentId.
        loadExtras();
        setUpEditTools();

        //initialize Radaee
        RadaeePDFManager rm = new RadaeePDFManager();
        rm.setDebugMode(false);
        rm.activateLicense(this, 2, "Sample Company", "licensee@company.example", getString(R.string.radaee_key));
        //set color,pen size when apply Radaee RDK
        Global.inkColor = Color.RED;
        Global.inkWidth = 10.0F;
        Global.navigationMode = 0;
        Global.zoomLevel = 5.0F;

        Global.rect_annot_color = Color.RED;
        Global.rect_annot_fill_color = 255;
        Global.rect_annot_width = 10;

        Global.ellipse_annot_color = Color.RED;
        Global.ellipse_annot_fill_color = 255;
        Global.ellipse_annot_width = 10;

        // The activity registers itself as listener, so measurements arrive in onDataSet and
        // status text in onUpdateConnectionState; the lifecycle callbacks below forward to this
        // object.
        destoService = new DESTO(this, getBaseContext());
        destoService.onCreate();
        destoService.setBluetoothLeService(this);

        pdfLayoutView = (PDFLayoutView) this.findViewById(R.id.pdfviewer);
        doc = new Document();
        // With the cache off the spinner is hidden at once; otherwise it stays until
        // OnPDFPageRendered hides it.
        if (!Global.cacheEnabled) {
            View v = pdfLayoutView.findViewById(R.id.progress);
            v.setVisibility(View.GONE);
        }

        Attachment openedAttachment = app.databaseSession().getAttachmentDao().load(selectedAttachmentId);

        // Opening is asynchronous: the document opens only in the download callback, not before
        // onCreate returns.
        downloadAttachment(openedAttachment);
        cropWasPressed = false;
    }

    /**
     * Setzt die Tools in die Toolbar.
     */
    private void setUpEditTools() {
        // The test runs on a fixed string literal, so its result does not change between builds of
        // this code.
        boolean debugMode = "de.brivolia.ngop.android".contains("debug");
        // The list order sets the left-to-right order of the toolbar. UNDO, REDO, SAVE and CROP
        // are enabled later through enableTool in confirmChanges.
        mToolList.add(new ToolModel(ToolModelEnum.BRUSH, R.drawable.ic_brush, !debugMode, false));
        mToolList.add(new ToolModel(ToolModelEnum.CIRCLE, R.drawable.ic_circle, !debugMode, false));
        mToolList.add(new ToolModel(ToolModelEnum.SQUARE, R.drawable.ic_square, !debugMode, false));
        mToolList.add(new ToolModel(ToolModelEnum.TEXT, R.drawable.ic_text, !debugMode, false));
        mToolList.add(new ToolModel(ToolModelEnum.UNDO, R.drawable.ic_undo_arrow, false, false));
        mToolList.add(new ToolModel(ToolModelEnum.REDO, R.drawable.ic_redo_arrow, false, false));
        mToolList.add(new ToolModel(ToolModelEnum.SAVE, R.drawable.ic_save_button, false, false));
        mToolList.add(new ToolModel(ToolModelEnum.CROP, R.drawable.ic_crop, false, false));
        mEditingToolsAdapter = new EditingToolsAdapter(mToolList, this);
        mRvTools = findViewById(R.id.rvConstraintTools);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvTools.setLayoutManager(layoutManager);
        mRvTools.setAdapter(mEditingToolsAdapter);
    }

    private void loadExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("plan_list_attachment_id")) {
                selectedAttachmentId = getIntent().getLongExtra("plan_list_attachment_id", 0);
            }
        }
    }

    @Override
    public void onToolSelected(ToolModel toolModel) {
        // Each tool type goes to one handler. The four drawing tools toggle their mode; the others
        // act once.
        switch (toolModel.getToolType()) {
            case BRUSH:
                ink();
                break;
            case CIRCLE:
                ellipse();
                break;
            case SQUARE:
                rect();
                break;
            case TEXT:
                text();
                break;
            case UNDO:
                undo();
                break;
            case REDO:
                redo();
                break;
            case SAVE:
                onSaveClicked();
                break;
            case CROP:
                onCropClicked();
                break;
        }
    }

    /**
     * Enable a tool
     *
     * @param toolModelEnum ToolModelEnum
     * @param enableTool    boolean
     */
    private void enableTool(ToolModelEnum toolModelEnum, boolean enableTool) {
        // Sets the flag on every entry of that type. The whole list is then handed back and every
        // row is redrawn.
        for (ToolModel toolModel : mToolList) {
            if (toolModel.getToolType().equals(toolModelEnum)) toolModel.setmToolEnable(enableTool);
        }
        mEditingToolsAdapter.setmToolList(mToolList);
        mEditingToolsAdapter.notifyDataSetChanged();
    }

    /**
     * Marks a tool as selected
     *
     * @param toolModelEnum ToolModelEnum
     */
    private void setSelectedTool(ToolModelEnum toolModelEnum) {
        for (ToolModel toolModel : mToolList) {
            // Each type appears once in mToolList, so exactly one row ends up highlighted.
            if (toolModel.getToolType().equals(toolModelEnum)) toolModel.setMtoolSelected(true);
            else toolModel.setMtoolSelected(false);
        }
        mEditingToolsAdapter.setmToolList(mToolList);
        mEditingToolsAdapter.notifyDataSetChanged();
    }

    /**
     * Unmarks all tools
     */
    private void unselectAllTools() {
        for (ToolModel toolModel : mToolList) {
            toolModel.setMtoolSelected(false);
        }
        mEditingToolsAdapter.setmToolList(mToolList);
        mEditingToolsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        destoService.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        destoService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
        destoService.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        destoService.onResume(this);
    }

    @Override
    public void onDataSet(String text) {
        // In text mode the reading goes into the dialog field. Otherwise it becomes a text box on
        // the page.
        if (isTextEditing) {
            if (textAnnotationEditText == null) {
                return;
            }
            // A missing selection gives -1, hence the clamp to 0. Taking min and max copes with a
            // reversed selection: start 5 and end 2 replace characters 2 to 5.
            int start = Math.max(textAnnotationEditText.getSelectionStart(), 0);
            int end = Math.max(textAnnotationEditText.getSelectionEnd(), 0);
            // The decimal separator is converted by Utils and "m" is appended as the unit.
            String distance = Utils.useCommaAsDecimalSeparator(text) + "m";
            textAnnotationEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                    distance, 0, distance.length());
        } else {
            // Boxes stack down the left edge at x 0: the third reading (counter 2) lands at y 100.
            // A size of 50 divided by the view scale gives 25 at scale 2.
            pdfLayoutView.addTextBox(0, textAnnotationDistoModeCounter * 50, text, 50 / pdfLayoutView.PDFGetScale(), textAnnotationDistoModeSufix + textAnnotationDistoModeCounter, ContextCompat.getColor(context, R.color.red_negative), "Horizontal");
            // Also ends any drawing mode that was active and enables Save, Crop, Undo and Redo.
            confirmChanges();
            textAnnotationDistoModeCounter++;
        }
    }

    @Override
    public void onUpdateConnectionState(String text) {
        destoMsg = text;
        if (textAnnotationEditText != null) {
            textAnnotationEditText.setHint(text);
        }
    }

    void openPDFFile(final String filePath) {
        doc.Open(filePath, null);
        // Passing this as listener routes the viewer's OnPDF... callbacks below to this activity.
        pdfLayoutView.PDFOpen(doc, this);
    }

    private void undo() {
        // Commits any pending annotation first, so the undo applies to a finished edit and not to
        // a half-drawn one.
        confirmChanges();
        pdfLayoutView.PDFUndo();
        setSelectedTool(ToolModelEnum.UNDO);
    }

    private void redo() {
        confirmChanges();
        pdfLayoutView.PDFRedo();
        setSelectedTool(ToolModelEnum.REDO);
    }

    private void ink() {
        // Toggles: a second tap commits the stroke and clears the highlight. A first tap commits
        // any other tool, then starts ink mode with 0; confirmChanges finishes it with 1.
        if (isInkEditing) {
            confirmChanges();
            unselectAllTools();
        } else {
            confirmChanges();
            isInkEditing = true;
            pdfLayoutView.PDFSetInk(0);
            setSelectedTool(ToolModelEnum.BRUSH);
        }
    }

    private void ellipse() {
        if (isEllipseEditing) {
            confirmChanges();
            unselectAllTools();
        } else {
            confirmChanges();
            isEllipseEditing = true;
            pdfLayoutView.PDFSetEllipse(0);
            setSelectedTool(ToolModelEnum.CIRCLE);
        }
    }

    private void rect() {
        if (isRectEditing) {
            confirmChanges();
            unselectAllTools();
        } else {
            confirmChanges();
            isRectEditing = true;
            pdfLayoutView.PDFSetRect(0);
            setSelectedTool(ToolModelEnum.SQUARE);
        }
    }

    /**
     * Unlike the shape tools, text mode waits for a single touch on the page to open the input
     * dialog.
     */
    private void text() {
        if (isTextEditing) {
            confirmChanges();
            unselectAllTools();
        } else {
            confirmChanges();
            isTextEditing = true;
            setSelectedTool(ToolModelEnum.TEXT);
            setOnClickListener(true);
        }
    }

    private boolean isEditing() {
        return isInkEditing || isEllipseEditing || isRectEditing || isTextEditing;
    }

    private void setOnClickListener(boolean add) {
        if (add) {
            // Removing the listener on the first touch event means one touch opens one dialog.
            // Returning true consumes the event so the view does not pan.
            pdfLayoutView.setOnTouchListener((v, event) ->
            {
                // disable clickListener after first touch (= click) to prevent multiple text annotation dialogs from opening
                pdfLayoutView.setOnTouchListener(null);
                displayTextDialog(event.getX(), event.getY());
                return true;
            });
        } else {
            pdfLayoutView.setOnTouchListener(null);
        }
    }

    /**
     * x and y are view coordinates from the touch, passed unchanged to addTextBox.
     */
    private void displayTextDialog(float x, float y) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.actionDialog));
        alert.setTitle(getString(R.string.text_annotation_dialog_title));
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_text_annotation, null);
        // Kept in a field so that DESTO readings arriving while the dialog is open are inserted
        // here.
        textAnnotationEditText = dialogView.findViewById(R.id.ed_text_annotation);
        if (destoMsg != null) {
            textAnnotationEditText.setHint(destoMsg);
        }
        alert.setView(dialogView);
        alert.setPositiveButton(getString(R.string.ok), (dialog, whichButton) -> {
            Spinner spinnerColorText = dialogView.findViewById(R.id.spinner_text_color);
            String selectedColor = spinnerColorText.getSelectedItem().toString();
            Spinner spinnerOrientationText = dialogView.findViewById(R.id.spinner_text_orientation);
            String selectedOrientation = spinnerOrientationText.getSelectedItem().toString();

            String textAnnotationText = textAnnotationEditText.getText().toString();
            // An empty entry only shows a toast, but text mode still ends through confirmChanges
            // below.
            if (!"".equals(textAnnotationText)) {
                pdfLayoutView.addTextBox(x, y,
                        selectedOrientation.equals("Vertikal") ? Utils.toVerticalText(textAnnotationText) : textAnnotationText,
                        50 / pdfLayoutView.PDFGetScale(), textAnnotationSufix + textAnnotationCounter, getColorResource(selectedColor), selectedOrientation);
                dialog.dismiss();
            } else {
                Toast.makeText(context, getText(R.string.text_annotation_dialog_empty_text_error), Toast.LENGTH_SHORT).show();
            }
            // Increments textAnnotationCounter, so the next box gets a new name suffix.
            confirmChanges();
            unselectAllTools();
        });
        // Cancel clears text mode directly instead of through confirmChanges. The counter stays
        // unchanged and no toolbar tools are enabled.
        alert.setNegativeButton(getString(R.string.cancel), (dialog, whichButton) -> {
            isTextEditing = false;
            setOnClickListener(false);
            dialog.dismiss();
        });

        alert.show();
    }

    private int getColorResource(String color) {
        // Maps the spinner's German color labels to colors. "Rot" and any unknown label give red,
        // "Blau" gives blue.
        switch (color) {
            case "Rot":
            default:
                return Color.RED;
            case "Gr\u00fcn":
                return Color.GREEN;
            case "Blau":
                return Color.BLUE;
            case "Schwarz":
                return Color.BLACK;
        }
    }

    public void release() {
        // Closes the view before the document it renders from. onDestroy calls this before
        // super.onDestroy.
        if (pdfLayoutView != null) pdfLayoutView.PDFClose();
        if (doc != null) doc.Close();
    }

    void showSaveCropContainer(boolean show) {
        if (show) {
            enableTool(ToolModelEnum.SAVE, true);
            enableTool(ToolModelEnum.CROP, true);
        } else {
            enableTool(ToolModelEnum.SAVE, false);
            enableTool(ToolModelEnum.CROP, false);
        }
    }

    @Override
    public void OnPDFPageRendered(ILayoutView.IVPage page) {
        // The first rendered page ends the loading state shown since onCreate.
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /**
     * Like the other empty overrides below, it is needed by the listener interfaces, and the event
     * is ignored.
     */
    @Override
    public void OnCacheRendered(int i) {

    }

    @Override
    public void OnFound(boolean b) {

    }

    @Override
    public void OnPDFAnnotTapped(int i, Page.Annotation annotation) {

    }

    @Override
    public void OnPDFBlankTapped() {

    }

    @Override
    public boolean OnPDFDoubleTapped(float v, float v1) {
        return false;
    }

    @Override
    public void OnPDFLongPressed(float v, float v1) {

    }

    @Override
    public void OnPDFOpen3D(String s) {

    }

    @Override
    public void OnPDFOpenAttachment(String s) {

    }

    @Override
    public void OnPDFOpenJS(String s) {

    }

    @Override
    public void OnPDFOpenMovie(String s) {

    }

    @Override
    public void OnPDFOpenSound(int[] ints, String s) {

    }

    @Override
    public void OnPDFOpenURI(String s) {

    }

    @Override
    public void OnPDFPageChanged(int i) {
        Log.d("dgd", "OnPageChanged:");
        // The bitmap is sized to the view in pixels at 4 bytes each: a 1080 by 1920 view needs
        // about 8.3 MB. The previous bitmap is dropped.
        croppedBitmap = Bitmap.createBitmap(pdfLayoutView.getWidth(), pdfLayoutView.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(croppedBitmap);
    }

    @Override
    public void OnPDFPageDisplayed(Canvas canvas, ILayoutView.IVPage ivPage) {

    }

    @Override
    public void OnPDFPageModified(int i) {

    }

    @Override
    public void OnPDFSearchFinished(boolean b) {

    }

    @Override
    public void OnPDFSelectEnd(String s) {

    }

    @Override
    public void OnPDFZoomEnd() {

    }

    @Override
    public void OnPDFZoomStart() {

    }

    @Override
    public void OnPageChanged(int i) {

    }

    @Override
    public void OnPageDisplayed(Canvas canvas, VPage vPage) {

    }

    @Override
    public void OnPageRendered(int i) {

    }

    @Override
    public void OnTimer() {

    }

    /**
     * Ends every active mode: ink, ellipse and rectangle are committed with code 1, and a pending
     * text touch listener is removed with the counter bumped. Save, Crop, Undo and Redo are then
     * enabled. Each tool handler, onDataSet and the Save action call this first.
     */
    public void confirmChanges() {
        if (isInkEditing) {
            isInkEditing = false;
            pdfLayoutView.PDFSetInk(1);
        }
        if (isEllipseEditing) {
            isEllipseEditing = false;
            pdfLayoutView.PDFSetEllipse(1);
        }
        if (isRectEditing) {
            isRectEditing = false;
            pdfLayoutView.PDFSetRect(1);
        }
        if (isTextEditing) {
            isTextEditing = false;
            setOnClickListener(false);
            textAnnotationCounter++;
        }
        showSaveCropContainer(true);
        enableTool(ToolModelEnum.UNDO, true);
        enableTool(ToolModelEnum.REDO, true);
    }

    public void onSaveClicked() {
        // Committing before the task starts makes sure a pending annotation is part of the
        // document that SaveAs writes.
        confirmChanges();
        new SaveAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCropClicked() {
        // Set before the task so doInBackground takes the JPEG branch. It draws the view's current
        // visible area into croppedBitmap, so the saved image is what is on screen at view size.
        cropWasPressed = true;
        pdfLayoutView.draw(canvas);
        new SaveAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void downloadAttachment(final Attachment attachment) {
        // Runs after the download finishes and opens the file at the attachment's local URL.
        Executable openPdfFile = () -> this.openPDFFile(attachment.getLocalUrl());
        DownloadAttachmentList downloadAttachmentList = new DownloadAttachmentList(this, attachment, openPdfFile, true, false);
        downloadAttachmentList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Saves the annotated result as a new Attachment off the UI thread, then ends the activity
     * with it as result, or shows an error.
     */
    private class SaveAsyncTask extends AsyncTask<Void, Void, Attachment> {

        Attachment attachment;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible during the
            // save.
            attachment = new Attachment();

            dialog = new ProgressDialog(context);
            dialog.setMessage(getString(R.string.save));
            dialog.show();
        }

        @Override
        protected Attachment doInBackground(Void... params) {
            String uuid = UUID.randomUUID().toString();
            // Gets the next negative id for the new local record.
            long id = new DatabaseManager(app.databaseSession()).findNextNegativeId(app.databaseSession().getAttachmentDao());
            attachment.setId(id);
            // The id and uuid are set before getLocalUrl and getLocalUrlWithoutExtension are read
            // below.
            attachment.setUuid(uuid);
            attachment.setLocal(true);

            boolean filenameFoundAndSuccess = false;
            if (cropWasPressed) {
                filenameFoundAndSuccess = Utils.saveBitmapToFile(croppedBitmap, attachment.getLocalUrl());
                attachment.setMimeType("image/jpeg");
                attachment.setFileName(uuid + ".jpeg");
            } else {
                // The PDF goes to the local path with ".pdf" added. The boolean returned by SaveAs
                // decides whether the record is stored.
                filenameFoundAndSuccess = pdfLayoutView.PDFGetDoc().SaveAs(attachment.getLocalUrlWithoutExtension() + ".pdf", true);
                attachment.setMimeType("application/pdf");
                attachment.setFileName(uuid + ".pdf");
            }

            if (filenameFoundAndSuccess) {
                AttachmentDao dao = app.databaseSession().getAttachmentDao();
                try {
                    dao.insertInTx(attachment);
                } catch (SQLiteConstraintException sQLiteConstraintException) {
                    attachment.setId(id - 1);
                    dao.insert(attachment);
                    SaveAttachmentCrashManagerListener saveAttachmentCrashManagerListener = new SaveAttachmentCrashManagerListener("NonDeletedObjektErrorList", attachment);
                    ExceptionHandler.saveException(sQLiteConstraintException, Thread.currentThread(), saveAttachmentCrashManagerListener);
                }
            } else {
                // A null result tells onPostExecute that saving failed.
                attachment = null;
            }
            return attachment;
        }

        @Override
        protected void onPostExecute(Attachment savedAttachment) {
            // On failure the activity stays open. Resetting cropWasPressed makes a later Save
            // write the PDF again.
            if (savedAttachment == null) {
                Toast.makeText(context, getString(R.string.error_pdf_not_saved), Toast.LENGTH_SHORT).show();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                cropWasPressed = false;
                return;
            }
            Intent returnIntent = new Intent();
            // The caller receives the stored record under "plan_new_attachment" together with
            // RESULT_OK, and the activity then finishes.
            returnIntent.putExtra("plan_new_attachment", savedAttachment);
            setResult(Activity.RESULT_OK, returnIntent);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
        }

    }
}
