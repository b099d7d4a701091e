package com.welmerel.buddy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes on one SharedPreferences file, which each subclass names in
 * getPreferences. Values are stored by their runtime type: String, Integer, Long, Boolean or
 * Float; anything else is stored as its toString().
 */
public abstract class BasePreferences {

    abstract SharedPreferences getPreferences(Context context);

    /**
     * Stores value under key. A null value removes the key, so later reads give their default.
     */
    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the type of defaultObject, which must match the type it was stored with.
     * For example get(context, "time", 0L) returns a Long. A null default reads a String.
     */
    public Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getPreferences(context);
        if (defaultObject == null || defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, defaultObject.toString());
    }

    /**
     * Same as get.
     */
    public Object getValue(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    /**
     * Same as put.
     */
    public void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public void saveString(Context context, String key, String value) {
        put(context, key, value);
    }

    public void putPreference(Context context, String key, long value) {
        put(context, key, value);
    }

    public void setRemind(Context context, String key, boolean remind) {
        put(context, key, remind);
    }

    public void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * Removes every key of this file.
     */
    public void clearPreferences(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
