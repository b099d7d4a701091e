/*
 * Pages through a list of image paths, inflating one page per position and loading either a web
 * URL or a local file into it with Glide. Each page view is added to the container and also
 * returned as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same view. Tapping an image triggers back navigation on its hosting activity. getItemPosition
 * returns POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
 */
package com.welmerel.buddy.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welmerel.buddy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<String> imagePaths = new ArrayList<>();
    private Context context;

    public ImagePagerAdapter(Context context, List<String> imagePaths) {
        // The caller's list is kept by reference, so changes to it show after the next
        // notifyDataSetChanged.
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(container, position);
        return view;
    }

    public View createPageView(ViewGroup container, int position) {
        // Inflation and the click handler use the container's context, while Glide uses the
        // context field.
        final Context context = container.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.recycler_image_viewpager_item, container, false);
        ImageView draweeView = (ImageView) rootView.findViewById(R.id.draweeView_image);

        String imageUrl = imagePaths.get(position);
        if (!TextUtils.isEmpty(imageUrl)){
            Uri uri = null;
            // Any path starting with "http", including "https", is parsed as a URL, and everything
            // else is treated as a local file path. An empty path leaves the page blank.
            if (imageUrl.startsWith("http")){
                uri = Uri.parse(imageUrl);
            }else {
                uri = Uri.fromFile(new File(imageUrl));
            }

            Glide.with(this.context).load(uri).into(draweeView);
        }
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is sent only when the host is an Activity that is not already finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()){
                    ((Activity) context).onBackPressed();
                }
            }
        });

        container.addView(rootView);
        return rootView;
    }


    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Drops the adapter's reference to the context passed in the constructor.
     */
    public void release() {
        context = null;
    }
}
