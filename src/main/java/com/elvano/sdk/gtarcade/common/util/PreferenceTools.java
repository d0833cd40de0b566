/*
 * Static helpers over SharedPreferences in private mode. The overloads with a priority flag choose
 * between two fixed files: "yz_grarcade_important" when the flag is true, and "yz_grarcade_normal"
 * when it is false or left out. The overloads that take a name use whatever file the caller
 * chooses. Reads return fixed defaults for absent keys: "" for strings, -1 for ints, false for
 * booleans and 0 for longs. Every write uses commit and returns whether it succeeded.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class PreferenceTools {
    public static final String getString(Context context, String key) {
        // Without a priority flag, the normal file is read.
        return getString(context, key, false);
    }

    public static final String getString(Context context, String key, boolean priority) {
        SharedPreferences setting = context.getSharedPreferences(
                priority ? "yz_grarcade_important" : "yz_grarcade_normal", Context.MODE_PRIVATE);
        return setting.getString(key, "");
    }

    public static final int getInt(Context context, String key) {
        return getInt(context, key, false);
    }

    public static final int getInt(Context context, String key, boolean priority) {
        SharedPreferences setting = context.getSharedPreferences(
                priority ? "yz_grarcade_important" : "yz_grarcade_normal", Context.MODE_PRIVATE);
        // A stored -1 cannot be told apart from an absent key.
        return setting.getInt(key, -1);
    }

    public static final boolean getBoolean(Context context,
                                           String key) {
        return getBoolean(context, key, false);
    }

    public static final boolean getBoolean(Context context, String key,
            boolean priority) {
        SharedPreferences setting = context.getSharedPreferences(
                priority ? "yz_grarcade_important" : "yz_grarcade_normal", Context.MODE_PRIVATE);
        return setting.getBoolean(key, false);
    }

    public static boolean saveString(Context context, String key, String value) {
        return saveString(context, key, value, false);
    }

    public static boolean saveString(Context context, String key, String value, boolean priority) {
        SharedPreferences setting = context.getSharedPreferences(
                priority ? "yz_grarcade_important" : "yz_grarcade_normal", Context.MODE_PRIVATE);
        // commit writes synchronously and reports success, so the return value reflects the write
        // reaching storage.
        return setting.edit().putString(key, value).commit();
    }

    public static boolean saveInt(Context context, String key, int value) {
        return saveInt(context, key, value, false);
    }

    public static boolean saveInt(Context context, String key, int value, boolean priority) {
        SharedPreferences setting = context.getSharedPreferences(
                priority ? "yz_grarcade_important" : "yz_grarcade_normal", Context.MODE_PRIVATE);
        return setting.edit().putInt(key, value).commit();
    }

    public static boolean saveBoolean(Context context, String key,
            boolean flag) {
        return saveBoolean(context, key, flag, false);
    }

    public static boolean saveBoolean(Context context, String key, boolean flag, boolean priority) {
        SharedPreferences setting = context.getSharedPreferences(
                priority ? "yz_grarcade_important" : "yz_grarcade_normal", Context.MODE_PRIVATE);
        return setting.edit().putBoolean(key, flag).commit();
    }

    /**
     * Only the normal file is emptied. The important file and the named files keep their data.
     */
    public static void clear(Context context) {
        SharedPreferences setting = context.getSharedPreferences(
                "yz_grarcade_normal", Context.MODE_PRIVATE);
        setting.edit().clear().commit();
    }

    /**
     * The create/getSave methods below take any file name, so the same key in different names
     * refers to separate values.
     */
    public static boolean createSaveString(Context context, String name, String key, String value) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.edit().putString(key, value).commit();
    }

    public static boolean createSaveStringSet(Context context, String name, String key, Set<String> value) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.edit().putStringSet(key, value).commit();
    }

    public static boolean createSaveLong(Context context, String name, String key, long value) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.edit().putLong(key, value).commit();
    }

    public static String getSaveString(Context context, String name, String key) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.getString(key, "");
    }

    /**
     * The caller's set is returned when the key is absent, so the caller chooses the default.
     */
    public static Set<String> getSaveStringSet(Context context, String name, String key, Set<String> value) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.getStringSet(key, value);
    }

    public static Long getSaveLong(Context context, String name, String key) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        // Returns 0 for an absent key. The primitive long is boxed into the Long return value.
        return  setting.getLong(key, 0);
    }

    public static boolean createSaveInt(Context context, String name, String key, int flag) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.edit().putInt(key, flag).commit();
    }

    /**
     * Overloads getInt by the third parameter: a String here selects a named file, while a boolean
     * selects the fixed important or normal file.
     */
    public static final int getInt(Context context, String name, String key) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.getInt(key, -1);
    }

    public static boolean createSaveBoolean(Context context, String name, String key, boolean flag) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.edit().putBoolean(key, flag).commit();
    }

    /**
     * Same split as getInt: a String name reads a named file, and an absent key gives false.
     */
    public static final boolean getBoolean(Context context, String name, String key) {
        SharedPreferences setting = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return setting.getBoolean(key, false);
    }
}
