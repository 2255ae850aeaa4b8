// Stand-in for VAP (com.tencent.qgame.animplayer.util.IALog): where the player's log lines go.
package com.tencent.qgame.animplayer.util;

public interface IALog {
    default void i(String tag, String msg) {
    }

    default void d(String tag, String msg) {
    }

    default void e(String tag, String msg) {
    }

    default void e(String tag, String msg, Throwable tr) {
    }
}
