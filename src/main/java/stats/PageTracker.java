package stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page analytics: track(page) marks the start of a page view and endPage(page) its end; both are
 * handed to the analytics agent.
 */
public class PageTracker {

    private static PageTracker instance;

    private PageTracker() {
    }

    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void track(String page) {
        MobclickAgent.onPageStart(page);
    }

    public void endPage(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
