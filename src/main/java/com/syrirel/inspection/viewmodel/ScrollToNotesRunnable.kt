/*
 * Scrolls the parent NestedScrollView down to the bottom edge of the text notes layout, keeping x
 * at 0. The parent reference and the bottom value are read when the runnable runs, so they reflect
 * the layout at that moment.
 */
package com.syrirel.inspection.viewmodel

import android.view.ViewParent

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView

import kotlin.jvm.internal.Ref

internal class ScrollToNotesRunnable(private val parentView: Ref.ObjectRef<ViewParent>,
                                     private val textNotesLayout: LinearLayoutCompat) : Runnable {
    override fun run() {
        (parentView.element as NestedScrollView)
            .scrollTo(0, this.textNotesLayout.bottom)
    }
}
