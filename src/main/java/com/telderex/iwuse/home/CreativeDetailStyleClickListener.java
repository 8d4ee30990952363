/*
 * Opens CreativeScreenActivity filtered by one style tag. The tag's id is converted to a string
 * and passed as style_id, and its name as style_name.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.home.model.Creative;

/**
 * 点击标签响应事件
 */
class CreativeDetailStyleClickListener implements View.OnClickListener {
    final CreativeDetailActivity activity;
    /**
     * The style tag is fixed at construction, so this listener always opens the same tag.
     */
    final Creative.Styles styles;

    CreativeDetailStyleClickListener(CreativeDetailActivity activity, Creative.Styles styles) {
        this.activity = activity;
        this.styles = styles;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CreativeScreenActivity.class);
        intent.putExtra("style_id", "" + styles.workslabelId);
        intent.putExtra("style_name", styles.workslabelName);
        activity.startActivity(intent);
    }
}
