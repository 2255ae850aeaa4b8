// Stand-in for the audio-call add-on's ZSIQAVMetaData: what the call screen shows of the agent.
package com.zoho.zsiqcore.av.model

data class ZSIQAVMetaData(val name: String? = null, val image: Any? = null)
