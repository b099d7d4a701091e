/*
 * Full-screen popup that shows a name and a text over a translucent black background and closes
 * from a close icon. The constructor inflates and binds the layout and fills both text views at
 * once, so the texts stay as given for the life of the window. Showing it with showAtLocation
 * lowers the host activity window's alpha to 0.7. It also sets a dismiss listener that restores 1.
 * The other show methods inherited from PopupWindow leave the alpha unchanged.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class ExpertDetailPopupWindow extends PopupWindow {
    private Activity activity;

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_expert_name)
    TextView mTvName;
    private String content;
    private String name;

    public ExpertDetailPopupWindow(Activity mContext, String name, String content) {
        super(mContext);
        activity = mContext;
        this.name = name;
        this.content = content;
        // name and content must be assigned before this call, because initView writes them into
        // the views.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_expert_detail, null);
        setContentView(view);
        //绑定控件
        ButterKnife.bind(this, view);
        //设置弹窗宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点
        this.setFocusable(true);
        //设置动画与背景颜色
        this.setAnimationStyle(R.style.pop_anim_style);
        // ColorDrawable takes ARGB, so this is black with alpha 0xb0, which is 176 of 255.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTvContent.setText(content);
        mTvName.setText(name);
        //刷新状态
        this.update();
    }

    @OnClick({R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Dismissing triggers the listener set in showAtLocation, which restores the host
                // window's alpha.
                dismiss();
                break;
        }
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 重写showAtLocation方法，显示时调暗背景，关闭时恢复
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.7f);
        // Any dismiss listener set before showing is replaced here, and one set after showing
        // would drop the alpha reset.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }
}
