/*
 * Handles an uncaught exception by logging its stack trace and restarting the app at
 * SplashActivity, while counting crashes in preferences to stop an endless restart loop.
 */
package de.brivolia.ngop.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.brivolia.ngop.android.ui.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private String TAG = "CUSTOM_EXCEPTION_HANDLER";
    private Activity activity;

    public CustomExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        int crashCount = App.getSharedPreferenceManager().loadPreferenceValue(R.string.crash_count, 0);
        // The counter goes from 0 to 1 to 2 over two crashes. The third crash sees 2, resets the
        // counter to 0 and exits with code 130 without restarting, because System.exit does not
        // return.
        if (crashCount == 2) {
            Log.e(TAG, "ForceClose");

            App.getSharedPreferenceManager().savePreferenceValue(R.string.crash_count, 0);
            System.exit(130);
        }
        App.getSharedPreferenceManager().savePreferenceValue(R.string.crash_count, crashCount + 1);

        final Writer stringBuffer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringBuffer);
        exception.printStackTrace(printWriter);

        System.err.println(stringBuffer);

        Log.e(TAG, stringBuffer.toString());

        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra(Config.UNCAUGHT_EXCEPTION, true);
        // NEW_TASK allows the start to work from the non-Activity context used below, and the two
        // clear flags remove the old task's activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        App.getContext().startActivity(intent);

        App.exit();
        System.exit(0);
    }

}
