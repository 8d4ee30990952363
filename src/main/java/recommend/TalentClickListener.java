/*
 * Avatar click handler for one talent row: it builds an Intent for PersonCenterActivity with the
 * adapter's context, adds the talent's userId under the extra key "UserId" and starts that
 * activity from the same context.
 */
package recommend;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.activity.PersonCenterActivity;
import com.telderex.iwuse.loginmvp.model.UserProfile;

class TalentClickListener implements View.OnClickListener {

    private final UserProfile talent;
    private final TalentAdapter adapter;


    public TalentClickListener(TalentAdapter adapter, UserProfile talent) {
        this.adapter = adapter;
        this.talent = talent;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, PersonCenterActivity.class);
        i.putExtra("UserId", talent.userId);
        adapter.context.startActivity(i);
    }
}
