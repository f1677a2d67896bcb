/*
 * Routes each WebView download request by scheme and system level. Non-web schemes get a toast.
 * Plain http, and https below API 29, open externally. Newer https downloads are queued with the
 * system DownloadManager into the public Downloads folder. MimeTypes and URLUtil supply the file
 * name and MIME type, and a missing DownloadManager or any RuntimeException falls back to opening
 * the URL externally.
 */
package com.syladex.pdf;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import download.FileChooserLauncher;
import app.navigation.SafetyUrlPolicy;
import app.navigation.UrlParser;
import mime.MimeTypes;

import java.util.Objects;
import text.Strings;

/**
 * The {@code WebView.DownloadListener} that hands https downloads to the system
 * {@link DownloadManager} and falls back to opening the URL externally.
 */
public final class PdfDownloadListener implements DownloadListener {
	public final MainActivity activity;
	public final WebView webView;

	public PdfDownloadListener(final WebView webView, final MainActivity activity) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(
		final String url,
		final String userAgent,
		final String contentDisposition,
		final String mimeType,
		final long contentLength
	) {
		final MainActivity activity = this.activity;
		final FileChooserLauncher downloads = activity.webBridge;

		final String d_url = Objects.requireNonNull(url);
		final String d_ua = activity.userAgent;
		final String d_referer = this.webView.getUrl();
		// Policy, context and host come from the activity's webBridge and are cast to
		// SafetyUrlPolicy and MainActivity, so those fields must hold these runtime types before
		// any routing happens.
		final SafetyUrlPolicy p = (SafetyUrlPolicy) downloads.policy;
		final MainActivity ctx = (MainActivity) downloads.context;
		final MainActivity h = (MainActivity) downloads.host;
		final String scheme = UrlParser.extractScheme(d_url);
		// Example: an ftp URL gets the unsupported toast, an http URL opens externally, and an
		// https URL is downloaded here only from API 29 on.
		if (!Objects.equals(scheme, "https")) {
			if (!Objects.equals(scheme, "http")) {
				final String string = ctx.getString(R.string.download_unsupported);
				Toast.makeText(h, string, Toast.LENGTH_LONG).show();
				return;
			}
			h.openExternalUrl(d_url);
			return;
		} else if (Build.VERSION.SDK_INT < 29) {
			h.openExternalUrl(d_url);
			return;
		}

		final String normalizedMimeType = MimeTypes.normalizeMimeType(mimeType);
		// An empty normalized MIME type becomes null, so the file name is guessed without a type
		// and setMimeType is skipped below.
		final String maybeMimeType = normalizedMimeType.length() == 0 ? null : normalizedMimeType;
		final String fileName = MimeTypes.buildFileName(URLUtil.guessFileName(d_url, contentDisposition, maybeMimeType), maybeMimeType);

		final DownloadManager downloadManager = ctx.getSystemService(DownloadManager.class);
		if (downloadManager == null) {
			h.openExternalUrl(d_url);
			return;
		}

		try {
			final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(d_url));
			request.setTitle(fileName);
			// Value 1 is the library's VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification
			// stays during and after the download.
			request.setNotificationVisibility(1);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			if (maybeMimeType != null) request.setMimeType(maybeMimeType);
			request.addRequestHeader("User-Agent", d_ua);
			// Cookies and referer are only forwarded to URLs the policy trusts.
			if (p.isOwnSecureUrl(d_url)) {
				final String cookie = CookieManager.getInstance().getCookie(d_url);
				if (cookie != null) {
					// A blank cookie is not sent.
					final String cookie2 = Strings.isBlank(cookie) ? null : cookie;
					if (cookie2 != null) request.addRequestHeader("Cookie", cookie2);
				}
				if (d_referer != null) {
					// The referer is checked on its own, so a trusted download started from an
					// untrusted page goes out with its cookie but no Referer header.
					final String referer = p.isOwnSecureUrl(d_referer) ? d_referer : null;
					if (referer != null) request.addRequestHeader("Referer", referer);
				}
			}
			downloadManager.enqueue(request);
			final String started = ctx.getString(R.string.download_started, fileName);
			Toast.makeText(h, started, Toast.LENGTH_LONG).show();
		} catch (RuntimeException ex) {
			// Only the exception's class name is logged before the external fallback.
			Log.w("ReworkPdfDownload", "DownloadManager unavailable: " + ex.getClass().getSimpleName());
			h.openExternalUrl(d_url);
		}
	}
}
