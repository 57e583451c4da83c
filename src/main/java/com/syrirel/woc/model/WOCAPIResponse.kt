/*
 * Base response type, and status is lateinit, so reading it before it is set throws.
 */
package com.syrirel.woc.model

open class WOCAPIResponse {
    lateinit var status: String
}
