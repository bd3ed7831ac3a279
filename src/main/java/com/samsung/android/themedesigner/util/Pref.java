/*
 * Static wrappers over a single SharedPreferences file. Each call reopens the file in mode 0,
 * which is Context.MODE_PRIVATE, and reads use false or 0 unless a default is given.
 */
package com.samsung.android.themedesigner.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static final String prefName = "shared_v" + "0";
    private static final int pref_version = 0;

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, pref_version);
        return sharedPref.getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, pref_version);
        return sharedPref.getBoolean(key, def);
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, pref_version);
        return sharedPref.getInt(key, 0);
    }

    public static void set(Context context, String key, boolean val) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, pref_version);
        SharedPreferences.Editor sharedPrefEdit = sharedPref.edit();
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees val.
        sharedPrefEdit.putBoolean(key, val).apply();
    }

    public static void set(Context context, String key, int val) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefName, pref_version);
        SharedPreferences.Editor sharedPrefEdit = sharedPref.edit();
        sharedPrefEdit.putInt(key, val).apply();
    }

}
