/*
 * Retries publishing a stored work: when online it switches MainActivity to its publish tab and
 * hands the work's publishItem to publishService.uploadImage.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.homemvp.model.Works;

class PublishItemClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    PublishItemClickListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        // Offline clicks return at once with no feedback; past this check the context is cast to
        // MainActivity, so the adapter must live in that activity.
        if (StringUtils.isOffline()) {
            return;
        }
        ((MainActivity) adapter.context).switchToPublishTab();
        AppContext.getInstance().publishService.uploadImage(works.publishItem);
    }
}
