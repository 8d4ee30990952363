/*
 * Builds URI strings and hands them to a Fresco SimpleDraweeView through setImageURI. The network
 * loaders put a configured base in front of relative paths and pass absolute http/https URLs
 * through unchanged. Two of them also add a size suffix and return the final URL. The local
 * loaders build a scheme-prefixed URI from an id, picking the scheme by FrescoDisplayType. Every
 * method logs and returns early when the view is null.
 */
package com.telderex.iwuse.common.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppConfig;

public class FrescoUtils {

    private static final String TAG = "FrescoUtils";

    public static enum FrescoDisplayType {
        PROVIDER, ASSET, RES, FILE

    }

    /**
     * @brief 网络加载图片<br>
     */
    public static void loadImage(SimpleDraweeView imageView, String resUrl) {
        if (imageView == null) {
            LogUtils.e(TAG, "ImageView is null!");
            return;
        }
        String url = "";
        // With a null resUrl, setImageURI is never called and the view keeps what it showed
        // before.
        if (null != resUrl) {
            if (!resUrl.startsWith("http://") && !resUrl.startsWith("https://")) {
                url = AppConfig.IMAGE_URL_BASE + resUrl;
            } else {
                url = resUrl;
            }
            imageView.setImageURI(Uri.parse(url));
        }

    }

    /**
     * @brief 网络加载图片，按宽度在URL后追加尺寸（360x0、540x0或720x0），返回最终URL字符串<br>
     */
    public static String loadImageWithSize(SimpleDraweeView imageView, String resUrl, int widthLimit) {
        if (imageView == null) {
            LogUtils.e(TAG, "ImageView is null!");
            return "";
        }
        String url = "";
        if (null != resUrl) {
            if (!resUrl.startsWith("http://") && !resUrl.startsWith("https://")) {
                url = AppConfig.IMAGE_URL_BASE + resUrl;
            } else {
                url = resUrl;
            }
            // The suffix is added to absolute URLs as well. The chain covers every int, so exactly
            // one suffix is always added: 360 or less, including zero and negatives, gives
            // "360x0", 800 gives "540x0", and 1241 gives "720x0".
            if (widthLimit <= 360) {
                url += "360x0";
            } else if (widthLimit > 360 && widthLimit <= 1240) {
                url += "540x0";
            } else if (widthLimit > 1240) {
                url += "720x0";
            }
            imageView.setImageURI(Uri.parse(url));
        } else {
            return "";
        }
        // Returns the URL with its suffix. Both null cases return an empty string instead.
        return url;
    }

    /**
     * @brief 网络加载缩略图<br>
     */
    public static String loadThumbnail(SimpleDraweeView imageView, String resUrl, int thumbnailLevel) {
        if (imageView == null) {
            LogUtils.e(TAG, "ImageView is null!");
            return "";
        }
        String url = "";
        if (null != resUrl) {
            if (!resUrl.startsWith("http://") && !resUrl.startsWith("https://")) {
                url = AppConfig.IMAGE_URL_BASE + resUrl;
                // The size suffix goes only on relative paths, and absolute URLs are used as
                // given. Any level other than 1, 2 or 3 adds nothing. For example, level 2 with
                // "a.jpg" gives IMAGE_URL_BASE + "a.jpg90x90".
                if (thumbnailLevel == 1) {
                    url += "60x60";
                } else if (thumbnailLevel == 2) {
                    url += "90x90";
                } else if (thumbnailLevel == 3) {
                    url += "140x140";
                }
            } else {
                url = resUrl;
            }
            imageView.setImageURI(Uri.parse(url));
        } else {
            return "";
        }
        return url;
    }

    /**
     * @brief 加载来自资源的图片<br>
     */
    public static void loadResourceImage(SimpleDraweeView imageView, int drawableId, FrescoDisplayType type) {
        if (imageView == null) {
            LogUtils.e(TAG, "ImageView is null!");
            return;
        }
        String url = "";
        // A null type throws NullPointerException at the switch. The default branch can't be
        // reached with the four constants.
        switch (type) {
            case PROVIDER:
                url = "content:///" + drawableId;
                break;
            case ASSET:
                url = "asset:///" + drawableId;
                break;
            case RES:
                url = "res:///" + drawableId;
                break;
            case FILE:
                url = "file://" + drawableId;
                break;
            default:
                break;
        }
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * @brief 加载来自资源的图片<br>
     */
    public static void loadTypedImage(SimpleDraweeView imageView, String id, FrescoDisplayType type) {
        if (imageView == null) {
            LogUtils.e(TAG, "ImageView is null!");
            return;
        }
        String url = "";
        switch (type) {
            case PROVIDER:
                // Same as loadResourceImage, but the string id is joined as it is. A null id
                // becomes the text "null".
                url = "content:///" + id;
                break;
            case ASSET:
                url = "asset:///" + id;
                break;
            case RES:
                url = "res:///" + id;
                break;
            case FILE:
                url = "file://" + id;
                break;
            default:
                break;
        }
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * @brief 网络加载图片<br>
     */
    public static void loadImageFromAltHost(SimpleDraweeView imageView, String resUrl) {
        if (imageView == null) {
            LogUtils.e(TAG, "ImageView is null!");
            return;
        }
        String url = "";
        if (null != resUrl) {
            if (!resUrl.startsWith("http://") && !resUrl.startsWith("https://")) {
                // Same as loadImage, except relative paths get FILE_URL_BASE in front instead of
                // IMAGE_URL_BASE.
                url = AppConfig.FILE_URL_BASE + resUrl;
            } else {
                url = resUrl;
            }
            imageView.setImageURI(Uri.parse(url));
        }
    }
}
