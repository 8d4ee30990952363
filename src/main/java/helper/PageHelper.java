package helper;

import android.content.Context;

/**
 * The image helper of one screen, made by ImageUtils.getPageHelper; it keeps the screen's context.
 */
public class PageHelper {

    public final Context context;

    public PageHelper(Context context) {
        this.context = context;
    }
}
