/*
 * Click handler for one pager page that forwards its fixed position and the clicked view to the
 * adapter's AdvertClickListener, which must not be null.
 */
package app.advert.ui;

import android.view.View;

class PagerItemClickListener implements View.OnClickListener {
    final AdvertPagerAdapter adapter;

    final int position;

    PagerItemClickListener(AdvertPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onAdvertClick(position, v);
    }

}
