package com.welmerel.buddy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.welmerel.buddy.utils.media.PlayServiceHolder;

/**
 * Started before the app plays another sound (a ring, a voice message): pauses the story player.
 */
public class StopMusicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayService playService = PlayServiceHolder.getService();
        if (playService != null && playService.isPlaying()) {
            playService.togglePlayPause();
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
