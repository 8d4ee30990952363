/*
 * Saves the record list built by InspirationManager.saveDesigners in one saveAll call on the
 * manager's database, logging a DbException instead of rethrowing it.
 */
package app.inspiration;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;

import java.util.List;

class SaveDesignersTask implements Runnable {

    final InspirationManager owner;

    /**
     * A raw List holding the CollectionRecord objects the manager built.
     */
    final List list;


    SaveDesignersTask(InspirationManager owner, List list) {
        this.owner = owner;
        this.list = list;
    }


    @Override
    public void run() {
        try {
            owner.database.saveAll(list);
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
