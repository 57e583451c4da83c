/*
 * Wraps a list of billing address records as a single value.
 */
package com.syrirel.team.ui.viewmodel

data class BillingAddressList(
    val billingAddress: List<BillingDetails>
)
