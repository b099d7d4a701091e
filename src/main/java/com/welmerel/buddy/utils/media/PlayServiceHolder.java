package com.welmerel.buddy.utils.media;

import com.welmerel.buddy.service.PlayService;

/**
 * The running story player service, set when a screen binds to it and cleared when it goes
 * away; null while no service is bound.
 */
public class PlayServiceHolder {

    private static volatile PlayService playService;

    public static void setPlayService(PlayService service) {
        playService = service;
    }

    public static PlayService getPlayService() {
        return playService;
    }

    /**
     * Same as getPlayService.
     */
    public static PlayService getService() {
        return playService;
    }
}
