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
