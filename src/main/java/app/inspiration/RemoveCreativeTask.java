/*
 * Runs the deletion posted by InspirationManager.removeCreative, removing each CollectionRecord
 * whose collectionId equals the creative's creative_id; a DbException is logged under the
 * manager's tag.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.home.model.Creative;

class RemoveCreativeTask implements Runnable {

    final InspirationManager owner;

    final Creative creative;


    RemoveCreativeTask(InspirationManager owner, Creative creative) {
        this.owner = owner;
        this.creative = creative;
    }


    @Override
    public void run() {
        try {
            // Only collectionId is matched, so a record of another kind with the same id is
            // removed too.
            owner.database.delete(CollectionRecord.class, WhereBuilder.b("collectionId", "=", creative.creative_id));
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
