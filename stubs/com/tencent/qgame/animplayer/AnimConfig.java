// Stand-in for VAP (com.tencent.qgame.animplayer.AnimConfig): the description of an animation, handed to listeners.
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
