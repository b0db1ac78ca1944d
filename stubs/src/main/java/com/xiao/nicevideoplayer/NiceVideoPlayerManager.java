/* Stand-in for the NiceVideoPlayer library's NiceVideoPlayerManager (library not served): tracks the one player now in use, so a new one stops the old and the screen can pause, resume, release or leave full screen. */
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    /** Makes player the current one, releasing any other that was playing. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player && current != null && player != null) {
            NiceVideoPlayer old = current;
            current = null;
            old.release();
        }
        current = player;
    }

    /** Goes on with the current player if it was paused. */
    public void resumeNiceVideoPlayer() {
        if (current != null && current.isPaused()) {
            current.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            NiceVideoPlayer old = current;
            current = null;
            old.release();
        }
    }

    /** Leaves full screen if the current player is in it; true when the back press was used up. */
    public boolean onBackPressd() {
        return current != null && current.isFullScreen() && current.exitFullScreen();
    }
}
