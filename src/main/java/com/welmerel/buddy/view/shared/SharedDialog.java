/*
 * Bottom-sheet dialog that shares one piece of content either to a social platform through the
 * Umeng share SDK or into one of the user's in-app chat groups. Two of the three constructors
 * store the content and start an asynchronous group-ID lookup that sets hasGroup. onCreate lays
 * out the sheet and hides rows for clients that are not installed. A click on a row picks a
 * platform and a numeric shareTarget, then either opens the group-share screen or builds a tagged
 * link and calls doShare. The share SDK later calls onResult, onError or onCancel, which pass
 * shareTarget to the optional ShareListener.
 */
package com.welmerel.buddy.view.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own share callback, so the listener methods always report the shareTarget of the
 * last clicked row.
 */
public class SharedDialog extends Dialog implements UMShareListener {
    private final String tag = SharedDialog.class.getSimpleName();
    @BindView(R.id.tv_shared_sina)
    TextView mTvSharedSina;
    @BindView(R.id.tv_shared_wechat_circle)
    TextView mTvSharedWechatCircle;
    @BindView(R.id.tv_shared_wechat)
    TextView mTvSharedWechat;
    @BindView(R.id.tv_shared_qq)
    TextView mTvSharedQq;
    @BindView(R.id.tv_shared_qq_zone)
    TextView mTvSharedQqZone;
    @BindView(R.id.tv_shared_group)
    TextView mTvSharedTaoTao;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    /**
     * Optional; while it is null the share callbacks only log.
     */
    private ShareListener shareListener;
    /**
     * When 0, doShare sends the stored description; any other value replaces it with the
     * label_share_story string formatted with the title. Only the seven-argument constructor sets
     * this field.
     */
    private int shareType = 0;//图文
    private long contentId;
    private String title;
    private String description;
    private String url;
    private String coverUrl;
    private String imageUrl;
    private Activity activity;
    private String author;

    /**
     * Written only from the group-ID callback. It stays false until that callback returns code 0
     * with a non-empty list.
     */
    private boolean hasGroup = false;
    /**
     * Kept in a field so release can drop the reference.
     */
    private GetGroupIDListCallback groupIdCallback;
    /**
     * Code of the last clicked row: circle 1, chat 2, QQ 3, QQ zone 4, Sina 5, group 6, and 0
     * before any click. It is appended to the link as type and passed to every ShareListener
     * callback.
     */
    private int shareTarget = 0;
    private boolean showGroup;//是否显示群组
    /**
     * Selects the bean built for a group share: 1 news, 2 or 5 share data, 3 activity.
     */
    private int contentType;//type
    /**
     * Passed into ShareDataBean for content types 2 and 5 only.
     */
    private int shareStyle;//style
    /**
     * Starts the group lookup at once, so hasGroup can still be false if the group row is tapped
     * before the result arrives.
     */
    public SharedDialog(Activity activity, long contentId, String title, String description,
                        String url, String thumb, int contentType, int style, String author, boolean showGroup) {
        super(activity, R.style.dialog);
        this.contentId = contentId;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = thumb;
        this.contentType = contentType;
        this.shareStyle = style;
        this.author = author;
        this.showGroup = showGroup;
        loadGroupIds();
    }


    /**
     * Leaves description, author, showGroup and contentType at their defaults and starts no group
     * lookup. As a result the group row is hidden and hasGroup stays false.
     */
    public SharedDialog(Activity activity, long contentId, String title, String url, String coverUrl,
                        String imageUrl, int shareType) {
        super(activity, R.style.dialog);
        this.contentId = contentId;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.shareType = shareType;
        this.coverUrl = coverUrl;
        this.imageUrl = imageUrl;
    }


    /**
     * @param contentId   --id
     * @param title       --标题
     * @param description --描述
     * @param url         --跳转链接
     * @param thumb       --图片
     * @param showGroup   --是否需要显示转发到群组
     * @param contentType --类型
     */

