package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.telderex.iwuse.AppConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shows network images in list rows through the image pipeline. A SimpleDraweeView is handed the
 * URI; a plain ImageView gets the decoded bitmap. Requests are grouped under a page tag (e.g.
 * "inside_page"): cancelRequests(tag) drops the results still pending for that page, and a view
 * that was asked for another image meanwhile (a recycled row) keeps the newer one.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /** The URL and page tag last asked for, per plain ImageView. */
    private static final Map<ImageView, String[]> pending = new WeakHashMap<ImageView, String[]>();

    public ImageLoader(Context context) {
        Fresco.initialize(context);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public void displayImage(ImageView view, String url) {
        displayImage(null, url, view);
    }

    /** Shows the image at url (a server path or a full URL) in view, as part of page tag. */
    public void displayImage(String tag, String url, ImageView view) {
        if (view == null || url == null || url.length() == 0) {
            return;
        }
        final Uri uri = Uri.parse(url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") ? url : AppConfig.IMAGE_URL_BASE + url);
        if (view instanceof SimpleDraweeView) {
            view.setImageURI(uri);
            return;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        Bitmap cached = pipeline.getCachedBitmap(uri);
        if (cached != null) {
            synchronized (pending) {
                pending.remove(view);
            }
            view.setImageBitmap(cached);
            return;
        }
        final String[] request = new String[] {uri.toString(), tag};
        synchronized (pending) {
            pending.put(view, request);
        }
        final java.lang.ref.WeakReference<ImageView> target = new java.lang.ref.WeakReference<ImageView>(view);
        pipeline.fetchDecodedImage(uri, new ImagePipeline.Callback() {
            @Override
            public void onResult(Uri loaded, Bitmap bitmap) {
                ImageView v = target.get();
                if (v == null) {
                    return;
                }
                synchronized (pending) {
                    if (pending.get(v) != request) {
                        return;
                    }
                    pending.remove(v);
                }
                if (bitmap != null) {
                    v.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void display(String tag, String url, ImageView view) {
        displayImage(tag, url, view);
    }

    public void bind(String tag, String url, ImageView view) {
        displayImage(tag, url, view);
    }

    public void load(String tag, String url, ImageView view) {
        displayImage(tag, url, view);
    }

    /** Drops the pending results of page tag: their views are left as they are. */
    public void cancelRequests(String tag) {
        synchronized (pending) {
            Set<ImageView> cancelled = new HashSet<ImageView>();
            for (Map.Entry<ImageView, String[]> e : pending.entrySet()) {
                if (tag == null ? e.getValue()[1] == null : tag.equals(e.getValue()[1])) {
                    cancelled.add(e.getKey());
                }
            }
            for (ImageView v : cancelled) {
                pending.remove(v);
            }
        }
    }
}
