/*
 * An ImageView whose measured height is forced to equal its measured width, so it always lays out
 * as a square sized by the width its parent allows.
 */
package de.brivolia.ngop.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that is always a square: the height follows the measured width
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures first so that getMeasuredWidth holds the width from the parent's spec. A
        // width of 240 px then gives 240x240, and the height that super computed is discarded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
