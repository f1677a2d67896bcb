/*
 * Marks the activity that PdfBridge reports to; PdfBridge casts it back to MainActivity.
 */
package app.bridge;

public interface BridgeHost {
}
