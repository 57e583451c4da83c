/*
 * Wraps a list of company detail records as a single value.
 */
package com.syrirel.team.ui.viewmodel

data class CompanyAddressList(
    val companyAddress: List<CompanyDetails>
)
