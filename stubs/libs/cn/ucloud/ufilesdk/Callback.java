package cn.ucloud.ufilesdk;

import org.json.JSONObject;

/**
 * Stand-in for the UCloud UFile SDK's callback (no registry serves the SDK), with the two-argument
 * onSuccess of the app's copy: told of the stored key.
 */
public interface Callback {

    void onSuccess(JSONObject response, String key);

    void onProcess(long bytes);

    void onFail(JSONObject error);
}
