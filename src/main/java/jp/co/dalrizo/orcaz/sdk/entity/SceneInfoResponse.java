/*
 * Pairs the common response fields with a SceneInfo result object.
 */
package jp.co.dalrizo.orcaz.sdk.entity;

public class SceneInfoResponse extends CommonResponse {
    private SceneInfo result;

	public SceneInfo getResult() {
		return result;
	}

	public void setResult(SceneInfo result) {
		this.result = result;
	}

}
