/*
 * Click handler that, when tapped, passes the captured Works and its adapter's context to
 * StringUtils.shareWorks.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.model.Works;

/**
 * Shares the works through StringUtils using the adapter's context.
 */
class ShareWorksClickListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    ShareWorksClickListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the adapter at click time, not at construction.
        StringUtils.shareWorks(holder.context, works);
    }
}
