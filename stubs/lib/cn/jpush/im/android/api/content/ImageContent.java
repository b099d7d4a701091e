/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: image content. */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MediaContent {

    public ImageContent(File imageFile) throws FileNotFoundException {
        super(imageFile);
    }

    ImageContent(String mediaUrl) {
        super(mediaUrl);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
