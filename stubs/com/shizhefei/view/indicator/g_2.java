// Stand-in for the shizhefei indicator library's IndicatorViewPager adapters under the shrunk names
// the code imports (com.shizhefei.view.indicator.g_2): g_2.a_2 is the fragment-page adapter and
// g_2.c_2 the view-page adapter, with their members under short names.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {

    private g_2() {
    }

    /**
     * Fragment pages: b() the count, a(position, convertView, container) the tab view, b(position)
     * the page's fragment, a(object) the item position (as PagerAdapter.getItemPosition).
     */
    public abstract static class a_2 extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public a_2(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public abstract int b();

        public abstract View a(int position, View convertView, ViewGroup container);

        public abstract Fragment b(int position);

        public int a(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public final int getCount() {
            return b();
        }

        @Override
        public final View getViewForTab(int position, View convertView, ViewGroup container) {
            return a(position, convertView, container);
        }

        @Override
        public final Fragment getFragmentForPage(int position) {
            return b(position);
        }

        @Override
        public final int getItemPosition(Object object) {
            return a(object);
        }
    }

    /**
     * View pages: a() the count, a(position, convertView, container) the tab view and
     * b(position, convertView, container) the page view. Views of removed pages are handed back as
     * convertView.
     */
    public abstract static class c_2 extends IndicatorViewPager.IndicatorPagerAdapter {

        private final List<View> recycled = new ArrayList<View>();

        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return a();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return a(position, convertView, parent);
            }
        };

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return a();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                View page = b(position, convertView, container);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View page = (View) object;
                container.removeView(page);
                recycled.add(page);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        public abstract int a();

        public abstract View a(int position, View convertView, ViewGroup container);

        public abstract View b(int position, View convertView, ViewGroup container);

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
