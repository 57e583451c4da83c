/*
 * Network settings for one gateway interface, as an API response; only interface and mode are
 * non-null.
 */
package com.syrirel.woc.model

import com.google.gson.annotations.SerializedName

data class WOCGatewayWifiConfig(
    @SerializedName("interface") val interfac: String,
    val mode: String,
    val ssid: String?,
    val security: String?,
    val password: String?,
    val ip: String?,
    val mask: String?,
    val gateway: String?,
    val dns: String?,
    val secondary_dns: String?,
    val domain: String?
): WOCAPIResponse()
