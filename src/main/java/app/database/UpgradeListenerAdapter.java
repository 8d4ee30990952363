/*
 * Answers schema upgrade callbacks by queuing an UpgradeTask, carrying both versions and the
 * database handle, on DatabaseManager's executor.
 */
package app.database;

import db.DbManager;

/**
 * 
 * 数据库升级接口
 * 
 */
class UpgradeListenerAdapter implements DbManager.DbUpgradeListener {
  
  private final DatabaseManager owner;
  
  UpgradeListenerAdapter(DatabaseManager dataBaseManager) {
    owner = dataBaseManager;
  }
  
  @Override
  public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
	DatabaseManager.post(new UpgradeTask(this,oldVersion,newVersion, db));
  }
}
