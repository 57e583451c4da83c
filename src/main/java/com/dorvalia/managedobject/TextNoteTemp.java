package com.dorvalia.managedobject;

/**
 * A text note as a report shows it: its text and when it was created and last modified.
 */
public class TextNoteTemp {

    private final long createOn;
    private final long modifiedOn;
    private final String textNote;

    public TextNoteTemp(long createOn, long modifiedOn, String textNote) {
        this.createOn = createOn;
        this.modifiedOn = modifiedOn;
        this.textNote = textNote;
    }

    public long getCreateOn() {
        return createOn;
    }

    public long getModifiedOn() {
        return modifiedOn;
    }

    public String getTextNote() {
        return textNote;
    }
}
