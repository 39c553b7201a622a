/*
 * Plain data holder for one scene's values: hashed identifiers for app, scene, rp, video and site,
 * content strings for banner, video, thumbnail and guide, and two int settings. Each field has a
 * plain getter and setter with no checks, so any field left unset reads as null or 0.
 */
package jp.co.dalrizo.orcaz.sdk.entity;

public class SceneInfo {
	// アプリID ハッシュ値
	private String app;
	// シーンID ハッシュ値
	private String scene;
	// 課金ID ハッシュ値
	private String rp;
	// クリエイティブ
	private int creative;
	// 動画ID ハッシュ値
	private String video;
	// サイトID ハッシュ値
	private String site;
	// コンテンツ [バナー]
	private String hcontents;
	// コンテンツ [動画]
	private String vcontents;
	// コンテンツ [サムネ]
	private String scontents;
	// ガイド
	private int review;
	// コンテンツ [ガイド]
	private String rcontents;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getRp() {
		return rp;
	}

	public void setRp(String rp) {
		this.rp = rp;
	}

	/**
	 * Returns 0 when setCreative was never called, since creative is a primitive int.
	 */
	public int getCreative() {
		return creative;
	}

	public void setCreative(int creative) {
		this.creative = creative;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getHcontents() {
		return hcontents;
	}

	public void setHcontents(String hcontents) {
		this.hcontents = hcontents;
	}

	public String getVcontents() {
		return vcontents;
	}

	public void setVcontents(String vcontents) {
		this.vcontents = vcontents;
	}

	public String getScontents() {
		return scontents;
	}

	public void setScontents(String scontents) {
		this.scontents = scontents;
	}

	/**
	 * Returns 0 when setReview was never called; the guide content itself is kept separately in
	 * rcontents.
	 */
	public int getReview() {
		return review;
	}

	public void setReview(int review) {
		this.review = review;
	}

	public String getRcontents() {
		return rcontents;
	}

	public void setRcontents(String rcontents) {
		this.rcontents = rcontents;
	}
}
