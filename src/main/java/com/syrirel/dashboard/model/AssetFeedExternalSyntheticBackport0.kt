/*
 * Declares an empty class with no fields or methods.
 */
package com.syrirel.dashboard.model

class AssetFeedExternalSyntheticBackport0 {
}
