/*
 * Carries the inputs of a scene information request: hashed client, app and scene ids, the
 * advertising id with its disable flag, xuniq, a tracking session id, a completed-video count and
 * an optional data string. Accessors store and return values unchanged, with no validation.
 */
package jp.co.dalrizo.orcaz.sdk.entity;

public class SceneInfoParam {
	private String clientIdHash;// クライアントID
	private String appIdHash;// アプリID
	private String sceneIdHash;// シーンID
	private String adid;// 広告ID
	/**
	 * Kept as an int flag, so an unset value reads as 0.
	 */
	private int adidDisable;// 広告IDフラグ
	private String xuniq;
	private String trackingSessionId;// トラッキングセッション
	/**
	 * A plain int count, so an unset value reads as 0.
	 */
	private int sceneComplete;// シーン動画完了数
	/**
	 * May hold any string, including null, since the setter does not check it.
	 */
	private String optionalData;//　シーン情報シーン用のオプションデータを示す文字列

	public String getClientIdHash() {
		return clientIdHash;
	}

	public void setClientIdHash(String clientIdHash) {
		this.clientIdHash = clientIdHash;
	}

	public String getAppIdHash() {
		return appIdHash;
	}

	public void setAppIdHash(String appIdHash) {
		this.appIdHash = appIdHash;
	}

	public String getSceneIdHash() {
		return sceneIdHash;
	}

	public void setSceneIdHash(String sceneIdHash) {
		this.sceneIdHash = sceneIdHash;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public int getAdidDisable() {
		return adidDisable;
	}

	public void setAdidDisable(int adidDisable) {
		this.adidDisable = adidDisable;
	}

	public String getXuniq() {
		return xuniq;
	}

	public void setXuniq(String xuniq) {
		this.xuniq = xuniq;
	}

	public String getTrackingSessionId() {
		return trackingSessionId;
	}

	public void setTrackingSessionId(String trackingSessionId) {
		this.trackingSessionId = trackingSessionId;
	}

	public int getSceneComplete() {
		return sceneComplete;
	}

	public void setSceneComplete(int sceneComplete) {
		this.sceneComplete = sceneComplete;
	}

	public String getOptionalData() {
		return optionalData;
	}

	public void setOptionalData(String optionalData) {
		this.optionalData = optionalData;
	}

}
