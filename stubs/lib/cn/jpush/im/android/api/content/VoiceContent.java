/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: voice content with its length in seconds. */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class VoiceContent extends MediaContent {

    private final int duration;

    public VoiceContent(File voiceFile, int duration) throws FileNotFoundException {
        super(voiceFile);
        this.duration = duration;
    }

    VoiceContent(String mediaUrl, int duration) {
        super(mediaUrl);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
