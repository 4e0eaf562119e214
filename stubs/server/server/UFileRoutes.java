package server;

import com.brinetra.yiyi.utils.SecurityUtils;

import java.net.URLConnection;
import java.util.Base64;
import java.util.Collections;

/**
 * The UFile object store: files put under a key are served back at the signed address the app
 * makes for that key, until it expires, and can be deleted. Files seeded in data.json's "ufiles"
 * table (key, base64) are there from the start.
 */
class UFileRoutes {
    private static final String BUCKET = "/yiyi/";

    static void register(StubServer server) {
        server.route(BUCKET + "*", request -> {
            String key = request.path.substring(BUCKET.length());
            String expires = request.get("Expires");
            if (expires == null || Long.parseLong(expires) < System.currentTimeMillis() / 1000
                    || !SecurityUtils.buildSign(Collections.singletonMap("key", key), expires).equals(request.get("Signature"))) {
                return new StubServer.Page(403, "text/plain", "bad signature");
            }
            switch (request.method) {
                case "PUT":
                    server.files.put(key, request.body);
                    return new StubServer.Page(200, "text/plain", "");
                case "DELETE":
                    server.files.remove(key);
                    return new StubServer.Page(204, "text/plain", "");
                default:
                    byte[] file = server.files.get(key);
                    if (file == null && server.find("ufiles", "key", key) != null) {
                        file = Base64.getDecoder().decode(server.find("ufiles", "key", key).getString("base64"));
                    }
                    if (file == null) {
                        return new StubServer.Page(404, "text/plain", "no such key: " + key);
                    }
                    String type = URLConnection.guessContentTypeFromName(key);
                    return new StubServer.Page(200, type == null ? "application/octet-stream" : type, file);
            }
        });
    }
}
