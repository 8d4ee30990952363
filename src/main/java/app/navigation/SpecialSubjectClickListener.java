/*
 * Opens the special-topic screen for an id captured at construction. On each click it clears
 * Glide's memory cache first, then does nothing when the network is down or the click follows too
 * closely on a previous one. Otherwise it starts SpecialSubjectActivity with the id under
 * "specialId".
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.home.SpecialSubjectActivity;

public class SpecialSubjectClickListener implements View.OnClickListener {

    private Context context;
    private int specialId;

    public SpecialSubjectClickListener(Context context, int specialId) {
        this.context = context;
        this.specialId = specialId;
    }

    @Override
    public void onClick(View v) {
        // This runs before the guard, so ignored clicks still clear the in-memory image cache.
        Glide.get(this.context).clearMemory();
        if (!StringUtils.isNetworkAvailable(this.context) || StringUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this.context, SpecialSubjectActivity.class);
        // SpecialSubjectActivity must read the id under this exact key, since each listener uses
        // its own key spelling.
        intent.putExtra("specialId", this.specialId);
        this.context.startActivity(intent);
    }
}
