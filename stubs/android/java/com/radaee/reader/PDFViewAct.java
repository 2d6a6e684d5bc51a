// Stand-in for com.radaee.reader.PDFViewAct of the RadaeePDF SDK (vendor SDK, not served): shows the PDF given by the intent read-only.
package com.radaee.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.radaee.pdf.Document;

/** Extras: "PDFPath" the local file, "READ_ONLY" (this viewer offers no editing either way). */
public class PDFViewAct extends Activity {

    private Document doc;
    private PDFLayoutView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new PDFLayoutView(this, null);
        setContentView(view);
        doc = new Document();
        if (doc.Open(getIntent().getStringExtra("PDFPath"), null) != 0) {
            Toast.makeText(this, "Open failed", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        view.PDFOpen(doc, null);
    }

    @Override
    protected void onDestroy() {
        view.PDFClose();
        doc.Close();
        super.onDestroy();
    }
}
