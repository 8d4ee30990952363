// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): hands out the handler of each
// share target (UMWXHandler for the WeChat ones) and takes activity results, of which the
// stand-in's shares leave none.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.handler.UMWXHandler;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Map<SHARE_MEDIA, UMSSOHandler> handlers = new EnumMap<SHARE_MEDIA, UMSSOHandler>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public synchronized UMSSOHandler getHandler(SHARE_MEDIA media) {
        UMSSOHandler handler = handlers.get(media);
        if (handler == null) {
            handler = media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE
                    ? new UMWXHandler() : new UMSSOHandler();
            handlers.put(media, handler);
        }
        return handler;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
