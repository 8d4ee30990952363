// Stand-in for the shizhefei indicator library's IndicatorViewPager (com.shizhefei.view.indicator):
// ties a tab strip to a support-v4 ViewPager (a tab click turns the page, paging moves the
// selection), with adapters that give both the tabs and the pages.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Links an Indicator and a ViewPager both ways. Picking a tab turns the pager to it without
 * animation, and the pager's page selection and scrolling move the indicator's selection and bar.
 * setAdapter gives the pager and the indicator the two sides of one IndicatorPagerAdapter, then
 * puts the indicator on the pager's current page.
 */
public class IndicatorViewPager {

    /** An adapter for both sides: the tabs of the indicator and the pages of the pager. */
    public abstract static class IndicatorPagerAdapter {

        public abstract Indicator.IndicatorAdapter getIndicatorAdapter();

        public abstract PagerAdapter getPagerAdapter();

        /** Rebuilds tabs and pages after the data changed. */
        public void notifyDataSetChanged() {
            getPagerAdapter().notifyDataSetChanged();
            getIndicatorAdapter().notifyDataSetChanged();
        }
    }

    /** Tabs are views, pages are fragments. */
    public abstract static class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {

        private final FragmentStatePagerAdapter pagerAdapter;

        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /** As PagerAdapter.getItemPosition: POSITION_NONE makes the page be built again. */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /**
     * Tabs and pages are views. Views of removed pages are handed back as convertView.
     */
    public abstract static class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {

        private final List<View> recycled = new ArrayList<View>();

        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                View page = getViewForPage(position, convertView, container);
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

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position, true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter.getIndicatorAdapter());
        indicator.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    /** The selected page. */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
