/*
 * Holds one stored power-quality recording session in a single flat shape, built from either 3540
 * session records or 174x sessions, and sent between Android components as a Parcelable. The two
 * getAdapterData overloads filter a device's sessions into lists of this type.
 * convertFrom174xSession maps one 174x session and normalises its topology, study type, state and
 * downloaded flag, while convertTo3540 maps an entry back to a 3540 record. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order, with a marker byte before
 * each nullable number.
 */
package com.syrirel.fccm.fc174x.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrirel.deviceService.Fluke3540.Fluke3540SessionData;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.ui.fc3540.Stored3540SessionsActivity;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSession;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PowerQualitytStoredSessionData implements Parcelable {

    /**
     * Value stored in sessionState for a 174x session that is pending or active; every other 174x
     * state is stored as 1.
     */
    private static final int STATE_CODE_ACTIVE_SESSION = 2;
    private String sessionUUID, sessionName, deviceType, assetUUID, teamUUID, description, topology, uploadState;
    private Long startTime, endTime;
    private int sessionState;
    /**
     * Three-state flag where null means unknown; in a parcel it travels as 0 for null, 1 for true
     * and 2 for false.
     */
    private Boolean isCloudActive;
    private int studyType;
    private boolean isDownloaded;
    private String configId, configName;
    private Integer bytesUploaded, bytesAvailableForUpload, uploadBytesLost;
    private int trendInterval;



    public PowerQualitytStoredSessionData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * must be copied to the other or every later field is read misaligned.
     */
    private PowerQualitytStoredSessionData(Parcel in) {
        sessionUUID = in.readString();
        sessionName = in.readString();
        sessionState = in.readInt();
        deviceType = in.readString();
        assetUUID = in.readString();
        teamUUID = in.readString();
        description = in.readString();
        // A marker byte of 0 means the value was null and no long follows it in the parcel.
        if (in.readByte() == 0) {
            startTime = null;
        } else {
            startTime = in.readLong();
        }
        if (in.readByte() == 0) {
            endTime = null;
        } else {
            endTime = in.readLong();
        }
        byte tmpIsCloudActive = in.readByte();
        // Decodes the three-state byte, so 0 gives null, 1 gives true and any other value, as
        // written 2, gives false.
        isCloudActive = tmpIsCloudActive == 0 ? null : tmpIsCloudActive == 1;
        studyType = in.readInt();
        topology = in.readString();
        uploadState = in.readString();
        if (in.readByte() == 0) {
            bytesUploaded = null;
        } else {
            bytesUploaded = in.readInt();
        }
        if (in.readByte() == 0) {
            bytesAvailableForUpload = null;
        } else {
            bytesAvailableForUpload = in.readInt();
        }
        if (in.readByte() == 0) {
            uploadBytesLost = null;
        } else {
            uploadBytesLost = in.readInt();
        }
        // isDownloaded is primitive, so it travels as a plain 0 or 1 byte with no null marker.
        isDownloaded = in.readByte() != 0;
        configId = in.readString();
        configName = in.readString();
        trendInterval = in.readInt();
    }

    public static final Creator<PowerQualitytStoredSessionData> CREATOR = new Creator<PowerQualitytStoredSessionData>() {
        @Override
        public PowerQualitytStoredSessionData createFromParcel(Parcel in) {
            return new PowerQualitytStoredSessionData(in);
        }

        @Override
        public PowerQualitytStoredSessionData[] newArray(int size) {
            return new PowerQualitytStoredSessionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionUUID);
        dest.writeString(sessionName);
        dest.writeInt(sessionState);
        dest.writeString(deviceType);
        dest.writeString(assetUUID);
        dest.writeString(teamUUID);
        dest.writeString(description);
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startTime);
        }
        if (endTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(endTime);
        }
        // Nested ternary where null gives 0, true gives 1 and false gives 2, which matches the
        // decoding in the constructor.
        dest.writeByte((byte) (isCloudActive == null ? 0 : isCloudActive ? 1 : 2));
        dest.writeInt(studyType);
        dest.writeString(topology);
        dest.writeString(uploadState);
        if (bytesUploaded == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bytesUploaded);
        }
        if (bytesAvailableForUpload == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bytesAvailableForUpload);
        }
        if (uploadBytesLost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(uploadBytesLost);
        }
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        dest.writeString(configId);
        dest.writeString(configName);
        dest.writeInt(trendInterval);
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getSessionUUID() {
        return sessionUUID;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAssetUUID() {
        return assetUUID;
    }

    public String getTeamUUID() {
        return teamUUID;
    }

    public String getDescription() {
        return description;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getStudyType() {
        return studyType;
    }

    public String getTopology() {
        return topology;
    }

    public String getUploadState() {
        return uploadState;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public Integer getBytesAvailableForUpload() {
        return bytesAvailableForUpload;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigName() {
        return configName;
    }

    public int getTrendInterval() {
        return trendInterval;
    }

    public void setTrendInterval(int trendInterval) {
        this.trendInterval = trendInterval;
    }

    /**
     * Keeps only 3540 sessions whose end time is non-zero. Fields that are not set here, such as
     * uploadState, config and deviceType, keep their defaults, so is174x returns false for these
     * entries.
     */
    public List<PowerQualitytStoredSessionData> getAdapterData(Fluke3540SessionData[] sessionDatas) {
        List<PowerQualitytStoredSessionData> dataList = new ArrayList<>();

        for (Fluke3540SessionData sessionData : sessionDatas) {

            if(sessionData.getEndDateTime() != 0){
                PowerQualitytStoredSessionData storedSessionData = new PowerQualitytStoredSessionData();
                // The 3540 session UUID is stored as text, and convertTo3540 parses it back with
                // UUID.fromString.
                storedSessionData.sessionUUID = sessionData.getSessionUUID().toString();
                storedSessionData.sessionName = sessionData.getSessionName();
                storedSessionData.assetUUID = sessionData.getAssetId();
                storedSessionData.description = sessionData.getSessionDescription();
                storedSessionData.topology = sessionData.getSessionTopology();
                storedSessionData.teamUUID = sessionData.getTeamId();
                storedSessionData.startTime = sessionData.getStartDateTime();
                storedSessionData.endTime = sessionData.getEndDateTime();
                storedSessionData.sessionState = sessionData.getState();
                storedSessionData.isDownloaded = sessionData.isDownLoaded();
                storedSessionData.studyType = sessionData.getStudyType();
                dataList.add(storedSessionData);
            }
        }
        return dataList;
    }

    public List<PowerQualitytStoredSessionData> getAdapterData(List<Fluke174xSession> sessionDatas) {
        List<PowerQualitytStoredSessionData> dataList = new ArrayList<>();
        for (Fluke174xSession sessionData : sessionDatas) {
            // Skips sessions that lack an asset or session UUID, and sessions whose cloud-active
            // flag is true. Because && binds tighter than ||, a null flag counts as not
            // cloud-active.
            if(TextUtils.isEmpty(sessionData.getAssetUUID()) || TextUtils.isEmpty(sessionData.getSessionUUID()) || sessionData.getIsCloudActive() != null && sessionData.getIsCloudActive()){
                continue;
            }
            PowerQualitytStoredSessionData storedSessionData = convertFrom174xSession(sessionData);
            // Leaves out sessions that were converted to the active code, meaning those in the
            // pending or active state.
            if(storedSessionData.sessionState != STATE_CODE_ACTIVE_SESSION){
                dataList.add(storedSessionData);
            }
        }
        return dataList;
    }

    /**
     * Static and independent of instance state, so it can map a single 174x session without going
     * through the adapter lists.
     */
    public static PowerQualitytStoredSessionData convertFrom174xSession(Fluke174xSession sessionData) {
        PowerQualitytStoredSessionData storedSessionData = new PowerQualitytStoredSessionData();
        storedSessionData.sessionUUID = sessionData.getSessionUUID();
        storedSessionData.sessionName = sessionData.getSessionName();
        storedSessionData.assetUUID = sessionData.getAssetUUID();
        storedSessionData.description = sessionData.getDescription();
        // The topology is looked up as an enum and stored as the text of its numeric value, not as
        // the raw 174x string.
        storedSessionData.topology = String.valueOf(Fc174xImageConfigurationDiagram.Topology.getEnum(sessionData.getTopology()).getToplogyValue());
        storedSessionData.teamUUID = sessionData.getTeamUUID();
        storedSessionData.startTime = sessionData.getStartTime();
        storedSessionData.endTime = sessionData.getEndTime();
        storedSessionData.isCloudActive = sessionData.getIsCloudActive();
        storedSessionData.studyType = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(sessionData.getStudyType()).getStateValue();
        storedSessionData.uploadState = sessionData.getUploadState();
        storedSessionData.configId = sessionData.getTemplateId();
        storedSessionData.configName = sessionData.getTemplateName();
        storedSessionData.bytesAvailableForUpload = sessionData.getBytesAvailableForUpload();
        storedSessionData.deviceType = sessionData.getDeviceType();
        // A missing trend interval is stored as 0.
        storedSessionData.trendInterval = sessionData.getTrendInterval() != null ? sessionData.getTrendInterval() : 0;
        // The constant is written first, so a null uploadState gives false instead of throwing.
        // Only an upload state that equals the FINISHED state, ignoring case, marks the session
        // downloaded.
        if(Stored3540SessionsActivity.UploadState.FINISHED.getState().equalsIgnoreCase(storedSessionData.uploadState)){
            storedSessionData.setDownloaded(true);
        }
        // Compares case-sensitively. For example, "pending" or "active" gives 2, while "done", any
        // other text or null gives 1.
        storedSessionData.sessionState = SessionState.PENDING.getState().equals(sessionData.getSessionState())
                || SessionState.ACTIVE.getState().equals(sessionData.getSessionState()) ? STATE_CODE_ACTIVE_SESSION : 1;
        return storedSessionData;
    }
    
    /**
     * Copies back only the fields a 3540 record holds, so upload, config, device type and trend
     * interval are lost. sessionUUID must be a valid UUID string, because UUID.fromString throws
     * on malformed text.
     */
    public Fluke3540SessionData convertTo3540() {
        Fluke3540SessionData sessionData = new Fluke3540SessionData();
        sessionData.setmSessionUUID(UUID.fromString(sessionUUID));
        sessionData.setmSessionName(sessionName);
        sessionData.setmAsset(assetUUID);
        sessionData.setmSessionDescription(description);
        // topology is already a String, so String.valueOf only changes a null into the text
        // "null".
        sessionData.setmSessionTopology(String.valueOf(topology));
        sessionData.setmTeam(teamUUID);
        sessionData.setStartDateTime(startTime);
        sessionData.setEndDateTime(endTime);
        sessionData.setmState(sessionState);
        sessionData.setDownLoaded(isDownloaded);
        return sessionData;
    }

    /**
     * Only 174x conversions set uploadState, so a non-empty upload state is what separates them
     * from 3540 entries.
     */
    public boolean is174x() {
        return !TextUtils.isEmpty(uploadState);
    }

    /**
     * Holds the 174x session-state strings that convertFrom174xSession checks; DONE is never
     * compared and so ends up with code 1.
     */
    private enum SessionState {
        PENDING("pending"), ACTIVE("active"), DONE("done");

        private String state;

        SessionState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }
}
