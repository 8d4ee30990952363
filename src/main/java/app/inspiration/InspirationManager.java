/*
 * Keeps collected products, designers, creatives, special creatives, users and works as
 * CollectionRecord rows reached through the database handle taken from DatabaseManager. Each save
 * and remove method checks its argument for null, then posts a small Runnable task to
 * DatabaseManager. The task reads this manager's database field, so that field must be set before
 * any task runs. The lookup methods instead query on the calling thread and return the stored
 * favoriteId, or 0 when nothing matches or the query fails.
 */
package app.inspiration;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.CollectionRecord;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.user.model.UserInfo;

import app.database.DatabaseManager;
import db.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感数据管理器
 */
public class InspirationManager {

    private final static String TAG = "InspirationManager";

    /**
     * Package-private so the task classes in this package can reach it through their owner
     * reference; it is set once, in the constructor.
     */
    DbManager database = null;

    /**
     * Takes the database from the DatabaseManager singleton at construction, so every task made by
     * this instance shares that handle.
     */
    public InspirationManager() {
        final AppContext application = AppContext.getInstance();
        // Depends on AppContext already holding its context when a manager is constructed.
        this.database = DatabaseManager.getInstance(application.context).db;
    }

    /**
     * 收藏商品
     */
    public void saveProduct(ProductItem item) {
        // A null product is ignored and nothing is posted.
        if (item != null) {
            // The record is built here on the caller's thread; the task only writes it.
            final CollectionRecord model = new CollectionRecord(item);
            DatabaseManager.post(new SaveProductTask(this, model));
        }
    }

    /**
     * 收藏商品
     */
    public void saveProducts(List<ProductItem> items) {
        // A null or empty list posts no task, so saveAll is never handed an empty list from here.
        if ((items != null) && !items.isEmpty()) {
            final List<CollectionRecord> list = new ArrayList<>();
            for (final ProductItem item : items) {
                final CollectionRecord record = new CollectionRecord(item);
                list.add(record);
            }

            // One task saves the whole batch; three products, for example, become three records
            // passed to a single saveAll call.
            DatabaseManager.post(new SaveProductsTask(this, list));
        }
    }

    /**
     * 取消收藏商品
     */
    public void removeProduct(ProductItem item) {
        if (item != null) {
            // Unlike saveProduct, the item itself is passed on, and the task deletes by its
            // productId when it runs.
            DatabaseManager.post(new RemoveProductTask(this, item));
        }
    }