    public SharedDialog(Activity activity, long contentId, String title,
                        String description, String url,
                        String thumb, boolean showGroup, int contentType) {
        // Same as the full constructor, but style stays 0 and author stays null.
        super(activity, R.style.dialog);
        this.contentId = contentId;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = thumb;
        this.showGroup = showGroup;
        this.contentType = contentType;
        loadGroupIds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding so ButterKnife can find the views by ID.
        setContentView(R.layout.dialog_shared);
        ButterKnife.bind(this);
        // Makes the window full width and wrap-height, pinned to the bottom of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        window.setAttributes(layoutParams); //设置生效
        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        // Each install check scans the whole installed-package list every time onCreate runs.
        if (!isWeChatInstalled(activity)) {//不显示微信
            mTvSharedWechatCircle.setVisibility(View.GONE);
            mTvSharedWechat.setVisibility(View.GONE);
        }
        //判断是否安装QQ
        if (!isQqInstalled(activity)) {//不显示QQ
            mTvSharedQq.setVisibility(View.GONE);
            mTvSharedQqZone.setVisibility(View.GONE);
        }
        if (showGroup) {
            mTvSharedTaoTao.setVisibility(View.VISIBLE);
        } else {
            mTvSharedTaoTao.setVisibility(View.GONE);
        }
    }


