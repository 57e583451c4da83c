/*
 * Mutable bean holding one version string per camera hardware or firmware component. It has no
 * constructor taking values, so every field starts null and is filled only through its setter.
 * Getters return whatever was last set, null included.
 */
package fluke.com.flukewifisdk.util.GeminiCameraService;

public class FlukeCameraVersion {
    /**
     * All nine fields are independent, so a partly filled object is valid and unset components
     * read as null.
     */
    private String mBluetoothSoftware;
    private String mEngineFpga;
    private String mEngineNios;
    private String mFwcsFirmware;
    private String mMotorVersion;
    private String mSoc;
    private String mVidpipeFpga;
    private String mVlcmVersion;
    private String mWifiFirmware;

    public String getBluetoothSoftware() {
        return mBluetoothSoftware;
    }

    /**
     * Each setter's parameter has the same name as its field, so the this. prefix is what makes
     * the assignment reach the field; removing it would leave the field unchanged with no error.
     */
    public void setBluetoothSoftware(String mBluetoothSoftware) {
        this.mBluetoothSoftware = mBluetoothSoftware;
    }

    public String getEngineFpga() {
        return mEngineFpga;
    }

    public void setEngineFpga(String mEngineFpga) {
        this.mEngineFpga = mEngineFpga;
    }

    public String getEngineNios() {
        return mEngineNios;
    }

    public void setEngineNios(String mEngineNios) {
        this.mEngineNios = mEngineNios;
    }

    public String getFwcsFirmware() {
        return mFwcsFirmware;
    }

    public void setFwcsFirmware(String mFwcsFirmware) {
        this.mFwcsFirmware = mFwcsFirmware;
    }

    public String getMotorVersion() {
        return mMotorVersion;
    }

    public void setMotorVersion(String mMotorVersion) {
        this.mMotorVersion = mMotorVersion;
    }

    public String getSoc() {
        return mSoc;
    }

    public void setSoc(String mSoc) {
        this.mSoc = mSoc;
    }

    public String getVidpipeFpga() {
        return mVidpipeFpga;
    }

    public void setVidpipeFpga(String mVidpipeFpga) {
        this.mVidpipeFpga = mVidpipeFpga;
    }

    public String getVlcmVersion() {
        return mVlcmVersion;
    }

    public void setVlcmVersion(String mVlcmVersion) {
        this.mVlcmVersion = mVlcmVersion;
    }

    public String getWifiFirmware() {
        return mWifiFirmware;
    }

    public void setWifiFirmware(String mWifiFirmware) {
        this.mWifiFirmware = mWifiFirmware;
    }
}
