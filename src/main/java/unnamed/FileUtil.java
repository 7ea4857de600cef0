/*
 * Recursive file helpers on java.io.File: getSize adds up file lengths depth-first, and deleteDir
 * removes the children before their directory.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Small file helpers: existence, recursive size and recursive delete.
 */
public class FileUtil {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Size in bytes of a file, or of everything under a directory; 0 for a missing or null path.
     */
    public static long getSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles() is null for an unreadable directory, which then adds nothing.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a directory with everything in it (or a single file). Returns false when something
     * could not be deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            // Having nothing to delete counts as success.
            return true;
        }
        boolean ok = true;
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps going after a failure, so every child is tried and a single failure
                    // still makes the result false.
                    ok &= deleteDir(child);
                }
            }
        }
        // The directory is deleted last because File.delete() fails on a non-empty directory.
        return dir.delete() && ok;
    }
}
