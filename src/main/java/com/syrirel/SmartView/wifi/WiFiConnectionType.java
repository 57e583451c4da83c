/*
 * Wi-Fi connection kinds, each with a fixed int code; Unknown is -1.
 */
package com.syrirel.SmartView.wifi;

public enum WiFiConnectionType
{
    Unknown(-1),
    Gemini(1),
    FlashAir(2);

    public final int value;

    WiFiConnectionType(int value) {
        this.value = value;
    }

}
