/*
 * Saving downloads and cancelling Retrofit calls per key. The map is static, so a key's latest
 * call stays in it until another call replaces it.
 */
package com.brinetra.yiyi.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Helpers around Retrofit calls: saving a downloaded body, and keeping one call per key.
 */
public class RetrofitUtils {
    private static final Map<String, Call<?>> calls = new HashMap<>();

    /**
     * Writes the body to the video folder, <Contacts.dbDir>/video/<fileName>, through a ".part" file
     * that takes the name only once complete. False when there is no body or the write fails.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        if (body == null) {
            return false;
        }
        FileUtil.checkAndMakeDir(Contacts.dbDir + Contacts.VIDEO_PATH);
        // Plain concatenation: the file lands inside the folder only if VIDEO_PATH ends with a
        // separator.
        File file = new File(Contacts.dbDir + Contacts.VIDEO_PATH + fileName);
        File part = new File(file.getPath() + ".part");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Closed before the rename so every byte is flushed into the .part file first; the
            // automatic close that follows does nothing more.
            out.close();
            return part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write leaves no partial file behind.
            part.delete();
            return false;
        }
    }

    /**
     * Keeps the call under the key, cancelling the one kept there before, so only the latest
     * request of a kind answers.
     */
    public static void putCall2Map(String key, Call<?> call) {
        Call<?> previous = calls.put(key, call);
        // Storing the same call again does not cancel it.
        if (previous != null && previous != call) {
            previous.cancel();
        }
    }
}
