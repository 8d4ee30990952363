/*
 * Runs the deletion posted by InspirationManager.removeUser, removing each CollectionRecord whose
 * collectionId equals user.userId; a DbException is logged under the manager's tag.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.user.model.UserInfo;

class RemoveUserTask implements Runnable {

    final InspirationManager owner;

    final UserInfo user;


    RemoveUserTask(InspirationManager owner, UserInfo user) {
        this.owner = owner;
        this.user = user;
    }


    @Override
    public void run() {
        try {
            // Only collectionId is matched, so a record of another kind with the same id is
            // removed too.
            owner.database.delete(CollectionRecord.class, WhereBuilder.b("collectionId", "=", user.userId));
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
