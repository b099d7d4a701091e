package com.welmerel.buddy.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;

/**
 * Loads image URLs into views: Fresco for a SimpleDraweeView, which draws through its own
 * hierarchy, and Glide for any other ImageView. Loads for a destroyed screen are skipped.
 */
public class ImageLoader {

    /**
     * The image centre-cropped to the view.
     */
    public static void load(Context context, ImageView imageView, String url) {
        into(context, imageView, url, new RequestOptions().centerCrop());
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url);
    }

    /**
     * As load, showing placeholderRes while loading and when the url is empty or fails.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url) && !(imageView instanceof SimpleDraweeView)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        into(context, imageView, url, new RequestOptions().centerCrop()
                .placeholder(placeholderRes).error(placeholderRes));
    }

    /**
     * A round avatar, with the default head image while loading and on failure.
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url) && !(imageView instanceof SimpleDraweeView)) {
            imageView.setImageResource(R.mipmap.img_default_user_head);
            return;
        }
        into(context, imageView, url, new RequestOptions().circleCrop()
                .placeholder(R.mipmap.img_default_user_head).error(R.mipmap.img_default_user_head));
    }

    private static void into(Context context, ImageView imageView, String url, RequestOptions options) {
        if (imageView == null || !ActivityUtils.isContextAlive(context)) {
            return;
        }
        if (imageView instanceof SimpleDraweeView) {
            // The drawee's placeholder and rounding come from its layout attributes.
            ((SimpleDraweeView) imageView).setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
