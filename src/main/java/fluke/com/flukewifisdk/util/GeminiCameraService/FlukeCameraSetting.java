/*
 * Holds one camera setting as three strings: its name, its value and its type.
 */
package fluke.com.flukewifisdk.util.GeminiCameraService;

public class FlukeCameraSetting {

    private String mSetting;
    private String mValue;
    private String mType;

    public String getSetting() {
        return mSetting;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the assignment would be a
     * no-op.
     */
    public void setSetting(String mSetting) {
        this.mSetting = mSetting;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * Nothing checks that the value matches the type.
     */
    public FlukeCameraSetting(String setting, String value, String type) {
        this.mSetting = setting;
        this.mValue = value;
        this.mType = type;
    }
}
