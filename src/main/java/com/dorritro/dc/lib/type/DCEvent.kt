package com.dorritro.dc.lib.type

/**
 * Event ids that the app and the analytics module report (see DCType for their descriptions).
 */
object DCEvent {
    const val AI_ASSISTANT_TIME = "Event_AIAssistantTime"

    object PublicID {
        const val APP_LAUNCH = "Event_Pub_StartupApplication"
        const val FIRST_INSTALL_APP = "Event_Pub_Install"
        const val PAGE_OPEN = "Event_Pub_EntryPage"
        const val PAGE_START = "Event_Pub_EntryPage"
        const val PAGE_CLOSE = "Event_Pub_ExitPage"
        const val PAGE_END = "Event_Pub_ExitPage"
        const val REQUEST_FAIL = "Event_Pub_LoadingFail"
        const val REQUEST_ERROR = "Event_Pub_LoadingError"
        const val REQUEST_EXCEPTION = "Event_Pub_LoadingException"
    }
}
