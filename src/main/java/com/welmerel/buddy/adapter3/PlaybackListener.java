/*
 * Receives true when an adapter's clip starts playing, false when it stops.
 */
package com.welmerel.buddy.adapter3;

public interface PlaybackListener {
    void onPlayingChanged(boolean isPlaying);
}
