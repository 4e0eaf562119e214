/*
 * Wraps remote face and ID-card services behind IFacepp. Face detection and comparison go through
 * one shared HttpRequests client and return the parsed JSON synchronously. ID-card OCR uses a
 * Retrofit service built once in the static block and returns an RxJava Observable. Identity
 * verification posts a multipart form through OkHttpUtils. Two license methods fetch SDK licenses
 * from the network and report whether one is now cached. All state is static and shared by every
 * instance; the static block runs when the class loads, before any method can reach service.
 */
package com.calneno.facecompare.impl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.brinetra.converter.FastjsonConverterFactory;
import com.brinetra.yiyi.utils.Contacts;
import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.megvii.idcard.services.help.IDCardService;
import com.megvii.idcard.services.help.Idcard;
import com.megvii.idcard.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.calneno.facecompare.services.IFacepp;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceppImpl implements IFacepp {
    static HttpRequests httpRequests= new
            HttpRequests("YOUR_API_KEY","YOUR_API_SECRET", true, true);
    static IDCardService service;

    static {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The HTTP response cache lives in a cache_http folder on external storage, capped at
        // 100*1024*1024 = 104857600 bytes, beyond which OkHttp evicts older entries.
        File cacheDir = new File(Environment.getExternalStorageDirectory(),"cache_http");
        int cacheSize = 100*1024*1024;// 100 MB
        Cache cache = new Cache(cacheDir,cacheSize);
        OkHttpClient client = new OkHttpClient.Builder()
               .cache(cache)
                .build();
        try {
            // Fastjson turns response bodies into Idcard objects, and the RxJava adapter lets
            // IDCardService methods return Observable.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Contacts.server("http://api.faceid.com/faceid/v1/"))
                    .addConverterFactory(FastjsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();

            service  = retrofit.create(IDCardService.class);
        }catch (Exception e){
            Log.d("tag", "exception = " + e.getMessage());
        }

    }

    @Override
    public JSONObject detectFace(String url) throws FaceppParseException {
        // Both detectFace overloads differ only in sending the image by URL or as an uploaded
        // file; each runs synchronously on the calling thread.
        PostParameters postParameters = new PostParameters();
        postParameters.setUrl(url);
        return httpRequests.detectionDetect(postParameters);
    }

    @Override
    public JSONObject detectFace(File file) throws FaceppParseException {
        PostParameters postParameters = new PostParameters();
        postParameters.setImg(file);
        return httpRequests.detectionDetect(postParameters);
    }

    @Override
    public JSONObject compareFace(String face1, String face2) throws FaceppParseException {
        // The two strings are sent as face IDs, not as images.
        return httpRequests.recognitionCompare(new PostParameters().setFaceId1(face1).setFaceId2(face2));
    }

    @Override
    public Observable<Idcard> ocrByFile(File file) {
        // The whole file becomes one request body typed multipart/form-data.
        RequestBody requestBody=RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // subscribeOn(io) runs the request on a background thread, and observeOn(mainThread)
        // delivers the Idcard on the Android main thread so subscribers can touch views.
        return service.ocridcardByFile("YOUR_API_KEY","YOUR_API_SECRET",requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String verifyFace(String name, String idcard, String delta, File bestImage, String url) throws IOException {
        // execute() is synchronous, so this blocks the caller, and network failures surface as
        // IOException. body().string() reads the whole response as text. bestImage must be
        // non-null, since its name is read for the upload.
        return OkHttpUtils.post()
                .url(url)
                .addParams("api_key", "YOUR_API_KEY")
                .addParams("api_secret", "YOUR_API_SECRET")
                .addParams("name", name)
                .addParams("idcard", idcard)
                .addParams("delta", delta)
                .addFile("image_best", bestImage.getName(), bestImage)
                .build()
                .execute().body().string();
    }

    @Override
    public boolean idcardRegister(Context context) {
        // The serial is derived from the device UUID. The license manager is registered before
        // takeLicenseFromNetwork so the fetch has a manager to serve. Success is judged only by
        // the cached-license check that follows.
        String sn = Util.getUUIDString(context);
        Manager manager = new Manager(context);
        IDCardQualityLicenseManager idcardLicenseManager = new IDCardQualityLicenseManager(context);
        manager.registerLicenseManager(idcardLicenseManager);
        manager.takeLicenseFromNetwork(sn);
        // a positive value means a valid license is cached
        if (idcardLicenseManager.checkCachedLicense() > 0){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public boolean livenessRegister(Context context) {
        String sn = Util.getUUIDString(context);

        Manager manager = new Manager(context);
        LivenessLicenseManager licenseManager = new LivenessLicenseManager(context);
        manager.registerLicenseManager(licenseManager);
        manager.takeLicenseFromNetwork(sn);
        // The same sequence and positive-value check as idcardRegister, applied to the liveness
        // license.
        if (licenseManager.checkCachedLicense() > 0){
            return true;
        }else {
            return false;
        }
    }


    @Override
    public JSONObject createFace() {
        return null;
    }

}
