package com.dorritro.ai.assistant

import android.content.Context

/**
 * What the host app hands the assistant (through [AiAssistant.setProxy]): the context that carries
 * the host's language and theme, and the way to its shop when the free answers are used up.
 */
interface AiProxy {

    /** The host's language/theme context for a new screen, or null to keep [base]. */
    fun getNewLocalContext(base: Context): Context?

    /** Opens the host's recharge (shop) page. */
    fun startRecharge(context: Context)
}
