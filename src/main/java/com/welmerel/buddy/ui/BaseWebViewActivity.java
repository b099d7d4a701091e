/*
 * Hosts a header and a web view from activity_webview, set up once in onCreate. The first loadUrl
 * also passes this activity, the inner web view and a callback to e_2.a. The g_2 that the callback
 * receives is kept, handed to the onEventRegistered hook, and has f() called on it in onDestroy.
 * Back presses walk the web history before leaving the activity unless setBackNavigation(false)
 * was called.
 */
package com.welmerel.buddy.ui;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.d.a.e_2;
import com.d.a.g_2;
import com.d.a.n;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyWebView;

public class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.headerView)
    public HeaderView mHeaderView;
    @BindView(R.id.myWebView)
    MyWebView mWebView;
    private boolean eventRegistered;
    private g_2 registration;

    private boolean backNavigationEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife.bind, and binding must fill
        // mWebView before initWebView uses it.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initWebView();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
        // The flag is set before the call, so later loadUrl calls only navigate and never pass the
        // callback again.
        if (!eventRegistered) {
            eventRegistered = true;
            e_2.a(this, mWebView.getWebView(), new n() {
                @Override
                public void a(g_2 g) {
                    Log.w(tag, "event Register ");
                    registration = g;
                    onEventRegistered(g);
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, run when the callback stores a g_2.
     */
    public void onEventRegistered(g_2 g) {
    }

    public void setHeaderTitle(@StringRes int titleRes) {
        mHeaderView.setTitle(titleRes);
    }


    public void setHeaderTitle(String title) {
        mHeaderView.setTitle(title);
    }

    public void setHeaderVisible(boolean visible) {
        mHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public MyWebView getMyWebView() {
        return mWebView;
    }

    @OnClick(R.id.layout_header_back)
    void backPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history while there is any; otherwise, or when back navigation is
        // off, the activity handles back as usual.
        if (backNavigationEnabled &&
                mWebView.getWebView() != null &&
                mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initWebView() {
        mWebView.setClickable(true);
        mWebView.setLongClickable(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setUseWideViewPort(true);
        mWebView.setSupportZoom(false);
        mWebView.setBuiltInZoomControls(true);
        mWebView.setJavaScriptEnabled(true);
        mWebView.loadNetworkImages();
        // LOAD_NO_CACHE makes each load go to the network instead of using cached pages.
        mWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    protected void onDestroy() {
        // Page loading is stopped and the web view torn down before super, then the stored g_2
        // gets f().
        if (mWebView != null) {
            mWebView.stopPageLoading();
            mWebView.destroyWebView();
        }
        if(registration != null) {
            registration.f();
        }
        super.onDestroy();
    }

    public void setBackNavigation(boolean backNavigationEnabled) {
        this.backNavigationEnabled = backNavigationEnabled;
    }

    public void setProgressVisible(boolean visible) {
        mWebView.setShowProgress(visible);
    }

}
