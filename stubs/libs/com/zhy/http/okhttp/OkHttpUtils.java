package com.zhy.http.okhttp;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for hongyang's okhttputils (no registry serves it): multipart form posts on the OkHttp
 * client it was last made with.
 */
public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    public OkHttpUtils(OkHttpClient client) {
        // Each new instance sets the client of all posts, even null; okhttputils posts through its
        // initClient singleton and swaps null for a new OkHttpClient.
        OkHttpUtils.client = client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            params.put(name, value);
            return this;
        }

        public PostFormBuilder addFile(String name, String fileName, File file) {
            String type = URLConnection.guessContentTypeFromName(fileName);
            body.addFormDataPart(name, fileName,
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            return this;
        }

        public RequestCall build() {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
            // Always multipart; okhttputils sends url-encoded forms when no file is added.
            return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public Response execute() throws IOException {
            return client.newCall(request).execute();
        }
    }
}
