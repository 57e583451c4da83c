/*
 * Wraps a single installation type string as a data class.
 */
package com.syrirel.woc.model

data class WOCDeviceInstallationType(val installationType:String){

}
