package com.telderex.iwuse.common.utils;

import com.telderex.iwuse.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files under the app's directory (AppContext.appDir). getCachePath gives a file in appDir/cache/,
 * the folder the settings screen empties; writeObject/readObject keep a Serializable object there
 * so that one screen can hand data to the next.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** Path of the cache file named key, in appDir/cache/. */
    public static String getCachePath(String key) {
        return AppContext.getInstance().appDir + "/cache/" + key;
    }

    /** Path of a JPEG image named after name, in appDir/cache/. */
    public static String buildImagePath(String name) {
        return getCachePath(name) + ".jpg";
    }

    /** The part after the last '.', e.g. the simple name of a class name. */
    public static String getExtension(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String getCacheKey(String name) {
        return getExtension(name);
    }

    public static String getShortName(String name) {
        return getExtension(name);
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Writes bytes to path, making its folder first; false when it can't be written. */
    public static boolean writeBytes(byte[] bytes, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtils.error(TAG, e);
            return false;
        } finally {
            close(out);
        }
    }

    /** Keeps a Serializable object in the file at path; false when it can't be written. */
    public static boolean writeObject(Object object, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(file);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            LogUtils.error(TAG, e);
            return false;
        } finally {
            close(out);
            close(fileOut);
        }
    }

    /** The object kept at path, or null when there is none or it can't be read. */
    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.error(TAG, e);
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                LogUtils.error(TAG, e);
            }
        }
    }
}
