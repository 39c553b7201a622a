/*
 * Holds the SDK's fixed values: the preference file name and its keys, server endpoints derived
 * from one host, the HTTP timeout, dialog sizes in dp, density scale factors, and the integer or
 * string codes for platform, review, creative, event, language, scene and track kinds.
 * IS_DEBUG_LOG and IS_SET_CONFIGURE are mutable statics, not constants, so their values are shared
 * across the whole process.
 */
package jp.co.dalrizo.orcaz.sdk.util;

/**
 * 固定値を格納クラス
 */
public class Constants {
    
    public static final String XUNIQUE = "";

    public static final String SDK_VERSION = "";

    // プリファレンス設定
    public final static String SPNAME = "orca";

    // SharedPreferences保存時のキー
    public static final String SPNAME_XUNIQUE = "xunique";
    public static final String SPNAME_APPID   = "appid";
    public static final String SPNAME_IDFA    = "idfa";
    public static final String SPNAME_IDFA_DIS= "idfadis";
    public static final String SPNAME_CLIENTID= "clientid";
    public static final String SPNAME_TRACKID = "trackid";
    public static final String SPNAME_EVALUTION = "evalution";

    /**
     * APPのルートディレクトリ
     */
    public static final String APP_ROOT_DIR = "/Orca/";

    /** デバッグログ出力機能（true＝出力する、false＝出力しない） */
    public static final int DEBUG_MODE = 1;
    /**
     * Not final, but DebugTools copies this value once, when its class loads. Changing it after
     * that does not affect logging; use DebugTools.setDebugLog instead.
     */
    public static boolean IS_DEBUG_LOG = false;

    public static boolean IS_SET_CONFIGURE = false;

    // サーバーURL
    public static final String HOST = "http://api.service.example/";
    /**
     * Every endpoint is built at compile time from HOST through URL_BASE, so changing HOST moves
     * all of them. For example, URL_EVENT becomes HOST followed by v1/event.
     */
    public static final String URL_BASE = HOST + "v1/";
    public static final String URL_EVENT = URL_BASE + "event";
    public static final String URL_REVIEW = URL_BASE + "eval";
    public static final String URL_SCENE = URL_BASE + "sceneInfo";
    public static final String URL_WER = URL_BASE + "vTrack";
    
    // タイムアウト（ミリ秒）
    public static final int HTTP_TIMEOUT = 5000;

    // ヘッダーサイズ（dp）
    public static final int HEADER_SIZE_HEIGHT_DP = 34;
    // ビデオウィンドウサイズ（dp）
    public static final int VIDEO_SIZE_HEIGHT_DP = 150;
    // ダイアログサイズ（dp）
    public static final int DIALOG_SIZE_WIDTH_DP = 300;
    /**
     * The height is derived from the two sizes above: 34 + 150 + 128 = 312 dp. Editing either
     * component size changes the dialog height.
     */
    public static final int DIALOG_SIZE_HEIGHT_DP = HEADER_SIZE_HEIGHT_DP + VIDEO_SIZE_HEIGHT_DP + 128;

    // プラットフォーム種別の定数
    public static final String RESULT_CODE_REVIEW_NATIVE = "1";
    public static final String RESULT_CODE_REVIEW_UNITY = "2";
    public static final String RESULT_CODE_REVIEW_COCOS = "3";

    // レビュー種別の定数
    public static final int REVIEW_TYPE_SITE = 0;
    public static final int REVIEW_TYPE_VIDEO = 1;

    // クリエイティブ種別の定数
    public static final String CREATIVE_TYPE_SITE = "1";
    public static final String CREATIVE_TYPE_VIDEO = "2";
    public static final String CREATIVE_TYPE_BOTH = "3";

    // レビュー結果の定数
    public static final int RESULT_CODE_REVIEW_OK = 1;
    public static final int RESULT_CODE_REVIEW_CANCEL = 2;

    // 解像度毎の拡大率
    public static final float MDPI_SIZE_MAGNITUDE = 1.0f;
    /**
     * These factors match the Android density buckets. For example, the 312 dp dialog height at
     * xhdpi (2.0) is 624 px.
     */
    public static final float HDPI_SIZE_MAGNITUDE = 1.5f;
    public static final float XHDPI_SIZE_MAGNITUDE = 2.0f;
    public static final float XXHDPI_SIZE_MAGNITUDE = 3.0f;
    public static final float XXXHDPI_SIZE_MAGNITUDE = 4.0f;

    // テキスト最大桁数
    public static final int OPTIONAL_MAX_LENGTH = 128;

    // レビュー表示/非表示
    public static final int DISP_REVIEW_DISABLE = 0;
    public static final int DISP_REVIEW_ENABLE = 1;

    // 広告ID有効/無効
    public static final String ADID_ENABLE = "0";
    /**
     * Enabled is "0" and disabled is "1", so compare against these constants rather than reading
     * the value as a boolean.
     */
    public static final String ADID_DISABLE = "1";

    // イベント発生ポイント
    public static final int EVENT_APP_START = 1;
    public static final int EVENT_END_SCENE = 2;

    // OS
    public static final int OS_ANDROID = 2;

    // 言語設定
    public static final int LANGUAGE_JA = 1;
    public static final int LANGUAGE_EN = 2;
    public static final int LANGUAGE_OTHER = 9999;

    // 完了度
    public static final int SCENE_NOT_COMPLETE = 1;
    public static final int SCENE_COMPLETE = 2;
    public static final int SCENE_BEFOREPLAY = 3;

    // トラック種別
    public static final int TRACK_VIDEO_START = 1;
    public static final int TRACK_VIDEO_PLAY = 2;
    public static final int TRACK_VIDEO_END = 3;
}
