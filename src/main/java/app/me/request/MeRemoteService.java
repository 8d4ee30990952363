/*
 * Starts one background thread per remote call and returns at once; results never come back
 * through these methods but arrive later as events each task posts on the default EventBus. Tasks
 * written as Runnable are wrapped in a new Thread, while tasks that already extend Thread are
 * started directly. Each call makes a fresh thread, so calls run concurrently and their events may
 * arrive in any order.
 */
package app.me.request;

import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.memvp.model.PagedItems;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.memvp.model.UserBackgroundCondition;
import com.telderex.iwuse.publishmvp.model.PublishItem;

/** 个人中心数据请求 */
public class MeRemoteService implements BaseService {

    @Override
    public boolean needsAuth(){
        // Reports that these calls need no auth; the user-info task still sends the stored token
        // as its own request argument.
        return false;
    }

    /** 赞过作品信息 */
    public void loadMyIdeaList(WorksPage q) {
        // Two quick calls run in parallel; with sticky posts, whichever finishes last is the value
        // a late subscriber sees.
        new Thread(new MyIdeaListTask(this, q)).start();
    }

    /** 加载我的 粉丝 */
    public void loadMyFans(PagedResult q) {
        new Thread(new MyFansListTask(this, q)).start();
    }

    /** 加载 别人 粉丝 */
    public void loadOtherFans(PagedResult q) {
        new Thread(new OtherFansListTask(this, q)).start();
    }

    /** 加载我的 关注 */
    public void loadMyAttention(PagedResult q) {
        new Thread(new MyAttentionListTask(this, q)).start();
    }

    /** 加载 别人 关注 */
    public void loadOtherAttention(PagedResult q) {
        new Thread(new OtherAttentionListTask(this, q)).start();
    }

    /** 加载 用户信息 */
    public void loadUserInfo(int userId) {
        new Thread(new UserInfoTask(this, userId)).start();
    }

    /** 加载 别人用户信息 */
    public void loadOtherUserInfo(int userId) {
        new Thread(new OtherUserInfoTask(this, userId)).start();
    }

    /** 上传图片作品 */
    public void postPublishItem(PublishItem item) {
        // Same command and payload as uploadPublishItem; the two differ only in the event tag
        // posted, 655381 here and 655363 there.
        new PublishItemTask(this, item).start();
    }

    /** 上传图片作品 */
    public void uploadPublishItem(PublishItem item) {
        new PublishImageTask(this, item).start();
    }

    /** 更换 用户 背景 */
    public void changeBackground(UserBackgroundCondition condition) {
        new ChangeBackgroundTask(this, condition).start();
    }

    /** 删除 作品 */
    public void deleteWorks(Works works) {
        new DeleteWorksTask(this, works).start();
    }

    /** 加载 评价 订单 */
    public void loadOrderEvaluation(int worksId) {
        new OrderEvaluationTask(this, worksId).start();
    }

    /** 加载 评价 产品 */
    public void loadProductEvaluation(int code) {
        new ProductEvaluationTask(this, code).start();
    }


    /** 写我的评价 */
    public void writeEvaluation(CommentEntity q, int position) {
        // position is not sent to the server; it comes back in the event's count field so the
        // caller can tell replies apart.
        new WriteEvaluationTask(this, q, position).start();
    }

    /** 上传图片 */
    public void uploadImages(CommentEntity q, int position) {
        new UploadImagesTask(this,q,position).start();
    }

    /** 已评价 列表 */
    public void loadEvaluatedList(PagedItems q, int position) {
        new EvaluatedListTask(this, q, position).start();
    }

}
