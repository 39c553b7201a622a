/*
 * Process-wide singleton that does Orca's network and storage work. configure saves the IDs in the
 * SPNAME preferences. getRecommendPage fetches a scene, stores its fields, downloads its contents
 * to files and then tells the listener whether a page is ready. The send methods report events,
 * video tracking and ratings using IDs read back from those preferences. The preferences are the
 * shared state: later calls read whatever configure and the last successful scene fetch wrote.
 * Requests go through HttpUtil, and ResponseHandler subclasses handle the replies.
 */
package jp.co.dalrizo.orcaz.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.UUID;

import jp.co.dalrizo.orcaz.sdk.entity.CommonResponse;
import jp.co.dalrizo.orcaz.sdk.entity.ContentsPathInfo;
import jp.co.dalrizo.orcaz.sdk.entity.EventResponse;
import jp.co.dalrizo.orcaz.sdk.entity.SceneInfo;
import jp.co.dalrizo.orcaz.sdk.entity.SceneInfoResponse;
import jp.co.dalrizo.orcaz.sdk.http.HttpUtil;
import jp.co.dalrizo.orcaz.sdk.http.ParamsUtil;
import jp.co.dalrizo.orcaz.sdk.http.ResponseHandler;
import jp.co.dalrizo.orcaz.sdk.util.Constants;
import jp.co.dalrizo.orcaz.sdk.util.DebugTools;
import jp.co.dalrizo.orcaz.sdk.util.FileUtil;
import jp.co.dalrizo.orcaz.sdk.util.Tools;

import org.apache.http.Header;

/**
 * Orca の処理本体（API通信、シーン情報とコンテンツの保存）
 */
public class OrcaCore {
    private static final String TAG = "OrcaCore";
    /**
     * Created eagerly and never replaced, so mCurrentSceneId is shared by every caller in the
     * process.
     */
    private static final OrcaCore mOrcaCore = new OrcaCore();
    private static final Gson GSON = new Gson();

    /**
     * Null until setCurrentSceneId is called; only sendVideoTracking reads it.
     */
    private String mCurrentSceneId;

    /**
     * レコメンドページのコールバック
     */
    public interface RpListener {
        /** getRecommendPage の結果。表示できるページがあれば true */
        void onGetRecommendPage(boolean isReady);

        /** レコメンドページが閉じられた */
        void onCloseRecommendPage();
    }

    public static OrcaCore getInstance() {
        return mOrcaCore;
    }

    /**
     * クライアントID、アプリID、端末の一意IDとトラッキングセッションを保存する。
     */
    public void configure(Context context, String clientId, String applicationId) {
        // Each call overwrites the client and app IDs and the tracking ID. The unique ID is
        // written only once: calling configure twice keeps the same XUNIQUE but leaves a different
        // TRACKID.
        SharedPreferences sp = context.getSharedPreferences(Constants.SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constants.SPNAME_CLIENTID, clientId);
        editor.putString(Constants.SPNAME_APPID, applicationId);
        // The check is made on the stored preferences, not the pending edits, so an existing
        // unique ID is never replaced.
        if (!sp.contains(Constants.SPNAME_XUNIQUE)) {
            editor.putString(Constants.SPNAME_XUNIQUE, UUID.randomUUID().toString());
        }
        editor.putString(Constants.SPNAME_TRACKID, UUID.randomUUID().toString());
        // commit writes synchronously, so a getRecommendPage call made right after can read the
        // new IDs.
        editor.commit();
        Constants.IS_SET_CONFIGURE = true;
    }

