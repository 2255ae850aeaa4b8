// Stand-in for the live-chat SDK's Kotlin helpers (com.zoho.salesiqembed.ktx): null checks, defaults,
// view visibility and JSON reads, as the chat code calls them.
@file:OptIn(ExperimentalContracts::class)

package com.zoho.salesiqembed.ktx

import android.view.View
import com.google.gson.JsonElement
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

fun Any?.isNull(): Boolean {
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

/** A value that is there; for text, there and not blank. */
fun Any?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return if (this is CharSequence) isNotBlank() else this != null
}

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

fun Boolean?.isTrue(): Boolean = this == true

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun String?.toIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0

/** The text as a number, 0 when it is none. */
fun String?.toLongSafe(): Long = this?.trim()?.toLongOrNull() ?: 0L

fun CharSequence?.isNotNullAndNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullAndNotEmpty != null) }
    return !this.isNullOrEmpty()
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !this.isNullOrEmpty()
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

/** The element's text when it is a JSON string or number, else null. */
fun JsonElement.asStringOrNull(): String? =
    if (isJsonPrimitive && (asJsonPrimitive.isString || asJsonPrimitive.isNumber)) asString else null

val JsonElement.stringOrNull: String?
    get() = asStringOrNull()

/** The colour the context's theme gives the attribute. */
fun android.content.Context.getThemeColor(attr: Int): Int =
    com.zoho.livechat.android.utils.ResourceUtil.getColorAttribute(this, attr)

/** The colour the context's theme gives the attribute. */
fun android.content.Context.getColorAttribute(attr: Int): Int =
    com.zoho.livechat.android.utils.ResourceUtil.getColorAttribute(this, attr)

fun Number?.toIntOrZero(): Int = this?.toInt() ?: 0

fun Int?.orDefault(default: Int): Int = this ?: default

/** The value the JSON element holds, read as the class. */
fun <T> com.google.gson.Gson.fromJsonElement(element: JsonElement, type: Class<T>): T? =
    runCatching { fromJson(element, type) }.getOrNull()

/** The first letters of the first two words, in capitals (for an avatar). */
fun String?.getInitials(): String? =
    this?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.take(2)?.joinToString("") { it.first().uppercase() }
        ?.takeIf { it.isNotEmpty() }

fun java.io.File?.fileExists(): Boolean = this != null && exists()

/** A picture as base64 text (PNG). */
class EncodedImage(val value: String)

fun android.graphics.Bitmap.toBase64String(): EncodedImage? = runCatching {
    val out = java.io.ByteArrayOutputStream()
    compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
    EncodedImage(android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP))
}.getOrNull()

/** Not null, and for text, not empty. */
val Any?.isNonEmpty: Boolean
    get() = this != null && (this !is CharSequence || this.isNotEmpty())

fun Int?.isGreaterThan(other: Int): Boolean = this != null && this > other

/** A context whose activity (if any) is still alive. */
fun android.content.Context?.isUsable(): Boolean =
    this != null && (this !is android.app.Activity || (!isFinishing && !isDestroyed))

/** A view still attached to a window. */
fun View?.isUsable(): Boolean = this != null && isAttachedToWindow

fun View.postDelayed(delayMillis: Long, action: () -> Unit): Boolean = postDelayed(Runnable { action() }, delayMillis)

fun View?.removeFromParent() {
    (this?.parent as? android.view.ViewGroup)?.removeView(this)
}

fun View?.hideKeyboard() {
    com.zoho.livechat.android.utils.LiveChatUtil.hideKeyboard(this)
}

/** Shows the view, fading it in unless told not to. */
fun View?.showView(shouldAnimate: Boolean = true) {
    this ?: return
    if (shouldAnimate && visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(200L).start()
    } else {
        alpha = 1f
        visibility = View.VISIBLE
    }
}

/** Hides the view, fading it out unless told not to. */
fun View?.hideView(shouldAnimate: Boolean = true) {
    this ?: return
    if (shouldAnimate && visibility == View.VISIBLE) {
        animate().alpha(0f).setDuration(200L).withEndAction { visibility = View.GONE }.start()
    } else {
        visibility = View.GONE
    }
}

/** Renames the file within its folder. */
fun java.io.File.renameFile(newName: String): Boolean = renameTo(java.io.File(parentFile, newName))

/** The time (milliseconds) as "yyyy-MM-dd HH:mm:ss" in this device's zone. */
fun Long.toDateTimeString(): String =
    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(this))

/** A size in bytes for people: "512 B", "1.5 KB", "10 MB". */
fun Long.toReadableFileSize(): String {
    if (this < 1024) return "$this B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var size = this / 1024.0
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return java.text.DecimalFormat("#.#").format(size) + " " + units[unit]
}

/** The element read as the type, or null when it does not fit. */
fun <T> com.google.gson.Gson.fromJsonSafe(element: JsonElement?, type: Class<T>): T? =
    runCatching { fromJson(element, type) }.getOrNull()

/** The drawable tinted with the colour. */
fun android.content.Context.getTintedDrawable(drawableRes: Int, color: Int): android.graphics.drawable.Drawable? =
    com.zoho.livechat.android.utils.LiveChatUtil.changeDrawableColor(this, drawableRes, color)

/** The theme's colour for the attribute, at the opacity given in percent. */
fun android.content.Context.getThemeColorWithAlpha(attr: Int, alphaPercent: Float): Int {
    val color = getColorAttribute(attr)
    val alpha = (android.graphics.Color.alpha(color) * alphaPercent / 100f).toInt().coerceIn(0, 255)
    return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha)
}

/** Whether the app gave the chat a theme of its own (it sets the toolbar colour). */
fun android.content.Context?.hasCustomTheme(): Boolean {
    this ?: return false
    val value = android.util.TypedValue()
    return theme.resolveAttribute(com.zoho.livechat.android.R.attr.siq_toolbar_backgroundcolor, value, true)
}

/** Whether this app's visitor has an id on the chat's message service. */
@Suppress("FunctionName")
fun WmsID(context: android.content.Context?): Boolean =
    context != null && com.zoho.livechat.android.utils.LiveChatUtil.getVisitorWmsId().isNotBlank()

fun androidx.appcompat.widget.Toolbar.setSubtitleText(textRes: Int) {
    subtitle = context.getString(textRes)
}

/** The text's XML/HTML special characters as entities. */
fun String.encodeHTML(): String = android.text.TextUtils.htmlEncode(this)

/**
 * Brings the row at the position into view, its bottom the offset above the list's bottom (with a
 * linear layout), smoothly or at once; then runs onComplete.
 */
fun androidx.recyclerview.widget.RecyclerView.smoothLandingScroll(
    position: Int,
    smoothScroll: Boolean,
    offset: Int?,
    onComplete: (() -> Unit)?
) {
    val manager = layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
    if (smoothScroll || manager == null) {
        smoothScrollToPosition(position)
    } else {
        manager.scrollToPositionWithOffset(position, offset ?: 0)
    }
    post { onComplete?.invoke() }
}
