/*
 * Holds an email and password pair as one immutable value.
 */
package com.syrirel.woc.model

/**
 * Being a data class, two instances are equal when both fields match.
 */
data class ADPLoginCredentials(
        val email: String,
        val password: String
)
