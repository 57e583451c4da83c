/*
 * Plain data holder for a support notification: an issue type, a subcategory and a description,
 * all non-null strings.
 */
package com.syrirel.woc.model

data class WOCNotifySupportModel(var issueType:String,
                                  var subCategory:String,
                                  var description:String) {
}
