package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * The comment count of a works row: signed-in users get the comment popup for the works, guests
 * go to login.
 */
class CommentLayoutListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    CommentLayoutListener(WorksAdapter a, Works w) {
        holder = a;
        works = w;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            holder.context.startActivity(new Intent(holder.context, LoginActivity.class));
        } else {
            holder.showCommentDialog(works);
        }
    }
}
