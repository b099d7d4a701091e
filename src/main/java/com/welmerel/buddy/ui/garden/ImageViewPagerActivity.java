package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ImagePagerAdapter;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.view.PhotoViewPager;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of images, URLs or local paths under "imag_url", starting at the
 * index under "key_int". The indicator shows the page as "2/5"; a click on an image closes it.
 */
public class ImageViewPagerActivity extends BaseActivity {

    private PhotoViewPager mViewPager;
    private TextView mTvIndex;
    private ImagePagerAdapter adapter;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewpager);
        mViewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        mTvIndex = (TextView) findViewById(R.id.tv_index);

        images = getIntent().getStringArrayListExtra("imag_url");
        if (images == null) {
            images = new ArrayList<>();
        }
        // The launcher does not check the index against the list, so it is kept inside it here.
        int index = getIntent().getIntExtra("key_int", 0);
        if (index < 0 || index >= images.size()) {
            index = 0;
        }
        adapter = new ImagePagerAdapter(this, images);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        mTvIndex.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Leaves the way ImageShowActivity does, the reverse of the launcher's anim_big.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_samll);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
