// Stand-in for the outside database library (the library is not in the repo): a small object store
// over the platform's SQLiteDatabase.
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores entity objects, one table per class (@Table name, else the simple class name). Each
 * non-static, non-transient field of a simple type (number, boolean, String) is a column named
 * after the field; other fields are not stored. The @Id field is an auto-incremented key. A
 * table is created on first use, so a missing table reads as empty. Values go to SQLite as
 * parameters.
 */
public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final Context context;
    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private DbUtils(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    /** One shared instance per database name, opened in the application's database folder. */
    public static synchronized DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || db.context != app || !db.database.isOpen()) {
            db = new DbUtils(app, app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    /** The first row the selector finds, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> list = query(selector, 1);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    /** All rows the selector finds, in a new mutable list. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, selector.getLimit());
    }

    public long count(Selector selector) throws DbException {
        WhereBuilder where = selector.getWhereBuilder();
        String sql = "SELECT COUNT(*) FROM " + table(selector.getEntityType())
                + (where == null ? "" : " WHERE " + where.getSql());
        try (Cursor cursor = database.rawQuery(sql, where == null ? null : where.getArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts an entity whose id is 0 and writes the new id back; otherwise replaces its row. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        String table = table(entity.getClass());
        try {
            Field id = idField(entity.getClass());
            if (((Number) id.get(entity)).longValue() == 0) {
                ContentValues values = values(entity);
                values.remove(id.getName());
                long rowId = database.insertOrThrow(table, null, values);
                if (id.getType() == long.class || id.getType() == Long.class) {
                    id.set(entity, rowId);
                } else {
                    id.set(entity, (int) rowId);
                }
            } else {
                database.replaceOrThrow(table, null, values(entity));
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the entity's id (none when there is no such row). */
    public void update(Object entity) throws DbException {
        String table = table(entity.getClass());
        try {
            Field id = idField(entity.getClass());
            database.update(table, values(entity), "\"" + id.getName() + "\" = ?",
                    new String[]{String.valueOf(id.get(entity))});
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the entity's id; an entity with id 0 was never saved and is skipped. */
    public void delete(Object entity) throws DbException {
        String table = table(entity.getClass());
        try {
            Field id = idField(entity.getClass());
            Number value = (Number) id.get(entity);
            if (value.longValue() != 0) {
                database.delete(table, "\"" + id.getName() + "\" = ?", new String[]{String.valueOf(value)});
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows of entityType that match the clause (all rows when it is null). */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        String table = table(entityType);
        try {
            database.delete(table, whereBuilder == null ? null : whereBuilder.getSql(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Selector selector, int limit) throws DbException {
        Class<?> type = selector.getEntityType();
        WhereBuilder where = selector.getWhereBuilder();
        String sql = "SELECT * FROM " + table(type)
                + (where == null ? "" : " WHERE " + where.getSql())
                + (selector.getOrderBy().isEmpty() ? "" : " ORDER BY " + selector.getOrderBy())
                + (limit < 0 ? "" : " LIMIT " + limit);
        List<Object> result = new ArrayList<Object>();
        try (Cursor cursor = database.rawQuery(sql, where == null ? null : where.getArgs())) {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** The quoted table name of type, creating the table when it does not exist yet. */
    private synchronized String table(Class<?> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        String name = "\"" + (table != null && table.name().length() > 0 ? table.name() : type.getSimpleName()) + "\"";
        if (!createdTables.contains(type)) {
            Field id = idField(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (Field field : columns(type)) {
                sql.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()))
                        .append(field.equals(id) ? " PRIMARY KEY AUTOINCREMENT" : "").append(", ");
            }
            sql.setLength(sql.length() - 2);
            try {
                database.execSQL(sql.append(')').toString());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            createdTables.add(type);
        }
        return name;
    }

    private static Field idField(Class<?> type) throws DbException {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new DbException("no @Id field in " + type.getName());
    }

    /** The stored fields of type and its superclasses. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
                values.put(field.getName(), ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
