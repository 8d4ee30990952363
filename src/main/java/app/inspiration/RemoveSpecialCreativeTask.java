/*
 * Runs the deletion posted by InspirationManager.removeSpecialCreative, removing each
 * CollectionRecord whose collectionId equals the creative's specialId; a DbException is logged
 * under the manager's tag.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.home.model.Creative;

class RemoveSpecialCreativeTask implements Runnable {

    final InspirationManager owner;

    final Creative creative;


    RemoveSpecialCreativeTask(InspirationManager owner, Creative creative) {
        this.owner = owner;
        this.creative = creative;
    }


    @Override
    public void run() {
        try {
            // Keyed on specialId, whereas RemoveCreativeTask uses creative_id, so the two tasks
            // remove different rows for one Creative.
            owner.database.delete(CollectionRecord.class, WhereBuilder.b("collectionId", "=", creative.specialId));
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
