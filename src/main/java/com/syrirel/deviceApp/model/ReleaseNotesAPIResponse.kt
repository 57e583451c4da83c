package com.syrirel.deviceApp.model

/**
 * The data class is use for get the API response data
 * @property status is used to returned status
 * @property data  consist of releases notes response details
 */
data class ReleaseNotesAPIResponse(val status: String, val data: ReleaseNotesData)
