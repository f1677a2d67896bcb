/*
 * Marks the activity that PdfWebViewClient reports to; the client casts it back to MainActivity.
 */
package app.navigation;

public interface WebViewHost {
}
