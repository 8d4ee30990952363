/*
 * RecyclerView with a pull-to-refresh header and a load-more footer around a caller's adapter.
 * setAdapter wraps that adapter in HeaderFooterAdapter, adding a default header (a RelativeLayout
 * holding an AnimImageView) when no header image was set, and a spinner-and-text footer when none
 * was given. The header image's layout height above its resting headerHeight counts as the pull
 * distance: onScrollChanged and the static RefreshHandler adjust that height and fade the image,
 * and a release past headerTriggerHeight calls onRefresh before the height is animated back.
 * Settling idle at the last position shows the footer and calls onLoadMore. The loading flag
 * blocks both callbacks until finishRefresh or finishLoadMore clears it. The layout manager must
 * be a FullSpanLayoutManager, because run and onScrollStateChanged cast to it.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AnimRFRecyclerView extends RecyclerView implements Runnable {

    /**
     * Last instance whose window became visible, cleared when it detaches. The static
     * RefreshHandler reaches fields only
     * through this, so with several lists it acts on the most recently shown one, and it must be
     * non-null before any message arrives.
     */
    static AnimRFRecyclerView instance;
    /**
     * Both lists are handed by reference to HeaderFooterAdapter, so views added to them later
     * change the wrapper's positions and item count.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();
    ImageView headerImage;
    private int dp;
    private RefreshListener listener;
    /**
     * Stays -1 until setHeaderImage runs, which setAdapter does when it builds the default header.
     */
    int headerHeight = -1;
    int headerTriggerHeight = -1;
    private int pullDistance = -1;
    /**
     * Multiplier on headerHeight that gives headerTriggerHeight; it only takes effect at the next
     * setHeaderImage call.
     */
    private float triggerRatio = 3f / 2f;
    /**
     * Alpha the header image reaches when the pull distance equals the trigger range (see
     * RefreshHandler case 1).
     */
    private float fadeRatio = 0.5f;
    private long animDuration = 300;
    private AnimView refreshAnim;
    /**
     * Measured in dp: it sets the default header's stored max height and replaces triggerRatio in
     * setAdapter.
     */
    private final int maxPull = 50;
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the view.
     */
    Handler handler = new RefreshHandler();
    boolean touching = false;
    /**
     * Set when onRefresh or onLoadMore is called; while true, neither callback fires again.
     */
    boolean loading = false;

    /**
     * After setAdapter this always holds the HeaderFooterAdapter wrapper, not the caller's
     * adapter.
     */
    private RecyclerView.Adapter adapter;
    private int textColor = Color.WHITE;
    private Context context;

    public AnimRFRecyclerView(Context context) {
        this(context, null);
    }

    public AnimRFRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimRFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        dp = AnimView.dpToPx(context, 1);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Runs run() through the view's message queue instead of inside the constructor. By then
        // the layout manager and adapter must be set, or its casts fail.
        post(this);
    }

    int circleColor = Color.WHITE;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            instance = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending scroll and fade messages, so RefreshHandler does not act on this view
        // after it detaches.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Headers added before setAdapter are kept after the default header, which setAdapter inserts
     * at index 0 when no header image was set.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            adapter = new HeaderFooterAdapter(headerViews, footerViews, adapter);
        }
    }

    /**
     * Only footerViews.get(0) is used: it is shown and hidden for loading and used for the footer
     * view type.
     */
    public void setFooterView(View view) {
        footerViews.clear();
        footerViews.add(view);
        if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            adapter = new HeaderFooterAdapter(headerViews, footerViews, adapter);
        }

    }

    /**
     * Prefers the measured height. Before layout that is 0, so the layout-param height is used
     * instead; when measured, the height is written back into the layout params so later height
     * arithmetic starts from it.
     */
    public void setHeaderImage(ImageView headerImage) {
        this.headerImage = headerImage;
        headerHeight = this.headerImage.getHeight();
        if (headerHeight <= 0) {
            headerHeight = this.headerImage.getLayoutParams().height;
        } else {
            this.headerImage.getLayoutParams().height = headerHeight;
        }
        // Example: a 3 px image with triggerRatio 50 gives a trigger height of 150 px.
        headerTriggerHeight = (int) (headerHeight * triggerRatio);
    }

    public void setTriggerRatio(float ratio) {
        triggerRatio = ratio;
    }

    public void setDragRatio(float ratio) {
        this.fadeRatio = ratio;
    }

    public void setAnimDuration(long duration) {
        this.animDuration = duration;
    }

    public void setColors(int textColor, int circleColor) {
        this.textColor = textColor;
        this.circleColor = circleColor;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void finishLoadMore() {
        loading = false;
        if (footerViews.size() > 0) {
            footerViews.get(0).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the refresh animation, which makes AnimView play its shrink-out. It then scrolls by
     * one pixel so the scroll callbacks run again.
     */
    public void finishRefresh() {
        loading = false;
        if (refreshAnim != null) {
            refreshAnim.setVisibility(View.GONE);
        }
        smoothScrollBy(0, 1);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The default header is built whenever no header image exists, even if headers were added.
        // Index 0 matters because onRelease adds the refresh animation to headerViews.get(0),
        // which must therefore be a ViewGroup.
        if (headerViews.isEmpty() || headerImage == null) {
            RelativeLayout headerLayout = new RelativeLayout(context);
            headerLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            headerImage = new AnimImageView(context);
            ((AnimImageView) headerImage).setColors(textColor, circleColor);
            headerImage.setMaxHeight(dp * maxPull);
            // The image starts 1 dp tall. With this at density 3, headerHeight becomes 3 px and
            // headerTriggerHeight (int)(3 * 50) = 150 px, which is 50 dp of pull.
            headerLayout.addView(headerImage, LayoutParams.MATCH_PARENT, dp);
            setTriggerRatio(maxPull);
            setHeaderImage(headerImage);
            headerViews.add(0, headerLayout);
        }

        // The default footer is a horizontally centred small ProgressBar followed by a TextView.
        if (footerViews.isEmpty()) {
            LinearLayout footer = new LinearLayout(context);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footerViews.add(footer);
            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            footer.addView(progressBar);
            TextView footerText = new TextView(context);
            footerText.setText("正在加载...");
            footer.addView(footerText);
        }

        // Even when a wrapper already exists, a new one is built around the adapter passed in.
        HeaderFooterAdapter wrapper = new HeaderFooterAdapter(headerViews, footerViews, adapter);
        super.setAdapter(wrapper);
        this.adapter = wrapper;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    /**
     * Posted from init. Its first step marks the header views as full-span, and the footer starts
     * hidden until load-more shows it.
     */
    @Override
    public void run() {
        markHeadersFullSpan((FullSpanLayoutManager) getLayoutManager());
        int footerCount = ((HeaderFooterAdapter) adapter).getFooterCount();
        if (footerCount > 0) {
            footerViews.get(0).setVisibility(View.GONE);
        }
    }

    /**
     * Installs the scroll helper, then walks positions from 0 for as long as they are headers. It
     * uses getChildAt with the adapter position, so the headers must be the first laid-out
     * children and carry StaggeredGridLayoutManager layout params.
     */
    private void markHeadersFullSpan(FullSpanLayoutManager layout) {
        layout.setScrollHelper(scrollHelper);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((HeaderFooterAdapter) adapter).isHeader(i)) {
                View view = getChildAt(i);
                makeFullSpan(view);
                view.requestLayout();
                continue;
            }
            break;
        }
    }

    private void makeFullSpan(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
    }

    /**
     * Field initialisers run after the RecyclerView constructor returns and before init, so the
     * helper receives this view before init has run.
     */
    private ScrollHelper scrollHelper = new ScrollHelperImpl(this);

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerImage != null) {
            View headerParent = (View) headerImage.getParent();
            // Acts only when the header's parent has scrolled above the top while the image is
            // still stretched.
            if (headerParent.getTop() < 0 && headerImage.getLayoutParams().height > headerHeight) {
                if (headerParent.getTop() < dp * 45) {
                    // The top is negative, so this shrinks the image by the amount scrolled off.
                    // For example, a top of -12 with a height of 90 gives 78.
                    headerImage.getLayoutParams().height += headerParent.getTop();
                }
                // Message 0 with the parent as obj makes RefreshHandler lay the parent out again
                // at top 0.
                handler.obtainMessage(0, headerParent.getTop(), 0, headerParent).sendToTarget();
            }
            updateHeaderProgress();
        }
    }

    /**
     * Load-more fires only when the list settles idle, a listener exists and nothing is loading.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && listener != null && !loading) {
            LayoutManager layout = getLayoutManager();
            int[] lastItems = new int[((FullSpanLayoutManager) layout).getSpanCount()];
            ((FullSpanLayoutManager) layout).findLastVisibleItemPositions(lastItems);
            // Takes the largest last-visible position across all spans.
            int lastPos = findMaxValue(lastItems);
            // Item count includes headers and footer. With one header, 20 items and one footer,
            // the count is 22, so this fires once position 21, the footer, is visible.
            if (layout.getChildCount() > 0 && lastPos >= layout.getItemCount() - 1) {
                if (footerViews.size() > 0) {
                    footerViews.get(0).setVisibility(View.VISIBLE);
                }
                loading = true;
                listener.onLoadMore();
            }
        }
    }

    /**
     * Expects a non-empty array; the span count gives at least one element.
     */
    private int findMaxValue(int[] dataSets) {
        int maxValue = dataSets[0];
        for (int value : dataSets) {
            maxValue = value > maxValue ? value : maxValue;
        }
        return maxValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        // getAction is not masked, so secondary-pointer events fall through to the RecyclerView
        // unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                touching = false;
                // Requires headerImage to be set, which setAdapter guarantees. A release with a
                // stretched header is consumed here and never reaches the RecyclerView's own
                // handling.
                if (headerImage.getLayoutParams().height > headerHeight) {
                    onRelease();
                    result = true;
                    return result;
                }
                break;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    private void onRelease() {
        // Refresh needs the full trigger height, a listener and no load in progress. In every case
        // the header still animates back.
        if (headerImage.getLayoutParams().height >= headerTriggerHeight && listener != null && !loading) {
            loading = true;
            listener.onRefresh();
            // The animation view is created once, on the first refresh, and reused afterwards. It
            // is added to the first header, and is left GONE in both branches.
            if (refreshAnim == null) {
                refreshAnim = new AnimView(context);
                refreshAnim.setColors(textColor, circleColor);
                // 33 dp wide and 50 dp tall, centred horizontally with a 5 dp top margin, as
                // RelativeLayout rules.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AnimView.dpToPx(context, 33),
                        AnimView.dpToPx(context, 50));
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.setMargins(0, AnimView.dpToPx(context, 5), 0, 0);
                ((ViewGroup) headerViews.get(0)).addView(refreshAnim, lp);
                refreshAnim.setVisibility(GONE);
            } else {
                refreshAnim.setVisibility(GONE);
            }
        }
        animateHeaderBack();
    }

    private void animateHeaderBack() {
        // Animates from the current stretched height down to the resting headerHeight over
        // animDuration ms.
        ValueAnimator animator = ValueAnimator.ofInt(headerImage.getLayoutParams().height, headerHeight);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new HeightUpdateListener(this));
        animator.start();
    }

    final void updateHeaderProgress() {
        int headerImageHeight = headerImage.getLayoutParams().height;
        // For example, a 150 px image over a 3 px rest gives a distance of 147. Zero or less sends
        // nothing, so the alpha is only updated while stretched.
        int curPullDistance = headerImageHeight - headerHeight;
        if (curPullDistance > 0) {
            handler.obtainMessage(1, curPullDistance, 0, null).sendToTarget();
        }
    }

    /**
     * Static, so it holds no reference to a particular list; both message kinds run on the
     * handler's looper thread.
     */
    private static class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleScrollMessage(msg);
                    break;

                case 1:
                    // Alpha = 1 - arg1 / (trigger - rest) * (1 - fadeRatio). With a range of 147
                    // and fadeRatio 0.5: arg1 147 gives 0.5 and 73 gives about 0.75. Pulling past
                    // twice the range drives it below 0.
                    instance.headerImage.setAlpha(1.0f
                            - msg.arg1 * 1.0f / (instance.headerTriggerHeight - instance.headerHeight)
                            * (1.0f - instance.fadeRatio));
                    break;
            }
        }

        private void handleScrollMessage(Message msg) {
            if (msg.obj != null) {
                // A view in obj is only moved back to top 0, keeping its left, right and bottom.
                View view = (View) msg.obj;
                view.layout(view.getLeft(), 0, view.getRight(), view.getBottom());
            } else {
                // Without a view, arg1 is subtracted from the image height, damped by how far the
                // pull already goes within the trigger range.
                instance.pullDistance = instance.headerImage.getLayoutParams().height - instance.headerHeight;
                // With a range of 147, the first band ends at a distance of 49. The third band
                // starts above 98, because 147 / 3 * 2 uses integer division.
                if (instance.pullDistance < (instance.headerTriggerHeight - instance.headerHeight) / 3) {
                    instance.headerImage.getLayoutParams().height -= msg.arg1;
                } else if (instance.pullDistance > (instance.headerTriggerHeight - instance.headerHeight) / 3 * 2) {
                    // Integer division comes first: arg1 10 gives 10 / 3 * 2 = 6.
                    instance.headerImage.getLayoutParams().height -= msg.arg1 / 3 * 2;
                } else {
                    // The operand is a double and the compound assignment casts back to int. With
                    // arg1 10 it is 3 * 1.5 = 4.5, so a height of 100 becomes 95.
                    instance.headerImage.getLayoutParams().height -= msg.arg1 / 3 * 1.5;
                }
            }
            // For an AnimImageView this also invalidates the view, so the new height and alpha are
            // drawn.
            instance.headerImage.requestLayout();
        }
    }

    /**
     * Positions run as headers first, then inner items, then footers. Headers use view type -1 and
     * footers -2, so the inner adapter's own types must avoid those values.
     */
    private class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shared empty list used when null is passed for headers or footers.
         */
        final ArrayList<View> emptyList = new ArrayList<>();
        private ArrayList<View> footers;
        private ArrayList<View> headers;
        private RecyclerView.Adapter innerAdapter;
        /**
         * Each type -1 holder takes the next header in order and the counter never resets, so each
         * header holder is expected to be created once.
         */
        private int headerIndex = 0;

        public HeaderFooterAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter innerAdapter) {
            this.innerAdapter = innerAdapter;
            if (headers == null) {
                this.headers = emptyList;
            } else {
                this.headers = headers;
            }

            if (footers == null) {
                this.footers = emptyList;
            } else {
                this.footers = footers;
            }
        }

        public boolean isHeader(int position) {
            return position >= 0 && position < headers.size();
        }

        public boolean isFooter(int position) {
            // The footers are the last footers.size() positions of the combined count.
            return position < getItemCount() && position >= getItemCount() - footers.size();
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public int getFooterCount() {
            return footers.size();
        }

        private class FixedViewHolder extends RecyclerView.ViewHolder {

            public FixedViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == -1) {
                viewHolder = new FixedViewHolder(headers.get(headerIndex++));
            } else if (viewType == -2) {
                // The footer gets full-span staggered-grid layout params, so it stretches across
                // every column.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                footers.get(0).setLayoutParams(layoutParams);
                viewHolder = new FixedViewHolder(footers.get(0));
            } else {
                viewHolder = innerAdapter.onCreateViewHolder(viewGroup, viewType);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            int numHeaders = getHeaderCount();
            // Only inner positions are forwarded, shifted down by the header count. Header and
            // footer holders are never rebound.
            if (i >= numHeaders) {
                int adjPosition = i - numHeaders;
                int adapterCount;
                if (innerAdapter != null) {
                    adapterCount = innerAdapter.getItemCount();
                    if (adjPosition < adapterCount) {
                        innerAdapter.onBindViewHolder(viewHolder, adjPosition);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            int count;
            if (innerAdapter != null) {
                // For example, 1 header, 20 inner items and 1 footer give 22.
                count = getHeaderCount() + getFooterCount() + innerAdapter.getItemCount();
            } else {
                count = getHeaderCount() + getFooterCount();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int numHeaders = getHeaderCount();
            int viewType;
            if (position < numHeaders) {
                viewType = -1;
            } else {
                int adjPosition = position - numHeaders;
                int adapterCount;
                if (innerAdapter != null) {
                    adapterCount = innerAdapter.getItemCount();
                    if (adjPosition < adapterCount) {
                        // Inner positions keep the inner adapter's types; anything after them is a
                        // footer.
                        viewType = innerAdapter.getItemViewType(adjPosition);
                    } else {
                        viewType = -2;
                    }
                } else {
                    viewType = -2;
                }
            }
            return viewType;
        }

        @Override
        public long getItemId(int position) {
            int numHeaders = getHeaderCount();
            // RecyclerView.NO_ID is -1, so headers, footers and the no-inner-adapter branch all
            // report the same id.
            long itemId = RecyclerView.NO_ID;
            int adjPosition;
            if (innerAdapter != null) {
                if (position >= numHeaders) {
                    adjPosition = position - numHeaders;
                    if (adjPosition < innerAdapter.getItemCount()) {
                        itemId = innerAdapter.getItemId(adjPosition);
                    }
                }
            } else {
                itemId = -1;
            }
            return itemId;
        }

    }

    /**
     * onRefresh comes from a release past the trigger height, and onLoadMore from settling on the
     * last position. Each must be followed by finishRefresh or finishLoadMore, or the loading flag
     * blocks both for good.
     */
    public interface RefreshListener {

        void onRefresh();

        void onLoadMore();
    }
}
