/*
 * Writes the one prebuilt CollectionRecord made by InspirationManager.saveProduct through the
 * manager's database; a DbException is logged under the manager's tag and dropped.
 */
package app.inspiration;

import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;

class SaveProductTask implements Runnable {

    final InspirationManager owner;

    final CollectionRecord model;


    SaveProductTask(InspirationManager owner, CollectionRecord model) {
        this.owner = owner;
        this.model = model;
    }


    @Override
    public void run() {
        try {
            // The caller has already returned, so a failure here reaches only the log.
            owner.database.save(model);
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