    /**
     * 是否收藏商品
     */
    public int getProductFavoriteId(int id) {
        try {
            // Every get...FavoriteId method runs this same query, matching the first record
            // by collectionId whatever kind it is. It returns that record's favoriteId, not a
            // count.
            final Selector selector = Selector.from(CollectionRecord.class).where("collectionId", "=", id);
            // findFirst yields null when no row matches, which falls through to the 0 below.
            final CollectionRecord record = (CollectionRecord) database.findFirst(selector);
            if (record != null) {
                return record.favoriteId;
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        // Reached when no record matches or the query threw, and callers get 0 in both cases.
        return 0;
    }

    /**
     * 收藏设计师
     */
    public void saveDesigner(Designer designer) {
        if (designer != null) {
            final CollectionRecord model = new CollectionRecord(designer);
            // Same pattern as saveProduct: the record is built here and the task only writes it.
            DatabaseManager.post(new SaveDesignerTask(this, model));
        }
    }

    /**
     * 收藏设计师
     */
    public void saveDesigners(List<Designer> designers) {
        if ((designers != null) && !designers.isEmpty()) {
            final List<CollectionRecord> list = new ArrayList<>();
            for (final Designer designer : designers) {
                final CollectionRecord record = new CollectionRecord(designer);
                list.add(record);
            }

            // Batch form of saveDesigner, with one saveAll call for the whole list.
            DatabaseManager.post(new SaveDesignersTask(this, list));
        }
    }

    /**
     * 取消收藏设计师
     */
    public void removeDesigner(Designer designer) {
        if (designer != null) {
            // The task deletes by designer.id.
            DatabaseManager.post(new RemoveDesignerTask(this, designer));
        }
    }

    /**
     * 获取收藏指定设计师
     */
    public int getDesignerFavoriteId(int id) {
        // Same lookup as getProductFavoriteId: favoriteId of the first match, or 0.
        try {
            final Selector selector = Selector.from(CollectionRecord.class).where("collectionId", "=", id);
            final CollectionRecord record = (CollectionRecord) database.findFirst(selector);
            if (record != null) {
                return record.favoriteId;
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return 0;
    }

    /**
     * 收藏创意
     */
    public void saveCreative(Creative creative) {
        if (creative != null) {
            final CollectionRecord model = new CollectionRecord(creative);
            DatabaseManager.post(new SaveCreativeTask(this, model));
        }
    }

    /**
     * 收藏创意
     */
    public void saveCreatives(List<Creative> creatives) {
        if ((creatives != null) && !creatives.isEmpty()) {
            final List<CollectionRecord> list = new ArrayList<>();
            for (final Creative creative : creatives) {
                final CollectionRecord record = new CollectionRecord(creative);
                list.add(record);
            }

            // One saveAll call stores every record built above.
            DatabaseManager.post(new SaveCreativesTask(this, list));
        }
    }

    /**
     * 取消收藏创意
     */
    public void removeCreative(Creative creative) {
        if (creative != null) {
            // Deletes by creative_id; removeSpecialCreative deletes the same Creative by specialId
            // instead.
            DatabaseManager.post(new RemoveCreativeTask(this, creative));
        }
    }

    /**
     * 获取收藏指定创意
     */
    public int getCreativeFavoriteId(int id) {
        try {
            final Selector selector = Selector.from(CollectionRecord.class).where("collectionId", "=", id);
            final CollectionRecord record = (CollectionRecord) database.findFirst(selector);
            if (record != null) {
                return record.favoriteId;
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return 0;
    }

    /**
     * 保存创意到数据库
     *
     * @param creative 创意信息
     */
    public void saveCreativeRecord(Creative creative) {
        if (creative != null) {
            final CollectionRecord model = new CollectionRecord(creative);
            // Builds the record exactly as saveCreative does, and its task also calls save, so
            // both methods store the same kind of row.
            DatabaseManager.post(new SaveCreativeRecordTask(this, model));
        }
    }

    /**
     * 取消专题创意收藏
     *
     * @param creative 创意信息
     */
    public void removeSpecialCreative(Creative creative) {
        if (creative != null) {
            // The task matches collectionId against creative.specialId, not creative_id.
            DatabaseManager.post(new RemoveSpecialCreativeTask(this, creative));
        }
    }

    /**
     * 获取收藏专题创意
     *
     * @param id 专题ID
     */
    public int getSpecialFavoriteId(int id) {
        try {
            final Selector selector = Selector.from(CollectionRecord.class).where("collectionId", "=", id);
            final CollectionRecord record = (CollectionRecord) database.findFirst(selector);
            if (record != null) {
                return record.favoriteId;
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        // For example, with no record whose collectionId is 42, getSpecialFavoriteId(42) returns
        // 0.
        return 0;
    }

    /**
     * 重置收藏
     */
    public void clearCollections() {
        // Takes no argument and does no check; the posted task removes every CollectionRecord,
        // whatever kind it was saved as.
        DatabaseManager.post(new ClearCollectionsTask(this));
    }


    /**
     * 收藏用户
     */
    public void saveUser(UserInfo userInfo) {
        if (userInfo != null) {
            final CollectionRecord model = new CollectionRecord(userInfo);
            DatabaseManager.post(new SaveUserTask(this, model));
        }
    }

    /**
     * 取消收藏用户
     */
    public void removeUser(UserInfo userInfo) {
        if (userInfo != null) {
            // The task deletes by userInfo.userId.
            DatabaseManager.post(new RemoveUserTask(this, userInfo));
        }
    }

    /**
     * 获取收藏指定用户
     */
    public int getUserFavoriteId(int id) {
        try {
            final Selector selector = Selector.from(CollectionRecord.class).where("collectionId", "=", id);
            final CollectionRecord record = (CollectionRecord) database.findFirst(selector);
            if (record != null) {
                return record.favoriteId;
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        return 0;
    }

    /**
     * 收藏作品
     *
     * @param works 作品对象
     */
    public void saveWorks(Works works) {
        if (works != null) {
            final CollectionRecord model = new CollectionRecord(works);
            DatabaseManager.post(new SaveWorksTask(this, model));
        }
    }

    /**
     * 取消收藏作品
     *
     * @param works 作品对象
     */
    public void removeWorks(Works works) {
        if (works != null) {
            // The task deletes by works.worksId.
            DatabaseManager.post(new RemoveWorksTask(this, works));
        }
    }

    /**
     * 获取收藏指定作品
     *
     * @param id 作品ID
     */
    public int getWorksFavoriteId(int id) {
        try {
            final Selector selector = Selector.from(CollectionRecord.class).where("collectionId", "=", id);
            final CollectionRecord record = (CollectionRecord) database.findFirst(selector);
            if (record != null) {
                return record.favoriteId;
            }
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        }
        // Same fallback as the other lookups: 0 when nothing is found or when a DbException is
        // logged.
        return 0;
    }
}
