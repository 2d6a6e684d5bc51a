/*
 * Loads the image from the path in the "SourceFile" extra as a mutable bitmap, lets the user paint
 * red strokes directly into it, and on save writes it back to the same path. If the file cannot be
 * decoded, it shows an error and closes without setting a result. The inner view keeps two
 * matrices in step: one draws the bitmap fitted and centred, and its inverse turns touch points
 * into bitmap pixels.
 */
package de.brivolia.ngop.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;

/**
 * Shows the image file given as "SourceFile", lets the user draw on it with a finger and, on save,
 * writes it back to that file and answers RESULT_OK.
 */
public class EditImageActivity extends AppCompatActivity {

	private static final int SAVE = Menu.FIRST;

	private String sourceFile;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sourceFile = getIntent().getStringExtra("SourceFile");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bitmap must be mutable because DrawingView wraps it in a Canvas in order to draw on
		// it.
		options.inMutable = true;
		bitmap = sourceFile == null ? null : BitmapFactory.decodeFile(sourceFile, options);
		if (bitmap == null) {
			Toast.makeText(this, R.string.error_image_not_stored_locally, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Created only after the bitmap check, because the view's fields use the bitmap when it is
		// constructed.
		setContentView(new DrawingView(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, SAVE, Menu.NONE, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == SAVE) {
			// Answers RESULT_OK only when the bitmap was written, and RESULT_CANCELED otherwise.
			setResult(Utils.saveBitmapToFile(bitmap, sourceFile) ? RESULT_OK : RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Draws the image fitted to the view; touches draw red lines into the image itself. */
	private class DrawingView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Canvas imageCanvas = new Canvas(bitmap);
		private final Matrix toView = new Matrix();
		private final Matrix toImage = new Matrix();
		private final float[] last = new float[2];

		DrawingView(Context context) {
			super(context);
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// The line width follows the image width with a floor of 4 pixels: a 4000-pixel-wide
			// image gives about 26.7, and a 300-pixel one gives 4.
			paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 150f));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The smaller scale makes the whole image fit. For a 1080x1920 view and a 4000x3000
			// image the scale is 0.27, so the image is drawn at 1080x810 and shifted down by 555
			// to centre it.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			toView.setScale(scale, scale);
			toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
			// The inverse is recomputed on every draw, so touches map to bitmap pixels for the
			// current view size.
			toView.invert(toImage);
			canvas.drawBitmap(bitmap, toView, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float[] point = {event.getX(), event.getY()};
			toImage.mapPoints(point);
			// Only move events draw. A down event just stores the start point, so the first
			// segment begins where the finger touched.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				imageCanvas.drawLine(last[0], last[1], point[0], point[1], paint);
				invalidate();
			}
			last[0] = point[0];
			last[1] = point[1];
			return true;
		}
	}
}
