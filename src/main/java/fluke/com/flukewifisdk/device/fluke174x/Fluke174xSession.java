/*
 * Plain data holder that Gson fills from one device session JSON object, with each field bound by
 * @SerializedName to a single snake_case key. Every field is a String, a boxed number or Boolean,
 * or an array, so a key missing from the JSON leaves its field null rather than 0 or false. The
 * getters and setters read and write fields directly, with no checks, conversion or required call
 * order. toString renders most fields as one "Label : value" line each, for logging.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

/**
 * This class holds session status intrinsic to a particular device.
 */
public class Fluke174xSession {
    /**
     * Uniquely identifies a particular session.
     *  <p>Type: string</p>
     */
    @SerializedName("session_uuid")
    private String mSessionUUID;
    /**
     * Describes the state associated with a particular session.
     *  <p>Type: string</p>
     */
    @SerializedName("session_state")
    private String mSessionState;
    /**
     * Session name.
     *  <p>Type: string</p>
     */
    @SerializedName("session_name")
    private String mSessionName;
    /**
     * Device serial number.
     *  <p>Type: string</p>
     */
    @SerializedName("device_serial_number")
    private String mDeviceSerialNumber;
    /**
     * Device firmware version.
     *  <p>Type: string</p>
     */
    @SerializedName("fw_version")
    private String mFirmwareVersion;
    /**
     * Instrument identifier.
     *  <p>Type: string</p>
     */
    @SerializedName("instrument_uuid")
    private String mInstrumentUUID;
    /**
     * Device type.
     *  <p>Type: string</p>
     */
    @SerializedName("device_type")
    private String mDeviceType;
    /**
     * Asset identifier.
     *  <p>Type: string</p>
     */
    @SerializedName("asset_uuid")
    private String mAssetUUID;
    /**
     * Team identifier.
     *  <p>Type: string</p>
     */
    @SerializedName("team_uuid")
    private String mTeamUUID;
    /**
     * Session summary description/note.
     *  <p>Type: string</p>
     */
    @SerializedName("desc")
    private String mDescription;
    /**
     * Measurement start time.
     *  <p>Type: integer</p>
     */
    @SerializedName("start_time")
    private Long mStartTime;
    /**
     * Measurement end time.
     *  <p>Type: integer</p>
     */
    @SerializedName("end_time")
    private Long mEndTime;
    /**
     * Nominal frequency.
     *  <p>Type: integer</p>
     */
    @SerializedName("nominal_frequency")
    private Integer mNominalFrequency;
    /**
     * Nominal voltage.
     *  <p>Type: number</p>
     */
    @SerializedName("nominal_voltage")
    private Float mNominalVoltage;
    /**
     * Indicates if the instrument session uses a circular buffer.
     *  <p>Type: boolean</p>
     */
    @SerializedName("circular_buffer")
    private Boolean mIsCircularBuffer;
    /**
     * Indicates if the instrument will attempt to upload its session to the cloud.
     *  <p>Type: boolean</p>
     */
    @SerializedName("cloud_active")
    private Boolean mIsCloudActive;
    /**
     * This holds the values by which to scale the voltage channels.
     *  <p>Type: array:number</p>
     */
    @SerializedName("voltage_ratio")
    private Float[] mVoltageRatio;
    /**
     * This holds the values by which to scale the current channels
     *  <p>Type: array:number</p>
     */
    @SerializedName("amp_ratio")
    private Float[] mAmpRatio;
    /**
     * Demand interval.
     *  <p>Type: integer</p>
     */
    @SerializedName("demand_interval")
    private Long mDemandInterval;
    /**
     * Trend interval.
     *  <p>Type: integer</p>
     */
    @SerializedName("trend_interval")
    private Integer mTrendInterval;
    /**
     * This will align demand sessions to PQ intervals.
     *  <p>Type: boolean</p>
     */
    @SerializedName("align_to_pq_interval")
    private Boolean mAlignToPqInterval;
    /**
     * Study type.
     *  <p>Type: string</p>
     */
    @SerializedName("study_type")
    private String mStudyType;
    /**
     * Wiring topology.
     *  <p>Type: string</p>
     */
    @SerializedName("topology")
    private String mTopology;
    /**
     * Enable storage of 3s harmonics.
     *  <p>Type: boolean</p>
     */
    @SerializedName("store_3s_harmonics")
    private Boolean mStore3sHarmonics;
    /**
     * Enable storage of 3s mains signalling.
     *  <p>Type: boolean</p>
     */
    @SerializedName("store_3s_mains_signalling")
    private Boolean mStore3sMainsSignalling;
    /**
     * Specifies the instrument upload transfer size.
     *  <p>Type: integer</p>
     */
    @SerializedName("transfer_size")
    private Integer mTransferSize;
    /**
     * Specifies the amount of allocated memory for the instrument session.
     *  <p>Type: integer</p>
     */
    @SerializedName("session_buffer_size")
    private Long mSessionBufferSize;
    /**
     * Specifies the amount of buffer available.
     *  <p>Type: integer</p>
     */
    @SerializedName("available_buffer_size")
    private Integer mAvailableBufferSize;
    /**
     * Used buffer space.
     *  <p>Type: number</p>
     */
    @SerializedName("used_buffer_percentage")
    private Float mUsedBufferPercentage;
    /**
     * Enable motor measurement.
     *  <p>Type: boolean</p>
     */
    @SerializedName("enable_motor_measurement")
    private Boolean mEnableMotorMeasurement;
    /**
     * Template ID.
     *  <p>Type: string</p>
     */
    @SerializedName("template_id")
    private String mTemplateId;
    /**
     * Template Name.
     *  <p>Type: string</p>
     */
    @SerializedName("template_name")
    private String mTemplateName;
    /**
     * Template Standard
     *  <p>Type: string</p>
     */
    @SerializedName("template_standard")
    private String mTemplateStandard;
    /**
     * Describes the upload state associated with a particular session.
     *  <p>Type: string</p>
     */
    @SerializedName("upload_state")
    private String mUploadState;
    /**
     * This is the number of bytes that have been uploaded.
     *  <p>Type: integer</p>
     */
    @SerializedName("upload_bytes_uploaded")
    private Integer mBytesUploaded;
    /**
     * This is the number of bytes that are available for upload.
     *  <p>Type: integer</p>
     */
    @SerializedName("upload_bytes_available_for_upload")
    private Integer mBytesAvailableForUpload;
    /**
     * This is the number of bytes that have been lost.
     *  <p>Type: integer</p>
     */
    @SerializedName("upload_bytes_lost")
    private Integer mUploadBytesLost;

