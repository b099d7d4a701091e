/* Stand-in for RxDownload3's Succeed status (RxDownload3 is served by no registry): the whole file is at savePath/saveName. */
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
    public Succeed(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
