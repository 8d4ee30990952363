/*
 * Entry point for designer features. Each public method either answers at once on the caller's
 * thread or starts a new worker that calls the server. Results come back as events on the default
 * EventBus, not as return values, so callers subscribe and match the event code. The class has no
 * fields and each call makes its own task, so repeated calls run concurrently and finish in any
 * order.
 */
package app.home.designer;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.PageInfo;
import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 发现设计师
 */
public class DesignerService implements BaseService {

    @Override
    public boolean isReady() {
        // Always true, since the service holds no state that needs setting up.
        return true;
    }

    /**
     * 获取设计师列表（固定的示例数据）
     */
    public void loadDesigners() {
        // No server call: six fixed Designer entries are built on the caller's thread and posted
        // as code 131329.
        ArrayList<Designer> list = new ArrayList<Designer>();
        list.add(new Designer("\u540d\u5b571", "\u5e7f\u5dde\u767d\u4e91", R.drawable.temp1, R.drawable.temp1, 75, 3.5f));
        list.add(new Designer("\u540d\u5b572", "\u5e7f\u5dde\u767d\u4e91", R.drawable.temp2, R.drawable.temp2, 75, 3.5f));
        list.add(new Designer("\u540d\u5b573", "\u5e7f\u5dde\u767d\u4e91", R.drawable.temp3, R.drawable.temp3, 75, 3.5f));
        list.add(new Designer("\u540d\u5b574", "\u5e7f\u5dde\u767d\u4e91", R.drawable.temp4, R.drawable.temp4, 75, 4f));
        list.add(new Designer("\u540d\u5b575", "\u5e7f\u5dde\u767d\u4e91", R.drawable.temp5, R.drawable.temp5, 75, 4f));
        list.add(new Designer("\u540d\u5b576", "\u5e7f\u5dde\u767d\u4e91", R.drawable.temp1, R.drawable.temp1, 75, 4f));
        EventBus.getDefault().post(new ResultEvent(131329, list));
    }

    /**
     * 获取省份列表
     */
    public void loadProvinces() {
        // Thread subclasses are launched with start(); calling run() instead would block the
        // caller on the network request.
        new DesignerProvinceTask(this).start();
    }

    /**
     * 根据城市地区ID查询设计师
     *
     * @param regionId - 城市或地区ID
     */
    public void loadDesignersByCity(int regionId) {
        new DesignerCityTask(this, regionId).start();
    }

    /**
     * 获取设计师电话
     *
     * @param id - 设计师的ID
     */
    public void loadDesignerPhone(int id) {
        new DesignerPhoneTask(this, id).start();
    }

    /**
     * 获取设计师列表
     *
     * @param request 查询参数
     */
    public void loadDesigners(PageInfo request) {
        // Shares its name with the no-argument loadDesigners, but this overload fetches from the
        // server through HomeDesignerListTask instead of posting the fixed list.
        new HomeDesignerListTask(this, request).start();
    }

    /**
     * 获取设计师基本信息
     *
     * @param id 设计师ID
     */
    public void loadSubDesignerDetail(int id) {
        new DesignerBasicInfoTask(this, id).start();
    }

    /**
     * 获取设计师详细信息
     *
     * @param id 设计师ID
     */
    public void loadDesignerDetail(int id) {
        new SubDesignerDetailTask(this, id).start();
    }

    /**
     * 获取创意列表
     *
     * @param request 查询参数
     */
    public void loadDesignerCreatives(CreativePage request) {
        new DesignerCreativeListTask(this, request).start();
    }

    /**
     * 获取设计师创意列表
     *
     * @param request 查询参数
     */
    public void loadDesignerCreativesByDesigner(CreativePage request) {
        new DesignerCreativeListByDesignerTask(this, request).start();
    }

    /**
     * 收藏设计师
     *
     * @param designer 设计师
     */
    public void collectDesigner(Designer designer) {
        // The task is a Runnable, not a Thread, so it gets a fresh Thread here to keep the request
        // off the caller.
        Runnable task = new CollectionNewTask(this, designer);
        new Thread(task).start();
    }

    /**
     * 取消收藏
     *
     * @param designer 设计师
     */
    public void uncollectDesigner(Designer designer) {
        Runnable task = new DesignerFavoriteRemoveTask(this, designer);
        new Thread(task).start();
    }

    /**
     * 获取设计师收藏数
     *
     * @param designer 设计师
     */
    public void getDesignerFavoriteId(Designer designer) {
        // Runs on the caller's thread and reads only the local store; the value from
        // getDesignerFavoriteId is boxed and posted as code 131336.
        int count = new InspirationManager().getDesignerFavoriteId(designer.id);
        EventBus.getDefault().post(new ResultEvent(131336, Integer.valueOf(count)));
    }

    /**
     * 分享设计师
     */
    public void shareDesigner(ActionLog actionLog) {
        // Fire-and-forget: DesignerShareCountTask posts no event, so nothing reports back.
        new DesignerShareCountTask(this, actionLog).start();
    }
}