    /**
     * シーン情報を取得し、コンテンツを保存してから結果をリスナーに返す。
     */
    public void getRecommendPage(final Context context, final String sceneId, int sceneComplete, String optionalData, final RpListener rpListener) {
        // The client and app IDs come back from the preferences that configure wrote.
        RequestParams params = ParamsUtil.getSceneInfoParams(context, getSpSceneInfo(context, Constants.SPNAME_CLIENTID),
                getSpSceneInfo(context, Constants.SPNAME_APPID), sceneId, sceneComplete, optionalData);
        HttpUtil.request(HttpUtil.GET, Constants.URL_SCENE, params, new ResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                SceneInfoResponse response = GSON.fromJson(new String(responseBody), SceneInfoResponse.class);
                boolean isReady = false;
                // Ready only when the reply parses, has status 0 and carries a result; every other
                // reply, like an HTTP failure, reports false. The listener is told once per reply.
                if (response != null && response.getStatus() == 0 && response.getResult() != null) {
                    isReady = saveSceneInfo(context, sceneId, response.getResult());
                }
                if (rpListener != null) rpListener.onGetRecommendPage(isReady);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (rpListener != null) rpListener.onGetRecommendPage(false);
            }
        });
    }

    private boolean saveSceneInfo(Context context, String sceneId, SceneInfo info) {
        // The scene's fields replace those of the previously stored scene, so only the last
        // successful fetch is kept. "sceneid" takes the scene named in the reply, not the sceneId
        // argument.
        context.getSharedPreferences(Constants.SPNAME, Context.MODE_PRIVATE).edit()
                .putString("sceneid", info.getScene())
                .putString("siteid", info.getSite())
                .putString("rpid", info.getRp())
                .putString("videoid", info.getVideo())
                .putString("creative", String.valueOf(info.getCreative()))
                .putString("review", String.valueOf(info.getReview()))
                .putString("scontents", info.getScontents())
                .commit();
        // File names are joined to dir without a separator. With a dir ending in "/orca/", scene
        // "stage1" gives ".../orca/stage1_h".
        String dir = Tools.getAppRootDir(context, Constants.APP_ROOT_DIR);
        new File(dir).mkdirs();
        try {
            // The three paths are set one after another, so if the first save throws, the V and R
            // paths still point at the previous scene's files.
            ContentsPathInfo.setContentsPath_H(saveContents(info.getHcontents(), dir + sceneId + "_h"));
            ContentsPathInfo.setContentsPath_V(saveContents(info.getVcontents(), dir + sceneId + "_v"));
            ContentsPathInfo.setContentsPath_R(saveContents(info.getRcontents(), dir + sceneId + "_r"));
        } catch (IOException e) {
            // A failed write reports the page as not ready, and the review history path is then
            // left unset.
            DebugTools.e(TAG, "コンテンツ保存失敗", e);
            return false;
        }
        // The history stays outside APP_ROOT_DIR, which configure empties.
        ContentsPathInfo.setReviewHistoryPath(Tools.getAppRootDir(context, "/orca_review_history"));
        // Readiness depends only on the horizontal file. If hcontents is empty, saveContents
        // deletes the old file and writes none, so the result is false even when V and R were
        // saved.
        return FileUtil.isFileExist(ContentsPathInfo.getContentsPath_H());
    }

    /**
     * url のページを path に保存する。url がない、または取得できない場合、path にファイルは残らない。
     */
    private String saveContents(String url, String path) throws IOException {
        // The old file is deleted first, so a missing URL or a failed fetch leaves no stale
        // contents behind.
        FileUtil.del(path);
        // requestSync blocks. Here it runs inside the onSuccess callback, so that thread waits for
        // all three downloads.
        String contents = TextUtils.isEmpty(url) ? null : new HttpUtil().requestSync("GET", url, new RequestParams());
        if (contents != null) {
            FileWriter writer = new FileWriter(path);
            writer.write(contents);
            writer.close();
        }
        // The path is returned whether or not a file was written; callers check for the file.
        return path;
    }

    /**
     * Fire-and-forget: the reply's status is only logged.
     */
    public void sendEvent(Context context, String sceneId, int eventType) {
        RequestParams params = ParamsUtil.getEventParams(context, getSpSceneInfo(context, Constants.SPNAME_CLIENTID),
                getSpSceneInfo(context, Constants.SPNAME_APPID), sceneId, eventType);
        HttpUtil.request(HttpUtil.GET, Constants.URL_EVENT, params, new ResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                EventResponse response = GSON.fromJson(new String(responseBody), EventResponse.class);
                DebugTools.d(TAG, "event status = " + (response == null ? null : response.getStatus()));
            }
        });
    }

    public void setCurrentSceneId(String sceneId) {
        mCurrentSceneId = sceneId;
    }

    /**
     * The scene ID comes from mCurrentSceneId, not the stored "sceneid", so setCurrentSceneId must
     * come first. The rp and video IDs belong to the last scene fetched.
     */
    public void sendVideoTracking(Context context, int trackingType, int trackingTime) {
        RequestParams params = ParamsUtil.getVideoTrackingParams(context, getSpSceneInfo(context, Constants.SPNAME_CLIENTID),
                getSpSceneInfo(context, Constants.SPNAME_APPID), mCurrentSceneId, getSpSceneInfo(context, "rpid"),
                getSpSceneInfo(context, "videoid"), trackingType, trackingTime);
        // The plain handler is used, so the reply is not examined.
        HttpUtil.request(HttpUtil.GET, Constants.URL_WER, params, new ResponseHandler(context, false));
    }

    /**
     * "orca" プリファレンスの値（最後に取得したシーン情報、configure の設定）。ない場合は空文字。
     */
    public String getSpSceneInfo(Context context, String key) {
        return Tools.getSharedPreString(context, Constants.SPNAME, key);
    }

    /**
     * 評価を送信し、受け付けられたら "sceneid,siteid" を評価履歴に書く。
     */
    public void sendEvalution(Context context, BigDecimal evaluation, int reviewType) {
        // Captured at call time, so the history line matches the rating that was sent even if
        // another scene is fetched before the reply arrives.
        final String sceneId = getSpSceneInfo(context, "sceneid");
        final String siteId = getSpSceneInfo(context, "siteid");
        RequestParams params = ParamsUtil.getEvaluationParams(context, getSpSceneInfo(context, Constants.SPNAME_CLIENTID),
                getSpSceneInfo(context, Constants.SPNAME_APPID), sceneId, getSpSceneInfo(context, "rpid"),
                getSpSceneInfo(context, "videoid"), siteId, evaluation);
        HttpUtil.request(HttpUtil.GET, Constants.URL_REVIEW, params, new ResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                CommonResponse response = GSON.fromJson(new String(responseBody), CommonResponse.class);
                // Only a reply that parses with status 0 is recorded.
                if (response == null || response.getStatus() != 0) return;
                try {
                    // The file is opened in append mode, so each accepted rating adds one line,
                    // such as "stage1,site-1".
                    FileWriter writer = new FileWriter(ContentsPathInfo.getReviewHistoryPath(), true);
                    writer.write(sceneId + "," + siteId + "\n");
                    writer.close();
                } catch (IOException e) {
                    DebugTools.e(TAG, "評価履歴の保存失敗", e);
                }
            }
        });
    }

    /**
     * showRecommendPage に渡されたリスナーに、ページが閉じられたことを伝える。
     */
    public void callBackRpListener() {
        // The listener is read from the Orca instance at close time; if none was set, nothing is
        // called.
        RpListener listener = Orca.getInstance().parentRpListener;
        if (listener != null) listener.onCloseRecommendPage();
    }

    /**
     * onResume and onPause are empty, so calling them has no effect.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
