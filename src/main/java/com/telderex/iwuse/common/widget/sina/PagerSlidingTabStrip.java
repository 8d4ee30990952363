/*
 * setViewPager reads the current page and calls notifyDataSetChanged, which builds one TextView
 * per adapter page through addTab and colors them in updateTabStyles. Forwarded page events update
 * currentPosition, currentPositionOffset and selectedPosition. onPageScrolled also scrolls the
 * strip to follow the swipe. onDraw reads those fields to draw a full-width underline and an
 * indicator moved part of the way from the current tab to the next. Until setViewPager is called
 * there are no tabs, and onDraw draws nothing.
 */
package com.telderex.iwuse.common.widget.sina;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (titles from the adapter's getPageTitle), with an
 * indicator line under the current tab. Tapping a tab shows its page. The host forwards the
 * pager's page events (onPageScrolled / onPageSelected / onPageScrollStateChanged) to the strip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Page whose title setSaleCountTitle replaces. */
    private static final int SALE_COUNT_PAGE = 1;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;

    private boolean shouldExpand;
    private int indicatorColor = Color.rgb(102, 102, 102);
    private int underlineColor = Color.rgb(221, 221, 221);
    private int textColor = Color.rgb(102, 102, 102);
    /**
     * 0 means no separate selected color: updateTabStyles then gives every tab textColor.
     */
    private int selectedTextColor = 0;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    private int currentPosition;
    /**
     * Fraction 0..1 of the swipe from currentPosition toward the next page; onDraw interpolates
     * the indicator with it.
     */
    private float currentPositionOffset;
    private int selectedPosition;
    /**
     * null keeps the adapter's own title for that page.
     */
    private String saleCountTitle;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width when the tabs are narrower, which the
        // weighted tabs of shouldExpand need.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this flag is cleared, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        tabPadding = (int) (16 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only read once here; later page changes arrive through the forwarded callbacks.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first so a rebuild does not duplicate them.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Takes effect only when the adapter has at least two pages.
            if (i == SALE_COUNT_PAGE && saleCountTitle != null) {
                title = saleCountTitle;
            }
            addTab(i, title != null ? title : "");
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Expanded tabs share the width equally through weight 1; otherwise each tab is as wide as
        // its text plus padding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                // A tab gets the selected color only if it is the selected page and a selected
                // color has been set.
                boolean selected = i == selectedPosition && selectedTextColor != 0;
                ((TextView) v).setTextColor(selected ? selectedTextColor : textColor);
            }
        }
        invalidate();
    }

    /** Replaces the title of the sale records tab (the second page). */
    public void setSaleCountTitle(String title) {
        // Only stored: the title shows after the next notifyDataSetChanged (or setShouldExpand,
        // which rebuilds).
        saleCountTitle = title;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // The layout params are fixed in addTab, so the tabs are rebuilt to apply the new mode.
        notifyDataSetChanged();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the point partway from this tab to the next: tab left 300, width 100, offset
            // 0.5, strip 400 wide → 300+50-200+50=200; clamped at 0 near the start.
            smoothScrollTo(Math.max(0, tab.getLeft() + (int) (positionOffset * tab.getWidth())
                    - getWidth() / 2 + tab.getWidth() / 2), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        currentPosition = position;
        // The offset is cleared so the indicator sits wholly under the selected tab; this does not
        // scroll the strip.
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // E.g. current left 0, next left 100, offset 0.25 → left 25; right moves the same way.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
