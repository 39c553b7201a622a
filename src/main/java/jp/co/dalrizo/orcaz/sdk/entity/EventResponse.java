/*
 * Pairs the common response fields with an EventInfo result object.
 */
package jp.co.dalrizo.orcaz.sdk.entity;

public class EventResponse extends CommonResponse {
    private EventInfo result;

	public EventInfo getResult() {
		return result;
	}

	public void setResult(EventInfo result) {
		this.result = result;
	}

}