    /**
     * Returns the session_uuid text exactly as received, with no format check. It is null when the
     * key was absent, or when the object was built with the implicit no-argument constructor and
     * never set.
     */
    public String getSessionUUID() {
        return mSessionUUID;
    }

    /**
     * Gson fills fields by reflection, not through setters, so this setter and the others here run
     * only when calling code builds or edits a session itself.
     */
    public void setSessionUUID(final String sessionUUID) {
        this.mSessionUUID = sessionUUID;
    }

    public String getSessionName() {
        return mSessionName;
    }

    public void setSessionName(final String sessionName) {
        this.mSessionName = sessionName;
    }

    /**
     * The class defines no set of allowed states, so any comparison against expected state strings
     * is left to the caller, and that comparison must allow for null.
     */
    public String getSessionState() {
        return mSessionState;
    }

    public void setSessionState(final String sessionState) {
        this.mSessionState = sessionState;
    }

    public String getDeviceSerialNumber() {
        return mDeviceSerialNumber;
    }

    public void setDeviceSerialNumber(final String deviceSerialNumber) {
        this.mDeviceSerialNumber = deviceSerialNumber;
    }

    /**
     * Firmware version is kept as text, so String.compareTo orders versions character by
     * character. For example, "10.0" sorts before "9.0".
     */
    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public void setFirmwareVersion(final String firmwareVersion) {
        this.mFirmwareVersion = firmwareVersion;
    }


    public String getInstrumentUUID() {
        return mInstrumentUUID;
    }

    public void setInstrumentUUID(final String instrumentUUID) {
        this.mInstrumentUUID = instrumentUUID;
    }

    /**
     * Device type is deserialized and can be set, but it is not one of the lines toString prints.
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(final String deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getAssetUUID() {
        return mAssetUUID;
    }

    public void setAssetUUID(final String assetUUID) {
        this.mAssetUUID = assetUUID;
    }

    public String getTeamUUID() {
        return mTeamUUID;
    }

    public void setTeamUUID(final String teamUUID) {
        this.mTeamUUID = teamUUID;
    }

    /**
     * Bound to the JSON key desc, while Fluke174xSessionConfiguration reads its summary from
     * descr.
     */
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(final String description) {
        this.mDescription = description;
    }

    /**
     * Returns a boxed Long. Assigning it to a primitive long when start_time was absent throws
     * NullPointerException during unboxing.
     */
    public Long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(final Long startTime) {
        this.mStartTime = startTime;
    }

