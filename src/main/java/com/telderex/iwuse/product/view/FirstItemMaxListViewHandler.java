/*
 * Runs deferred list actions for FirstItemMaxListView, chosen by msg.what: a timed smooth scroll
 * to a position and top offset, a jump with setSelection, releasing child rows 2 to 5, or clearing
 * pendingRefresh. FirstItemMaxTouchListener queues these when the finger lifts.
 */
package com.telderex.iwuse.product.view;

import android.os.Handler;
import android.os.Message;

import com.telderex.iwuse.common.utils.LogUtils;

class FirstItemMaxListViewHandler extends Handler {

    final FirstItemMaxListView view;

    FirstItemMaxListViewHandler(FirstItemMaxListView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 平滑滚动到指定位置，obj为滚动时长
            case 11257737:
                // arg1 is the position, arg2 the top offset and obj an Integer duration; a missing
                // or non-Integer obj throws, and the exception is logged under view.className.
                try {
                    view.smoothScrollToPositionFromTop(msg.arg1, msg.arg2, ((Integer) msg.obj).intValue());
                } catch (Exception e) {
                    LogUtils.error(view.className, e);
                }
                break;
            // 选中指定位置
            case 11257738:
                view.setSelection(msg.arg1);
                break;
            case 11257740:
                // getChildAt counts from the first visible row, not from adapter positions.
                view.releaseIfExpanded(view.getChildAt(2));
                view.releaseIfExpanded(view.getChildAt(3));
                view.releaseIfExpanded(view.getChildAt(4));
                view.releaseIfExpanded(view.getChildAt(5));
                break;
            // Both codes do the same thing: they only clear pendingRefresh.
            case 11257739:
            case 11257741:
                view.pendingRefresh = false;
                break;
            default:
                break;
        }
    }
}
