/*
 * Posted by InspirationManager.clearCollections, it deletes every CollectionRecord through the
 * manager's shared database handle, logging a DbException rather than rethrowing it.
 */
package app.inspiration;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;

class ClearCollectionsTask implements Runnable {

    final InspirationManager owner;

    ClearCollectionsTask(InspirationManager owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        try {
            owner.database.deleteAll(CollectionRecord.class);
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
