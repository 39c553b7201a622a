// Stand-in for the ad SDK's base ad action (the ad service is not rebuilt here): keeps what the
// action is made with, runs it for the host with a(), and makes the result JSON with a(int).
package net.youmi.android.a.a.a;

import net.youmi.android.b.a.e.a.b.g;
import net.youmi.android.b.a.e.a.b.i;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class a_2 {
    private final int id;
    private final int actionId;
    private final i adSession;
    private final g adResult;
    private final JSONObject actionData;

    public a_2(int id, int actionId, i adSession, g adResult, JSONObject actionData) {
        this.id = id;
        this.actionId = actionId;
        this.adSession = adSession;
        this.adResult = adResult;
        this.actionData = actionData;
    }

    /** Runs the action, as the host does; its result JSON. */
    public final JSONObject a() {
        return a(adSession, adResult, actionData);
    }

    protected abstract JSONObject a(i adSession, g adResult, JSONObject actionData);

    /** The result JSON: the action's ids and the result code. */
    protected JSONObject a(int code) {
        try {
            return new JSONObject().put("id", id).put("action", actionId).put("code", code);
        } catch (JSONException e) {
            return null;
        }
    }
}
