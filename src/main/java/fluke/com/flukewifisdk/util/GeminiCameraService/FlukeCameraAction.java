/*
 * Camera button actions, each carrying a lower-case string in name.
 */
package fluke.com.flukewifisdk.util.GeminiCameraService;

public enum FlukeCameraAction {
    Press("press"), Release("release"), Move("move");
    public final String name;

    private FlukeCameraAction(String name) {
        this.name = name;
    }
}
