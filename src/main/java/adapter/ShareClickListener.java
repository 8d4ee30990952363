/*
 * Click handler that delegates sharing of the captured work to StringUtils.share, using the
 * adapter's context; nothing else happens on click.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.model.Works;

class ShareClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    ShareClickListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        StringUtils.share(adapter.context, works);
    }
}
