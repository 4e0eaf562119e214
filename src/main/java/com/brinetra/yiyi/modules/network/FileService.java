/*
 * Sends signed multipart photo uploads to two server endpoints through one shared OkHttpUtils
 * client. Each upload builds a TreeMap of form fields and signs the business fields with the send
 * time in seconds. It then adds token, sendTime and sign, and posts the file as the "photo" part.
 * Both calls are synchronous and block the calling thread.
 */
package com.brinetra.yiyi.modules.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.SecurityUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class FileService {

    public static OkHttpUtils okHttpUtils;
    public static final String AUTH_PATH = "agent/authentication.do";
    public static final String SUBMIT_FOLLOW_AUTH_LIVENESS = "patient/checkAlive.do";

    static {

        // Runs once, when the class is first loaded, so both upload methods share one client and
        // its disk cache.
        if(okHttpUtils == null){
            okHttpUtils = new OkHttpUtils(initOKHttp()); // okhttp的实例
        }

    }


    public static OkHttpClient initOKHttp(){

        File sdcache = new File(Contacts.Cache_Root_Dir, "http_cache_dir");
        // 100 × 1024 × 1024 = 104,857,600 bytes, which still fits in an int.
        int cacheSize = 100 * 1024 * 1024; //100Mi
        final Cache cache = new Cache(sdcache, cacheSize);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // BASIC logs only the request and response lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//连接超时
                .readTimeout(60, TimeUnit.SECONDS)//读取响应超时
                .writeTimeout(60, TimeUnit.SECONDS)//上传超时
                .cache(cache)
                .addInterceptor(interceptor)
                .build();
    }


    public static String uploadFile2Server(String delta,String filePath,int dispenseId) throws IOException {
        String path;
        // Whole seconds, e.g. 12,345,678 ms gives 12345; this same value is signed and also sent
        // as sendTime.
        long seconds = System.currentTimeMillis()/1000;
        Map<String, String> map = new TreeMap<>();
        map.put("delta",delta);
        map.put("dispenseId",dispenseId+"");
        // Signed before token, sendTime and sign are added, so only delta and dispenseId reach
        // buildSign, iterated in TreeMap key order.
        String sign = SecurityUtils.buildSign(map, seconds + "");
        map.put("token", App.users.token);
        map.put("sendTime", seconds+"");
        map.put("sign",sign);
        Log.d("tag", "FileService sign = " + sign);

        File file = new File(filePath);
        // On Android File.separator is "/", so this joins the base address and AUTH_PATH into one
        // URL path.
        path = Contacts.server("https://app.example/cpap_client/djm/api") + File.separator + AUTH_PATH;

        // execute() runs the request on the current thread, which on Android must not be the main
        // thread.
        Response response = okHttpUtils.post().addFile("photo", file.getName(), file)
                .url(path)
                .params(map)
                .build()
                .execute();

        Log.d("tag", "path = " + path);
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }


    public static Response submitFollowAuth(String delta,String filePath) throws IOException {
        String path;
        long seconds = System.currentTimeMillis()/1000;
        Map<String, String> map = new TreeMap<>();
        map.put("delta",delta);
        // Only delta is in the map at this point, so the sign covers just that field and the send
        // time.
        String sign = SecurityUtils.buildSign(map, seconds + "");
        map.put("token",App.users.token);
        map.put("sendTime", seconds+"");
        map.put("sign",sign);

        File file = new File(filePath);
        path = Contacts.server("https://app.example/cpap_client/djm/api") + File.separator + SUBMIT_FOLLOW_AUTH_LIVENESS;
        Log.d("tag","url = " + path);
        // 日志中不输出token
        Map<String, String> logMap = new TreeMap<>(map);
        logMap.remove("token");
        Log.d("tag", JSON.toJSONString(logMap));
        // The caller receives the open Response and must read or close its body.
        return okHttpUtils.post().addFile("photo", file.getName(), file)
                .url(path)
                .params(map)
                .build()
                .execute();
    }
}
