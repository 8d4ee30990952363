// Stand-in for Umeng push's UmengMessageDeviceConfig (com.umeng.common.message): the app's
// version as the package manager reports it.
package com.umeng.common.message;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class UmengMessageDeviceConfig {

    private UmengMessageDeviceConfig() {
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
