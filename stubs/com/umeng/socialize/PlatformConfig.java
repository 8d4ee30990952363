// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): the app id and key the app set
// for each share target (empty until set).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public final class PlatformConfig {

    /** One target's settings. */
    public static class Platform {
        private final SHARE_MEDIA name;
        public String appId = "";
        public String appKey = "";

        Platform(SHARE_MEDIA name) {
            this.name = name;
        }

        public SHARE_MEDIA getName() {
            return name;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<SHARE_MEDIA, Platform>(SHARE_MEDIA.class);

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            CONFIGS.put(media, new Platform(media));
        }
    }

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        set(SHARE_MEDIA.WEIXIN, appId, appSecret);
        set(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        set(SHARE_MEDIA.SINA, appKey, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        set(SHARE_MEDIA.QZONE, appId, appKey);
    }

    private static synchronized void set(SHARE_MEDIA media, String appId, String appKey) {
        Platform platform = CONFIGS.get(media);
        platform.appId = appId;
        platform.appKey = appKey;
    }

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return CONFIGS.get(media);
    }
}
