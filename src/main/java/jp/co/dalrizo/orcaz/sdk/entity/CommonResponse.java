package jp.co.dalrizo.orcaz.sdk.entity;

/**
 * Fields that every API response carries: status 0 means the request was accepted.
 */
public class CommonResponse {
	/**
	 * Set from each response as is; this class neither checks the value nor maps other codes.
	 */
	private int status;
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
