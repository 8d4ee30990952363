/*
 * Opens PersonCenterActivity for the signed-in user. The id is read from AppContext's currentUser
 * at click time, not from any row, so every click through this listener leads to the same user's
 * page.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

/**
 * 进入当前用户的个人中心
 */
class PersonCenterClickListener implements View.OnClickListener {
    final WorksAdapter owner;

    PersonCenterClickListener(WorksAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PersonCenterActivity.class);
        // currentUser must be non-null at click time.
        intent.putExtra("UserId", AppContext.getInstance().currentUser.userId);
        owner.context.startActivity(intent);
    }
}
