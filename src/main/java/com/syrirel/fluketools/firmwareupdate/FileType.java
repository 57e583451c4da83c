/*
 * Firmware file kinds, bound by Gson to the JSON names MSP and RADIO.
 */
package com.syrirel.fluketools.firmwareupdate;

import com.google.gson.annotations.SerializedName;

public enum FileType {
    @SerializedName("MSP")
    MSP,

    @SerializedName("RADIO")
    RADIO
}
