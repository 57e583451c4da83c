/*
 * Records one device tied to a user email, with its type and model.
 */
package com.syrirel.fccm.database

data class UserDevices(
    var deviceId: String,
    var emailId: String,
    var deviceType: String,
    var model: String
)
