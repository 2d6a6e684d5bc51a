/*
 * Wraps the app's default SharedPreferences with overloaded save, load and remove methods for
 * strings, string sets, TimeFilter values, longs, booleans, ints and ArrayLists. Each overload
 * takes its key either as a string or as a string resource id, which getKey resolves through the
 * context to that resource's text. Saves and clearing write with commit, removals with apply, and
 * every public method is synchronized on the instance. A TimeFilter is stored as its zeitMode
 * string and mapped back to a constant on load. An ArrayList is stored as the string that
 * ObjectSerializer produces.
 */
package de.brivolia.ngop.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Logger;

/***
 * The SharedPreferenceManager class is responsible for the management (storing, reading, removing) of shared preferences.
 * the following types are supported:
 * - Long
 * - Boolean
 * - Integer
 * - String
 * - TimeFilter
 * - Set<String>
 * - ArrayList
 */
public class SharedPreferenceManager {
    /**
     * Logs every save, load and removal at info level, and for saves this includes the value
     * itself.
     */
    private static final Logger LOGGER = Logger.getLogger(SharedPreferenceManager.class.getName());
    private final SharedPreferences preferences;
    private final Context context;

    public SharedPreferenceManager(Context context) {
        this.context = context;
        // Uses the app's default preferences file, so the keys are shared with any other code that
        // uses that file.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * commit writes synchronously and blocks the caller until the value is stored.
     */
    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(int key, String value) {
        // An empty string is skipped, so saving "" never clears a stored value; removePreference
        // is the way to delete it.
        if(!"".equals(value)) {
            LOGGER.info("Save preference value with " + getKey(key) + " into global preferences: " + value);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(getKey(key), value);
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(String key, String value) {
        if(!"".equals(value)) {
            LOGGER.info("Save preference value with " + key + " into global preferences: " + value);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(int key, Set<String> value) {
        // A Set never equals the string "", so every set is saved, including an empty one.
        if(!"".equals(value)) {
            LOGGER.info("Save preference value with " + getKey(key) + " into global preferences: " + value);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putStringSet(getKey(key), value);
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void   savePreferenceValue(int key, TimeFilter value) {
        // value must be non-null, because getZeitMode is called on it before the check; a filter
        // with an empty mode string is not saved.
        if(!"".equals(value.getZeitMode())) {
            LOGGER.info("Save preference value with " + getKey(key) + " into global preferences: " + value);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(getKey(key), value.getZeitMode());
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(String key, TimeFilter value) {
        if(!"".equals(value.getZeitMode())) {
            LOGGER.info("Save preference value with " + key + " into global preferences: " + value);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(key, value.getZeitMode());
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(int key, Long value) {
        LOGGER.info("Save preference value with " + getKey(key) + " into global preferences: " + value);
        SharedPreferences.Editor editor = getPreferences().edit();
        // The Long is unboxed here, so a null value throws NullPointerException.
        editor.putLong(getKey(key), value);
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(int key, boolean value) {
        LOGGER.info("Save preference value with " + getKey(key) + " into global preferences: " + value);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(getKey(key), value);
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(String key, Long value) {
        LOGGER.info("Save preference value with " + key + " into global preferences: " + value);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(String key, boolean value) {
        LOGGER.info("Save preference value with " + key + " into global preferences: " + value);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(String key, ArrayList value) {
        LOGGER.info("Save preference value with " + key + " into global preferences: " + value);
        SharedPreferences.Editor editor = getPreferences().edit();
        try {
            // If serialization throws IOException, nothing is put for the key, and the commit
            // leaves any older stored value in place.
            editor.putString(key,ObjectSerializer.serialize(value));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(int key, ArrayList value) {
        LOGGER.info("Save preference value with " + key + " into global preferences: " + value);
        SharedPreferences.Editor editor = getPreferences().edit();
        try {
            // Same as the string-key version, but the key is resolved from the resource id; the
            // log line above prints the raw id.
            editor.putString(getKey(key),ObjectSerializer.serialize(value));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void savePreferenceValue(int key, int value) {
        // An int never equals "", so every int is saved, including 0.
        if(!"".equals(value)) {
            LOGGER.info("Save preference value with " + getKey(key) + " into global preferences: " + value);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt(getKey(key), value);
            editor.commit();
        }
    }


    public synchronized Set<String> loadPreferenceValue(int key, Set<String> defaultValue) {
        // Every load method checks contains first and returns defaultValue when the key is absent.
        // A key that holds a value of another type makes the SharedPreferences getter throw
        // ClassCastException.
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + getKey(key));
            return getPreferences().getStringSet(getKey(key), defaultValue);
        }
        return defaultValue;
    }

    public synchronized String loadPreferenceValue(int key, String defaultValue) {
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + getKey(key));
            return getPreferences().getString(getKey(key), defaultValue);
        }
        return defaultValue;
    }

    public synchronized TimeFilter loadPreferenceValue(int key, TimeFilter defaultValue) {
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + getKey(key));
            // The stored string goes through TimeFilter.getZeitMode, so an unknown stored string
            // yields null, not defaultValue. defaultValue must be non-null, because its mode
            // string is read as the getter fallback.
            return TimeFilter.getZeitMode(getPreferences().getString(getKey(key), defaultValue.getZeitMode()));
        }
        return defaultValue;
    }

    public synchronized TimeFilter loadPreferenceValue(String key, TimeFilter defaultValue) {
        if (getPreferences().contains(key)) {
            LOGGER.info("Loading preference from shared preference with key: " + key);
            return TimeFilter.getZeitMode(getPreferences().getString(key, defaultValue.getZeitMode()));
        }
        return defaultValue;
    }

    public synchronized Long loadPreferenceValue(int key, Long defaultValue) {
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + getKey(key));
            return getPreferences().getLong(getKey(key), defaultValue);
        }
        return defaultValue;
    }

    public synchronized boolean loadPreferenceValue(int key, boolean defaultValue) {
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + getKey(key));
            return getPreferences().getBoolean(getKey(key), defaultValue);
        }
        return defaultValue;
    }

    public synchronized int loadPreferenceValue(int key, int defaultValue) {
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + getKey(key));
            return getPreferences().getInt(getKey(key), defaultValue);
        }
        return defaultValue;
    }

    public synchronized String loadPreferenceValue(String key, String defaultValue) {
        if (getPreferences().contains(key)) {
            LOGGER.info("Loading preference from shared preference with key: " + key);
            return getPreferences().getString(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized Long loadPreferenceValue(String key, Long defaultValue) {
        if (getPreferences().contains(key)) {
            LOGGER.info("Loading preference from shared preference with key: " + key);
            return getPreferences().getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized Boolean loadPreferenceValue(String key, Boolean defaultValue) {
        if (getPreferences().contains(key)) {
            LOGGER.info("Loading preference from shared preference with key: " + key);
            return getPreferences().getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized ArrayList loadPreferenceValue(String key, ArrayList defaultValue) {
        if (getPreferences().contains(key)) {
            LOGGER.info("Loading preference from shared preference with key: " + key);
            try {
                // The stored string is deserialized back into an ArrayList, and on IOException the
                // passed default is returned. The default is serialized as the getString fallback
                // on every call, even though contains has already confirmed the key.
                defaultValue = (ArrayList) ObjectSerializer.deserialize(getPreferences().getString(key,ObjectSerializer.serialize(defaultValue)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public synchronized ArrayList loadPreferenceValue(int key, ArrayList defaultValue) {
        if (getPreferences().contains(getKey(key))) {
            LOGGER.info("Loading preference from shared preference with key: " + key);
            try {
                // Same as the string-key version; the key comes from getKey.
                defaultValue = (ArrayList) ObjectSerializer.deserialize(getPreferences().getString(getKey(key), ObjectSerializer.serialize(defaultValue)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public synchronized void removePreference(int key) {
        LOGGER.info("Removing preference value with " + getKey(key));
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(getKey(key));
        // apply writes asynchronously, unlike the commit used for saves, so a read right after may
        // still hit the old file on disk but sees the removal in memory.
        editor.apply();
    }

    public synchronized void removePreference(String key) {
        LOGGER.info("Removing preference value with " + key);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }


    public synchronized void  clearAppPreferences (){
        SharedPreferences.Editor editor = getPreferences().edit();
        // This clears every key in the default preferences file, not only keys written through
        // this class.
        editor.clear().commit();
    }

    /**
     * returns the localized value of the application resource
     *
     * @param id resource id
     *
     * @return String with the key of the resource id, or "notfound" if it cannot be resolved
     */
    private String getKey(int id) {
        // Every id that cannot be resolved maps to the same "notfound" key, so such ids read and
        // write one shared entry. For example, an id with no string resource makes getString
        // throw, and the key stays "notfound".
        String key = "notfound";
        try {
            key = context.getString(id);
        }
        catch (Exception e) {
            // keep the fallback key
        }
        return key;
    }
}
