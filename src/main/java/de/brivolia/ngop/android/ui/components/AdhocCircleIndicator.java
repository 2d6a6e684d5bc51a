/*
 * Thin subclass of the library's CircleIndicator: the constructors pass through unchanged, and
 * setPages drops a single indicator view.
 */
package de.brivolia.ngop.android.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import me.relex.circleindicator.CircleIndicator;

public class AdhocCircleIndicator extends CircleIndicator {
    public AdhocCircleIndicator(Context context) {
        super(context);
    }

    public AdhocCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdhocCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdhocCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Removes the indicator at the last position of the given page count
    public void setPages(int pages) {
        // Each call removes one more child, so pages must lie between 1 and the current child
        // count. Example: with five dots, setPages(5) removes index 4 and leaves four; a second
        // setPages(5) then points past the end.
        removeViewAt(pages - 1);
    }
}
