/*
 * Process-wide entry point that owns the application's DbManager handle and a single-thread
 * executor on which database work runs. initDatabase queues InitDatabaseTask, which fills in db,
 * and post lets other code queue work behind it on the same thread.
 */
package app.database;

import android.content.Context;

import com.telderex.iwuse.AppContext;

import db.DbManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseManager {

  private static final String TAG = "DataBaseManager";

  private Context context = null;
  public DbManager db;
  /**
   * One worker thread means tasks queued through execute or post never run concurrently and start
   * in the order they were queued.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  DbManager.DbUpgradeListener listener = new UpgradeListenerAdapter(this);

  private static DatabaseManager instance = null;

  private static final String DB_NAME = "iwuse";
  private static final int DB_VERSION = 5;

  private DatabaseManager(Context context) {
    this.context = context;
  }

  /**
   * The context only matters on the first call; later calls return the existing instance and
   * ignore the argument.
   */
  public static DatabaseManager getInstance(Context context) {
    if (instance == null) {
      synchronized (DatabaseManager.class) {
        if (instance == null) {
          instance = new DatabaseManager(context);
        }
      }
    }
    return instance;
  }


  public void initDatabase() {
    execute(new InitDatabaseTask(this));
  }




  private synchronized void ensureExecutor() {
    if ((executor == null) || (executor.isShutdown())) {
      executor = Executors.newSingleThreadExecutor();
    }
  }

  private void execute(Runnable task) {
    ensureExecutor();
    executor.execute(task);
  }

  public static void post(Runnable task) {
    getInstance(AppContext.getInstance().context).execute(task);
  }
}
