/*
 * A ListView that resizes its rows while it scrolls, and that also answers the pull-to-refresh
 * Pullable checks. Each onScroll first goes to an optional ScrollListener. animateItems then uses
 * the remainder of the scroll offset within a 100-pixel step: children 2 to 5 are set to
 * expandedHeight, the first child to collapsedHeight, and the second child is interpolated between
 * the two, with ImageView rows left alone. Last, a 50 ms idle message is debounced on
 * scrollHandler. Expanding a row also releases its video player if it already stood at
 * expandedHeight. Row views must carry ThemeItemViewHolder tags, and the pull checks report the
 * list edges unless turned off with setTopEnabled or setBottomEnabled.
 */
package com.telderex.iwuse.product.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telderex.iwuse.common.widget.VideoPlayerWidget;
import com.telderex.iwuse.common.widget.pulltorefresh.pullableview.Pullable;
import com.telderex.iwuse.product.adapter.ThemeItemAdapter;
import com.telderex.iwuse.product.adapter.ThemeItemAdapter.ThemeItemViewHolder;

public class FirstItemMaxListView extends ListView implements AbsListView.OnScrollListener, Pullable {

    /**
     * Message codes for scrollHandler; of these, this class itself sends only messageIdle.
     */
    private final int messageStart = 11257737;
    private final int messageStop = 11257738;
    private final int messageUpdate = 11257739;
    private final int messageFling = 11257740;
    private final int messageIdle = 11257741;
    final String className = this.getClass().getSimpleName();

    private ScrollListener scrollListener;

    View anchorView;
    int anchorPosition;
    GestureDetector gestureDetector;

    int stepCount = 1;
    /**
     * Set by animateItems: true when the scroll offset lies within one pixel of a 100-pixel
     * boundary, meaning a remainder of 0, 1 or 99.
     */
    boolean snapped = true;
    /**
     * Both heights stay at 0 until their setters are called, so rows expanded or collapsed before
     * then get zero height.
     */
    int collapsedHeight = 0;
    private int expandedHeight;
    /**
     * Passed to TextView.setTextSize(float), which reads them as scaled pixels.
     */
    private int smallTextSize = 14;
    private int largeTextSize = 18;
    View pendingView;
    int offsetY = 0;
    int lastPosition = 0;
    public boolean pendingRefresh = false;
    float scrollFraction = 0.0F;
    /**
     * Starts at -1 so that the first call to animateItems is not skipped as an unchanged offset.
     */
    private int lastScrollOffset = -1;
    /**
     * Receives the debounced messageIdle posted by scheduleScrollUpdate; the handler class is
     * given this view to work on.
     */
    Handler scrollHandler = new FirstItemMaxListViewHandler(this);
    private boolean topEnabled = true;
    private boolean bottomEnabled = true;

    public FirstItemMaxListView(Context context) {
        super(context);
        // With no divider, the heights set on each row are the only vertical spacing between rows.
        setLongClickable(true);
        setDividerHeight(0);
        initView(context);
    }

