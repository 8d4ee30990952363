package app.database;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;
import com.telderex.iwuse.user.model.ShoppingItem;
import com.telderex.iwuse.user.model.UserAddressItem;

import db.DbManager;

/**
 * Brings a database made by an older version up to date on the database executor: the tables
 * that hold copies of the user's data (addresses, cart, collections, publish queue) are dropped
 * and made again with the current columns. The region table is kept.
 */
class UpgradeTask implements Runnable {

  private final UpgradeListenerAdapter owner;
  private final int oldVersion;
  private final int newVersion;
  private final DbManager db;

  UpgradeTask(UpgradeListenerAdapter owner, int oldVersion, int newVersion, DbManager db) {
    this.owner = owner;
    this.oldVersion = oldVersion;
    this.newVersion = newVersion;
    this.db = db;
  }

  @Override
  public void run() {
    LogUtils.logInfo("DataBaseManager", "upgrade " + oldVersion + " -> " + newVersion);
    Class<?>[] tables = {UserAddressItem.class, ShoppingItem.class, CollectionRecord.class,
        PublishDatabaseItem.class};
    try {
      for (Class<?> table : tables) {
        if (db.tableIsExist(table)) {
          db.dropTable(table);
        }
        db.createTable(table);
      }
    } catch (DbException e) {
      LogUtils.logError("DataBaseManager", "upgrade exception");
    }
  }
}
