/* Stand-in for RxDownload3's helper functions (Kotlin file Utils.kt; RxDownload3 is served by no registry): null-safe dispose. */
package zlc.season.rxdownload3.helper;

import io.reactivex.disposables.Disposable;

public final class UtilsKt {
    private UtilsKt() {
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
