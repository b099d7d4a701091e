package com.welmerel.buddy.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone to an AMR-NB file in the chat folder (the format the watch plays).
 * While recording, the callback hears the level every UPDATE_INTERVAL ms on the main thread;
 * stopRecord hands it the finished file, cancelRecord deletes the file.
 */
public class AudioRecorder {

    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static final long UPDATE_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private RecordCallback callback;
    private String filePath;
    private long startTime;

    private final Runnable levelUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            // Decibels of the peak since the last call: 0 for silence, about 90 at full scale.
            int amplitude = mediaRecorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            long time = System.currentTimeMillis() - startTime;
            if (callback != null) {
                callback.onRecording(db, time);
                callback.onVolumeChanged(db, time);
            }
            // The callback may have stopped the recording.
            if (mediaRecorder != null) {
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a new recording; a recording already running is cancelled first.
     *
     * @return false when the microphone could not be started
     */
    public boolean startRecord() {
        cancelRecord();
        filePath = FileUtils.getChatDir() + File.separator + System.currentTimeMillis() + ".amr";
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // IOException from prepare, IllegalStateException or RuntimeException without a mic.
            Log.e(TAG, "startRecord failed", e);
            releaseRecorder();
            FileUtils.deleteFile(filePath);
            filePath = null;
            return false;
        }
        startTime = System.currentTimeMillis();
        handler.postDelayed(levelUpdate, UPDATE_INTERVAL);
        return true;
    }

    /**
     * Ends the recording and reports the file and its length in milliseconds. Does nothing when
     * no recording is running.
     */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        boolean stopped = stopRecorder();
        String path = filePath;
        filePath = null;
        if (!stopped) {
            // A recording stopped right after its start has no data; report it as empty.
            FileUtils.deleteFile(path);
            duration = 0;
        }
        if (callback != null) {
            callback.onRecordFinish(path, duration);
            callback.onRecordFinished(path, duration);
        }
    }

    /**
     * Ends the recording, if any, and deletes its file without telling the callback.
     */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        stopRecorder();
        FileUtils.deleteFile(filePath);
        filePath = null;
    }

    /**
     * @return false when MediaRecorder.stop failed, which leaves no usable file
     */
    private boolean stopRecorder() {
        handler.removeCallbacks(levelUpdate);
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        return stopped;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Each event comes under two names, both called; implement the pair you use.
     */
    public interface RecordCallback {
        /**
         * @param db         level of the loudest sound since the last call, in dB (0 to about 90)
         * @param timeMillis time recorded so far
         */
        default void onRecording(double db, long timeMillis) {
        }

        /**
         * Same as onRecording.
         */
        default void onVolumeChanged(double db, long timeMillis) {
        }

        /**
         * @param path       the recorded file
         * @param timeMillis length of the recording
         */
        default void onRecordFinish(String path, long timeMillis) {
        }

        /**
         * Same as onRecordFinish.
         */
        default void onRecordFinished(String path, long timeMillis) {
        }
    }
}
