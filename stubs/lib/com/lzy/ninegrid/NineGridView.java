/* Stand-in for NineGridView (com.lzy.ninegrid), which no registry serves: shows up to nine
 * images of its adapter in a grid (one image on its own, four in two rows of two, otherwise rows
 * of three). The pictures are put into the grid's ImageViews by the ImageLoader the app sets;
 * a click on an image goes to the adapter. */
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class NineGridView extends ViewGroup {

    /** Loads the picture at url into an ImageView of a grid or of the preview. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static final int MAX_IMAGES = 9;
    private static final int PLACEHOLDER_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);

    private static ImageLoader imageLoader;

    private int columns = 3;
    private int rows;
    private int cellSize;
    private final int gap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = Math.round(3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> images = adapter != null ? adapter.getImageInfo() : Collections.<ImageInfo>emptyList();
        int count = Math.min(images.size(), MAX_IMAGES);
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(PLACEHOLDER_COLOR);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, images);
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(300 * getResources().getDisplayMetrics().density);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        if (count == 1) {
            // A single image is shown larger than a grid cell.
            cellSize = inner * 2 / 3;
        } else {
            // Cells are sized for rows of three, also in the two-by-two case.
            cellSize = Math.max(0, (inner - 2 * gap) / 3);
        }
        int height = rows > 0 ? rows * cellSize + (rows - 1) * gap : 0;
        height += getPaddingTop() + getPaddingBottom();

        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
