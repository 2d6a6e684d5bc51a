/*
 * Shared base for all the crash listeners: it enables automatic upload of crash reports without
 * asking, only logs whether sending succeeded, reports the stored user e-mail as user id and keeps
 * the default exception handler active.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;

import net.hockeyapp.android.CrashManagerListener;

public abstract class SuperCrashManager extends CrashManagerListener{
    @Override
    public boolean shouldAutoUploadCrashes() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "shouldAutoUploadCrashes: " + true);
        return true;
    }

    @Override
    public void onCrashesSent() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "onCrashesSent");
    }

    @Override
    public void onCrashesNotSent() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "onCrashesNotSent");
    }

    @Override
    public String getUserID() {
        //supply the user e-mail as ID
        return App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, "");
    }

    @Override
    public boolean ignoreDefaultHandler() {
        return false;
    }
}
