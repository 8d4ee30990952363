/*
 * Starts publishing a work again by uploading its publishItem through publishService, after
 * showing the hosting activity's loading state.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

class WorksPublisherClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksPublisherClickListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        // isFastDoubleClick filters out rapid repeat taps, so a quick burst of taps starts a
        // single upload.
        if (!StringUtils.isFastDoubleClick()) {
            // The adapter's context must be a PersonCenterActivity, or this cast throws.
            PersonCenterActivity activity = (PersonCenterActivity) adapter.context;
            activity.showLoading();
            AppContext.getInstance().publishService.uploadImage(works.publishItem);
        }
    }
}
