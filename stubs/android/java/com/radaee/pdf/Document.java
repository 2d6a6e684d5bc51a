// Stand-in for com.radaee.pdf.Document of the RadaeePDF SDK (vendor SDK, not served): opens a PDF file and saves it again.
package com.radaee.pdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Document {

    private File file;

    /** Opens the file at path; 0 when it is a PDF, -1 when it cannot be read, -3 when it is no PDF. */
    public int Open(String path, String password) {
        Close();
        if (path == null) return -1;
        byte[] head = new byte[5];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) != head.length || !"%PDF-".equals(new String(head, "US-ASCII"))) return -3;
        } catch (IOException e) {
            return -1;
        }
        file = new File(path);
        return 0;
    }

    public void Close() {
        file = null;
    }

    /**
     * Writes the document to path. This stand-in renders nothing, so annotations are not merged
     * into the file: the saved PDF is the opened one.
     */
    public boolean SaveAs(String path, boolean rem_sec) {
        if (file == null) return false;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
