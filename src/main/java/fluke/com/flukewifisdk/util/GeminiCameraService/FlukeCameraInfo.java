/*
 * Mutable holder for a camera's hardware configuration number, serial number and Gemini camera
 * number, filled by the constructor and changeable through setters.
 */
package fluke.com.flukewifisdk.util.GeminiCameraService;

public class FlukeCameraInfo {
    /**
     * Boxed Integer, so it may be null, and the getter then returns null rather than a default.
     */
    private Integer mCameraHardwareConfig;
    private String mCameraSerialNumber;
    private String mGeminiCameraNumber;

    public Integer getCameraHardwareConfig() {
        return mCameraHardwareConfig;
    }

    public void setCameraHardwareConfig(Integer cameraHardwareConfig) {
        this.mCameraHardwareConfig = cameraHardwareConfig;
    }

    public String getCameraSerialNumber() {
        return mCameraSerialNumber;
    }

    public void setCameraSerialNumber(String cameraSerialNumber) {
        this.mCameraSerialNumber = cameraSerialNumber;
    }

    public String getGeminiCameraNumber() {
        return mGeminiCameraNumber;
    }

    public void setGeminiCameraNumber(String geminiCameraNumber) {
        this.mGeminiCameraNumber = geminiCameraNumber;
    }

    /**
     * Stores the arguments as given, with no checks or null handling, in the order hardware
     * configuration, serial number, Gemini camera number.
     */
    public FlukeCameraInfo(Integer cameraHardwareConfig,
                           String cameraSerialNumber, String geminiCameraNumber) {
        this.mCameraHardwareConfig = cameraHardwareConfig;
        this.mCameraSerialNumber = cameraSerialNumber;
        this.mGeminiCameraNumber = geminiCameraNumber;
    }
}
