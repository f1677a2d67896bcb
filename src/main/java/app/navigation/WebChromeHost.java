/*
 * Marks the activity that PdfChromeClient reports to; the client casts it back to MainActivity.
 */
package app.navigation;

public interface WebChromeHost {
}
