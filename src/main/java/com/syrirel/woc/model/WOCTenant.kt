/*
 * Holds a single non-null tenant identifier string.
 */
package com.syrirel.woc.model

data class WOCTenant(
   val tenantId: String
)
