// Stand-in for the YouTube Android Player API, which no registry serves: only the player style
// that the adapter passes on to the player screen.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * Only DEFAULT here; the real PlayerStyle also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT
    }
}
