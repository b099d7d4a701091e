/*
 * Shows one campaign page in MyWebView and handles messages from it. The URL comes either from an
 * ActivitiesBean in the intent under key_bean or, when only key_type_id is given, from a presenter
 * request whose result reaches onReceive. Both paths end in loadUrl. loadUrl records the page
 * origin and, once only, passes the WebView to e_2.a, whose callback sets jsBridge and registers
 * the handleEvent handler that feeds handleJsMessage. The token, the user id and share results are
 * passed to jsBridge.b as JSON strings. The token goes only after both the page load and jsBridge
 * have arrived, in either order, and only while the WebView stays on the origin last given to
 * loadUrl.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.d.a.c_2;
import com.d.a.e_2;
import com.d.a.g_2;
import com.d.a.n;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.activities.ActivitiesDetailResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyWebView;
import com.welmerel.buddy.view.shared.SharedDialog;
import com.umeng.socialize.UMShareAPI;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 功能：活动详情
 */
public class ActivitiesDetailWebActivity extends BaseActivity {

    public static final int TYPE_ONE = 1, TYPE_TWO = 2, TYPE_THREE = 3;

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.myWebView)
    MyWebView mWebView;

    private SharedDialog shareDialog;
    /**
     * Set by the callback passed to e_2.a in loadUrl. Until then it is null, and sendTokenToJs and
     * sendShareResult do nothing.
     */
    private g_2 jsBridge;
    /**
     * Keeps e_2.a to a single call even if loadUrl runs again.
     */
    private boolean bridgeRegistered;
    private AppPresenter presenter;
    /**
     * Stays 0 on the key_bean path, since it is only read from key_type_id. It is still passed to
     * SharedDialog.
     */
    private int typeId;
    private ActivitiesBean activityBean;
    /**
     * Set in onLoadComplete. It lets registerJsHandler send the token when the page finished
     * loading before jsBridge was set.
     */
    private boolean pageLoaded = false;
    /**
     * Origin of the URL last given to loadUrl, in the form built by originOf. isTrustedPage
     * compares the WebView's current URL against it.
     */
    private String trustedOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);
        setTranslucentStatus();
    }

    /**
     * 页面部分初始化
     */
    private void setTranslucentStatus() {
        mHeaderView.setShowRight(true);
        mHeaderView.setRightIcon(R.mipmap.img_shared);

        // 初始化 webView
        mWebView.setClickable(true);
        mWebView.setLongClickable(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setUseWideViewPort(true);
        mWebView.setSupportZoom(false);
        mWebView.setBuiltInZoomControls(true);
        mWebView.setJavaScriptEnabled(true);
        mWebView.loadNetworkImages();
        mWebView.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不从缓存加载


        // With a bean in the intent the page loads at once. Otherwise the share button stays
        // hidden until onReceive supplies a bean, because showShareDialog reads activityBean.
        if (getIntent().hasExtra("key_bean")) {
            activityBean = getIntent().getParcelableExtra("key_bean");
            loadUrl(activityBean.getActUrl());
        } else {
            typeId = getIntent().getIntExtra("key_type_id", 0);
            createPresenter();
            mHeaderView.setShowRight(false);
            presenter.loadActivityDetail(typeId);
        }

        mWebView.setMyWebViewListener(new MyWebView.WebViewListener() {
            @Override
            public void onTitleReceived(String title) {
                mHeaderView.setTitle(title);
            }

            @Override
            public void onLoadComplete() {
                Log.w(tag, "onLoadSuccess ");

                pageLoaded = true;
                sendTokenToJs();
            }
        });
    }

    public void loadUrl(String url) {
        // Recorded before loading, so that isTrustedPage checks against this URL and not the
        // previous one.
        trustedOrigin = originOf(url);
        mWebView.loadUrl(url);
        // 注册 jsBridge js与Java交互
        if (!bridgeRegistered) {
            bridgeRegistered = true;
            // The callback stores the g_2 it receives as jsBridge and passes it to
            // registerJsHandler.
            e_2.a(this, mWebView.getWebView(), new n() {
                @Override
                public void a(g_2 bridge) {
                    Log.w(tag, "event Register ");
                    jsBridge = bridge;
                    registerJsHandler(jsBridge);
                }
            });
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.layout_header_right)
    public void onShared() {
        showShareDialog();
    }

    private void showShareDialog() {
        // Uses imgUrl, or bigImgUrl when imgUrl is null or empty.
        String imgUrl = TextUtils.isEmpty(activityBean.getImgUrl()) ? activityBean.getBigImgUrl() : activityBean.getImgUrl();
        // A new dialog is built on every call, so fields rewritten by a share message from the
        // page are used.
        shareDialog = new SharedDialog(ActivitiesDetailWebActivity.this, typeId, activityBean.getTitle(), activityBean.getDesc(), activityBean.getActUrl(), imgUrl, true, 3);
        shareDialog.setShareListener(new SharedDialog.ShareListener() {
            @Override
            public void onShareSuccess(int platform) {
                // Status 1 means success and 2 means failure in the JSON built by sendShareResult.
                // A cancel sends nothing.
                sendShareResult(platform, 1);
            }

            @Override
            public void onCancel(int platform) {
            }

            @Override
            public void onShareError(int platform) {
                sendShareResult(platform, 2);
            }
        });
        shareDialog.show();
    }

    @OnClick(R.id.layout_header_back)
    void backPressed() {
        onBackPressed();
    }


    @Override
    public void onError2(Throwable e) {
        super.onError2(e);
        // The reload button repeats the detail request for the same typeId.
        mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadActivityDetail(typeId);
            }
        });
    }

    @Override
    public void onReceive(Object o) {
        super.onReceive(o);
        // Only the detail result is handled here. It replaces activityBean, loads its page and
        // shows the share button that was hidden in setTranslucentStatus.
        if (o instanceof ActivitiesDetailResult) {
            mProgressLayout.showContent();
            activityBean = ((ActivitiesDetailResult) o).getData();
            loadUrl(activityBean.getActUrl());
            mHeaderView.setShowRight(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy. The presenter exists only
        // on the typeId path, hence the null check.
        if (mWebView != null) {
            mWebView.stopPageLoading();
            mWebView.destroyWebView();
        }
        if (jsBridge != null) {
            jsBridge.f();
            jsBridge = null;
        }
        if (shareDialog != null) {
            shareDialog.release();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history. The activity closes only when there is no
        // earlier page.
        if (mWebView != null && mWebView.getWebView() != null && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 【1】 H5 发送 Java 拦截器
     */
    public void registerJsHandler(final g_2 bridge) {
        // If the page finished loading before jsBridge was set, onLoadComplete skipped the token,
        // so it is sent here.
        if (pageLoaded) {
            sendTokenToJs();
        }
        bridge.a("handleEvent", new c_2() {
            @Override
            public void a(String event, Object data) {
                // Only map payloads are handled. Observable.just with observeOn moves the handling
                // onto the Android main thread, where the toast, the dialog and the launches run.
                if (data instanceof HashMap) {
                    rx.Observable.just((HashMap) data)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<HashMap>() {
                                @Override
                                public void call(HashMap data) {
                                    handleJsMessage(data);
                                }
                            });
                }
            }
        });
    }

    /**
     * 【2】处理 H5 通过 handleEvent 发来的消息
     */
    private void handleJsMessage(HashMap data) {
        // A missing or non-numeric code, a failed cast or a missing map key ends in the catch, and
        // the message is dropped after logging.
        try {
            String message = (String) data.get("message");
            String code = (String) data.get("code");
            Object object = data.get("data");

            int codeInt = Integer.parseInt(code);
            // Code 0 shows the message as a toast. Code 1 passes it to handleError as a
            // CustomException with code 40102. Code 2 updates the share fields and opens the
            // dialog. Code 3 launches a screen. Any other number does nothing.
            switch (codeInt) {
                case 0: // 显示提示
                    showToast(message);
                    break;
                case 1:
                    handleError(new CustomException(40102, message));
                    break;
                case 2://分享
                    if (object != null) {
                        // Expects the keys title, content, imgUrl and contentUrl. Their values
                        // overwrite activityBean, so the dialog shares what the page supplied.
                        HashMap map = (HashMap) object;
                        if (map.size() > 0) {
                            String title = map.get("title").toString();
                            String desc = map.get("content").toString();
                            String imgUrl = map.get("imgUrl").toString();
                            String actUrl = map.get("contentUrl").toString();
                            activityBean.setTitle(title);
                            activityBean.setDesc(desc);
                            activityBean.setImgUrl(imgUrl);
                            activityBean.setActUrl(actUrl);

                            showShareDialog();
                        }
                    }
                    break;
                case 3://H5 跳转详情
                    if (object != null) {
                        HashMap map = (HashMap) object;
                        // actionCode 01 opens another campaign detail for the given id, and 02
                        // opens the prize screen for that id. Any other actionCode is ignored.
                        if (map.size() > 0 && map.get("actionCode").toString().equals("01")) {
                            String id = map.get("id").toString();
                            ActivityLauncher.openActivitiesDetailById((Context) this, Integer.parseInt(id));
                        } else if (map.size() > 0 && map.get("actionCode").toString().equals("02")) {
                            // 活动奖品：抽奖及收货地址
                            ActivityLauncher.openMyPrize(this, Integer.parseInt(map.get("id").toString()));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(tag, e.getMessage());
        }
    }

    /**
     * 【3】P 发送 js 分享结果回调
     */
    private void sendShareResult(int platform, int result) {
        // Builds an object with event appCallJsEvent, code 02, a message, and data holding type
        // and status. For example, onActivityResult produces type 6 with status 1.
        if (jsBridge != null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject _jsonObject = new JSONObject();
            try {
                jsonObject.put("event", "appCallJsEvent");
                jsonObject.put("code", "02");
                jsonObject.put("message", "分享结果");
                _jsonObject.put("type", platform);
                _jsonObject.put("status", result);
                jsonObject.put("data", _jsonObject);
                jsBridge.b("functionInJs", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 【4】打开活动页面的时候由app主动jsBridge把相关个人信息传递给h5
     */
    private void sendTokenToJs() {
        // The access token and user id are passed only while isTrustedPage holds, that is, while
        // the current WebView URL has the same scheme, host and port as the URL last loaded.
        if (jsBridge != null && isTrustedPage()) {
            String accessToken = UserSettings.getInstance().getAccessToken();
            String userId = UserSettings.getInstance().getUserId();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event", "initToken");
                jsonObject.put("accessToken", accessToken);
                jsonObject.put("userId", userId);
                jsBridge.b("functionInJs", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives every result first. Separately, an OK result whose key_share_success
        // extra equals 1 is reported as status 1 for platform 6.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null && data.getIntExtra("key_share_success", -1) == 1) {
            sendShareResult(6, 1);
        }
    }

    private boolean isTrustedPage() {
        // Returns false while there is no WebView, so no token is sent then.
        if (mWebView == null || mWebView.getWebView() == null) {
            return false;
        }
        String origin = originOf(mWebView.getWebView().getUrl());
        return origin != null && origin.equals(trustedOrigin);
    }

    /**
     * Lower-cases the scheme and host and appends Uri.getPort, which is -1 when the URL names no
     * port. So an https URL without a port and the same URL with :443 give different strings and
     * do not match. A null URL, or one lacking a scheme or host, gives null, which never matches.
     */
    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + ":" + uri.getPort();
    }

    private void createPresenter() {
        // Builds the presenter through the component with this activity in ActivityModule. It runs
        // only on the typeId path.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build().getAppSettings();
    }
}
