/*
 * Shows child images in a swipeable full-screen pager. The image list and start index come from
 * the intent extras "key_child_img" and "key_child_index". Each image gets an inflated page whose
 * PhotoView Glide fills with the thumbnail, and the page counter follows scrolling. The download
 * button takes the full-size URL of the current page and passes it to a presenter created on first
 * use. A ResponseBody arriving in onReceive is reported as a successful save.
 */
package com.welmerel.buddy.ui.garden;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.BannerPagerAdapter;
import com.welmerel.buddy.bean.gardenChild.ChildImgBean;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenter;
import com.welmerel.buddy.view.PhotoViewPager;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ChildImageSelectActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    PhotoViewPager mViewPager;
    @BindView(R.id.tv_page_count)
    TextView mTvPageCount;
    /**
     * This list and photoViews each hold one entry per image, in the same order as imgBeans.
     */
    private List<View> views = new ArrayList<>();
    private ArrayList<ChildImgBean> imgBeans;
    private int currentIndex = 0;
    /**
     * currentIndex and this URL are written only in onPageScrolled. The URL stays null until that
     * callback has run, and the download click does nothing while it is null.
     */
    private String currentImgUrl;
    private List<PhotoView> photoViews = new ArrayList<>();
    private ChildActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_image_select);
        ButterKnife.bind(this);
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // The start index defaults to 0 when the extra is missing.
        imgBeans = getIntent().getParcelableArrayListExtra("key_child_img");
        int index = getIntent().getIntExtra("key_child_index", 0);
        for (ChildImgBean image : imgBeans) {
            // Each image gets its own inflated page, built up front for every image in the list.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_image, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.photo_view);
            loadImage(image.getImgUrlThumbnail(), imageView);
            photoViews.add(imageView);
            views.add(view);
        }
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(views);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Position i is the page shown at the left of the screen, so the label is
                // one-based. For example, position 0 of 5 shows "1/5".
                String num = (i + 1) + "/" + imgBeans.size();
                currentIndex = i;
                currentImgUrl = imgBeans.get(i).getImgUrlThumbnail();
                mTvPageCount.setText(num);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setCurrentItem(index);
        // The label is set directly for the starting page. An index of 2 with 5 images shows
        // "3/5".
        String page = (index + 1) + "/" + imgBeans.size();
        mTvPageCount.setText(page);
    }

    private void loadImage(String url, final PhotoView photoView) {
        Glide.with(this)
                .load(url)
                .into(new ImageViewTarget<Drawable>(photoView) {
                    // This override is left empty, so the drawable is set only in onResourceReady
                    // below.
                    @Override
                    protected void setResource(@Nullable Drawable resource) {

                    }

                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        photoView.setImageDrawable(resource);
                    }
                });
    }

    @OnClick({R.id.layout_header_back, R.id.img_download_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_download_pic:
                if (currentImgUrl != null) {
                    // The presenter is created only on the first download.
                    initPresenter();
                    // The download uses the full-size URL rather than the thumbnail shown. The
                    // file name is the last path segment, so "x/y/photo.jpg" gives "photo.jpg".
                    String currentUrl = imgBeans.get(currentIndex).getImgUrl();
                    String[] temp = currentUrl.split("/");
                    String fileName = temp[temp.length - 1];
                    presenter.downloadFile(currentUrl, fileName);
                }
                break;
            case R.id.layout_header_back:
                finish();
                break;
        }
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getGardenMenu();
        }
    }


    @Override
    public void onReceive(Object o) {
        // A ResponseBody delivered here is taken to mean the download finished.
        if (o instanceof ResponseBody) {
            showToast("保存成功");
        }
        super.onReceive(o);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
