// Host runner, not a test: does the device's part for a run of the app under Robolectric. It starts the
// manifest's launcher after App.onCreate, follows the activities the app starts, prints each screen's
// visible texts and, under native graphics, saves a PNG of it. With -Dhost.user/-Dhost.password it types
// them into the login screen and presses the button (the stand-in server must be running).
package de.brivolia.ngop.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.brivolia.ngop.android.R;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String user = System.getProperty("host.user");
		// A device has an ANDROID_ID; the app sends it with every request.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-host");
		// A device creates the providers the manifest declares.
		Robolectric.setupContentProvider(PicassoProvider.class);
		// The user grants the runtime permissions the app asks for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		for (int step = 1; intent != null && step <= 8; step++) {
			if (intent.getComponent() == null) {
				System.out.println("== " + intent + " goes to another app");
				break;
			}
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			View login = activity.findViewById(R.id.login_button);
			if (user != null && login != null && activity.getClass().getSimpleName().equals("LoginActivity")) {
				((EditText) activity.findViewById(R.id.login_user_name)).setText(user);
				((EditText) activity.findViewById(R.id.login_user_password)).setText(System.getProperty("host.password", ""));
				login.performClick();
				user = null;
			}
			intent = null;
			for (int i = 0; i < 100 && intent == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(activity).getNextStartedActivity();
				if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (intent == null) Thread.sleep(50);
			}
			show(activity, step);
		}
	}

	private static void show(Activity activity, int step) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== screen " + step + ": " + activity.getClass().getSimpleName() + " | " + activity.getTitle() + texts);
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/host/" + step + "-" + activity.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   saved " + file);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" | ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
