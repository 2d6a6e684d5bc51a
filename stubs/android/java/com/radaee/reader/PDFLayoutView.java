// Stand-in for com.radaee.reader.PDFLayoutView of the RadaeePDF SDK (vendor SDK, not served): renders no page, keeps annotations in memory and draws them as plain shapes.
package com.radaee.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.view.ILayoutView;
import com.radaee.view.VPage;

import java.util.ArrayList;
import java.util.List;

public class PDFLayoutView extends FrameLayout {

    private static final int NONE = -1;

    private Document doc;
    private ILayoutView.PDFLayoutListener listener;
    private final List<Page.Annotation> annots = new ArrayList<>();
    private final List<Page.Annotation> undone = new ArrayList<>();
    /** Annotations drawn in the current mode; they join annots when the mode ends with code 1. */
    private final List<Page.Annotation> pending = new ArrayList<>();
    private int mode = NONE;
    private Page.Annotation current;
    private boolean pageShown;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void PDFOpen(Document doc, ILayoutView.PDFLayoutListener listener) {
        this.doc = doc;
        this.listener = listener;
        annots.clear();
        undone.clear();
        pending.clear();
        mode = NONE;
        pageShown = false;
        showPage();
        invalidate();
    }

    public Document PDFGetDoc() {
        return doc;
    }

    /** Pages are shown at their own size. */
    public float PDFGetScale() {
        // Fixed at 1 in this stub, whereas RadaeePDF's view returns its current zoom scale, so
        // here page coordinates always equal view coordinates.
        return 1;
    }

    public void PDFClose() {
        doc = null;
        listener = null;
        annots.clear();
        undone.clear();
        pending.clear();
        mode = NONE;
        invalidate();
    }

    /** code 0 starts freehand ink, 1 keeps what was drawn since, any other code drops it. */
    public void PDFSetInk(int code) {
        setMode(Page.Annotation.INK, code);
    }

    public void PDFSetEllipse(int code) {
        setMode(Page.Annotation.ELLIPSE, code);
    }

    public void PDFSetRect(int code) {
        setMode(Page.Annotation.RECT, code);
    }

    public void addTextBox(float x, float y, String text, float size, String name, int color, String orientation) {
        add(Page.Annotation.text(x, y, text, size, name, color));
    }

    public void PDFUndo() {
        if (!annots.isEmpty()) undone.add(annots.remove(annots.size() - 1));
        modified();
    }

    public void PDFRedo() {
        if (!undone.isEmpty()) annots.add(undone.remove(undone.size() - 1));
        modified();
    }

    private void setMode(int type, int code) {
        if (code == 0) {
            pending.clear();
            mode = type;
        } else if (mode == type) {
            mode = NONE;
            current = null;
            if (code == 1 && !pending.isEmpty()) {
                annots.addAll(pending);
                undone.clear();
            }
            pending.clear();
            modified();
        }
    }

    private void add(Page.Annotation annot) {
        annots.add(annot);
        undone.clear();
        modified();
    }

    private void modified() {
        invalidate();
        if (listener != null) listener.OnPDFPageModified(0);
    }

    /** Reports the first page as shown once a document is open and the view has its size. */
    private void showPage() {
        if (doc == null || listener == null || pageShown || getWidth() == 0) return;
        pageShown = true;
        listener.OnPDFPageChanged(0);
        // Reports an empty VPage without rendering anything; RadaeePDF reports a page it has
        // actually drawn.
        listener.OnPDFPageRendered(new VPage());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showPage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == NONE || doc == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = mode == Page.Annotation.INK ? Page.Annotation.ink(x, y) : Page.Annotation.shape(mode, x, y);
                pending.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) current.moveTo(x, y);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (doc == null) return;
        // Only a white background is drawn where RadaeePDF would render the PDF page; the
        // annotations are painted on top of it.
        canvas.drawColor(Color.WHITE);
        for (Page.Annotation a : annots) a.draw(canvas, paint);
        for (Page.Annotation a : pending) a.draw(canvas, paint);
    }
}
