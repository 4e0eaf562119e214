/*
 * Stores, addresses and deletes objects in the UFile bucket with plain HTTP calls on one shared
 * OkHttpClient. Every request URL comes from getAuthUrl, so each carries an expiry one day ahead
 * and a signature over the key. Uploads run on OkHttp's threads and post their outcome to the main
 * thread through handler, so the SDK Callback is always called there; deletes report nothing.
 */
package com.brinetra.yiyi.utils.ufille;

import android.os.Handler;
import android.os.Looper;

import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.SecurityUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import cn.ucloud.ufilesdk.Callback;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's files in the UFile object store: each upload goes under a new key, downloads use
 * signed addresses that expire, and keys can be deleted.
 */
public class UFileOptions {
    private static final String BUCKET_URL = "https://ufile.example/yiyi/";
    /**
     * How long a signed address stays valid, in seconds.
     */
    private static final long EXPIRES = 24 * 60 * 60;

    /**
     * One client for all calls, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The address of the key, valid for a day. It carries a query string, so callers append their
     * own parameters with "&".
     */
    public static String getAuthUrl(String key) {
        // Seconds since the epoch plus one day: at 1000 s the address carries Expires=87400.
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + EXPIRES);
        // SecurityUtils.buildSign over {key=<key>}, with the expiry as its time, i.e. the MD5 of
        // "key=images/x.jpg&sendTime=87400".
        String signature = SecurityUtils.buildSign(Collections.singletonMap("key", key), expires);
        return Contacts.server(BUCKET_URL) + key + "?Expires=" + expires + "&Signature=" + signature;
    }

    public static void putImageFile(File file, String contentType, Callback callback) {
        put("images/", file, contentType, callback);
    }

    public static void putFile(File file, String contentType, Callback callback) {
        put("files/", file, contentType, callback);
    }

    /**
     * Stores the file under folder, a random name and the file's extension, then tells the callback
     * on the main thread of the key, or of the failure.
     */
    private static void put(String folder, File file, String contentType, final Callback callback) {
        String name = file.getName();
        // Key example: "photo.tar.gz" under "images/" becomes "images/<uuid>.gz"; a name with no
        // dot gets no extension.
        final String key = folder + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        // Read before the upload starts and reported to onProcess once, as the whole length, just
        // before success.
        final long length = file.length();
        Request request = new Request.Builder().url(getAuthUrl(key))
                .put(RequestBody.create(MediaType.parse(contentType), file)).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is already known, so the body is closed first; it is never read.
                response.close();
                if (!response.isSuccessful()) {
                    fail(callback, "HTTP " + response.code());
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProcess(length);
                        // The key is the result; the JSON object passed with it is always empty.
                        callback.onSuccess(new JSONObject(), key);
                    }
                });
            }
        });
    }

    private static void fail(final Callback callback, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject error = new JSONObject();
                try {
                    // A null message, which getMessage may return, removes the key instead, so
                    // onFail may get an empty object.
                    error.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onFail(error);
            }
        });
    }

    /**
     * Deletes the key in the background; a failure is only logged.
     */
    public static void deleteUFileByUrl(String key) {
        client.newCall(new Request.Builder().url(getAuthUrl(key)).delete().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only closed: an error status is ignored just like a success.
                response.close();
            }
        });
    }
}
