/* Stand-in for RxDownload3's Status (RxDownload3 is served by no registry): the progress of a mission; this base class means "not started". */
package zlc.season.rxdownload3.core;

public class Status {
    private final long downloadSize;
    private final long totalSize;

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Bytes on disk so far. */
    public long getDownloadSize() {
        return downloadSize;
    }

    /** Full size in bytes, or 0 while unknown. */
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + downloadSize + "/" + totalSize + "]";
    }
}
