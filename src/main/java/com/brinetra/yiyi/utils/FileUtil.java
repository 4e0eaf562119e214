package com.brinetra.yiyi.utils;

import java.io.File;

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
}
