/*
 * Holds the one document the viewer page may fetch. Callers lock on the store around every read
 * and write of current; random draws the document ids and clock stamps each record.
 */
package store;

import app.documents.model.DocumentRecord;

import java.security.SecureRandom;

import kotlin.jvm.functions.Function0;

public final class DocumentStore {
    public final SecureRandom random = new SecureRandom();
    public final Function0 clock;
    public DocumentRecord current;

    public DocumentStore(Function0 clock) {
        this.clock = clock;
    }

    public final DocumentRecord current() {
        return current;
    }
}
