/*
 * Shows a queue of ActivitiesBean items one at a time in a titleless dialog that does not close on
 * an outside touch, always displaying the head of the list it was given. onCreate shows the first
 * item and wires two click handlers. Both the close button and a tap on the picture call
 * showNextActivity, which drops the head and then shows the new head or dismisses when none
 * remain. showActivity passes each displayed item to ActivitiesDao.saveActivity and loads its
 * picture, keeping the close button hidden until the picture is ready.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.db.ActivitiesDao;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.FileUtils;

import java.io.File;
import java.util.List;

public class ActivitiesDialog extends Dialog {
    /**
     * Holds the caller's list itself, not a copy, so items removed as the user moves on also
     * disappear from the caller's list.
     */
    private List<ActivitiesBean> activities;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.img_close)
    ImageView mIvClose;
    private Context context;

    public ActivitiesDialog(Context context, List<ActivitiesBean> activities) {
        super(context, R.style.dialog);
        // Android requires window features before the content view is set, so this runs in the
        // constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activities = activities;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activities);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        // A null or empty list closes the dialog at once, and no listeners are bound.
        if (activities == null || activities.size() == 0) {
            dismiss();
        } else {
            showActivity(activities.get(0));

            // With a single item the close button gets the final-item icon from the start;
            // showNextActivity does the same once the list shrinks to one.
            if (activities.size() == 1) {
                mIvClose.setImageResource(R.mipmap.watch_close_img);
            }

            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNextActivity();
                }
            });

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current head, which is the item on screen because showNextActivity
                    // keeps the head and the display in step.
                    ActivitiesBean item = activities.get(0);
                    // Only items flagged isSkip navigate. Origin 0 opens the detail page, and only
                    // when actUrl is non-empty; any other origin goes with contId to
                    // openByOriginType. The dialog advances in every case.
                    if (item.isSkip()) {
                        if (item.getOrigin() == 0) {
                            if (!TextUtils.isEmpty(item.getActUrl())) {
                                ActivityLauncher.openActivitiesDetail(context, item);
                            }
                        } else {
                            ActivityLauncher.openByOriginType(context, item.getOrigin(), item.getContId());
                        }
                    }
                    showNextActivity();
                }
            });

        }
    }

    /**
     * Example with items A, B, C: the first call removes A and shows B. The second removes B,
     * shows C and, with one item left, switches the close icon. The third removes C and dismisses.
     */
    private void showNextActivity() {
        if (activities == null || activities.size() == 0) {
            dismiss();
        } else {
            activities.remove(0);
            if (activities.size() > 0) {
                showActivity(activities.get(0));
            } else {
                dismiss();
            }
            if (activities.size() == 1) {
                mIvClose.setImageResource(R.mipmap.watch_close_img);
            }
        }
    }

    private void showActivity(ActivitiesBean item) {
        ActivitiesDao.saveActivity(item);
        // Hidden until onResourceReady runs, so the user cannot move past an item before its
        // picture has been shown.
        mIvClose.setVisibility(View.INVISIBLE);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.fitCenter();
        // FileUtils maps the image URL to a local path, and whether that file exists chooses the
        // source below.
        String filePath = FileUtils.getPictureFilePath(item.getImgUrl());
        File file = new File(filePath);
        // prefer the locally cached picture, fall back to the remote url
        (file.exists()
                ? com.bumptech.glide.Glide.with(context).load(file).apply(options)
                : com.bumptech.glide.Glide.with(context).load(item.getImgUrl()).apply(options))
                .into(new com.bumptech.glide.request.target.ImageViewTarget<Drawable>(mImageView) {
                          @Override
                          protected void setResource(@Nullable Drawable drawable) {
                              // the image is set once the resource is ready
                          }

                          // setResource above is empty, so this override is what puts the drawable
                          // into the view; it also reveals the close button.
                          @Override
                          public void onResourceReady(Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                              super.onResourceReady(resource, transition);
                              mImageView.setImageDrawable(resource);
                              mIvClose.setVisibility(View.VISIBLE);
                          }
                      }
        );
    }
}
