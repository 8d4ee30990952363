/*
 * Deletes the plain files directly inside the app directory's "/cache/" folder on a background
 * thread, and logs the start and finish under the settings screen's tag. Subfolders and their
 * contents are left in place, and nothing is reported back to the activity when the work ends.
 */
package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.utils.LogUtils;

import java.io.File;

class ClearDiskCacheThread extends Thread {

    final SettingActivity activity;

    ClearDiskCacheThread(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        File dir = FileUtils.getFile(AppContext.getInstance().appDir + "/cache/");
        LogUtils.debug(activity.TAG, "- - - - - start clear disk cache - - - - - - ");
        // 假如有目录的话
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            // 假如下面有文件的话，这里只删除文件，不删除文件夹
            if (files != null && files.length > 0) {
                // A missing or empty folder skips straight to the finish log; only entries that
                // are not directories reach deleteFile.
                for (File fl : dir.listFiles()) {
                    if (!fl.isDirectory() && fl.exists()) {
                        FileUtils.deleteFile(fl.getAbsolutePath());
                    }
                }
            }
        }
        LogUtils.debug(activity.TAG, "- - - - - finish clear disk cache - - - - - -");
    }
}
