package com.telderex.iwuse.common.widget.publishpick;

import android.os.Environment;

import java.io.File;

/**
 * Where the pictures picked for a publication are kept as "<name>.JPEG" copies until they are
 * uploaded. IMAGE_DIR, directory and prefix all name that folder (ending with a separator).
 */
public class PublishPickConfig {

    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "iwuse" + File.separator + "publish" + File.separator;

    public static final String directory = IMAGE_DIR;

    public static final String prefix = IMAGE_DIR;

    /** Deletes every kept copy. */
    public static void clearAll() {
        File[] files = new File(IMAGE_DIR).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** Deletes one kept copy by its file name, e.g. "IMG_1.JPEG". */
    public static void deleteFile(String fileName) {
        File file = new File(IMAGE_DIR, fileName);
        if (file.isFile()) {
            file.delete();
        }
    }
}
