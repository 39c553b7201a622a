// Stand-in for the recording SDK's core and its service (not to be had here): request() keeps each
// request that it is sent and answers the callback at once with the status in `status` (0, success,
// unless a run sets another) and the request's parameters as the body.
package com.melvodor.lobi.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LobiCoreAPI {
    public interface APICallback {
        void onResult(int status, JSONObject body);
    }

    public static volatile int status = 0;
    /** Each request received: its parameters, with its path under "path"; oldest first. */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static void request(String path, Map<String, String> params, APICallback callback) {
        Map<String, String> request = new HashMap<String, String>(params);
        request.put("path", path);
        requests.add(request);
        callback.onResult(status, new JSONObject(params));
    }
}
