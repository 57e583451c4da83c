/*
 * A gateway's MAC addresses by network interface, each a non-null string.
 */
package com.syrirel.woc.model

data class WOCGatewayMACAddress(
    val eth0: String,
    val wlan0: String,
    val lan1: String
)
