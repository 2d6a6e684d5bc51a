// Stand-in for com.radaee.view.PDFLayout of the RadaeePDF SDK (vendor SDK, not served): only its listener type.
package com.radaee.view;

import android.graphics.Canvas;

public abstract class PDFLayout {

    public interface LayoutListener {
        void OnPageChanged(int pageno);

        void OnPageRendered(int pageno);

        void OnCacheRendered(int pageno);

        void OnFound(boolean found);

        void OnPageDisplayed(Canvas canvas, VPage vpage);

        void OnTimer();
    }
}
