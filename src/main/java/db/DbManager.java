package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local database: one handle per database file, over the xUtils entity store. Tables
 * are made from the entity classes (see their @Table/@Column/@Id annotations).
 */
public class DbManager {

    /** One manager per opened store. */
    private static final Map<DbUtils, DbManager> INSTANCES = new HashMap<DbUtils, DbManager>();

    private final DbUtils db;

    private DbManager(DbUtils db) {
        this.db = db;
    }

    /**
     * Opens (creating it if needed) the database the config names. When the file was made with
     * another version, the config's upgrade listener is called first.
     */
    public static DbManager getInstance(DbConfig config) {
        return of(DbUtils.create(config.daoConfig));
    }

    private static synchronized DbManager of(DbUtils db) {
        DbManager manager = INSTANCES.get(db);
        if (manager == null) {
            manager = new DbManager(db);
            INSTANCES.put(db, manager);
        }
        return manager;
    }

    public SQLiteDatabase getDatabase() {
        return db.getDatabase();
    }

    public void createTable(Class<?> entityType) throws DbException {
        db.createTableIfNotExist(entityType);
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        db.createTableIfNotExist(entityType);
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return db.tableIsExist(entityType);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        db.dropTable(entityType);
    }

    /** Inserts the entity, or each element of a List. */
    public void save(Object entity) throws DbException {
        db.save(entity);
    }

    public void saveAll(List<?> entities) throws DbException {
        db.saveAll(entities);
    }

    /** Inserts the entity (or each element of a List), replacing the row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        db.saveOrUpdate(entity);
    }

    public void update(Object entity) throws DbException {
        db.update(entity);
    }

    public void delete(Object entity) throws DbException {
        db.delete(entity);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        db.delete(entityType, whereBuilder);
    }

    public void deleteWhere(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        db.delete(entityType, whereBuilder);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        db.deleteById(entityType, idValue);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        db.deleteAll(entityType);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return db.findById(entityType, idValue);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return db.findFirst(selector);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return db.findFirst(entityType);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return db.findAll(selector);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return db.findAll(entityType);
    }

    public <T> List<T> findList(Selector selector) throws DbException {
        return db.findAll(selector);
    }

    public long count(Selector selector) throws DbException {
        return db.count(selector);
    }

    /**
     * Name, version and upgrade listener of a database.
     */
    public static class DbConfig {

        final DbUtils.DaoConfig daoConfig;

        public DbConfig(Context context) {
            daoConfig = new DbUtils.DaoConfig(context);
        }

        public void setDbName(String dbName) {
            daoConfig.setDbName(dbName);
        }

        public void setDbVersion(int dbVersion) {
            daoConfig.setDbVersion(dbVersion);
        }

        public void setDbUpgradeListener(final DbUpgradeListener listener) {
            daoConfig.setDbUpgradeListener(listener == null ? null : new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils store, int oldVersion, int newVersion) {
                    listener.onUpgrade(of(store), oldVersion, newVersion);
                }
            });
        }
    }

    /**
     * Told when a database made with an older version is opened.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
