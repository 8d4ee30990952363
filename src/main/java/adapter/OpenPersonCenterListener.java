/*
 * Opens PersonCenterActivity for the signed-in user, reading the id from AppContext.currentUser at
 * click time rather than from any work in the feed.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

class OpenPersonCenterListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    OpenPersonCenterListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonCenterActivity.class);
        // currentUser must be non-null at click time, or reading userId throws.
        intent.putExtra("UserId", AppContext.getInstance().currentUser.userId);
        adapter.context.startActivity(intent);
    }
}
