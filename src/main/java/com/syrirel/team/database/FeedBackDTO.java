/*
 * Plain holder for a feedback report: issue type and details, device model, OS and app versions,
 * device info, reply email and a copy-to-user flag.
 */
package com.syrirel.team.database;

public class FeedBackDTO {

	public String detailInfo;
	
	public String issueType;
	
	public boolean copyToUser;
	
	public String model;
	
	public String operatingSystem;
	
	public String osVersion;
	
	public String appVersion;
	
	public String deviceInfo;
	
	public String emailAddr;
	
}
