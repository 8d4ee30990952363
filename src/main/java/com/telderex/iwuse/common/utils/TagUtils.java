package com.telderex.iwuse.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.UserInfo;

/**
 * Shows a user's label in a TextView the way the list rows do: hidden without a name, the system
 * style for an "EMPLOYLABEL" label and the plain style for any other.
 */
public class TagUtils {

    private TagUtils() {
    }

    public static void showTag(Context context, TextView view, String extType, String name) {
        if (StringUtils.isEmpty(name)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if ("EMPLOYLABEL".equals(extType)) {
            view.setBackgroundResource(R.drawable.user_tag_bg_system);
            view.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundResource(R.drawable.user_tag_bg);
            view.setTextColor(context.getResources().getColor(R.color.color_gray_595d5f));
        }
        view.setText(name);
    }

    public static void bindTag(Context context, TextView view, String extType, String name) {
        showTag(context, view, extType, name);
    }

    public static void showLabel(Context context, TextView view, String extType, String name) {
        showTag(context, view, extType, name);
    }

    /** Shows the user's own label (UserInfo.tag). */
    public static void showTags(Context context, TextView view, UserInfo user) {
        if (user == null || user.tag == null) {
            view.setVisibility(View.GONE);
            return;
        }
        showTag(context, view, user.tag.extType, user.tag.name);
    }
}
