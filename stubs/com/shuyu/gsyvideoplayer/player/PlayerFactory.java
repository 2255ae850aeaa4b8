// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.PlayerFactory): which decoder the players use.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }
}
