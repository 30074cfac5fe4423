// Stand-in for NetEase's live player: only the log level is set by the app.
package com.netease.neliveplayer;

public class NEMediaPlayer {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
