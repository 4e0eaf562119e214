/*
 * Directory creation, MIME type lookup by file name, and recursive file sizes.
 */
package com.brinetra.yiyi.utils;

import java.io.File;
import java.net.URLConnection;

public class FileUtil {

    /**
     * Creates the directory and any missing parents.
     */
    public static void checkAndMakeDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The MIME type the file name's extension gives, e.g. "image/jpeg" for a.jpg; for an unknown
     * extension "application/octet-stream".
     */
    public static String getContentTypeByPath(String path) {
        // ".mp4" in any letter case is answered directly; other names go to URLConnection's
        // extension table.
        String type = path.toLowerCase().endsWith(".mp4") ? "video/mp4" : URLConnection.guessContentTypeFromName(path);
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * The size of the file, or of all files under the folder, in the unit sizeType names: 1 bytes,
     * 2 KB, 3 MB, 4 GB.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        // The byte total is divided by 1024 to the power max(0, sizeType − 1): a 3,145,728-byte
        // folder with sizeType 3 gives 3.0, and a sizeType of 0 or below gives bytes.
        return sizeOf(new File(path)) / Math.pow(1024, Math.max(0, sizeType - 1));
    }

    /**
     * A missing path gives 0; a folder sums its children, and a folder that cannot be listed
     * counts as 0.
     */
    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
