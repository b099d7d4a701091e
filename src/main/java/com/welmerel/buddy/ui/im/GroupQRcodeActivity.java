/*
 * Shows a group's name, round avatar and a QR code built from the group ID. The name and avatar
 * path come from intent extras and are shown only when non-empty. The QR bitmap is encoded on an
 * IO thread with a header image passed to the encoder, then shown on the main thread in place of
 * the progress bar.
 */
package com.welmerel.buddy.ui.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.qrcode.QrCodeEncoder;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.BitmapUtils;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.view.HeaderView;

import jiguang.chat.pickerimage.utils.ImageUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupQRcodeActivity extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.iv_group_header)
    ImageView mIvGroupHeader;
    @BindView(R.id.tv_gourp_name)
    TextView mTvGourpName;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    /**
     * The %1$s placeholder is filled with the group ID as text.
     */
    private String qrCodeUrlFormat = "http://www.app.example/appdl.html?type=1&objId=%1$s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        ButterKnife.bind(this);
        // A missing group ID defaults to 0, and a QR code is still generated for it.
        final long gId = getIntent().getLongExtra("key_group_id", 0);
        String groupName = getIntent().getStringExtra("key_group_name");
        String groupAvatar = getIntent().getStringExtra("key_group_head");
        if (!TextUtils.isEmpty(groupName)) {
            mTvGourpName.setText(groupName);
        }
        if (!TextUtils.isEmpty(groupAvatar)) {
            // The avatar extra is a file path, decoded here on the main thread and cropped to a
            // circle.
            mIvGroupHeader.setImageBitmap(BitmapUtils.toCircle(BitmapFactory.decodeFile(groupAvatar)));
        }

        Observable.just(gId + "").flatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(String s) {
                // The QR code is square: 240 dp on each side, converted to pixels for this screen.
                int size = ScreenUtils.dpToPx(AppApplication.getAppContext(), 240.0F);
                return Observable.just(QrCodeEncoder.encode(String.format(qrCodeUrlFormat, s), size, size,
                        ImageUtils.decodeResource(R.mipmap.img_dialog_header)));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // observeOn puts this callback on the main thread, so the views can be
                        // updated directly here.
                        mProgressBar.setVisibility(View.GONE);
                        mIvQrcode.setImageBitmap(bitmap);
                    }
                });
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }
}
