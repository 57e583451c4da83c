/*
 * After each edit, passes the field's text to the model: type 1 updates the distribution adapter
 * and type 2 updates the circuit adapter.
 */
package com.syrirel.inspection.viewmodel

import android.text.Editable
import android.text.TextWatcher

internal class SelectionsDialogTextWatcher(
    private val type: Int,
    private val model: FragmentTestModeLiveViewModel
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Any other type ignores edits; a null Editable reaches the model as the string "null".
        if (type == 1) {
            model.updateDistributionAdapter(s.toString())
        } else if (type == 2) {
            model.updateCircuitAdapter(s.toString())
        }
    }

}
