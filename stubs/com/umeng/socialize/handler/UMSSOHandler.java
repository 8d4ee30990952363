// Stand-in for Umeng share's UMSSOHandler (com.umeng.socialize.handler): the handler of one share
// target, set up with the target's settings.
package com.umeng.socialize.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class UMSSOHandler {

    private PlatformConfig.Platform config;

    public void onCreate(Context context, PlatformConfig.Platform config) {
        this.config = config;
    }

    public PlatformConfig.Platform getConfig() {
        return config;
    }
}
