// Stands in for xUtils 2's com.lidroid.xutils.DbUtils (written from the callers).
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores entity objects in an SQLite database, one table per class. The columns are the
 * non-static, non-transient fields of simple types (numbers, boolean, char, String, Date,
 * byte[]); fields of other types are not stored. @Column renames a column, @Table names the
 * table. The id is the @Id field, else a field named "id" or "_id"; an int or long id is
 * auto-incremented unless it carries @NoAutoIncrement. Values always go in as SQL arguments.
 */
public class DbUtils {

    /**
     * Called when the database is opened with another version than the one it was made with.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    /** One instance per database file. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(new DaoConfig(context));
    }

    public static DbUtils create(Context context, String dbName) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        return create(config);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        config.setDbVersion(dbVersion);
        config.setDbUpgradeListener(listener);
        return create(config);
    }

    public static synchronized DbUtils create(DaoConfig config) {
        Context context = config.getContext();
        String path = context.getDatabasePath(config.getDbName()).getAbsolutePath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        int oldVersion = db.database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            // A new database (version 0) is no upgrade.
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(db, oldVersion, newVersion);
            }
            db.database.setVersion(newVersion);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    // ---- tables ----

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        boolean first = true;
        if (table.id != null) {
            sql.append(quote(table.id.name)).append(' ');
            sql.append(table.autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(table.id.field.getType()) + " PRIMARY KEY");
            first = false;
        }
        for (ColumnInfo column : table.columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(column.name)).append(' ').append(sqlType(column.field.getType()));
            if (column.field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        if (first) {
            throw new DbException(entityType.getName() + " has no column to store");
        }
        sql.append(')');
        execNonQuery(sql.toString());
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return count("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(entityType).name}) > 0;
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + quote(table(entityType).name));
    }

    // ---- saving ----

    /**
     * Inserts the entity (or each element of a List). An auto-increment id that is 0 is left to
     * the database.
     */
    public void save(Object entity) throws DbException {
        if (entity instanceof List) {
            saveAll((List<?>) entity);
            return;
        }
        TableInfo table = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        insert(table, entity, "INSERT");
    }

    public void saveAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the entity and, for an auto-increment id, sets the new id on it.
     */
    public boolean saveBindingId(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        long rowId = insert(table, entity, "INSERT");
        if (rowId == -1) {
            return false;
        }
        if (table.autoIncrement) {
            Class<?> type = table.id.field.getType();
            setField(table.id.field, entity, (type == long.class || type == Long.class) ? (Object) rowId : (Object) (int) rowId);
        }
        return true;
    }

