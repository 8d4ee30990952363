/*
 * Runs the deletion posted by InspirationManager.removeWorks, removing each CollectionRecord whose
 * collectionId equals works.worksId; a DbException is logged under the manager's tag.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.homemvp.model.Works;

class RemoveWorksTask implements Runnable {

    final InspirationManager owner;

    final Works works;


    RemoveWorksTask(InspirationManager owner, Works works) {
        this.owner = owner;
        this.works = works;
    }


    @Override
    public void run() {
        try {
            // Only collectionId is matched, so a record of another kind with the same id is
            // removed too.
            owner.database.delete(CollectionRecord.class, WhereBuilder.b("collectionId", "=", works.worksId));
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
