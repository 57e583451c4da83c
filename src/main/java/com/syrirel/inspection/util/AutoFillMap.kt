/*
 * Holds one entry: a type string, a rating string and a float value.
 */
package com.syrirel.inspection.util

data class AutoFillMap (val type: String,
                        val rating: String,
                        val value: Float)
