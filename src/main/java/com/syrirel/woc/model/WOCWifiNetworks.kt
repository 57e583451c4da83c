package com.syrirel.woc.model

/**
 * List of Wi-Fi network names
 */

data class WOCWifiNetworks (
    val networks: List<String>
)
