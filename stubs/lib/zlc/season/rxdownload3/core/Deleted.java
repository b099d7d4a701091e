/* Stand-in for RxDownload3's Deleted status (RxDownload3 is served by no registry): the mission and (if asked) its files were removed. */
package zlc.season.rxdownload3.core;

public class Deleted extends Status {
    public Deleted(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
