/*
 * Shows a grid of picked photo files followed by an add cell, with at most MAX_COUNT cells in all.
 * getItemCount and isAddItem decide where the add cell is, and getItemViewType turns that into one
 * of two view types. The create and bind methods then inflate the matching layout and load the
 * photo file with Glide.
 */
package com.welmerel.buddy.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ActivityUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final int MAX_COUNT = 9;

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list. The adapter then shows that same
     * list, and changes to it appear after a notify call.
     */
    private ArrayList<String> photos = new ArrayList<String>();

    public PhotoAdapter(Context context, ArrayList<String> photos) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, int position) {
        bindPhoto(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of photos, capped. For example, 3 photos give 4
        // cells, and 9 photos give 9 cells with no add cell.
        int count = photos.size() + 1;
        return count <= MAX_COUNT ? count : MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {

        return isAddItem(position) ? TYPE_ADD : TYPE_PHOTO;
    }

    // The slot after the last photo is the "add" button, unless the limit is reached
    public boolean isAddItem(int position) {
        // With 3 photos, position 3 is the add cell. With 9 photos, positions run 0 to 8, so none
        // equals photos.size() and every cell is a photo.
        return position == photos.size() && position != MAX_COUNT;
    }



    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;


    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = null;


        // A view type other than the two constants leaves view null.
        switch (viewType) {
            case TYPE_ADD:
                view = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
        }

        return new PhotoViewHolder(view);
    }

    public void bindPhoto(PhotoViewHolder holder, int position) {
        // Add cells are left as inflated; only photo cells load an image from the file path at
        // their position.
        if (getItemViewType(position) == TYPE_PHOTO) {

            Uri uri = Uri.fromFile(new File(photos.get(position)));

            // Loading is skipped when ActivityUtils reports the view's context as not alive.
            if (ActivityUtils.isContextAlive(holder.photoView.getContext())) {
                RequestOptions requestOption = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The image is centre-cropped and cached on disk. A tenth-size thumbnail shows
                // first while the full image loads. Placeholder and error drawables cover the
                // loading and failure cases.
                Glide.with(context)
                        .load(uri)
                        .thumbnail(0.1f)
                        .apply(requestOption)
                        .into(holder.photoView);
            }
        }
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            // Hides the selection overlay of the picker layout. The add layout may not contain it,
            // hence the null check.
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
        }
    }
}
