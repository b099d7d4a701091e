/* Stand-in for RxDownload3's Downloading status (RxDownload3 is served by no registry): bytes are being received. */
package zlc.season.rxdownload3.core;

public class Downloading extends Status {
    public Downloading(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
