/* Stand-in for NineGridView (com.lzy.ninegrid), which no registry serves: the images a
 * NineGridView shows, and what a click on one of them does (nothing here; see
 * preview.NineGridViewClickAdapter). */
package com.lzy.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo != null ? imageInfo : new ArrayList<ImageInfo>();
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Called when the image at index is clicked. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
