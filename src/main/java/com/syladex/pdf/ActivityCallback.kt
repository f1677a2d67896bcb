/*
 * Passes a Uri result back into MainActivity and applies inset values to its layout. For type 2,
 * the Uri is wrapped in a one-element array, or passed as null, and sent to deliverFileResult, and
 * shownUri is cleared when a Uri arrives. Any other type hands the Uri to the pending
 * callback exactly once. c sizes the status scrim and the content margins.
 */
package com.syladex.pdf

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import p.e_2
import q.b0_2
import q.b_2

class ActivityCallback(
	val activity: MainActivity,
	val type: Int
) : b_2, e_2 {
	override fun a(result: Any?) {
		val result = result as Uri?
		when (type) {
			2 -> {
				if (result != null) {
					activity.shownUri = null
				}
				activity.deliverFileResult(result?.let { arrayOf(it) })
			}
			else -> {
				val callback = activity.pendingCancel
				// Clearing before the call means a callback that registers a new pending callback
				// keeps it.
				activity.pendingCancel = null
				callback?.invoke(result)
			}
		}
	}

	override fun b(): Boolean = activity.contentOk

	fun c(view: View, insets: b0_2): b0_2 {
		val impl = insets.a
		// System bars and display cutout
		val systemBars = impl.f(647)
		val top = systemBars.b
		// Keyboard
		val ime = impl.f(8)
		val statusScrim = activity.statusScrim
		val scrimParams = statusScrim.layoutParams as ViewGroup.LayoutParams
		// The scrim height matches the content's top margin, so the two meet exactly.
		scrimParams.height = top
		statusScrim.layoutParams = scrimParams
		val content = activity.contentFrame
		val contentParams = content.layoutParams as FrameLayout.LayoutParams
		contentParams.leftMargin = systemBars.a
		contentParams.topMargin = top
		contentParams.rightMargin = systemBars.c
		// The larger of the two values wins, so 48 and 300 give a 300 bottom margin.
		contentParams.bottomMargin = Math.max(systemBars.d, ime.d)
		content.layoutParams = contentParams
		return b0_2.b
	}
}
