package com.syrirel.database

/**
 * Holds the OAuth user data received after a successful login.
 */
data class LoginAuthUser(
    val authUser: LoginOAUTH,
) {
    /**
     * User data collected from the OAuth tokens.
     * @property tokenId holds the tokenId.
     * @property country of the user.
     * @property provider is the login provider.
     * @property emailId of the user.
     * @property givenName of the user.
     * @property familyName of the user.
     */
    data class LoginOAUTH(
        val tokenId: String,
        val country: String,
        val provider: String,
        val emailId: String,
        val givenName: String?,
        val familyName: String?,
    )
}
