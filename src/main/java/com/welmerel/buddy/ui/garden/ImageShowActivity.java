/*
 * Full-screen image viewer. It loads the image whose address comes in the "imag_url" extra into a
 * drawee view, closes when the image is tapped, and plays its own exit animation on finish.
 */
package com.welmerel.buddy.ui.garden;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;

public class ImageShowActivity extends BaseActivity {

    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_show);
        ButterKnife.bind(this);
        // loadImage needs the view bound first.
        loadImage();
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to set the exit animation: anim_null for the screen coming
        // back and anim_samll for this one.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_samll);
    }

    @OnClick(R.id.draweeView)
    public void onClick() {
        finish();
    }

    private void loadImage() {
        String url = getIntent().getStringExtra("imag_url");
        Log.d(tag, "load: " + url);
        // A missing or empty extra leaves the view blank and skips both requests.
        if (!TextUtils.isEmpty(url)) {
            // The drawee loads and shows the image on its own. The pipeline fetch below is a
            // separate request whose outcome is only logged.
            mDraweeView.setImageURI(Uri.parse(url));
            // Progressive rendering lets images that support it, such as progressive JPEGs, be
            // decoded in stages as bytes arrive.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            //Returns a DataSource supplying the decoded Bitmap image.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, this);

            // CallerThreadExecutor runs the callbacks on the thread that delivers the result. The
            // bitmap may be null and is valid only inside onNewResultImpl.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {

                    Log.w(tag, "getBitmap success ");
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    Log.w(tag, "getBitmap onFailureImpl ");
                }
            }, CallerThreadExecutor.getInstance());
        }

    }
}
