/*
 * Runs the deletion posted by InspirationManager.removeProduct, removing each CollectionRecord
 * whose collectionId equals the item's productId; a DbException is logged under the manager's tag.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.product.model.ProductItem;

class RemoveProductTask implements Runnable {

    final InspirationManager owner;

    final ProductItem item;


    RemoveProductTask(InspirationManager owner, ProductItem item) {
        this.owner = owner;
        this.item = item;
    }


    @Override
    public void run() {
        try {
            // Only collectionId is matched, so a record of another kind with the same id is
            // removed too.
            owner.database.delete(CollectionRecord.class, WhereBuilder.b("collectionId", "=", item.productId));
        } catch (DbException e) {
            LogUtils.error("InspirationManager", e);
        }
    }


}
