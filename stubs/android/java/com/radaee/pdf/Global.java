// Stand-in for com.radaee.pdf.Global of the RadaeePDF SDK (vendor SDK, not served): the drawing settings the viewer reads.
package com.radaee.pdf;

import android.graphics.Color;

public class Global {
    public static int inkColor = Color.RED;
    public static float inkWidth = 4;
    public static int navigationMode;
    public static float zoomLevel = 3;
    public static int rect_annot_color = Color.RED;
    public static int rect_annot_fill_color;
    public static int rect_annot_width = 3;
    public static int ellipse_annot_color = Color.RED;
    public static int ellipse_annot_fill_color;
    public static int ellipse_annot_width = 3;
    /** Pages are rendered through a cache whose callbacks report each rendered page. */
    public static Boolean cacheEnabled = true;
}
