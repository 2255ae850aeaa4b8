// Stand-in for the audio-call add-on's CallAction: what moved a call to its state.
package com.zoho.zsiqcore.av.model.enumTypes

enum class CallAction { Initiate, Accept, Reject, End, Miss, Cancel, Hold, Resume }
