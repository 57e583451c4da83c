/*
 * Holds one company address record of an organization, with contact name, email, phone and
 * country. Every field but the id defaults to an empty string, so a record can be built from just
 * the identifiers.
 */
package com.syrirel.team.ui.viewmodel

/**
 * Model class to store the company address details of an organization
 */
data class CompanyDetails (
        val companyAddressId: String,
        var organizationId: String = "",
        var phoneNum: String = "",
        var city: String = "",
        var userAccountId: String = "",
        var address1 : String = "",
        var address2 : String = "",
        var address3 : String = "",
        var address4 : String = "",
        var emailAddr : String = "",
        var countryId : String = "",
        var firstName : String = "",
        var lastName : String = "",
        var zipCode : String = ""
) {
    /**
     * Builds a record from the three identifiers alone; the two empty strings fill phoneNum and
     * city so userAccountId lands in the fifth position, and all other fields keep their empty
     * defaults.
     */
    constructor(companyAddressId: String, organizationId: String, userAccountId: String)
            : this(companyAddressId, organizationId, "", "", userAccountId)
}
