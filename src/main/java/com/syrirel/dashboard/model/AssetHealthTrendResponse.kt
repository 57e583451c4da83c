/*
 * Carries asset health trends both as one flat list and as lists grouped under string keys,
 * alongside a status and a count.
 */
package com.syrirel.dashboard.model

import java.util.ArrayList
import java.util.HashMap

data class AssetHealthTrendResponse(
        val status: String,
        val count: Int,
        var values: ArrayList<AssetHealthTrend>,
        val graphValues: HashMap<String,ArrayList<AssetHealthTrend>>
)
