package fluke.com.flukewifisdk.util.GeminiCameraService;

/**
 * Each button has an index, matching the SDP column above, and a hex key code string.
 */
public enum FlukeCameraButton {

    /*                       SDP  UI/Keypad
     *                       ---  ---------
     * Cursor Down            0   Down
     * Cursor Up              1   Up
     * Cursor Left            2   Left
     * Cursor Right           3   Right
     * Key Code F1            4   F1 (OK/MENU)
     * Key Code F2            5   F2
     * Key Code F3            6   F3
     * Key Code (Shutter)     7   Camera Shutter
     * Key Code (Laser)       8   Laser
     * Key Code (Power)       9   Power Button
     */

    Down(0, "0x01000015"), Up(1, "0x01000013"), Left(2, "0x01000012"), Right(3, "0x01000014"), F1(4, "0x01000030"), F2(5, "0x01000031"), F3(6, "0x01000032"), Trigger(7, "0x54"), Laser(8, "0x4c"), Power(9, "0x0");

    public final int value;
    public final String hex;

    private FlukeCameraButton(int value, String hex) {
        this.value = value;
        this.hex = hex;
    }

    /**
     * An index that matches no button falls back to Down. No exception is thrown.
     */
    public static FlukeCameraButton forValue(int value) {
        for (FlukeCameraButton button : FlukeCameraButton.values()) {
            if (button.value == value) {
                return button;
            }
        }
        return Down;
    }
}
