/*
 * Holds a whole device configuration read from JSON with Gson, one field per top-level section
 * (date_time, events, inputs, measurement, metadata and session). Each field is filled from the
 * JSON key named in its @SerializedName annotation. Gson writes the private fields directly by
 * reflection, so the setters matter only to code that builds or edits a configuration, and none of
 * them checks its argument. A section missing from the JSON stays null. toString nests each
 * section's own toString inside braces, one section per line, and prints "{ null }" for an absent
 * one.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@SuppressWarnings("unused")
public class Fluke174xDeviceConfiguration {

    @SuppressWarnings("unused")
    @SerializedName("date_time")
    private Fluke174xDeviceRTC mDateTime;

    @SuppressWarnings("unused")
    @SerializedName("events")
    private Fluke174xDeviceEvents mEvents;

    @SuppressWarnings("unused")
    @SerializedName("inputs")
    private Fluke174xDeviceInputs mInputs;

    @SuppressWarnings("unused")
    @SerializedName("measurement")
    private Fluke174xDeviceMeasurement mMeasurement;

    /**
     * Unlike the other sections, metadata is parsed into the nested MetaData class below rather
     * than into a separate file-level type.
     */
    @SuppressWarnings("unused")
    @SerializedName("metadata")
    private MetaData mMetaData;

    @SuppressWarnings("unused")
    @SerializedName("session")
    private Fluke174xSessionConfiguration mSession;

    /**
     * Identity and template details of the configuration; every field is a boxed number or a
     * reference, so any key missing from the JSON reads back as null rather than 0 or an empty
     * value.
     */
    public static class MetaData {
        /**
         * Boxed Integer, so an absent format_version gives null from getFormatVersion; a caller
         * unboxing it into an int would throw a NullPointerException.
         */
        @SerializedName("format_version")
        private Integer mFormatVersion;

        @SerializedName("fw_version")
        private String mFirmwareVersion;

        /**
         * The setter and getter pass this array by reference without copying, so editing the array
         * returned by getLicenseList changes this object, and later edits to an array passed to
         * setLicenseList show up here too.
         */
        @SerializedName("license_list")
        private String[] mLicenseList;

        @SerializedName("serial")
        private String mSerial;

        @SerializedName("timestamp")
        private Long mTimeStamp;

        @SerializedName("type")
        private String mType;

        @SerializedName("template_id")
        private String mTemplateId;

        @SerializedName("template_name")
        private String mTemplateName;

        @SerializedName("template_standard")
        private String mTemplateStandard;

        /**
         * No setter validates its input; a null argument simply clears the field.
         */
        public void setFormatVersion(Integer formatVersion) {
            mFormatVersion = formatVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            mFirmwareVersion = firmwareVersion;
        }

        public void setLicenseList(String[] licenseList) {
            mLicenseList = licenseList;
        }

        public void setSerial(String serial) {
            mSerial = serial;
        }

        public void setTimeStamp(Long timeStamp) {
            mTimeStamp = timeStamp;
        }

        public void setType(String type) {
            mType = type;
        }

        public Integer getFormatVersion() {
            return mFormatVersion;
        }

        public String getFirmwareVersion() {
            return mFirmwareVersion;
        }

        public String[] getLicenseList() {
            return mLicenseList;
        }

        public String getSerial() {
            return mSerial;
        }

        public Long getTimeStamp() {
            return mTimeStamp;
        }

        public String getType() {
            return mType;
        }

        public String getTemplateId() {
            return mTemplateId;
        }

        public void setTemplateId(String mTemplateId) {
            this.mTemplateId = mTemplateId;
        }

        public String getTemplateName() {
            return mTemplateName;
        }

        public void setTemplateName(String mTemplateName) {
            this.mTemplateName = mTemplateName;
        }

        public String getTemplateStandard() {
            return mTemplateStandard;
        }

        public void setTemplateStandard(String mTemplateStandard) {
            this.mTemplateStandard = mTemplateStandard;
        }

        @Override
        public String toString() {
            // Builds nine labelled lines in field order; the last has no trailing newline, so the
            // enclosing configuration's closing " }" follows it directly.
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("FormatVersion : ").append(mFormatVersion).append("\n");
            stringBuilder.append("FirmwareVersion : ").append(mFirmwareVersion).append("\n");
            // Arrays.toString renders the list as [a, b] and a null array as null, whereas
            // appending the array itself would print only its type and hash code.
            stringBuilder.append("LicenseList : ").append(Arrays.toString(mLicenseList)).append("\n");
            stringBuilder.append("Serial : ").append(mSerial).append("\n");
            stringBuilder.append("TimeStamp : ").append(mTimeStamp).append("\n");
            stringBuilder.append("Type : ").append(mType).append("\n");
            stringBuilder.append("TemplateId : ").append(mTemplateId).append("\n");
            stringBuilder.append("TemplateName : ").append(mTemplateName).append("\n");
            stringBuilder.append("TemplateStandard : ").append(mTemplateStandard);

            return stringBuilder.toString();
        }
    }

    public Fluke174xDeviceRTC getDateTime() {
        return mDateTime;
    }

    public Fluke174xDeviceEvents getEvents() {
        return mEvents;
    }

    public Fluke174xDeviceInputs getInputs() {
        return mInputs;
    }

    public Fluke174xDeviceMeasurement getMeasurement() {
        return mMeasurement;
    }

    public MetaData getMetaData() {
        return mMetaData;
    }

    public Fluke174xSessionConfiguration getSession() {
        return mSession;
    }

    public void setDateTime(Fluke174xDeviceRTC dateTime) {
        mDateTime = dateTime;
    }

    public void setEvents(Fluke174xDeviceEvents events) {
        mEvents = events;
    }

    public void setInputs(Fluke174xDeviceInputs inputs) {
        mInputs = inputs;
    }

    public void setMeasurement(Fluke174xDeviceMeasurement measurement) {
        mMeasurement = measurement;
    }

    public void setMetaData(MetaData metaData) {
        mMetaData = metaData;
    }

    public void setSession(Fluke174xSessionConfiguration session) {
        mSession = session;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // The ternary yields a String, so a missing section appends the literal text null, giving
        // "DateTime : { null }"; a present section's toString may span several lines inside the
        // braces.
        stringBuilder.append("DateTime").append(" : ").append("{ ").append(mDateTime != null ? mDateTime.toString() : null).append(" }").append("\n");
        stringBuilder.append("Events").append(" : ").append("{ ").append(mEvents != null ? mEvents.toString() : null).append(" }").append("\n");
        stringBuilder.append("Inputs").append(" : ").append("{ ").append(mInputs != null ? mInputs.toString() : null).append(" }").append("\n");
        stringBuilder.append("Measurement").append(" : ").append("{ ").append(mMeasurement != null ? mMeasurement.toString() : null).append(" }").append("\n");
        stringBuilder.append("MetaData").append(" : ").append("{ ").append(mMetaData != null ? mMetaData.toString() : null).append(" }").append("\n");
        // The last section ends without a newline, so the whole result has no trailing line break.
        stringBuilder.append("Session Configuration").append(" : ").append("{ ").append(mSession != null ? mSession.toString(): null).append(" }");

        return stringBuilder.toString();
    }
}
