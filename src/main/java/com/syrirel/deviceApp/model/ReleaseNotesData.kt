package com.syrirel.deviceApp.model

/**
 * @property platform used to check the platform
 * @property version used to get current running version
 * @property notesType type of the release notes
 * @property adminDesc admin description of the release notes
 * @property notesLink is used to get release note link if it's available
 */
data class ReleaseNotesData(
    val platform: String,
    val version: String,
    var notesType: String,
    var adminDesc: String,
    var notesLink: String,
)
