package com.dorritro.ai.assistant.util

/**
 * Which app and device the assistant is built into. This build is the CarPal phone app's
 * diagnose flavour ("diagnoseCarpal").
 */
object FlavorUtil {
    private const val FLAVOR = "diagnoseCarpal"

    private var debug = false

    /** The diagnose product line (as opposed to the TC one). */
    @JvmStatic
    fun isDiagnose(): Boolean = FLAVOR.startsWith("diagnose")

    @JvmStatic
    fun isTc(): Boolean = FLAVOR.startsWith("tc")

    @JvmStatic
    fun isAppCarPal(): Boolean = FLAVOR.endsWith("Carpal")

    @JvmStatic
    fun isAppTopScan(): Boolean = FLAVOR.endsWith("TopScan")

    /** The tablet layout (guide outside the list); CarPal is a phone app. */
    @JvmStatic
    fun isPad(): Boolean = FLAVOR.endsWith("Pad")

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }
}
