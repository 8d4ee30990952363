/*
 * Runs on DatabaseManager's executor to open the database with the owner's upgrade listener
 * attached, store the handle in the owner's db field, and create each model table. The region
 * table is created and then filled by LoadRegionTableTask, run inline on the same thread, before
 * the remaining tables are created.
 */
package app.database;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.publishmvp.model.PublishDatabaseItem;
import com.telderex.iwuse.user.model.AreaRegion;
import com.telderex.iwuse.user.model.ShoppingItem;
import com.telderex.iwuse.user.model.UserAddressItem;
import com.telderex.iwuse.home.model.CollectionRecord;

import app.data.LoadRegionTableTask;
import db.DbManager;

class InitDatabaseTask implements Runnable {

  private final DatabaseManager owner;

  InitDatabaseTask(DatabaseManager dataBaseManager) {
    owner = dataBaseManager;
  }

  @Override
  public void run() {
    LogUtils.logInfo("DataBaseManager", "initDataBase");
    DbManager.DbConfig config = new DbManager.DbConfig(AppContext.getInstance().context);
    config.setDbName("iwuse");
    config.setDbVersion(5);
    config.setDbUpgradeListener(owner.listener);
    owner.db = DbManager.getInstance(config);

    // A DbException from any call in this block skips every call after it, and the success message
    // below is logged either way.
    try {
      owner.db.createTable(AreaRegion.class);
      new LoadRegionTableTask(owner.db, AppContext.getInstance().context).run();
      owner.db.createTable(UserAddressItem.class);
      owner.db.createTable(ShoppingItem.class);
      owner.db.createTable(CollectionRecord.class);
      owner.db.createTable(PublishDatabaseItem.class);
    } catch (DbException e) {
      LogUtils.logError("DataBaseManager", "create table exception");
    }
    LogUtils.logInfo("DataBaseManager", "initDataBase success!");
  }
}
