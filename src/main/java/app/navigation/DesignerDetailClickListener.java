/*
 * Opens the designer detail screen for an id captured at construction. Each click clears Glide's
 * memory cache first, then returns early when there is no network or the click repeats too
 * quickly. Otherwise it starts DesignerDetailActivity, passing the id under the key "DesignerId".
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.home.DesignerDetailActivity;

public class DesignerDetailClickListener implements View.OnClickListener {

    private Context context;
    private int designerId;

    public DesignerDetailClickListener(Context context, int designerId) {
        this.context = context;
        this.designerId = designerId;
    }

    @Override
    public void onClick(View v) {
        // The cache is cleared on every click, including clicks that the check below then ignores.
        Glide.get(this.context).clearMemory();
        if (!StringUtils.isNetworkAvailable(this.context) || StringUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this.context, DesignerDetailActivity.class);
        // The key's capitalisation differs from the sibling listeners, so the detail screen must
        // read "DesignerId" exactly.
        intent.putExtra("DesignerId", this.designerId);
        this.context.startActivity(intent);
    }
}
