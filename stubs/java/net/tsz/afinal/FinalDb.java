// Stand-in for afinal's net.tsz.afinal.FinalDb: entity objects kept as rows of the SQLite database
// afinal.db. Each entity class is a table (named by @Table, else the class name) made from its
// fields when the class is first used; the row id is the @Id field, else the field named id or _id.
// Where clauses are SQL as the caller wrote them.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static final List<Class<?>> OBJECT_TYPES = Arrays.asList(String.class, Integer.class,
            Long.class, Short.class, Byte.class, Float.class, Double.class, Boolean.class, Character.class);
    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> tablesReady = new HashSet<>();

    private FinalDb(DaoConfig config) {
        debug = config.debug;
        db = new SQLiteOpenHelper(config.context, "afinal.db", null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.dbUpdateListener != null) {
                    config.dbUpdateListener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(DaoConfig daoConfig) {
        return new FinalDb(daoConfig);
    }

    /** Inserts the entity as a new row and sets its id field to the new row id. */
    public void save(Object entity) {
        String table = table(entity.getClass());
        ContentValues values = values(entity);
        log("INSERT INTO " + table + " " + values);
        long rowId = db.insertOrThrow(table, idColumn(entity.getClass()), values);
        // afinal's save leaves the id field alone and has saveBindId to set it; here save always
        // sets it.
        Field id = idField(entity.getClass());
        try {
            boolean isInt = id.getType() == int.class || id.getType() == Integer.class;
            id.set(entity, isInt ? (Object) (int) rowId : (Object) rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(Object entity) {
        update(entity, idColumn(entity.getClass()) + " = ?", new String[]{String.valueOf(idValue(entity))});
    }

    public void update(Object entity, String strWhere) {
        update(entity, strWhere, null);
    }

    private void update(Object entity, String strWhere, String[] args) {
        String table = table(entity.getClass());
        ContentValues values = values(entity);
        log("UPDATE " + table + " SET " + values + " WHERE " + strWhere);
        db.update(table, values, strWhere, args);
    }

    public void delete(Object entity) {
        deleteByWhere(entity.getClass(), idColumn(entity.getClass()) + " = ?", new String[]{String.valueOf(idValue(entity))});
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        deleteByWhere(clazz, strWhere, null);
    }

    private void deleteByWhere(Class<?> clazz, String strWhere, String[] args) {
        String table = table(clazz);
        log("DELETE FROM " + table + (strWhere == null ? "" : " WHERE " + strWhere));
        db.delete(table, strWhere, args);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        String sql = "SELECT * FROM " + table(clazz) + (strWhere == null ? "" : " WHERE " + strWhere);
        log(sql);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T row = constructor.newInstance();
                read(cursor, idColumn(clazz), idField(clazz), row);
                for (Field field : columns(clazz)) {
                    read(cursor, field.getName(), field, row);
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private void log(String sql) {
        if (debug) {
            Log.d("Debug SQL", ">>>>>>  " + sql);
        }
    }

    private String table(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        String name = table != null ? table.name() : clazz.getSimpleName();
        if (tablesReady.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (" + idColumn(clazz)
                    + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(clazz)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(
                        type == String.class || type == char.class || type == Character.class ? " TEXT"
                        : type == float.class || type == double.class || type == Float.class || type == Double.class
                        ? " REAL" : " INTEGER");
            }
            log(sql.append(")").toString());
            db.execSQL(sql.toString());
        }
        return name;
    }

    private static Field idField(Class<?> clazz) {
        Field named = null;
        for (Class<?> type = clazz; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Id.class)) {
                    field.setAccessible(true);
                    return field;
                }
                if (named == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                    named = field;
                }
            }
        }
        if (named == null) {
            throw new IllegalStateException(clazz + " has no @Id field and no field named id or _id");
        }
        named.setAccessible(true);
        return named;
    }

    private static String idColumn(Class<?> clazz) {
        Field field = idField(clazz);
        Id id = field.getAnnotation(Id.class);
        return id != null ? id.column() : field.getName();
    }

    private static Object idValue(Object entity) {
        try {
            return idField(entity.getClass()).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fields kept as columns besides the id: primitives, their boxes and String; not static or transient. */
    private static List<Field> columns(Class<?> clazz) {
        Field id = idField(clazz);
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = clazz; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!field.equals(id) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && (field.getType().isPrimitive() || OBJECT_TYPES.contains(field.getType()))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value != null) {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Cursor cursor, String column, Field field, Object row) throws IllegalAccessException {
        int index = cursor.getColumnIndex(column);
        if (index >= 0 && !cursor.isNull(index)) {
            field.set(row, value(cursor, index, field.getType()));
        }
    }

    private static Object value(Cursor cursor, int index, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            return cursor.getString(index).charAt(0);
        }
        return cursor.getString(index);
    }

    public static class DaoConfig {
        private Context context;
        private DbUpdateListener dbUpdateListener;
        private boolean debug;
        private int dbVersion = 1;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
