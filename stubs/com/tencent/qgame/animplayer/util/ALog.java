// Stand-in for VAP (com.tencent.qgame.animplayer.util.ALog): the player's log, sent to the IALog given.
package com.tencent.qgame.animplayer.util;

public class ALog {
    private static boolean debug;
    private static IALog log;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setLog(IALog alog) {
        log = alog;
    }
}
