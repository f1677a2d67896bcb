/*
 * PdfBridge's companion object; it holds nothing.
 */
package messages;

public final class BridgeCompanion {
}
