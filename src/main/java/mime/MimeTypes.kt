/*
 * Maps MIME types to file extensions and turns a suggested name plus MIME type into a safe,
 * length-limited download file name. buildFileName first runs sanitizeFileName, then appends the
 * MIME type's extension unless the name already carries a matching one. Any name whose final
 * extension is in executableExtensions then gets ".bin" added. truncateFileName caps every result
 * at 200 UTF-8 bytes, and the lookup tables are read-only.
 */
@file:JvmName("MimeTypes")

package mime

import java.util.Locale

val extensionsByMimeType = mapOf(
	"application/pdf" to "pdf",
	"application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
	"application/msword" to "doc",
	"text/plain" to "txt",
	"text/csv" to "csv",
	"application/zip" to "zip",
	"image/jpeg" to "jpg",
	"image/png" to "png"
)

/**
 * putIfAbsent keeps the first MIME type seen for each extension, and the extra "jpeg" entry makes
 * both "jpg" and "jpeg" resolve to image/jpeg.
 */
@JvmField
val mimeTypesByExtension = buildMap<String, String>(8) {
	for ((mimeType, extension) in extensionsByMimeType) {
		putIfAbsent(extension, mimeType)
	}
	put("jpeg", "image/jpeg")
}

val executableExtensions = setOf(
	"apk",
	"apks",
	"xapk",
	"aab",
	"apkm",
	"dex",
	"jar",
	"sh",
	"exe",
	"bat",
	"cmd",
	"js",
	"html",
	"htm",
	"svg"
)

@JvmField
val wordDocumentExtensions = setOf("docx", "docm", "doc")
@JvmField
val legacyOfficeExtensions = setOf("xls", "xlsx", "xlsm", "ppt", "pptx", "pps", "msg", "msi", "vsd", "pub", "mpp")

fun normalizeMimeType(mimeType: String?): String {
	// Drop parameters such as "; charset=..."
	return mimeType?.substringBefore(';')
		?.trim()
		?.lowercase(Locale.ROOT)
		.orEmpty()
}

fun getExtension(name: String): String? {
	// Only the text after the last dot counts, so "a.tar.GZ" gives "gz" and a name without a dot
	// gives "", which the 1..8 length check turns into null.
	val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
	return if (extension.length in 1..8 && extension != name.lowercase(Locale.ROOT)) extension else null
}

// Names that look executable get an extra ".bin" suffix.
fun buildFileName(name: String?, mimeType: String?): String {
	var clean = sanitizeFileName(name, "download")
	val extension = mimeType?.let { extensionsByMimeType[normalizeMimeType(it)] }
	// A "photo.jpeg" name with image/jpeg is kept as is rather than becoming "photo.jpeg.jpg".
	if (extension == null || getExtension(clean) == extension || (extension == "jpg" && getExtension(clean) == "jpeg")) {
		return if (getExtension(clean) in executableExtensions) truncateFileName("$clean.bin") else clean
	}

	val currentExtension = getExtension(clean)
	// Keeps the name when its current extension maps back to the same normalized MIME type.
	if (currentExtension != null && mimeTypesByExtension[currentExtension.lowercase(Locale.ROOT)] == normalizeMimeType(mimeType)) {
		return if (getExtension(clean) in executableExtensions) truncateFileName("$clean.bin") else clean
	}

	// "data.txt" with application/zip becomes "data.txt.zip".
	clean = truncateFileName("$clean.$extension")
	// "setup.sh" with application/zip becomes "setup.sh.zip", which is not flagged, while
	// "setup.exe" with no MIME type becomes "setup.exe.bin".
	return if (getExtension(clean) in executableExtensions) truncateFileName("$clean.bin") else clean
}

fun sanitizeFileName(name: String?, fallback: String): String {
	var sanitized = (name ?: "").map { char ->
		when {
			char.code < 32 || char.code == 127 -> '_'
			char in "\\/:*?\"<>|" -> '_'
			// Bidirectional embedding, override and isolate controls are replaced so they cannot
			// visually reorder the shown name.
			char.code in 0x202A..0x202E || char.code in 0x2066..0x2069 -> '_'
			char == '\u200E' || char == '\u200F' -> '_'
			else -> char
		}
	}.joinToString("")

	sanitized = sanitized.replace(Regex("\\s+"), " ").trim().trimEnd('.', ' ')
	// A name that sanitizes to nothing or to a lone "_" falls back to the caller's default.
	return truncateFileName(if (sanitized.isEmpty() || sanitized == "_") fallback else sanitized)
}

// Shortens the name to at most 200 UTF-8 bytes, keeping the extension.
fun truncateFileName(name: String): String {
	if (name.toByteArray(Charsets.UTF_8).size <= 200) return name

	val extension = getExtension(name)
	val suffix = extension?.let { ".$it" } ?: ""
	var base = name.dropLast(suffix.length)
	while (base.isNotEmpty() && (base + suffix).toByteArray(Charsets.UTF_8).size > 200) {
		base = base.dropLast(1)
		// Dropping a dangling high surrogate keeps a surrogate pair from being split in half.
		if (base.isNotEmpty() && base.last().isHighSurrogate()) {
			base = base.dropLast(1)
		}
	}

	val result = base.trimEnd { it.isWhitespace() } + suffix
	// If only the extension survives trimming, the result is still non-empty.
	return result.ifEmpty { "download" }
}
