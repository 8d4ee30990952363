/*
 * Makes FirstItemMaxListView settle on a whole item when the finger lifts. Each touch event first
 * cancels messages still queued from the previous lift. ACTION_DOWN remembers the first visible
 * position and row. ACTION_UP uses the scroll offset to decide between advancing one item and
 * returning to the current one, and queues timed messages for FirstItemMaxListViewHandler. Every
 * event is then passed to the view's gestureDetector, and its result is returned.
 */
package com.telderex.iwuse.product.view;

import android.view.MotionEvent;
import android.view.View;

class FirstItemMaxTouchListener implements View.OnTouchListener {

    final FirstItemMaxListView view;

    FirstItemMaxTouchListener(FirstItemMaxListView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 清除尚未处理的滚动消息
        view.scrollHandler.removeMessages(11257737);
        view.scrollHandler.removeMessages(11257738);
        view.scrollHandler.removeMessages(11257739);
        view.scrollHandler.removeMessages(11257740);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastPosition and pendingView let ACTION_UP collapse the row that was first at
                // touch-down if the list settles somewhere else.
                view.lastPosition = view.getFirstVisiblePosition();
                view.pendingView = view.getChildAt(0);
                break;
            case MotionEvent.ACTION_UP: {
                view.scrollFraction = 0;
                View firstView = view.getChildAt(0);
                View secondView = view.getChildAt(1);

                // Child rows 2 to 6 are expanded here; the handler message sent 450 ms later
                // releases rows 2 to 5.
                view.expandItemAt(2);
                view.expandItemAt(3);
                view.expandItemAt(4);
                view.expandItemAt(5);
                view.expandItemAt(6);

                // 滚动偏移在100像素内所占的比例（0.0-1.0）
                float slideY = view.computeVerticalScrollOffset() % 100 / 100.0F;

                /**
                 * 若滚动不小于0.5，则自动滚动到下一项，否则滚动回当前首项
                 **/
                int next_position = 0;
                int scrollMargin = 0;
                int scrollDuration = 0;

                // slideY is the offset modulo 100 divided by 100. An offset of 1370 gives 0.7, so
                // the list advances; 1320 gives 0.2, so it returns to the current item.
                if (slideY >= 0.5) {
                    view.anchorView = secondView;
                    next_position = view.getFirstVisiblePosition() + 1;
                    // The margin scales the gap between collapsedHeight plus 10 and the second
                    // row's bottom by slideY. For example, collapsedHeight 200 and a 300-high row
                    // at y 150 give (210-300-150)*0.7, which truncates to -168.
                    scrollMargin = (int) ((view.collapsedHeight + 10 - secondView.getHeight() - secondView.getY()) * slideY);
                    scrollDuration = 50;
                    // When advancing, a 50 ms scroll to the next item follows at 305 ms, and
                    // setSelection pins it at 360 ms. When returning, only setSelection runs, at
                    // 310 ms with margin 0.
                    view.scrollHandler.sendMessageDelayed(view.scrollHandler.obtainMessage(11257737, next_position,
                            scrollMargin, scrollDuration), 305);
                    view.scrollHandler.sendMessageDelayed(view.scrollHandler.obtainMessage(11257738, next_position,
                            scrollMargin), 360);

                } else {
                    view.anchorView = firstView;
                    next_position = view.getFirstVisiblePosition();
                    view.scrollHandler.sendMessageDelayed(view.scrollHandler.obtainMessage(11257738, next_position,
                            scrollMargin), 310);
                }
                // In both cases this message starts a 300 ms smooth scroll at once; the delayed
                // messages above then correct the final position.
                view.scrollHandler.sendMessage(view.scrollHandler.obtainMessage(
                        11257737, next_position, scrollMargin, 300));
                view.scrollHandler.sendEmptyMessageDelayed(11257740,
                        450L);
                // 滚动位置与按下时不一致时，收起按下时的首项
                if (next_position != view.lastPosition) {
                    // The row captured at ACTION_DOWN is collapsed only when the list settles on a
                    // different item.
                    view.collapseItem(view.pendingView);
                }
                // This resets the gesture listener's baseline, so the next onScroll compares
                // against the item the list settles on.
                view.offsetY = next_position;

                // After one second this message clears the view's pendingRefresh flag.
                view.scrollHandler.sendEmptyMessageDelayed(11257739,
                        1000L);
            }
            break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (view.scrollFraction != 0) {
                }
                view.scrollFraction = y;
                break;
            default:
                break;
        }
        return view.gestureDetector.onTouchEvent(event);
    }

}
