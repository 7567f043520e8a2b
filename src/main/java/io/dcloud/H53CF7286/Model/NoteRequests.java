/*
 * Request bean with a phone number and a note type, set through chained setters. The phone
 * accessors are named getphone and setphone, in lower case.
 */
package io.dcloud.H53CF7286.Model;

public class NoteRequests extends BaseModel {
    private String phone;
    private String noteType;

    public String getphone() {
        return phone;
    }

    public NoteRequests setphone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNoteType() {
        return noteType;
    }

    public NoteRequests setNoteType(String noteType) {
        this.noteType = noteType;
        return this;
    }
}
