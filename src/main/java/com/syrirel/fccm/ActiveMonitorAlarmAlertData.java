/*
 * Mutable holder for one alarm or alert from active monitoring: title, description, timestamp,
 * triggered value, unit, reading state and phase. Setters return nothing except setPhaseName,
 * which returns the object for chaining. Equality and hashing look only at the title and
 * description, compared without regard to case, and at the exact timestamp. Alerts that differ
 * only in value, unit, phase or reading state therefore count as the same entry in hash-based
 * collections.
 */
package com.syrirel.fccm;

public class ActiveMonitorAlarmAlertData {

	private String mTitle;
	
	private String mDescription;
	
	private long mTimeStamp;

	private boolean mIsAlarm;

	private String mTriggeredValue;
	
	private String mUnit;

	private BaseIOTGraph.ReadingState mReadingState;
	private String mPhaseName;

	public BaseIOTGraph.ReadingState getReadingState() {
		return mReadingState;
	}

	public void setReadingState(BaseIOTGraph.ReadingState readingState) {
		this.mReadingState = readingState;
	}

	public void setIsAlarm(boolean mIsAlarm) {
		this.mIsAlarm = mIsAlarm;
	}

	public void setTitle(String title){
		this.mTitle = title;
	}
	
	public void setDescription(String desc){
		this.mDescription = desc;
	}
	
	public void setTimeStamp(long timeStamp){
		this.mTimeStamp = timeStamp;
	}

	public void setTriggeredValue(String triggeredValue) {
		this.mTriggeredValue = triggeredValue;
	}

	public void setUnit(String unit) {
		this.mUnit = unit;
	}

	public boolean isAlarm() {
		return mIsAlarm;
	}

	public String getTitle(){
		return mTitle;
	}
	
	public String getDescription(){
		return mDescription;
	}
	
	public long getTimeStamp(){
		return mTimeStamp;
	}
	public String getTriggeredValue() {
		return mTriggeredValue;
	}

	public String getUnit() {
		return mUnit;
	}

	public String getPhaseName() {
		return mPhaseName;
	}

	public ActiveMonitorAlarmAlertData setPhaseName(String mPhaseName) {
		this.mPhaseName = mPhaseName;
		return this;
	}

	@Override
	public boolean equals(Object object) {
		// A match needs a description on both objects, title and description equal ignoring case,
		// and identical timestamps.
		if (mDescription != null) {
			ActiveMonitorAlarmAlertData alarmAlertData = ((ActiveMonitorAlarmAlertData) object);
			if (alarmAlertData.getDescription() != null
					&& mTitle.equalsIgnoreCase(alarmAlertData.getTitle())
					&& mDescription.equalsIgnoreCase(alarmAlertData.getDescription())
					&& mTimeStamp == alarmAlertData.getTimeStamp())
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hashcode;
		// Equal alerts share title, description up to case and timestamp, so they hash alike; only
		// the timestamp's low 32 bits enter the XOR.
		if (mDescription != null)
			hashcode = caseInsensitiveHash(mTitle) ^ caseInsensitiveHash(mDescription) ^ ((int) mTimeStamp);
		else
			hashcode = caseInsensitiveHash(mTitle) ^ ((int) mTimeStamp);
		return hashcode;

	}

	private static int caseInsensitiveHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		return h;
	}
}
