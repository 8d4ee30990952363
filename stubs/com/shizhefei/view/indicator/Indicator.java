// Stand-in for the shizhefei indicator library's Indicator (com.shizhefei.view.indicator): the
// contract of a tab strip (tabs from an adapter, a selected tab, paging progress) and its listener
// types.
package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    /** Called for each tab whose share of the selection changes: 1 selected, 0 not, between while paging. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Called when the user picks a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Supplies the tabs. */
    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /** Paging progress from the pager: position plus positionOffset is where the view stands. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);
}
