/*
 * Plain mutable holder for one alarm or alert entry. Setters store the title, description,
 * timestamp, triggered value and unit, and getters return them unchanged. Nothing is validated, so
 * unset strings stay null and an unset timestamp stays zero.
 */
package com.syrirel.ui;

public class ActiveMonitorAlarmAlertData 
{ 
	/**
	 * Tells an alarm from an alert; it stays false until setIsAlarm is called.
	 */
	private boolean mIsAlarm;
	private String mTitle;
	private String mDescription;
	private long mTimeStamp;
	private String mTriggeredValue;
	private String mUnit;
	
	public void setIsAlarm(boolean isAlarm) 
	{
		mIsAlarm = isAlarm;
	} 
	public void setTitle( String title ) 
	{
		mTitle = title;
	} 
	public void setDescription( String description ) 
	{
		mDescription = description;
	} 
	public void setTimeStamp(long timeStamp) 
	{
		mTimeStamp = timeStamp;
	} 
	public void setTriggeredValue( String value )
	{
		mTriggeredValue = value;
	} // ActiveMonitorAlarmAlertData.setTriggeredValue(String)
	public void setUnit( String unit )
	{
		mUnit = unit;
	} // ActiveMonitorAlarmAlertData.setUnit(String)
	public boolean isAlarm() {return mIsAlarm;} 
	public String getTitle() {return mTitle;}
	public String getDescription()  {return mDescription;}
	public long getTimeStamp() {return mTimeStamp;}
	public String getTriggeredValue() {return mTriggeredValue;}
	public String getUnit() {return mUnit;}
} // ActiveMonitorAlarmAlertData
