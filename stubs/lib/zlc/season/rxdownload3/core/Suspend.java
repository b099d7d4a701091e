/* Stand-in for RxDownload3's Suspend status (RxDownload3 is served by no registry): stopped before the end; start() resumes it. */
package zlc.season.rxdownload3.core;

public class Suspend extends Status {
    public Suspend(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
