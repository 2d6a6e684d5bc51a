/*
 * ListView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent and does not need to scroll itself.
 */
package de.brivolia.ngop.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

	public NonScrollListView(Context context) {
		super(context);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int x, int y) {

		// Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec. With AT_MOST the
		// list measures all rows and takes their total height, which is then written into the
		// layout params.
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(x, heightSpec);
		getLayoutParams().height = getMeasuredHeight();
	}
}
