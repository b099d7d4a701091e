/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: content backed by a file; a sent one has a local path, and once uploaded (or when received) a media URL. */
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class MediaContent extends MessageContent {

    String localPath;
    volatile String mediaUrl;

    MediaContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null file" : file.getPath());
        }
        localPath = file.getAbsolutePath();
    }

    MediaContent(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /** The local file, or null for received content. */
    public String getLocalPath() {
        return localPath;
    }

    /** In the stand-in: the media's URL on the server (null until uploaded). */
    public String getMediaID() {
        return mediaUrl;
    }
}
