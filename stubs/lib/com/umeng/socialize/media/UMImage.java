/* Stand-in for Umeng share's UMImage (the share SDK is served by no registry): a share thumbnail given as a resource id or an image URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.resId = 0;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? "UMImage[" + url + "]" : "UMImage[res 0x" + Integer.toHexString(resId) + "]";
    }
}
