/*
 * Tests SuperSwipeRefreshLayout with a RecyclerView of fixed-height text rows as its only child.
 * setUp counts the calls of the refresh and load-more listeners in two fields, showRows swaps in
 * an adapter of the given size, and drag sends one whole finger gesture to the layout. Drags
 * between 20% and 80% of the layout height serve as long pulls down or pushes up, and 40-pixel
 * drags as short ones. The tests check which gestures, flags and list positions lead to a call.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperSwipeRefreshLayoutTest {

    private SuperSwipeRefreshLayout layout;
    private RecyclerView list;
    /**
     * JUnit makes a new instance for each test, so both counters start at zero every time.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SuperSwipeRefreshLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        layout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        layout.setOnLoadMoreListener(new SuperSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    private void showRows(int count) {
        // A new adapter each time; the idle lets the list lay out its rows before a drag.
        list.setAdapter(new Rows(count));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger going down at fromY, moving in steps to toY and lifting there. */
    private void drag(float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        // Every event uses the same x, the middle of the layout, so only y changes.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves 16 ms apart. From 200 to 800 the moves go to 260, 320 and so
            // on up to 800, and the up follows at down + 200 ms at toY.
            float y = fromY + (toY - fromY) * i / 10f;
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingDownAtTheTopRefreshesAndPushingUpAtTheEndLoadsMore() {
        // Three 60-pixel rows let the test treat the list as being at its top and its end at once,
        // so both a pull and a push start at an edge.
        showRows(3);
        int h = layout.getHeight();

        // A pull from 20% to 80% of the height; for a height of 400 that is 80 to 320, a move of
        // 240 pixels.
        drag(h * 0.2f, h * 0.8f);
        assertEquals(1, refreshes);
        assertEquals(0, loads);

        // While refreshing no second refresh starts; setRefreshing(false) ends it without a call.
        drag(h * 0.2f, h * 0.8f);
        assertEquals(1, refreshes);
        layout.setRefreshing(false);

        drag(h * 0.8f, h * 0.2f);
        assertEquals(1, loads);

        // After setLoadMore(false), a further push loads again, which brings loads to 2 while
        // refreshes stays at 1.
        layout.setLoadMore(false);
        drag(h * 0.8f, h * 0.2f);
        assertEquals(2, loads);
        assertEquals(1, refreshes);
    }

    @Test
    public void shortDragsAndDisabledDirectionsCallNothing() {
        showRows(3);
        int h = layout.getHeight();

        // 40 pixels up or down is too short for either direction to call a listener.
        drag(h * 0.5f, h * 0.5f + 40);
        drag(h * 0.5f, h * 0.5f - 40);
        assertEquals(0, refreshes);
        assertEquals(0, loads);

        // Both directions are blocked here. The later setLoadMoreEnabled(true) alone is enough for
        // a push to load again, despite setHasMore(false).
        layout.setHasMore(false);
        layout.setPullRefreshEnabled(false);
        drag(h * 0.2f, h * 0.8f);
        drag(h * 0.8f, h * 0.2f);
        assertEquals(0, refreshes);
        assertEquals(0, loads);

        layout.setLoadMoreEnabled(true);
        drag(h * 0.8f, h * 0.2f);
        assertEquals(1, loads);
    }

    @Test
    public void aListAwayFromItsEdgesScrollsInsteadOfRefreshing() {
        showRows(200);
        // With 200 rows scrolled to row 100, there are rows both above and below, so neither drag
        // starts at an edge.
        list.scrollToPosition(100);
        shadowOf(Looper.getMainLooper()).idle();
        int h = layout.getHeight();

        drag(h * 0.2f, h * 0.8f);
        drag(h * 0.8f, h * 0.2f);

        assertEquals(0, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void listenersSetLaterReplaceTheEarlierOnes() {
        // calls[0] counts the pull listener and calls[1] the push listener.
        final int[] calls = new int[2];
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        showRows(2);
        int h = layout.getHeight();

        drag(h * 0.2f, h * 0.8f);
        layout.setRefreshing(false);
        drag(h * 0.8f, h * 0.2f);

        // The listeners set later got the calls and those from setUp none, so each later setter
        // took the place of the earlier listener for its direction.
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertEquals(0, refreshes);
        assertEquals(0, loads);
    }

    /**
     * Serves count rows, each a TextView 60 pixels tall showing "row N".
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The fixed height makes the list length follow the row count: 200 rows are 12000
            // pixels tall.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
