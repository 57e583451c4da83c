/*
 * Holds an asset's name, orientation, position, test point id and type, of which only name can be
 * changed.
 */
package com.syrirel.woc.model

data class WOCAssetConfig(var name: String,
                          val orientation: String,
                          val position: String,
                          val testPointId: String,
                          val type: String)
