/*
 * Orders TextNote objects by createdDate, newest first, through one shared instance.
 */
package com.syrirel.fluketools.ui.activity;

import com.syrirel.fluketools.database.TextNote;

import java.util.Comparator;

public final class TextNoteComparator implements Comparator {
    public static final TextNoteComparator INSTANCE = new TextNoteComparator();

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        // The arguments are swapped, so a later createdDate sorts first; equal dates return zero.
        return Long.compare(((TextNote) o2).createdDate, ((TextNote) o).createdDate);
    }

    private TextNoteComparator() {
    }
}