    public FirstItemMaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        setDividerHeight(0);
        initView(context);
    }

    private void initView(Context context) {
        // The view listens to its own scrolling, so outside code must use setScrollListener;
        // calling setOnScrollListener again would replace this listener.
        setOnScrollListener(this);
        // Gesture and touch handling live in separate listener classes that are given this view.
        gestureDetector = new GestureDetector(context, new FirstItemMaxGestureListener(this));
        setOnTouchListener(new FirstItemMaxTouchListener(this));
    }

    private void scheduleScrollUpdate() {
        // Each scroll callback cancels the pending idle message and posts a new one 50 ms ahead,
        // so the message arrives only after 50 ms with no callbacks; pendingRefresh is set here
        // and never cleared in this class.
        scrollHandler.removeMessages(messageIdle);
        pendingRefresh = true;
        scrollHandler.sendEmptyMessageDelayed(messageIdle, 50L);
    }

    public void expandItemAt(int position) {
        // position is a child index counted from the first visible row, not an adapter position;
        // an index with no child gives null and is ignored.
        expandItem(getChildAt(position));
    }

    private void expandItem(View view) {
        // ImageView children keep their own size and state.
        if ((view == null) || (view instanceof ImageView))
            return;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.expandedHeight);
        view.setLayoutParams(lp);
        // Rows must carry a ThemeItemViewHolder tag; a tag of any other type fails the cast.
        ThemeItemViewHolder holder = (ThemeItemViewHolder) view.getTag();
        if (holder == null)
            return;
        holder.greyView.setAlpha(1.0F);
        holder.titleView.setTextSize(this.largeTextSize);

        // The new layout params take effect only at the next layout pass, so the video is released
        // only if the row's current height already equals expandedHeight.
        releaseIfExpanded(view);
    }

    public void collapseFirstItem() {
        collapseItem(getChildAt(0));
    }

    public void collapseItemAt(int position) {
        collapseItem(getChildAt(position));
    }

    private void collapseItem(View view) {
        if (view == null)
            return;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.collapsedHeight);
        view.setLayoutParams(lp);
        ThemeItemViewHolder holder = (ThemeItemViewHolder) view.getTag();
        if (holder == null)
            return;
        holder.greyView.setAlpha(0.0F);
        holder.titleView.setTextSize(this.smallTextSize);
    }

    public void releaseIfExpanded(View view) {
        // Only a row whose current height is exactly expandedHeight has its media released.
        if ((view == null) || (view.getHeight() != this.expandedHeight))
            return;
        releaseItemMedia(view);
    }

    private void releaseItemMedia(View view) {
        ThemeItemViewHolder holder = (ThemeItemViewHolder) view.getTag();
        // The player is held in holder.unusedView; after a release that field is null, so a second
        // call returns here.
        if ((holder == null) || (holder.unusedView == null))
            return;
        VideoPlayerWidget videoView = (VideoPlayerWidget) holder.unusedView;
        if (videoView.getMediaPlayer() == null) {
            return;
        }
        // The player is released, the cover replaces the video view, and both references are
        // cleared so the released player is not reached again.
        videoView.getMediaPlayer().release();
        holder.videoView.setVisibility(View.GONE);
        holder.cover.setVisibility(View.VISIBLE);
        videoView.setMediaPlayer(null);
        holder.unusedView = null;
    }

    public int getExpandedHeight() {
        return this.expandedHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public int getCollapsedHeight() {
        return this.collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // range is the content length minus the visible extent. When the content fits, range is 0
        // and both directions report false. Downward scrolling ends one unit early: with range
        // 500, offset 499 already counts as the end.
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    @Override
    public boolean canPullDown() {
        // When disabled, pulling down is refused wherever the list is.
        if (!topEnabled) return topEnabled;
        if (getCount() == 0)
        {
            //没有item的时候也可以下拉刷新
            return true;
        } else if (getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() >= 0)
        {
            //滑到ListView的顶部了
            return true;
        } else
            return false;
    }

    @Override
    public boolean canPullUp()
    {
        // Pulling up also needs the last adapter item on screen, with its child (index last minus
        // first visible) ending within the measured height.
        if (!bottomEnabled) return bottomEnabled;
        if (getCount() == 0)
        {
            //没有item的时候也可以上拉加载
            return true;
        } else if (getLastVisiblePosition() == (getCount() - 1))
        {
            //滑到底部了
            if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                    && getChildAt(
                    getLastVisiblePosition() - getFirstVisiblePosition())
                    .getBottom() <= getMeasuredHeight())
                return true;
        }
        return false;
    }

    public void setTopEnabled(boolean weatherEnabled) {
        this.topEnabled = weatherEnabled;
    }

    public void setBottomEnabled(boolean bottomEnabled) {
        this.bottomEnabled = bottomEnabled;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only forwarded; this class does no work of its own on state changes.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The rows are resized on every scroll callback, and after that the idle message is
        // rescheduled.
        animateItems();
        scheduleScrollUpdate();
    }

    /**
     * Resizes the first two visible items according to the scroll offset within a 100 pixel step.
     */
    private void animateItems() {
        int scrollY = this.computeVerticalScrollOffset();
        // Repeated callbacks at the same offset are skipped, so the layout params are reset only
        // after the list has really moved.
        if (lastScrollOffset == scrollY) {
            return;
        }
        lastScrollOffset = scrollY;

        // Rows are resized per 100-pixel step of the total offset. For example, scrollY 1234 gives
        // offset 34, while 1200, 1201 and 1299 count as snapped and leave the rows untouched.
        int offset = scrollY % 100;
        if ((offset > 1) && (offset < 99)) {
            snapped = false;
        } else {
            snapped = true;
        }
        if (snapped) {
            return;
        }
        // While the list is pressed, the adapter's cover flag is left alone. Otherwise it is
        // turned on past the middle of a step (offset 51 to 98) and off below it (2 to 50).
        if (!isPressed()) {
            updateAdapterState(offset > 50);
        }

        // The part of the step covered, here 0.02 to 0.98, drives how far the second row shrinks.
        float position = offset / 100.0F;

        View index1 = getChildAt(0);
        View index2 = getChildAt(1);

        // expand the items at child indexes 2 to 5
        expandItemAt(2);
        expandItemAt(3);
        expandItemAt(4);
        expandItemAt(5);

        int value1 = expandedHeight;
        float textSize1 = largeTextSize;

        if (index1 != null) {
            int value = (int) (collapsedHeight - (collapsedHeight - expandedHeight) * position);
            value = collapsedHeight;
            float textSize = smallTextSize + (largeTextSize - smallTextSize) * position;
            textSize = smallTextSize;
            // The first visible row always ends at collapsedHeight, with the small text and a
            // transparent grey view.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value);
            index1.setLayoutParams(lp);
            ThemeItemViewHolder holder = (ThemeItemViewHolder) index1.getTag();
            if (holder != null) {
                holder.greyView.setAlpha(0.0F);
                holder.titleView.setTextSize(textSize);
            }
        }
        if ((!(index2 instanceof ImageView)) && (index2 != null)) {
            if (snapped)
                position = 1.0F;
            // With expandedHeight 600, collapsedHeight 200 and position 0.34, the height is 600 -
            // 400 * 0.34 = 464, the text size is 18 - 4 * 0.34 = 16.64 and the grey alpha is 0.66.
            // As position nears 1, the row approaches the collapsed state.
            int value = (int) (expandedHeight + (collapsedHeight - expandedHeight) * position);
            float textSize = largeTextSize + (smallTextSize - largeTextSize) * position;
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value);
            index2.setLayoutParams(lp);
            ThemeItemViewHolder holder = (ThemeItemViewHolder) index2.getTag();
            if (holder != null) {
                holder.greyView.setAlpha(1.0F - position);
                holder.titleView.setTextSize(textSize);
            }
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Receives the scroll callbacks this view takes for itself, forwarded unchanged.
     */
    public static abstract interface ScrollListener {
        public abstract void onScrollStateChanged(AbsListView view, int scrollState);

        public abstract void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private void updateAdapterState(boolean showCover) {
        ListAdapter adapter = getAdapter();
        // A null adapter is skipped; any adapter that is not a ThemeItemAdapter fails the cast.
        if (adapter != null) {
            ((ThemeItemAdapter) adapter).setShowCover(showCover);
        }
    }
}
