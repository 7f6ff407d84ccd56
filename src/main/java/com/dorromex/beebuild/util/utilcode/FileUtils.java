package com.dorromex.beebuild.util.utilcode;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * The size of everything in dir, as text such as "1.234MB"; "" for a missing folder.
     */
    public static String getDirSize(File dir) {
        long size = getDirLength(dir);
        return size == -1 ? "" : byte2FitMemorySize(size);
    }

    /**
     * Deletes everything inside dir and keeps dir itself. True when all of it was deleted (or
     * there was nothing to delete).
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !(deleteAllInDir(file) && file.delete()) : !file.delete()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    private static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.3fB", (double) byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) byteNum / 1024);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) byteNum / (1024 * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.3fGB", (double) byteNum / (1024 * 1024 * 1024));
        }
    }
}
