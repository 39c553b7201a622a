/*
 * Builds the query parameters for the SDK's API calls. getBasicParams reads four stored values
 * from shared preferences into a new RequestParams, and each other builder starts from that set
 * and adds its own keys, so every request carries adid, adds, xuniq and tses. Each call returns a
 * fresh object, so no parameter state is shared between requests.
 */
package jp.co.dalrizo.orcaz.sdk.http;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.Locale;

import jp.co.dalrizo.orcaz.sdk.util.Constants;
import jp.co.dalrizo.orcaz.sdk.util.Tools;

public class ParamsUtil {

    /**
     * 共通部分
     * @param context
     * @return
     */
    public static RequestParams getBasicParams(Context context) {
        RequestParams p = new RequestParams();
        // Values come from the shared preferences file Constants.SPNAME, so they reflect whatever
        // was last stored under those keys.
        p.put("adid", Tools.getSharedPreString(context, Constants.SPNAME, Constants.SPNAME_IDFA));
        p.put("adds", Tools.getSharedPreString(context, Constants.SPNAME, Constants.SPNAME_IDFA_DIS));
        p.put("xuniq", Tools.getSharedPreString(context, Constants.SPNAME, Constants.SPNAME_XUNIQUE));
        p.put("tses", Tools.getSharedPreString(context, Constants.SPNAME, Constants.SPNAME_TRACKID));
        return p;
    }

    // Scene情報取得API
    public static RequestParams getSceneInfoParams(Context context, String clientIdHash, String appIdHash, String sceneIdHash, int sceneComplete, String optionalData) {

        RequestParams params = getBasicParams(context);

        params.put("client", clientIdHash);
        params.put("app", appIdHash);
        params.put("scene", sceneIdHash);
        params.put("scomp", sceneComplete);
        params.put("optional", optionalData);

        return params;
    }

    // イベント検知API
    public static RequestParams getEventParams(Context context, String clientIdHash, String appIdHash, String sceneIdHash, int eventType) {

        RequestParams params = getBasicParams(context);

        // LANGUAGE_OTHER is the fallback for any device language other than Japanese or English.
        int lang = Constants.LANGUAGE_OTHER;
        // getLanguage() returns only the language code, so the region does not matter: ja_JP and
        // ja both give LANGUAGE_JA, en_US gives LANGUAGE_EN, and fr_FR falls to LANGUAGE_OTHER.
        final String _deviceLang = Locale.getDefault().getLanguage();
        if (_deviceLang.equals(Locale.JAPANESE.getLanguage())) {
            // 日本語
            lang = Constants.LANGUAGE_JA;
        } else if (_deviceLang.equals(Locale.ENGLISH.getLanguage())) {
            // 英語
            lang = Constants.LANGUAGE_EN;
        }

        params.put("client", clientIdHash);
        params.put("app", appIdHash);
        params.put("scene", sceneIdHash);
        // The platform code and the sdkver string are sent unchanged with every event request.
        params.put("platform", Constants.OS_ANDROID);
        // osver and device come from the running device's Build values, the release string and the
        // model name.
        params.put("osver", Build.VERSION.RELEASE);
        params.put("device", Build.MODEL);
        params.put("sdkver", "1.1.0f");
        params.put("lang", lang);
        params.put("event", eventType);

        return params;
    }

    // 再生制御API
    public static RequestParams getVideoTrackingParams(Context context, String clientIdHash, String appIdHash, String sceneIdHash, String rpIdHash, String videoId, int trackingType, int trackingTime) {

        RequestParams params = getBasicParams(context);

        params.put("client", clientIdHash);
        params.put("app", appIdHash);
        params.put("scene", sceneIdHash);
        params.put("rp", rpIdHash);
        params.put("video", videoId);
        // ttype and ttime are put as plain ints taken unchanged from the caller.
        params.put("ttype", trackingType);
        params.put("ttime", trackingTime);

        return params;
    }

    // 評価制御API
    public static RequestParams getEvaluationParams(Context context, String clientIdHash, String appIdHash, String sceneIdHash, String rpIdHash, String videoId, String siteId, BigDecimal evaluation) {

        RequestParams params = getBasicParams(context);

        params.put("client", clientIdHash);
        params.put("app", appIdHash);
        params.put("scene", sceneIdHash);
        params.put("rp", rpIdHash);
        params.put("video", videoId);
        params.put("site", siteId);
        // eval is put as the BigDecimal object itself, without rounding through a double here.
        params.put("eval", evaluation);

        return params;
    }

}
