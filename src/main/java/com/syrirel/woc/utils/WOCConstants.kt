/*
 * Gathers the fixed values that WOC screens and services share: service addresses derived from the
 * environment's GraphQL base URL, device make and model strings, static-network defaults,
 * input-validation patterns, commissioning error codes, sensor status and flow keys, Intent extra
 * names and asset component types.
 */
package com.syrirel.woc.utils

import com.syrirel.util.Constants

/**
 * This file are used for set constants
 */
class WOCConstants {

    /**
     * Each address is computed from Constants.Environment.getWOCGraphQLUrl() once, when this
     * object is first touched; being var, a value can be reassigned afterwards.
     */
    object Endpoints{
        var WOC_DEVICES_BASE_URL_DEV = Constants.Environment.getWOCGraphQLUrl()
        var WOC_ASSET_REGISTRY_BASE_URL_DEV = Constants.Environment.getWOCGraphQLUrl()+"/asset-registry/api/commands"
        var GRAPHQL_WOC_DEVICES_API_DEV = Constants.Environment.getWOCGraphQLUrl()+"/graphql/devices"
        var GRAPHQL_WOC_ASSET_API_DEV = Constants.Environment.getWOCGraphQLUrl()+"/asset-registry/api/graphql"
        // The system property syrirel.subscriptions, when set, gives the subscription service's address.
        var GRAPHQL_WOC_DEVICES_API_DEV_SUBSCRIPTION = System.getProperty("syrirel.subscriptions", Constants.Environment.getWOCGraphQLUrl().replace("https", "wss")+"/graphql/subscription/devices")
        var WOC_WIFI_NETWORK_URL = Constants.Environment.getWOCGraphQLUrl().replace("https://","https://wifi-network-")
    }

    companion object {
        const val SENSOR_MAKE = "Fluke"
        const val WPA2_WIFI_NETWORK_SECURITY_TYPE = "WPA2-PSK"
        const val SENSOR_MODEL_NUMBER = "3563"
        const val GATEWAY_MAKE = "Fluke"
        const val GATEWAY_MODEL_NUMBER = "3503"
        /**
         * The two connection-mode strings; static mode comes with the mask, DNS and gateway
         * defaults below.
         */
        const val GATEWAY_CONNECTION_MODE_DHCL = "dhcp"
        const val GATEWAY_CONNECTION_MODE_STATIC = "static"
        const val GATEWAY_CONNECTION_STATIC_MODE_MASK = "255.255.0.0"
        const val GATEWAY_CONNECTION_STATIC_MODE_DNS = "192.168.1.1"
        const val GATEWAY_CONNECTION_STATIC_MODE_GATEWAY = "192.168.1.1"
        const val IPADDRESS_REGEX = "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$"
        /**
         * The escaped dollar is the end anchor; the pattern takes 1 to 64 letters, digits, hyphens
         * or dots, so a.b-c passes and a_b fails.
         */
        const val DOMAIN_REGEX = "^[a-zA-Z0-9-.]{1,64}\$"
        const val WOC_3563_GATEWAY_LOGS  = "3563 Gateway Logs"
        const val WOC_GATEWAY_LOGS_FILE_NAME  = "3563_Gateway_Logs.zip"
        const val LOGIN_PERMISSION_RESOURCE_CSM = "Customer Success Manager"
        const val LOGIN_PERMISSION_ACCESS_CSM = "A"
        const val WOC_COMMISSIONING_ERROR_SECURITY_TYPE = "WOC_COMMISSIONING_ERROR_SECURITY_TYPE"
        const val WOC_COMMISSIONING_ERROR_PASSWORD = "WOC_COMMISSIONING_ERROR_PASSWORD"
        const val WOC_COMMISSIONING_ERROR_SSID = "WOC_COMMISSIONING_ERROR_SSID"
        const val WOC_COMMISSIONING_ERROR_URL_BLOCKED = "WOC_COMMISSIONING_ERROR_URL_BLOCKED"
        /**
         * An MQTT address using the ssl scheme on port 443.
         */
        const val WOC_ACCELIX_MQTT_URL ="ssl://mqtt.telemetry.example:443"
    }

    // Constants for the WOC Sensor module
    object WOCSensor {
        /**
         * Gateway and sensor registration keys, assignment states and bundle extra keys.
         */
        const val GW_REG = "gatewayRegistered"
        const val GW_COMMISSIONING = "GW_COMMISSIONING"
        const val SENSOR_REG = "sensorRegistered"
        const val UNASSIGN = "Unassign"
        const val ASSIGNED = "Assigned"
        const val DISCONNECTED = "Disconnected"
        const val WOC_SENSOR = "WOC Sensor"
        const val ASSET_TYPE = "asset"
        const val LOCATION_TYPE = "location"
        const val EXTRA_DATA = "data"
        const val EXTRA_FLOW = "flow"
        const val EXTRA_QUERY_KEY = "queryValue"
        const val EXTRA_BUNDLE_LIST = "list"
        const val ASSETNAME ="assetName"
        const val IS_CHANGE_ASSET_FLOW = "isChangeAsset"
        const val IS_PAIR_FLOW = "isPair"
        const val UNAVAILABLE = "unavailable"
        const val EXTRA_INSTALLATION_FLOW = "isInstallFlow"

        const val POOR = "Poor"
        const val INSUFFICIENT = "Insufficient"
        const val GOOD = "Good"
        const val EXCELLENT = "Excellent"
    }

    /**
     * Intent extra keys; each string equals its constant name.
     */
    object WOCIntentExtra {
        const val SELECTED_TENANT = "SELECTED_TENANT"
        const val TENANT_LIST = "TENANT_LIST"
        const val USER_ID = "USER_ID"
        const val EMAIL = "EMAIL"
        const val ACCOUNT_LIST = "ACCOUNT_LIST"
        const val IS_FROM_COMMISSIONING_ERROR_POPUP = "IS_FROM_COMMISSIONING_ERROR_POPUP"
        const val GW_COMMISSIONING_ERROR = "GW_COMMISSIONING_ERROR"
        const val IS_ADP_WITH_NO_TENANT = "IS_ADP_WITH_NO_TENANT"
        const val IS_ONLY_ADP = "IS_ONLY_ADP"
        const val SAVED_WIFI_NETWORK_LIST = "SAVED_WIFI_NETWORK_LIST"
        const val SELECTED_WIFI_NETWORK = "SELECTED_WIFI_NETWORK"
        const val VIEW_WIFI_NETWORK_DETAILS = "VIEW_WIFI_NETWORK_DETAILS"
        const val SELECTED_DETECTED_WIFI_NETWORK = "SELECTED_DETECTED_WIFI_NETWORK"
        const val IS_FROM_ADP = "IS_FROM_ADP"
        const val IS_FROM_CHANGE_ACCOUNT_FLOW = "IS_FROM_CHANGE_ACCOUNT_FLOW"
        const val IS_BACK_BUTTON_CLICKED = "IS_BACK_BUTTON_CLICKED"
    }

    /**
     * Each entry's value repeats its own name, e.g. DRIVER has value DRIVER.
     */
    enum class AssetComponentType(val value: String) {
        DRIVER("DRIVER"),
        DRIVEN("DRIVEN"),
        INTERMEDIATE("INTERMEDIATE"),
        COUPLING("COUPLING")
    }

}
