package com.github.lazylibrary.util;

import java.io.File;

/**
 * Stand-in for lazylibrary's FileUtils (no registry serves lazylibrary).
 */
public class FileUtils {

    /**
     * Whether the path names an existing file (not a folder).
     */
    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
