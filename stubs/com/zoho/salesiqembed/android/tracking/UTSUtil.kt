// Stand-in for the live-chat SDK's visitor tracking (UTSUtil): tracking is off in this app, so bot
// triggers go through the plain trigger call.
package com.zoho.salesiqembed.android.tracking

object UTSUtil {
    @JvmStatic
    fun isTrackingEnabled(): Boolean = false

    /** A bot the portal runs for a kind of visitor action. */
    class Bot(val id: String?, val name: String?)

    /** The bot that answers the action (custom_actions by name, or widget_interaction); the portal has none. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getBot(type: String, name: String?): Bot? = null

    /** Where a bot's triggered actions stand. */
    enum class ActionState { Triggered, Delayed, Completed }

    private val botActions = java.util.concurrent.ConcurrentHashMap<String, Pair<ActionState, List<String>>>()

    /** The custom actions that triggered the bot. */
    @JvmStatic
    fun getCustomActions(botId: String): List<String> = botActions[botId]?.second.orEmpty()

    @JvmStatic
    fun updateBotTriggeredActionsList(botId: String, state: ActionState, actions: List<String>) {
        botActions[botId] = state to actions
    }

    /** Records a custom action of the visitor; with tracking off no bot answers it. */
    @JvmStatic
    fun performCustomAction(actionName: String?) {
        if (!isTrackingEnabled() || actionName.isNullOrEmpty()) return
        getBot("custom_actions", actionName)?.id?.let { updateBotTriggeredActionsList(it, ActionState.Triggered, listOf(actionName)) }
    }
}
