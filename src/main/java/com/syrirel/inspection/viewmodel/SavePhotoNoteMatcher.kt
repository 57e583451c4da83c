/*
 * Predicate that matches any photo note whose photoNoteId equals that of the note given at
 * construction.
 */
package com.syrirel.inspection.viewmodel

import com.syrirel.inspection.database.PhotoNotes

internal class SavePhotoNoteMatcher(private val photoNotes: PhotoNotes) : ((PhotoNotes) -> Boolean) {

    override fun invoke(it: PhotoNotes): Boolean {
        return it.photoNoteId == photoNotes.photoNoteId
    }

}