    /**
     * Inserts the entity (or each element of a List), replacing the row with the same id.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        if (entity instanceof List) {
            saveOrUpdateAll((List<?>) entity);
            return;
        }
        TableInfo table = table(entity.getClass());
        if (table.autoIncrement && isZero(getField(table.id.field, entity))) {
            saveBindingId(entity);
            return;
        }
        createTableIfNotExist(entity.getClass());
        insert(table, entity, "INSERT OR REPLACE");
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes all columns of the entity (or each element of a List) to the row with its id.
     */
    public void update(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                update(item);
            }
            return;
        }
        TableInfo table = table(entity.getClass());
        requireId(table);
        if (!tableIsExist(entity.getClass()) || table.columns.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        for (int i = 0; i < table.columns.size(); i++) {
            ColumnInfo column = table.columns.get(i);
            sql.append(i > 0 ? ", " : "").append(quote(column.name)).append(" = ?");
            args.add(getField(column.field, entity));
        }
        sql.append(" WHERE ").append(quote(table.id.name)).append(" = ?");
        args.add(getField(table.id.field, entity));
        executeUpdateDelete(sql.toString(), args);
    }

    // ---- deleting ----

    /**
     * Deletes the row with the entity's id (or those of each element of a List).
     */
    public void delete(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                delete(item);
            }
            return;
        }
        TableInfo table = table(entity.getClass());
        requireId(table);
        deleteById(entity.getClass(), getField(table.id.field, entity));
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        requireId(table);
        if (!tableIsExist(entityType)) {
            return;
        }
        List<Object> args = new ArrayList<Object>();
        args.add(idValue);
        executeUpdateDelete("DELETE FROM " + quote(table.name) + " WHERE " + quote(table.id.name) + " = ?", args);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        String sql = "DELETE FROM " + quote(table(entityType).name);
        List<Object> args = new ArrayList<Object>();
        if (whereBuilder != null && whereBuilder.getSql().length() > 0) {
            sql += " WHERE " + whereBuilder.getSql();
            for (String arg : whereBuilder.getArgs()) {
                args.add(arg);
            }
        }
        executeUpdateDelete(sql, args);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- finding ----

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        requireId(table);
        if (!tableIsExist(entityType)) {
            return null;
        }
        List<T> list = query(entityType, "SELECT * FROM " + quote(table.name) + " WHERE "
                + quote(table.id.name) + " = ? LIMIT 1", new String[]{toArg(idValue)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /**
     * The matching entities; an empty list when there are none or the table does not exist yet.
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, "");
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        Class<?> entityType = selector.getEntityType();
        if (!tableIsExist(entityType)) {
            return 0;
        }
        WhereBuilder where = selector.getWhereBuilder();
        String sql = "SELECT COUNT(*) FROM " + quote(table(entityType).name);
        String[] args = null;
        if (where != null && where.getSql().length() > 0) {
            sql += " WHERE " + where.getSql();
            args = where.getArgs();
        }
        return count(sql, args);
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> findAll(Selector selector, String suffix) throws DbException {
        Class<T> entityType = (Class<T>) selector.getEntityType();
        if (!tableIsExist(entityType)) {
            return new ArrayList<T>();
        }
        WhereBuilder where = selector.getWhereBuilder();
        String sql = "SELECT * FROM " + quote(table(entityType).name);
        String[] args = null;
        if (where != null && where.getSql().length() > 0) {
            sql += " WHERE " + where.getSql();
            args = where.getArgs();
        }
        return query(entityType, sql + suffix, args);
    }

    // ---- SQL helpers ----

    private long count(String sql, String[] args) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
        TableInfo table = table(entityType);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                T entity = newInstance(entityType);
                if (table.id != null) {
                    readColumn(cursor, table.id, entity);
                }
                for (ColumnInfo column : table.columns) {
                    readColumn(cursor, column, entity);
                }
                result.add(entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private long insert(TableInfo table, Object entity, String verb) throws DbException {
        List<String> names = new ArrayList<String>();
        List<Object> args = new ArrayList<Object>();
        if (table.id != null) {
            Object idValue = getField(table.id.field, entity);
            if (!(table.autoIncrement && isZero(idValue))) {
                names.add(table.id.name);
                args.add(idValue);
            }
        }
        for (ColumnInfo column : table.columns) {
            names.add(column.name);
            args.add(getField(column.field, entity));
        }
        StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(quote(table.name));
        if (names.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < names.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(names.get(i)));
                marks.append(i > 0 ? ", ?" : "?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql.toString());
            bind(statement, args);
            return statement.executeInsert();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private void executeUpdateDelete(String sql, List<Object> args) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql);
            bind(statement, args);
            statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private static void bind(SQLiteStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                statement.bindLong(index, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Date) {
                statement.bindLong(index, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static boolean isZero(Object idValue) {
        return idValue == null || ((Number) idValue).longValue() == 0;
    }

    private static void requireId(TableInfo table) throws DbException {
        if (table.id == null) {
            throw new DbException("table " + table.name + " has no id column");
        }
    }

    // ---- entity mapping ----

    private static final class ColumnInfo {
        final Field field;
        final String name;

        ColumnInfo(Field field, String name) {
            this.field = field;
            this.name = name;
        }
    }

    private static final class TableInfo {
        String name;
        ColumnInfo id;
        boolean autoIncrement;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    }

    private static TableInfo table(Class<?> entityType) {
        synchronized (TABLES) {
            TableInfo table = TABLES.get(entityType);
            if (table != null) {
                return table;
            }
            table = new TableInfo();
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            table.name = tableAnnotation != null && tableAnnotation.name().length() > 0
                    ? tableAnnotation.name() : entityType.getName().replace('.', '_');
            Field fallbackId = null;
            List<Field> fields = new ArrayList<Field>();
            for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !isSimple(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Id.class)) {
                        String column = field.getAnnotation(Id.class).column();
                        table.id = new ColumnInfo(field, column.length() > 0 ? column : field.getName());
                    } else {
                        fields.add(field);
                        if (fallbackId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                            fallbackId = field;
                        }
                    }
                }
            }
            if (table.id == null && fallbackId != null) {
                fields.remove(fallbackId);
                table.id = new ColumnInfo(fallbackId, columnName(fallbackId));
            }
            for (Field field : fields) {
                table.columns.add(new ColumnInfo(field, columnName(field)));
            }
            if (table.id != null) {
                Class<?> idType = table.id.field.getType();
                table.autoIncrement = !table.id.field.isAnnotationPresent(NoAutoIncrement.class)
                        && (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);
            }
            TABLES.put(entityType, table);
            return table;
        }
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && column.column().length() > 0 ? column.column() : field.getName();
    }

    private static boolean isSimple(Class<?> type) {
        return (type.isPrimitive() && type != void.class) || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || type == String.class
                || Date.class.isAssignableFrom(type) || type == byte[].class;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private static void readColumn(Cursor cursor, ColumnInfo column, Object entity) throws DbException {
        int index = cursor.getColumnIndex(column.name);
        if (index < 0) {
            return;
        }
        Class<?> type = column.field.getType();
        Object value;
        if (cursor.isNull(index)) {
            if (type.isPrimitive()) {
                return;
            }
            value = null;
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (text.isEmpty()) {
                return;
            }
            value = text.charAt(0);
        } else if (type == java.sql.Date.class) {
            value = new java.sql.Date(cursor.getLong(index));
        } else if (Date.class.isAssignableFrom(type)) {
            value = new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else {
            value = cursor.getString(index);
        }
        setField(column.field, entity, value);
    }

    private static Object getField(Field field, Object entity) throws DbException {
        try {
            Object value = field.get(entity);
            return value instanceof Character ? value.toString() : value;
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void setField(Field field, Object entity, Object value) throws DbException {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new DbException(e);
        }
    }

    private static <T> T newInstance(Class<T> entityType) throws DbException {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