    /**
     * No relation to the start time is checked, so the end time may be null, equal to the start or
     * earlier than it. An end-minus-start duration needs both values non-null first.
     */
    public Long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(final Long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * Held as a whole number, whereas nominal voltage is a Float, so a voltage such as 230.5 keeps
     * its fraction but a frequency has none.
     */
    public Integer getNominalFrequency() {
        return mNominalFrequency;
    }

    public void setNominalFrequency(final Integer nominalFrequency) {
        this.mNominalFrequency = nominalFrequency;
    }

    /**
     * A Float keeps about seven significant decimal digits. That is enough to hold a value like
     * 277.15 closely, but not for exact decimal arithmetic.
     */
    public Float getNominalVoltage() {
        return mNominalVoltage;
    }

    public void setNominalVoltage(final Float nominalVoltage) {
        this.mNominalVoltage = nominalVoltage;
    }

    /**
     * Three possible results: true, false, or null when circular_buffer was absent. Using the
     * result directly in an if unboxes it and throws on null.
     * Boolean.TRUE.equals(getIsCircularBuffer()) treats an absent key as false.
     */
    public Boolean getIsCircularBuffer() {
        return mIsCircularBuffer;
    }

    public void setIsCircularBuffer(final Boolean isCircularBuffer) {
        mIsCircularBuffer = isCircularBuffer;
    }

    /**
     * Null when cloud_active was missing, which is distinct from an explicit false.
     */
    public Boolean getIsCloudActive() {
        return mIsCloudActive;
    }

    public void setIsCloudActive(final Boolean isCloudActive) {
        mIsCloudActive = isCloudActive;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * session. Elements are boxed Floats and are individually null wherever the JSON array held
     * null.
     */
    public Float[] getVoltageRatio() {
        return mVoltageRatio;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through this object too.
     */
    public void setVoltageRatio(final Float[] voltageRatio) {
        mVoltageRatio = voltageRatio;
    }

    /**
     * The same sharing rules apply as for the voltage ratios. The array length is whatever the
     * JSON supplied, and nothing checks that it matches the number of voltage ratios.
     */
    public Float[] getAmpRatio() {
        return mAmpRatio;
    }

    public void setAmpRatio(final Float[] ampRatio) {
        mAmpRatio = ampRatio;
    }

    /**
     * Demand interval is a Long while trend interval is an Integer, so only the demand interval
     * can hold values above 2,147,483,647.
     */
    public Long getDemandInterval() {
        return mDemandInterval;
    }

    public void setDemandInterval(final Long demandInterval) {
        mDemandInterval = demandInterval;
    }

    public Integer getTrendInterval() {
        return mTrendInterval;
    }

    public void setTrendInterval(final Integer trendInterval) {
        mTrendInterval = trendInterval;
    }

    /**
     * Null when align_to_pq_interval was absent, which is distinct from an explicit false.
     */
    public Boolean getAlignToPqInterval() {
        return mAlignToPqInterval;
    }

    public void setAlignToPqInterval(final Boolean alignToPqInterval) {
        mAlignToPqInterval = alignToPqInterval;
    }

    public String getStudyType() {
        return mStudyType;
    }

    public void setStudyType(final String studyType) {
        mStudyType = studyType;
    }

    /**
     * Topology and study type are free strings, and no allowed values are enforced here.
     */
    public String getTopology() {
        return mTopology;
    }

    public void setTopology(final String topology) {
        mTopology = topology;
    }

    public Boolean getStore3sHarmonics() {
        return mStore3sHarmonics;
    }

    public void setStore3sHarmonics(final Boolean store3sHarmonics) {
        mStore3sHarmonics = store3sHarmonics;
    }

    public Boolean getStore3sMainsSignalling() {
        return mStore3sMainsSignalling;
    }

    public void setStore3sMainsSignalling(final Boolean store3sMainsSignalling) {
        mStore3sMainsSignalling = store3sMainsSignalling;
    }

    public Integer getTransferSize() {
        return mTransferSize;
    }

    public void setTransferSize(final Integer transferSize) {
        mTransferSize = transferSize;
    }

    /**
     * Held as a Long, while available buffer size is an Integer. This value is not one of the
     * lines toString prints.
     */
    public Long getSessionBufferSize() {
        return mSessionBufferSize;
    }

    public void setSessionBufferSize(final Long sessionBufferSize) {
        mSessionBufferSize = sessionBufferSize;
    }

    /**
     * Nothing here computes or checks this against session buffer size or used percentage. Each of
     * the three values comes straight from its own JSON key.
     */
    public Integer getAvailableBufferSize() {
        return mAvailableBufferSize;
    }

    public void setAvailableBufferSize(final Integer availableBufferSize) {
        mAvailableBufferSize = availableBufferSize;
    }

    /**
     * Returned exactly as sent. It is not derived from the buffer sizes and its range is not
     * checked, so this class does not fix whether the scale is a fraction or a percent.
     */
    public Float getUsedBufferPercentage() {
        return mUsedBufferPercentage;
    }

    public void setUsedBufferPercentage(final Float usedBufferPercentage) {
        mUsedBufferPercentage = usedBufferPercentage;
    }

    public Boolean getEnableMotorMeasurement() {
        return mEnableMotorMeasurement;
    }

    public void setEnableMotorMeasurement(final Boolean enableMotorMeasurement) {
        mEnableMotorMeasurement = enableMotorMeasurement;
    }

    /**
     * Template id, name and standard are independent strings, and nothing here ties a name or
     * standard to an id.
     */
    public String getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(final String templateId) {
        mTemplateId = templateId;
    }

    public String getTemplateName() {
        return mTemplateName;
    }

    public void setTemplateName(final String templateName) {
        mTemplateName = templateName;
    }

    public String getTemplateStandard() {
        return mTemplateStandard;
    }

    public void setTemplateStandard(final String templateStandard) {
        mTemplateStandard = templateStandard;
    }

    /**
     * Raw upload state text, kept separate from session state. Fluke174xSessionUploadState carries
     * old and new strings under old_upload_state and new_upload_state.
     */
    public String getUploadState() {
        return mUploadState;
    }

    public void setUploadState(final String uploadState) {
        mUploadState = uploadState;
    }

    /**
     * An Integer, so this field cannot hold byte counts above 2,147,483,647, just under 2 GiB.
     */
    public Integer getBytesUploaded() {
        return mBytesUploaded;
    }

    public void setBytesUploaded(final Integer bytesUploaded) {
        mBytesUploaded = bytesUploaded;
    }

    public Integer getBytesAvailableForUpload() {
        return mBytesAvailableForUpload;
    }

    /**
     * Adding these Integer byte counts, for example uploaded plus available, can pass
     * 2,147,483,647 and wrap to a negative number unless the values are widened to long first.
     */
    public void setBytesAvailableForUpload(final Integer uploadBytesAvailableForUpload) {
        mBytesAvailableForUpload = uploadBytesAvailableForUpload;
    }

    public Integer getUploadBytesLost() {
        return mUploadBytesLost;
    }

    public void setUploadBytesLost(final Integer uploadBytesLost) {
        mUploadBytesLost = uploadBytesLost;
    }

    /**
     * Concatenating a null field prints the word null; for example, an absent start_time gives
     * "StartTime : null". Lines are joined with \n and there is no trailing newline. Device type,
     * voltage ratios, amp ratios and session buffer size are left out.
     */
    @Override
    public String toString() {
        // Boxed values print through their own toString, so a nominal voltage of 230 appears as
        // 230.0 and Booleans appear as true or false.
        return "SessionUUID : " + mSessionUUID + "\n" +
                "SessionState : " + mSessionState + "\n" +
                "SessionName : " + mSessionName + "\n" +
                "DeviceSerialNumber : " + mDeviceSerialNumber + "\n" +
                "FirmwareVersion : " + mFirmwareVersion + "\n" +
                "InstrumentUUID : " + mInstrumentUUID + "\n" +
                "AssetUUID : " + mAssetUUID + "\n" +
                "TeamUUID : " + mTeamUUID + "\n" +
                "Description : " + mDescription + "\n" +
                "StartTime : " + mStartTime + "\n" +
                "EndTime : " + mEndTime + "\n" +
                "NominalFrequency : " + mNominalFrequency + "\n" +
                "NominalVoltage : " + mNominalVoltage + "\n" +
                "DemandInterval : " + mDemandInterval + "\n" +
                "TrendInterval : " + mTrendInterval + "\n" +
                "AlignToPqInterval : " + mAlignToPqInterval + "\n" +
                "StudyType : " + mStudyType + "\n" +
                "Topology : " + mTopology + "\n" +
                "Store3sHarmonics : " + mStore3sHarmonics + "\n" +
                "Store3sMainsSignalling : " + mStore3sMainsSignalling + "\n" +
                "TransferSize : " + mTransferSize + "\n" +
                "IsCircularBuffer : " + mIsCircularBuffer + "\n" +
                "IsCloudActive : " + mIsCloudActive + "\n" +
                "AvailableBufferSize : " + mAvailableBufferSize + "\n" +
                "UsedBufferPercentage : " + mUsedBufferPercentage + "\n" +
                "EnableMotorMeasurement : " + mEnableMotorMeasurement + "\n" +
                "TemplateId : " + mTemplateId + "\n" +
                "TemplateName : " + mTemplateName + "\n" +
                "TemplateStandard : " + mTemplateStandard + "\n" +
                "UploadState : " + mUploadState + "\n" +
                "BytesUploaded : " + mBytesUploaded + "\n" +
                "BytesAvailableForUpload : " + mBytesAvailableForUpload + "\n" +
                "UploadBytesLost : " + mUploadBytesLost;
    }
}
