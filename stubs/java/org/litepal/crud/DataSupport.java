// Stand-in for LitePal's org.litepal.crud.DataSupport: each model class is a table of the SQLite
// database litepal.db of the running application, made from the class's fields when the class is
// first used (columns are added when it gains fields). A model field named id holds the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DataSupport {
    private static final List<Class<?>> OBJECT_TYPES = Arrays.asList(String.class, Integer.class,
            Long.class, Short.class, Byte.class, Float.class, Double.class, Boolean.class, Character.class);
    private static final Set<Class<?>> tablesReady = new HashSet<>();
    private static Context openedFor;
    private static SQLiteDatabase database;

    private long baseObjId;

    /**
     * Inserts the row, or updates it when this object was saved or found before. Null fields are
     * left out, so a new row takes the column default. False when the database refuses the row.
     */
    public boolean save() {
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return database(getClass()).update(table, values(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long rowId = database(getClass()).insert(table, "id", values(this));
        if (rowId == -1) {
            return false;
        }
        setRowId(rowId);
        return true;
    }

    public int updateAll(String... conditions) {
        return database(getClass()).update(getClass().getSimpleName(), values(this), clause(conditions),
                arguments(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, "id", null);
        }
        String[] arguments = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            arguments[i] = String.valueOf(ids[i]);
        }
        String marks = String.join(",", Collections.nCopies(ids.length, "?"));
        return query(modelClass, "id IN (" + marks + ")", arguments, "id", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "id", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), modelClass.getSimpleName());
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), clause(conditions), arguments(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        for (T model : models) {
            model.save();
        }
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] arguments, String order, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, where, arguments,
                null, null, order, limit)) {
            while (cursor.moveToNext()) {
                T row = newInstance(modelClass);
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                ((DataSupport) row).setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** A model made with its no-argument constructor, or else with its first one given default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> constructor = modelClass.getDeclaredConstructors()[0];
        for (Constructor<?> each : modelClass.getDeclaredConstructors()) {
            if (each.getParameterCount() == 0) {
                constructor = each;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive()) {
                // the primitive's default value: 0, false or '\0'
                arguments[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
        }
        constructor.setAccessible(true);
        return (T) constructor.newInstance(arguments);
    }

    private void setRowId(long rowId) {
        baseObjId = rowId;
        for (Class<?> type = getClass(); type != DataSupport.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField("id");
                field.setAccessible(true);
                boolean isInt = field.getType() == int.class || field.getType() == Integer.class;
                field.set(this, isInt ? (Object) (int) rowId : (Object) rowId);
                return;
            } catch (NoSuchFieldException e) {
                // declared further up, or not at all
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The application's database, with the model's table made or brought up to its fields. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (context != openedFor) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            openedFor = context;
            tablesReady.clear();
        }
        if (tablesReady.add(modelClass)) {
            String table = modelClass.getSimpleName();
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(definition(field, true));
                }
                database.execSQL(sql.append(")").toString());
            } else {
                for (Field field : columns(modelClass)) {
                    if (!existing.contains(field.getName().toLowerCase())) {
                        // SQLite adds no UNIQUE column to a table that exists
                        database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + definition(field, false));
                    }
                }
            }
        }
        return database;
    }

    /** Fields kept as columns: primitives, their boxes and String; not static, transient or id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = modelClass; type != DataSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.getName().equals("id")
                        && (field.getType().isPrimitive() || OBJECT_TYPES.contains(field.getType()))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String definition(Field field, boolean unique) {
        Class<?> type = field.getType();
        String sql = field.getName() + (type == String.class || type == char.class || type == Character.class ? " TEXT"
                : type == float.class || type == double.class || type == Float.class || type == Double.class ? " REAL"
                : " INTEGER");
        Column column = field.getAnnotation(Column.class);
        if (column != null && column.unique() && unique) {
            sql += " UNIQUE";
        }
        if (column != null && !column.defaultValue().isEmpty()) {
            sql += " DEFAULT " + DatabaseUtils.sqlEscapeString(column.defaultValue());
        }
        return sql;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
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

    private static Object read(Cursor cursor, int index, Class<?> type) {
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
}
