// Stand-in for afinal's FinalDb: stores plain beans in the SQLite file "afinal.db", one table
// per class named as afinal names it (full class name with '.' replaced by '_'), one column
// per field; a field named "id" is the auto-increment primary key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

    private static final String DB_NAME = "afinal.db";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

    private final Context context;
    private final SQLiteOpenHelper helper;

    private FinalDb(Context context, String name) {
        this.context = context;
        this.helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The shared FinalDb for "afinal.db". A new one is made when the application Context
     * differs from the one the shared instance was made with.
     */
    public static synchronized FinalDb create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FinalDb db = INSTANCES.get(DB_NAME);
        if (db == null || db.context != app) {
            db = new FinalDb(app, DB_NAME);
            INSTANCES.put(DB_NAME, db);
        }
        return db;
    }

    /** Inserts the bean as a new row; its id field, if any, is left to SQLite. */
    public synchronized void save(Object entity) {
        SQLiteDatabase db = openTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                if (isId(field)) {
                    continue;
                }
                putValue(values, field.getName(), field.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("afinal: cannot read " + entity.getClass().getName(), e);
        }
        db.insertOrThrow(tableName(entity.getClass()), null, values);
    }

    /** The first row of the query as a DbModel, or null when there is no row. */
    public synchronized DbModel findDbModelBySQL(String sql) {
        Cursor cursor = helper.getWritableDatabase().rawQuery(sql, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                model.set(cursor.getColumnName(i), readColumn(cursor, i));
            }
            return model;
        } finally {
            cursor.close();
        }
    }

    /** Every row of the class's table as a bean, in insertion order. */
    public synchronized <T> List<T> findAll(Class<T> type) {
        SQLiteDatabase db = openTable(type);
        List<Field> fields = columns(type);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(tableName(type), null, null, null, null, null, null);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || (cursor.isNull(index) && field.getType().isPrimitive())) {
                        continue;
                    }
                    field.set(bean, readField(cursor, index, field.getType()));
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("afinal: cannot build " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes every row of the class's table. */
    public synchronized void deleteAll(Class<?> type) {
        openTable(type).delete(tableName(type), null, null);
    }

    private SQLiteDatabase openTable(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(type)).append("\" (");
        boolean first = true;
        for (Field field : columns(type)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(field.getName()).append("\" ");
            sql.append(isId(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        return db;
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** Instance fields of the class and its superclasses whose type fits a column. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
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

    private static boolean isId(Field field) {
        Class<?> t = field.getType();
        return "id".equals(field.getName())
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    /** The column type for a field type, or null when such fields are not stored. */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static Object readColumn(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return null;
        }
    }

    private static Object readField(Cursor cursor, int index, Class<?> t) {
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
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
