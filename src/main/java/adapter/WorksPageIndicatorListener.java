/*
 * Keeps a work row's picture counter in step with its image pager.
 */
package adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telderex.iwuse.homemvp.model.Works;

class WorksPageIndicatorListener implements ViewPager.OnPageChangeListener {
    final HomeFeedAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final Works works;

    WorksPageIndicatorListener(HomeFeedAdapter adapter, RecyclerView.ViewHolder holder, Works works) {
        this.adapter = adapter;
        this.holder = holder;

        this.works = works;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Shows the 1-based page over the image count, e.g. index 2 of 5 images reads 3/5; holder must
     * be a WorksViewHolder or the cast throws.
     */
    @Override
    public void onPageSelected(int i) {
        ((HomeFeedAdapter.WorksViewHolder) holder).tvPicNum.setText((i + 1) + "/" + works.images.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
