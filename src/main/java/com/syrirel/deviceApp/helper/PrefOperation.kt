package com.syrirel.deviceApp.helper

/**
 * An enum class for handling get, insert and update operations for Preferences
 */
enum class PrefOperation {
    /**
     * Names the preference action a caller asks for. No behaviour is attached here.
     */
    GET,
    INSERT,
    UPDATE
}
