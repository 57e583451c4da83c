/*
 * Holds a gateway's commissioning state, its connectivity and password flags, and Wi-Fi scan
 * results, as an API response.
 */
package com.syrirel.woc.model

import java.util.LinkedHashMap

data class WOCGatewayCommissioningStatus (
        var commissioned: Boolean?,
        var hotspot: Boolean?,
        var internet_connection: Boolean,
        var ip_address: String?,
        var network_interface: String?,
        var password_error: Boolean,
        var scan_result: LinkedHashMap<String, ScanResults>?
): WOCAPIResponse() {
    /**
     * One scanned network, with every field kept as a nullable string.
     */
    data class ScanResults(
        var flags: String?,
        var frequency: String?,
        var mac: String?,
        var signal_level: String?,
        var ssid: String?
    )
}
