/*
 * Checked exception describing a failed network request by URL, status code and reason text.
 */
package com.syrirel.exceptions;

public class NetworkException extends Exception {

	static final long serialVersionUID = 0;
	
	private int code;
	
	private String url;
	
	private String reason;

	public NetworkException(String url, int code, String reason) {
		super();
		this.url = url;
		this.code = code;
		this.reason = reason;
	}

	public int getCode() {
		return code;
	}
	
	@Override
	public String getMessage() {
		// Built fresh on each call from all three fields, e.g. "URL: u, Status: 404, Message: Not
		// Found".
		return String.format("URL: %s, Status: %d, Message: %s", this.url, this.code, this.reason);
	}
	
	public String getReason() {
		return reason;
	}
}
