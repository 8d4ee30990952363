/*
 * Opens the detail screen for one Works when a view is clicked, choosing the activity from its
 * worksType and passing worksId under the "worksId" extra.
 */
package app.ui.homepopup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.activity.IdeaDetailActivity;
import com.telderex.iwuse.homemvp.activity.SpecialDetailActivity;
import com.telderex.iwuse.homemvp.activity.WorksDetailActivity;
import com.telderex.iwuse.homemvp.model.Works;

public class WorksClickListener implements View.OnClickListener {
    private Context context;
    private Works works;

    public WorksClickListener(Context context, Works works) {
        this.context = context;
        this.works = works;
    }

    @Override
    public void onClick(View view) {
        // Glide's memory cache is cleared on every click, before and regardless of the network and
        // fast-click checks.
        Glide.get(context).clearMemory();
        // Navigation happens only when the network is reported available and isFastClick returns
        // false.
        if (StringUtils.isNetworkAvailable(context)
                && !StringUtils.isFastClick()) {
            // "WORKS" and "WORK" both open WorksDetailActivity, while "IDEA" and "SPECIAL" open
            // their own activities; any other type, including a lower-case "works", matches no
            // branch and does nothing.
            if (works.worksType.equals("WORKS")) {
                Intent intent = new Intent(context, WorksDetailActivity.class);
                intent.putExtra("worksId", works.worksId);
                context.startActivity(intent);
            } else if (works.worksType.equals("WORK")) {
                Intent intent = new Intent(context, WorksDetailActivity.class);
                intent.putExtra("worksId", works.worksId);
                context.startActivity(intent);
            } else if (works.worksType.equals("IDEA")) {
                Intent intent = new Intent(context, IdeaDetailActivity.class);
                intent.putExtra("worksId", works.worksId);
                context.startActivity(intent);
            } else if (works.worksType.equals("SPECIAL")) {
                Intent intent = new Intent(context, SpecialDetailActivity.class);
                intent.putExtra("worksId", works.worksId);
                context.startActivity(intent);
            }
        }
    }
}
