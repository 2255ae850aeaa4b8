// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.IPlayerManager): a kind of decoder the player can use.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
