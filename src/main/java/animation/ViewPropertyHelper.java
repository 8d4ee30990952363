package animation;

import android.view.View;

/**
 * Static access to a view's vertical position, for the collapsing headers.
 */
public class ViewPropertyHelper {

    private ViewPropertyHelper() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    /** The view's top within its parent plus its translation. */
    public static float getY(View view) {
        return view.getY();
    }
}
