package com.syrirel.inspection.handlers

import android.text.TextWatcher

/**
 * Interface to handle search operation in search box
 * derived classes should override its methods
 */

interface SearchHandler {
    /**
     * Called when the search box is closed.
     */
    fun onClose()
    /**
     * Supplies the watcher that reacts to typing in the search box.
     */
    fun searchTextChangeListener(): TextWatcher
}
