/*
 * Request body naming one tenant and the device ids to assign to it.
 */
package com.syrirel.fccm.model

data class AssignDevicesToTenant(val tenantId: String, val deviceIds: List<String>)
