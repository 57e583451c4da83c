/*
 * Mutable holder for one camera mode string, stored unchecked by the constructor or setter.
 */
package fluke.com.flukewifisdk.util.GeminiCameraService;

public class FlukeCameraMode {
    private String mMode;

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        this.mMode = mode;
    }

    public FlukeCameraMode(String mode) {
        this.mMode = mode;
    }
}
