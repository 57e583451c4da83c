/*
 * Wraps the app's private "FlukePrefs" SharedPreferences file behind one lazily created instance.
 * Every write method opens an editor through edit() and applies one change. commit() then writes
 * it synchronously and drops the editor, so no change stays pending between calls. Reads go
 * straight to the preferences, with fixed defaults when the caller passes none.
 */
package com.syrirel.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsManager
{
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    private static PrefsManager mPrefsManager;

    private PrefsManager(Context context)
    {
        mPref = context.getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
    }


    /**
     * Built from the application context, so the instance keeps no Activity or Service that was
     * passed in; later calls ignore their context argument.
     */
    public static PrefsManager getInstance(Context context)
    {
        if (mPrefsManager == null)
        {
            mPrefsManager = new PrefsManager(context.getApplicationContext());
        }
        return mPrefsManager;
    }

    public void put(String key, boolean value)
    {
        edit();
        mEditor.putBoolean(key, value);
        commit();
    }

    public void put(String key, int value)
    {
        edit();
        mEditor.putInt(key, value);
        commit();
    }

    public void put(String key, long value)
    {
        edit();
        mEditor.putLong(key, value);
        commit();
    }

    public void put(String key, String value)
    {
        edit();
        mEditor.putString(key, value);
        commit();
    }

    public void put(String key, Set<String> value)
    {
        edit();
        mEditor.putStringSet(key, value);
        commit();
    }

    public boolean getBoolean(String key)
    {
        return mPref.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return mPref.getBoolean(key, defValue);
    }

    public int getInt(String key, int defaultValue)
    {
        return mPref.getInt(key, defaultValue);
    }

    /**
     * Missing keys read as 0 here and in getLong(key); getBoolean(key) gives false and
     * getString(key) gives an empty string.
     */
    public int getInt(String key)
    {
        return mPref.getInt(key, 0);
    }

    public long getLong(String key)
    {
        return mPref.getLong(key, 0);
    }

    public long getLong(String key, long defaultValue)
    {
        return mPref.getLong(key, defaultValue);
    }

    public String getString(String key, String defValue)
    {
        return mPref.getString(key, defValue);
    }

    public String getString(String key)
    {
        return mPref.getString(key, "");
    }

    public Set<String> getStringSet(String key)
    {
        // Returns null, not an empty set, when the key is absent.
        return mPref.getStringSet(key, null);
    }

    public boolean contains(String key)
    {
        return mPref.contains(key);
    }

    public void remove(String key)
    {
        edit();
        mEditor.remove(key);
        commit();
    }

    public void clear()
    {
        edit();
        mEditor.clear();
        commit();
    }

    /**
     * Reuses an editor that is already open, so each edit() and its following commit() work on the
     * same editor.
     */
    private void edit()
    {
        if (mEditor == null)
        {
            mEditor = mPref.edit();
        }
    }

    private void commit()
    {
        if (mEditor != null)
        {
            mEditor.commit();
            // Cleared so the next write starts with a fresh editor.
            mEditor = null;
        }
    }
}
