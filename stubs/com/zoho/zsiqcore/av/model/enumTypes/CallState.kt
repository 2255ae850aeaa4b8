// Stand-in for the audio-call add-on's CallState: where a call stands. The add-on is not part of this app.
package com.zoho.zsiqcore.av.model.enumTypes

enum class CallState { Idle, Ringing, Connecting, Connected, OnHold, Ended }
