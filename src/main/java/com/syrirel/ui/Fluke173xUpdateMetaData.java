/*
 * Holds five strings, each set and read on its own: short message, message, new version, website
 * URL and model name. Every field starts as null, and no setter checks its input.
 */
package com.syrirel.ui;

public class Fluke173xUpdateMetaData {

	private String mShortMessage;
	private String mNewVersion;
	private String mWebsiteURL;
	private String mModelName;
	
	public void setmNewVersion(String mNewVersion) {
		this.mNewVersion = mNewVersion;
	}
	public void setmWebsiteURL(String mWebsiteURL) {
		this.mWebsiteURL = mWebsiteURL;
	}

	/**
	 * Stores the value in mMessage, which is declared further down and read back by getmMessagel.
	 */
	public void setmMessage(String mMessageValue) {
		this.mMessage = mMessageValue;
	}
	public void setmShortMessage(String mShortMessage) {
		this.mShortMessage = mShortMessage;
	}

	public String getmShortMessage() {
		return mShortMessage;
	}
	public String getmNewVersion() {
		return mNewVersion;
	}
	public String getmWebsiteURL() {
		return mWebsiteURL;
	}

	public String getmMessagel() {
		return mMessage;
	}
	private String mMessage;

	public String getmModelName() {
		return mModelName;
	}

	public void setmModelName(String mModelName) {
		this.mModelName = mModelName;
	}
	
}
