/*
 * Pairs each camera button with an integer index from 0 to 9 and a hex string, and forValue finds
 * a button by its index.
 */
package com.syrirel.SmartView.camera.service;

public enum CameraButton
{
    Down(0, "0x01000015"),
    Up(1, "0x01000013"),
    Left(2, "0x01000012"),
    Right(3, "0x01000014"),
    F1(4, "0x01000030"),
    F2(5, "0x01000031"),
    F3(6, "0x01000032"),
    Trigger(7, "0x54"),
    Laser(8, "0x4c"),
    Power(9, "0x0");



    public final int value;

    public final String hex;

    private CameraButton(int value, String hex)
    {
        this.value = value;
        this.hex = hex;
    }

    public static CameraButton forValue(int value)
    {
        for (CameraButton button : values())
        {
            if (button.value == value)
            {
                return button;
            }
        }

        // Any index with no matching button, such as -1 or 10, returns Down rather than null.
        return CameraButton.Down;

    }
}
