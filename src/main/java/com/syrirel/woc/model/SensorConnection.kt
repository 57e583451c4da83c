/*
 * Holds a sensor's connection status and its signal strength details, including the detecting
 * device and gateway serial.
 */
package com.syrirel.woc.model

data class SensorConnection(var status: String?,
                            var strength: Strength){

    data class Strength(var value: String?,
                        var detectedBy: String?,
                        var signalStrength: String?,
                        var gatewaySerial: String?)

}
