/*
 * Typed read and write helpers over private SharedPreferences files named per call. get picks the
 * getter from the boxed class passed in and casts the result back. put picks the setter from the
 * value's runtime type, stores any other type as its toString, and removes the key for null.
 * Writes go through apply, so they reach memory at once and disk in the background.
 */
package lib.shared.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmetix.code.commonlib.base.BaseApplication;

/**
 * SharedPreferences 读写，file 为偏好文件名
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(String file) {
        return BaseApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * def is unboxed for numeric and boolean types, so it must not be null there. For example,
     * get(Integer.class, file, key, null) throws NullPointerException.
     */
    public static <T> T get(Class<T> type, String file, String key, T def) {
        SharedPreferences preferences = getPreferences(file);
        Object value;
        if (type == String.class) {
            value = preferences.getString(key, (String) def);
        } else if (type == Integer.class) {
            value = preferences.getInt(key, (Integer) def);
        } else if (type == Boolean.class) {
            value = preferences.getBoolean(key, (Boolean) def);
        } else if (type == Long.class) {
            value = preferences.getLong(key, (Long) def);
        } else if (type == Float.class) {
            value = preferences.getFloat(key, (Float) def);
        } else {
            // Only these five boxed classes are accepted; a primitive class such as int.class
            // falls through to this exception.
            throw new IllegalArgumentException("unsupported type " + type);
        }
        return type.cast(value);
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Removing the key means a later get returns its default.
            editor.remove(key);
        } else {
            // Every other type, String included, is stored as its toString. For example, a Double
            // 1.5 is stored as the string "1.5" and must be read back with String.class.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    // 清空整个偏好文件
    public static void remove(String file) {
        // Clears every key in the file, not a single key.
        getPreferences(file).edit().clear().apply();
    }
}