    /**
     * Dismisses the sheet if it is visible and drops the callback and activity references. Clicks
     * after this call would pass a null activity to the toast and share code.
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
        if (groupIdCallback != null) {
            groupIdCallback = null;
        }
        activity = null;
    }

    /**
     * The cancel button only closes the sheet; no ShareListener callback fires.
     */
    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick({R.id.tv_shared_sina, R.id.tv_shared_wechat_circle, R.id.tv_shared_wechat, R.id.tv_shared_qq,
            R.id.tv_shared_qq_zone, R.id.tv_shared_group})
    public void onViewClicked(View view) {
        SHARE_MEDIA shareMedia;
        switch (view.getId()) {
            case R.id.tv_shared_sina:
                shareMedia = SHARE_MEDIA.SINA;
                shareTarget = 5;
                break;
            case R.id.tv_shared_wechat_circle:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareTarget = 1;
                break;
            case R.id.tv_shared_wechat:
                shareMedia = SHARE_MEDIA.WEIXIN;
                shareTarget = 2;
                break;
            case R.id.tv_shared_qq:
                shareMedia = SHARE_MEDIA.QQ;
                shareTarget = 3;
                break;
            case R.id.tv_shared_qq_zone:
                shareMedia = SHARE_MEDIA.QZONE;
                shareTarget = 4;
                break;
            // The group branch below does not read shareMedia.
            case R.id.tv_shared_group:
                shareMedia = SHARE_MEDIA.QZONE;
                shareTarget = 6;
                break;
            // Any other view closes the sheet and leaves shareTarget unchanged.
            default:
                dismiss();
                return;
        }
        String shareUrl = url;
        UMImage shareImage;
        if (shareTarget == 6) {//分享到群组
            // Without a group the user gets a toast and the sheet closes.
            if (!hasGroup) {
                Toast.makeText(activity, "您还没有群组", Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                switch (contentType) {
                    case 1:
                        //新闻信息
                        NewsBean newsBean = new NewsBean();
                        // contentId is narrowed to int for the bean ID.
                        newsBean.setId((int) contentId);
                        newsBean.setTitle(title);
                        newsBean.setDesc(description);
                        newsBean.setNewsUrl(url);
                        List<NewsBean.NewsImgsBean> newsImgs = new ArrayList<>();
                        newsImgs.add(new NewsBean.NewsImgsBean(imageUrl));
                        newsBean.setNewsImgs(newsImgs);
                        ActivityLauncher.openMyGroupShare(activity, null, newsBean, null, contentType);
                        break;
                    case 2:
                    case 5:
                        // Types 2 and 5 build the same bean. author and shareStyle come only from
                        // the full constructor, so the other constructors supply null and 0.
                        ShareDataBean planModel = new ShareDataBean(contentId, url, author, title, imageUrl, description, shareStyle, 0);
                        ActivityLauncher.openMyGroupShare(activity, planModel, null, null, contentType);
                        break;
                    case 3:
                        //分享活动
                        ActivitiesBean actBean = new ActivitiesBean(title, url, description, imageUrl);
                        actBean.setActId((int) contentId);
                        ActivityLauncher.openMyGroupShare(activity, null, null, actBean, contentType);
                        break;
                    // For unknown content types nothing opens, but the sheet still closes below.
                    default:
                        break;
                }
                dismiss();
            }
        } else {
            // Appends the target as a type query parameter, using & when the link already has a
            // query. With target 2, page becomes page?type=2, and page?id=7 becomes
            // page?id=7&type=2.
            if (shareTarget > 0 && !TextUtils.isEmpty(url)) {
                shareUrl = url.contains("?") ? (url + "&type=" + shareTarget) : (url + "?type=" + shareTarget);
            }
            // Without an image URL, the app icon resource is used as the thumbnail.
            if (TextUtils.isEmpty(imageUrl)) {
                shareImage = new UMImage(activity, R.mipmap.icon_app_buddy);
            } else {
                shareImage = new UMImage(activity, imageUrl);
            }
            // Only an empty original url reaches this toast, because tagging never empties a
            // non-empty link.
            if (TextUtils.isEmpty(shareUrl)) {
                AppToast.displayText("分享链接异常");
            } else {
                doShare(shareMedia, shareUrl, shareImage);
            }
            dismiss();
        }
    }


    //加载群组
    private void loadGroupIds() {
        // Only success code 0 updates hasGroup; on failure it keeps its previous value.
        groupIdCallback = new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                if (i == 0) {
                    hasGroup = (list.size() > 0);
                }
            }
        };
        JMessageClient.getGroupIDList(groupIdCallback);
    }

    /**
     * Both branches send a web card with the tagged link, the title and the thumbnail. They differ
     * only in the description text.
     */
    private void doShare(SHARE_MEDIA shareMedia, String shareUrl, UMImage shareImage) {
        if (shareType == 0) {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            web.setDescription(description);//描述
            web.setThumb(shareImage);
            new ShareAction(activity).setPlatform(shareMedia).withMedia(web).setCallback(this).share();
        } else {
            // The story description is the label_share_story format string with the title
            // substituted.
            String imageString = String.format(activity.getString(R.string.label_share_story), title);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            web.setDescription(imageString);//描述
            web.setThumb(shareImage);
            new ShareAction(activity).setPlatform(shareMedia).withMedia(web).setCallback(this).share();
        }
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.e(tag, " onStart ");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Log.e(tag, " onResult   ");
        if (shareListener != null) {
            shareListener.onShareSuccess(shareTarget);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Log.e(tag, " onError   ");
        throwable.printStackTrace();
        String exception = throwable.getMessage();
        if (!TextUtils.isEmpty(exception)) {
            if (exception.contains("2008")) {
                AppToast.displayResource(R.string.toast_uninstall_app);
            } else {
                AppToast.displayText(throwable.getMessage());
            }
        }
        if (shareListener != null) {
            shareListener.onShareError(shareTarget);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.e(tag, " onCancel ");
        if (shareListener != null) {
            shareListener.onCancel(shareTarget);
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Each callback receives the shareTarget code of the row that started the share.
     */
    public interface ShareListener {
        void onShareSuccess(int target);

        void onShareError(int target);

        void onCancel(int target);
    }


    /**
     * @param context
     * @return 判断是否安装了微信客户端
     */

    private boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @param context
     * @return 判断是否安装了QQ客户端
     */
    private boolean isQqInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
