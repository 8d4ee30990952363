/*
 * Click handler that opens PersonCenterActivity for a fixed user id.
 */
package app.useravatar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

public class PersonCenterClickListener implements View.OnClickListener {

    private Context context;
    private int userId;
    public PersonCenterClickListener(Context context,int userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {

            Intent intent = new Intent(context, PersonCenterActivity.class);
            // The id travels under the "UserId" extra key, so the key must match the one
            // PersonCenterActivity reads.
            intent.putExtra("UserId",userId);
            context.startActivity(intent);

    }
}
