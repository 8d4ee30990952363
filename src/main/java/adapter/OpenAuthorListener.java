/*
 * Opens the personal center screen for the author of the bound work, passing the author's user id
 * in the "UserId" extra.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

class OpenAuthorListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    OpenAuthorListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, PersonCenterActivity.class);
        // works.user must be set, because a work without a user throws NullPointerException here.
        intent.putExtra("UserId",  works.user.userId);
        holder.context.startActivity(intent);
    }
}
