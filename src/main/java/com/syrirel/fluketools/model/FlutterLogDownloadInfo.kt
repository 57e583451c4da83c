package com.syrirel.fluketools.model

/**
 * Model Class for Flutter Logging Download Information.
 */
class FlutterLogDownloadInfo {
    /**
     * Every field starts at zero or an empty string until assigned.
     */
    var originalPosixTime: Long = 0
    var posixResetTime: Long = 0
    var totalBlocksLogged = 0
    var downloadedFilePath: String = ""
    var deviceName: String = ""
    var deviceModelNum: String = ""
}
