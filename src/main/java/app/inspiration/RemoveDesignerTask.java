/*
 * Runs the deletion posted by InspirationManager.removeDesigner, removing each CollectionRecord
 * whose collectionId equals designer.id; a DbException is logged under the manager's tag.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.home.model.Designer;

class RemoveDesignerTask implements Runnable {

    final InspirationManager owner;

    final Designer designer;


    RemoveDesignerTask(InspirationManager owner, Designer designer) {
        this.owner = owner;
        this.designer = designer;
    }


    @Override
    public void run() {
        try {
            // Only collectionId is matched, so a record of another kind with the same id is
            // removed too.
            owner.database.delete(CollectionRecord.class, WhereBuilder.b("collectionId", "=", designer.id));
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
