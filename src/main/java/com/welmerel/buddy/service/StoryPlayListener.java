/*
 * Callback contract for story playback: play, pause and stop signals, progress and index changes,
 * and per-story prepared, changed and completed notices.
 */
package com.welmerel.buddy.service;

import com.welmerel.buddy.bean.StoryDataBean;

public interface StoryPlayListener {
    /*
     * 播放开始或恢复播放
     */
    void onPlay();

    /*
     * 想要发出进度改变信息。
     */
    void onProgressChanged2(int progress);

    /**
     * Reports the new current position as an index.
     */
    void onIndexChanged(int currentIndex);

    void onPause2();

    /**
     * 播放停止信号。
     */
    void onStop2();

    /*
     * 故事更改信号。
     */
    void onStoryChanged(StoryDataBean story);

    /**
     * 故事播放完成
     */
    void onStoryCompleted(StoryDataBean story);

    /**
     * 故事准备播放(开始缓冲)
     */
    void onStoryPrepared(StoryDataBean story);
}
