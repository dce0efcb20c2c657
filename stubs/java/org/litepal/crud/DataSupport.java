// Stand-in for the LitePal ORM, which no registry serves: only what this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Base of the app's database entities. Each entity class has a table of its own (named after the
 * class, created when first used) in the app's database file; its non-static fields of type
 * String, int/Integer, long/Long, double/Double or boolean/Boolean are the columns. A numeric
 * field named "id" holds the row's id.
 */
public class DataSupport {

    private static final String DATABASE_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context openedFor;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    /** inserts this object as a new row; true when the row was written */
    public boolean save() {
        Class<?> type = getClass();
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : columns(type)) {
                if (isIdField(field)) {
                    idField = field;
                } else {
                    putValue(values, field.getName(), field.get(this));
                }
            }
            long rowId = database(type).insert(tableName(type), null, values);
            if (rowId == -1) {
                return false;
            }
            if (idField != null) {
                setValue(this, idField, rowId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** deletes the rows matching conditions[0] (with ? for the values that follow it), or all rows; returns how many */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), where(conditions), whereArgs(conditions));
    }

    /** every row of the class's table, as objects of that class, in the order they were saved */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = database(modelClass).query(tableName(modelClass), null, null, null,
                null, null, ID)) {
            while (cursor.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index != -1) {
                        setValue(item, field, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(item);
            }
        }
        return result;
    }

    /** whether a row matches conditions[0] (with ? for the values that follow it) */
    public static boolean isExist(Class<?> modelClass, String... conditions) {
        try (Cursor cursor = database(modelClass).query(tableName(modelClass), new String[]{ID},
                where(conditions), whereArgs(conditions), null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** the database, opened for the current application and holding the class's table */
    private static synchronized SQLiteDatabase database(Class<?> type) {
        Context context = applicationContext();
        if (database == null || !database.isOpen() || openedFor != context) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            openedFor = context;
            createdTables.clear();
        }
        if (!createdTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(type))
                    .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                if (!isIdField(field)) {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
            }
            sql.append(')');
            database.execSQL(sql.toString());
            createdTables.add(type);
        }
        return database;
    }

    /** the app asks for no setup: the context is the running application's */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("no application is running");
            }
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reach the application", e);
        }
    }

    /** the column fields of the class and its superclasses below DataSupport */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> t = field.getType();
        return ID.equalsIgnoreCase(field.getName())
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getInt(index) != 0;
    }

    /** sets a field, converting a row id to the field's int or long; a null leaves a primitive as it is */
    private static void setValue(Object target, Field field, Object value) {
        Class<?> t = field.getType();
        if (value == null && t.isPrimitive()) {
            return;
        }
        if (value instanceof Long && (t == int.class || t == Integer.class)) {
            value = ((Long) value).intValue();
        }
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
