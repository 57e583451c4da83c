/*
 * Holds one billing address record: its ids are fixed at creation, and the contact and address
 * fields stay mutable and default to empty strings.
 */
package com.syrirel.team.ui.viewmodel

data class BillingDetails(
    val billingAddressId: String,
    val organizationId: String,
    var phoneNum: String = "",
    var city: String = "",
    val userAccountId: String = "",
    var state: String = "",
    var address1: String = "",
    var address2: String = "",
    var address3: String = "",
    var address4: String = "",
    var emailAddr: String = "",
    var countryId: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var zipCode: String = ""
) {

    /**
     * Needs only the three ids and sets every other field to an empty string, which is the same as
     * the primary defaults.
     */
    constructor(
        billingAddressId: String,
        organizationId: String,
        userAccountId: String
    ) : this(
        billingAddressId,
        organizationId,
        phoneNum = "",
        city = "",
        userAccountId,
        state = "",
        address1 = "",
        address2 = "",
        address3 = "",
        address4 = "",
        emailAddr = "",
        countryId = "",
        firstName = "",
        lastName = "",
        zipCode = "",
    )

}
