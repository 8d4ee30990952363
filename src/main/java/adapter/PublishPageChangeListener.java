/*
 * Updates the picture counter of a publish-failure row as the user swipes its image pager.
 */
package adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telderex.iwuse.homemvp.model.Works;

class PublishPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFeedAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final Works works;

    PublishPageChangeListener(HomeFeedAdapter adapter, RecyclerView.ViewHolder holder, Works works) {
        this.adapter = adapter;
        this.holder = holder;

        this.works = works;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Shows the 1-based page over the file count, e.g. page index 0 of 4 files reads 1/4; holder
     * must be a PublishFailViewHolder or the cast throws.
     */
    @Override
    public void onPageSelected(int i) {
        ((HomeFeedAdapter.PublishFailViewHolder) holder).tvPicNum.setText((i + 1) + "/" + works.publishItem.filePathlist.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
