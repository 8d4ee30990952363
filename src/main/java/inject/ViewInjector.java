package inject;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

/**
 * Binds the @ViewInject fields and @OnClick methods of a screen, fragment or view holder through
 * xUtils' ViewUtils: an activity is searched in its own content view, any other target in root.
 */
public class ViewInjector {

    private ViewInjector() {
    }

    public static void inject(Activity activity) {
        ViewUtils.inject(activity);
    }

    public static void inject(Object target, View root) {
        ViewUtils.inject(target, root);
    }

    public static void injectView(Object target, View root) {
        ViewUtils.inject(target, root);
    }
}
