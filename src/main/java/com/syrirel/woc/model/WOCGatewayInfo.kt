/*
 * Identifying details and firmware version of a gateway, as an API response.
 */
package com.syrirel.woc.model

data class WOCGatewayInfo(
    val serial: String,
    val gwid: String,
    val mac: WOCGatewayMACAddress,
    val FW_version: String
): WOCAPIResponse()
