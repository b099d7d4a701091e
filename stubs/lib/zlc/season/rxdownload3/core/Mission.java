/* Stand-in for RxDownload3's Mission (RxDownload3 is served by no registry): one download, the URL and the file it is saved to. */
package zlc.season.rxdownload3.core;

import java.io.File;

public class Mission {
    private final String url;
    private final String saveName;
    private final String savePath;

    public Mission(String url, String saveName, String savePath) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("Mission url is empty");
        }
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    /** The finished file: savePath/saveName. */
    public File file() {
        return new File(savePath, saveName);
    }

    /** Where bytes go while downloading: savePath/saveName + ".download". */
    public File tempFile() {
        return new File(savePath, saveName + ".download");
    }
}
