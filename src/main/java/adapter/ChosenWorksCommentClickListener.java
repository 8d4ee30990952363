/*
 * Opens the comment list for one work when a view is tapped, or opens the login screen instead if
 * no user is logged in.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.activity.WorksCommentListAcitvity;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class ChosenWorksCommentClickListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    ChosenWorksCommentClickListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        // AppConfig.isLogin is a static flag read at click time, so after the user logs in, the
        // same listener opens comments on the next tap.
        if(!AppConfig.isLogin) {
            holder.context.startActivity(new Intent(holder.context, LoginActivity.class));
        } else {
            Intent intent = new Intent(holder.context, WorksCommentListAcitvity.class);
            // Both id and type are passed because a work is identified by that pair, as in the
            // Accuse and Comment objects built elsewhere in this package.
            intent.putExtra("worksId", works.worksId);
            intent.putExtra("worksType", works.worksType);
            holder.context.startActivity(intent);
        }
    }
}
