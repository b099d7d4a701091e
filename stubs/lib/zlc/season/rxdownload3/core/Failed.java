/* Stand-in for RxDownload3's Failed status (RxDownload3 is served by no registry): the download stopped on an error. */
package zlc.season.rxdownload3.core;

public class Failed extends Status {
    private final Throwable throwable;

    public Failed(long downloadSize, long totalSize, Throwable throwable) {
        super(downloadSize, totalSize);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
