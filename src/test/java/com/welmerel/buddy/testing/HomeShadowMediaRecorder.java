package com.welmerel.buddy.testing;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The microphone, which the JVM lacks: a recording that is stopped leaves a short AMR file at the
 * recorder's output path, as a phone's recorder would.
 */
@Implements(MediaRecorder.class)
public class HomeShadowMediaRecorder extends ShadowMediaRecorder {

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes());
            out.write(new byte[320]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
