/*
 * Keeps a works item's picture counter in step with its image pager. On each page selection it
 * writes the one-based page number over the image count; for example, page index 2 of 5 images
 * shows "3/5". The holder must be a WorksAdapter.WorksViewHolder, and scroll callbacks are
 * ignored.
 */
package adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telderex.iwuse.homemvp.model.Works;

class PagerPageListener implements ViewPager.OnPageChangeListener {
    final WorksAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final Works works;

    PagerPageListener(WorksAdapter adapter, RecyclerView.ViewHolder holder, Works works) {
        this.adapter = adapter;
        this.holder = holder;
        this.works = works;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        ((WorksAdapter.WorksViewHolder) holder).picCountView.setText((position + 1) + "/" + works.images.size());
    }
}
