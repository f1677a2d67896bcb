/*
 * The document types the app opens, with their extension and MIME type, and the leading bytes
 * that identify each: "%PDF-", a zip header for DOCX and an OLE2 header for DOC.
 */
package app.documents.model;

public enum FileType {
    PDF("pdf", "application/pdf"),
    DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    DOC("doc", "application/msword");

    public static final byte[] PDF_MAGIC = {'%', 'P', 'D', 'F', '-'};
    public static final byte[] DOCX_MAGIC = {0x50, 0x4B, 0x03, 0x04};
    public static final byte[] DOC_MAGIC = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    public final String extension;
    public final String mimeType;

    FileType(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }
}
