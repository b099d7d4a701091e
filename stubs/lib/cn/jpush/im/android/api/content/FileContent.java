/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: file content (received ones come from the server as a URL). */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class FileContent extends MediaContent {

    private final String fileName;

    public FileContent(File file) throws FileNotFoundException {
        super(file);
        fileName = file.getName();
    }

    FileContent(String mediaUrl) {
        super(mediaUrl);
        String name = mediaUrl == null ? "" : mediaUrl;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        fileName = name.substring(name.lastIndexOf('/') + 1);
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }
}
