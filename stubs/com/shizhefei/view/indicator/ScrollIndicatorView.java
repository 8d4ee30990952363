// Stand-in for the shizhefei indicator library's ScrollIndicatorView
// (com.shizhefei.view.indicator): a horizontally scrolling row of tabs made by an adapter, with a
// bar under the selected tab that follows the pager. Tabs share the width equally when they fit.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

/**
 * Keeps the tabs in one LinearLayout inside a HorizontalScrollView and rebuilds them from the
 * adapter on each data change, passing the existing children back as convertView. setCurrentItem
 * marks the chosen tab as selected, applies the transition listener and scrolls the tab to the
 * center after a post. onPageScrolled stores the pager's position and offset, which dispatchDraw
 * uses to draw the bar between two tabs. onMeasure gives the tabs equal weights only when their
 * natural widths fit the available width.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorAdapter adapter;
    private ColorBar scrollBar;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private int currentItem = -1;
    /** Where the pager stands while it scrolls: tab index and offset toward the next tab. */
    private int scrollPosition;
    private float scrollOffset;
    private boolean split;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        applyTransitions();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        int old = tabs.getChildCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < old ? tabs.getChildAt(i) : null;
            View tab = adapter.getView(i, convertView, tabs);
            if (tab != convertView) {
                if (convertView != null) {
                    tabs.removeViewAt(i);
                }
                if (tab.getParent() != null) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                tabs.addView(tab, i, tabLayoutParams(tab));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int previous = currentItem;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, previous);
                    }
                    setCurrentItem(position, true);
                }
            });
        }
        while (tabs.getChildCount() > count) {
            tabs.removeViewAt(tabs.getChildCount() - 1);
        }
        split = false;
        int selected = currentItem < 0 ? 0 : Math.min(currentItem, Math.max(0, count - 1));
        currentItem = -1;
        if (count > 0) {
            setCurrentItem(selected, false);
        }
        requestLayout();
    }

    private LinearLayout.LayoutParams tabLayoutParams(View tab) {
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) lp;
        }
        if (lp != null) {
            return new LinearLayout.LayoutParams(lp.width, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = tabs.getChildCount();
        if (item < 0 || item >= count) {
            return;
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < count; i++) {
            tabs.getChildAt(i).setSelected(i == item);
        }
        applyTransitions();
        scrollToTab(item, anim);
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null) {
            int count = tabs.getChildCount();
            for (int i = 0; i < count; i++) {
                float percent = 0;
                if (i == position) {
                    percent = 1 - positionOffset;
                } else if (i == position + 1) {
                    percent = positionOffset;
                }
                onTransitionListener.onTransition(tabs.getChildAt(i), i, percent);
            }
        }
        invalidate();
    }

    private void applyTransitions() {
        if (onTransitionListener == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            onTransitionListener.onTransition(tabs.getChildAt(i), i, i == currentItem ? 1 : 0);
        }
    }

    private void scrollToTab(final int item, final boolean anim) {
        post(new Runnable() {
            @Override
            public void run() {
                if (item >= tabs.getChildCount()) {
                    return;
                }
                View tab = tabs.getChildAt(item);
                int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                if (anim) {
                    smoothScrollTo(Math.max(0, x), 0);
                } else {
                    scrollTo(Math.max(0, x), 0);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabs.getChildCount();
        if (count > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Tabs share the width equally when their natural widths fit in it.
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int total = 0;
            for (int i = 0; i < count; i++) {
                View tab = tabs.getChildAt(i);
                int width = split ? ViewGroup.LayoutParams.WRAP_CONTENT : tab.getLayoutParams().width;
                tab.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : unspecified,
                        unspecified);
                total += tab.getMeasuredWidth();
            }
            boolean fits = total <= available;
            if (fits != split) {
                split = fits;
                for (int i = 0; i < count; i++) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabs.getChildAt(i).getLayoutParams();
                    lp.width = split ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
                    lp.weight = split ? 1 : 0;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = tabs.getChildCount();
        if (scrollBar == null || count == 0 || scrollPosition < 0 || scrollPosition >= count) {
            return;
        }
        View tab = tabs.getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (scrollOffset > 0 && scrollPosition + 1 < count) {
            View next = tabs.getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        barPaint.setColor(scrollBar.getColor());
        int offset = tabs.getLeft();
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(offset + left, bottom - scrollBar.getHeight(), offset + right, bottom, barPaint);
    }
}
