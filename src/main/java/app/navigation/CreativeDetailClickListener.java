/*
 * Opens the creative detail screen for an id fixed at construction. Each click first clears
 * Glide's memory cache, then ignores the click when the network is unavailable or it comes too
 * soon after the last one. Otherwise it starts CreativeDetailActivity with the id under the extra
 * key "creative_id".
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.home.CreativeDetailActivity;

public class CreativeDetailClickListener implements View.OnClickListener {

    private Context context;
    private int creativeId;

    public CreativeDetailClickListener(Context context, int creativeId) {
        this.context = context;
        this.creativeId = creativeId;
    }

    @Override
    public void onClick(View v) {
        // This runs before the guard, so even a click that is then ignored still drops Glide's
        // in-memory image cache.
        Glide.get(this.context).clearMemory();
        if (!StringUtils.isNetworkAvailable(this.context) || StringUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this.context, CreativeDetailActivity.class);
        // The receiving activity must read exactly this key. The sibling listeners use
        // "DesignerId" and "specialId" instead.
        intent.putExtra("creative_id", this.creativeId);
        this.context.startActivity(intent);
    }
}
