package com.brinetra.yiyi.utils;

import java.io.File;
import java.net.URLConnection;

public class FileUtil {

    /**
     * Creates the directory and any missing parents.
     */
    public static void checkandMakeDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The MIME type of a file by its name, e.g. "image/jpeg" for a.jpg.
     */
    public static String getContentTypeByPath(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "application/octet-stream" : type;
    }
}
