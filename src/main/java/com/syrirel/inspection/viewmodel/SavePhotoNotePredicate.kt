/*
 * Matches photo notes that share the given note's photoNoteId, using equals on the two ids.
 */
package com.syrirel.inspection.viewmodel

import com.syrirel.inspection.database.PhotoNotes

import java.util.function.Predicate

internal class SavePhotoNotePredicate(private val photoNotes: PhotoNotes) : Predicate<PhotoNotes> {
    override fun test(it: PhotoNotes): Boolean {
        return it.photoNoteId == photoNotes.photoNoteId
    }
}
