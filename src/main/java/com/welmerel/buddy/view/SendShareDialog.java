/*
 * Confirmation dialog that previews a share with a title, a description and an image, and calls
 * ShareConfirmListener.onConfirm when confirmed. The constructor only stores the texts, because
 * the views exist only after onCreate binds them and calls updateContent.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;

public class SendShareDialog extends Dialog {


    @BindView(R.id.tv_share_title)
    TextView mTvShareTitle;
    @BindView(R.id.tv_share_desc)
    TextView mTvShareDesc;
    @BindView(R.id.img_share_pic)
    SimpleDraweeView mImgSharePic;

    private ShareConfirmListener listener;

    private String desc;
    private String imageUrl;
    private String title;

    public SendShareDialog(Context context, String desc, String imageUrl, String title) {
        super(context, R.style.dialog);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_share);
        ButterKnife.bind(this);
        updateContent();
    }

    private void updateContent() {
        mTvShareTitle.setText(title);
        mTvShareDesc.setText(desc);
        // A null or empty URL falls back to the logo resource.
        if (!TextUtils.isEmpty(imageUrl)) {
            mImgSharePic.setImageURI(imageUrl);
        } else {
            mImgSharePic.setImageResource(R.mipmap.logo);
        }
    }

    /**
     * Cancel skips the switch and only dismisses. Confirm calls the listener first, so setListener
     * must have been called before confirm can be pressed.
     */
    @OnClick({R.id.tv_tips_confirm, R.id.tv_tips_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tips_confirm:
                listener.onConfirm();
                break;
        }
        dismiss();
    }

    public void setListener(ShareConfirmListener listener) {
        this.listener = listener;
    }

    public interface ShareConfirmListener {
        void onConfirm();
    }
}
