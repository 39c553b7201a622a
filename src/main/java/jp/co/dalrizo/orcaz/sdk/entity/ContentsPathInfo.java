/*
 * Holds four content path strings in static fields shared by the whole process: two banner
 * variants, a video path and a review history path. Each starts null until its setter runs, and a
 * setter simply replaces the previous value, so every reader sees whatever was stored last.
 */
package jp.co.dalrizo.orcaz.sdk.entity;

public class ContentsPathInfo {

    // バナーのコンテンツパス（専用画像ver）
    private static String HEADER_CONTENTS_PATH = null;

    // 動画のコンテンツパス
    private static String VIDEO_CONTENTS_PATH = null;

    // バナーのコンテンツパス（口コミver）
    private static String REVIEW_CONTENTS_PATH = null;

    // バナーのコンテンツパス（経歴ver）
    private static String REVIEW_HISTORY_PATH = null;

    /**
     * Returns null when setContentsPath_H has not been called yet.
     */
    public static String getContentsPath_H() {
        return HEADER_CONTENTS_PATH;
    }

    public static void setContentsPath_H(String contentPath) {
        HEADER_CONTENTS_PATH = contentPath;
    }

    public static String getContentsPath_V() {
        return VIDEO_CONTENTS_PATH;
    }

    public static void setContentsPath_V(String contentPath) {
        VIDEO_CONTENTS_PATH = contentPath;
    }

    public static String getContentsPath_R() {
        return REVIEW_CONTENTS_PATH;
    }

    public static void setContentsPath_R(String contentPath) {
        REVIEW_CONTENTS_PATH = contentPath;
    }

    public static String getReviewHistoryPath() {
        return REVIEW_HISTORY_PATH;
    }

    public static void setReviewHistoryPath(String contentPath) {
        REVIEW_HISTORY_PATH = contentPath;
    }

}
