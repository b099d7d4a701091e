/*
 * Wraps a web view in a relative layout that also holds a progress layout and an error layout, and
 * switches between the three as pages load, fail or time out. init inflates the layout, applies
 * default settings and installs a chrome client; that client drives the progress bar, passes
 * titles and load completion to the listener, and restores a remembered scroll offset for each
 * URL. setupWebViewClient handles load errors, custom URL schemes and a per-page timeout. Both
 * clients and the public methods share the flags loadError, pageLoading and progress, plus the
 * timeout subscription. destroyWebView nulls the inner view, so no other method that touches it
 * may be called afterwards.
 */
package com.welmerel.buddy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * WebView封装
 */

public class MyWebView extends RelativeLayout {

    private final String TAG = MyWebView.class.getSimpleName();

    /**
     * Seconds allowed between onPageStarted and onPageFinished before the error layout is forced.
     */
    private final int timeoutSeconds = 45;
    private LinearLayout errorLayout;
    private CustonWebView webView = null;
    private LinearLayout progressLayout = null;
    private boolean pageLoading;
    /**
     * Set by showError and cleared before each explicit load or retry; onPageStarted reads it to
     * choose between the error layout and the web view.
     */
    private boolean loadError = false;
    private Context context;
    private Subscription timeoutSubscription;
    /**
     * Last progress value reported by the chrome client; 100 marks a finished page, and both the
     * completion callback and scroll saving depend on it.
     */
    private int progress;
    /**
     * Maps the URL reported at scroll time to a vertical offset in pixels; entries are only
     * overwritten, never removed, for the life of this view.
     */
    private Map<String, Integer> scrollPositions = new HashMap<>();
    /**
     * When false the progress layout is never made visible, though it is still hidden on
     * completion.
     */
    private boolean showProgress = true;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // No parent is passed, so layout parameters declared on the inflated root are not applied;
        // addView attaches it here instead.
        View view = RelativeLayout.inflate(this.context, R.layout.view_webview, null);
        addView(view);
        // The cast requires the layout to declare a CustonWebView under this id, which the scroll
        // listener below relies on.
        webView = (CustonWebView) view.findViewById(R.id.webview_content);

        Log.e(TAG, "------------ oncreate  " + webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The listener is read at callback time, so one set after init still receives
                // titles.
                if (listener != null) {
                    listener.onTitleReceived(title);
                }
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                return true;
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {

                super.onReceivedIcon(view, icon);

            }

            // Asks on every request; setCancelable(false) forces a button press, so the callback
            // is always answered.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

                // 询问用户是否授予定位权限，不保存
                new AlertDialog.Builder(getContext())
                        .setMessage("是否允许 " + origin + " 获取您的位置？")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The third argument false grants only this request, so the page
                                // is asked about again next time.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    // Completion fires only on the first 100 after a lower value; for reports 10,
                    // 60, 100, 100 it fires on the third and the fourth is ignored, so
                    // onLoadComplete and the scroll restore run once per load.
                    if (newProgress == 100) {
                        if (progress != 100) {
                            progressLayout.setVisibility(View.GONE);

                            if (listener != null) {
                                listener.onLoadComplete();
                            }
                            // 恢复该页面上次的滚动位置
                            if (scrollPositions.containsKey(webView.getUrl())) {
                                final int pos = scrollPositions.get(webView.getUrl());
                                Log.w(TAG, "网页" + webView.getUrl() + " 位置" + pos);
                                // delay moves emission off the calling thread, so observeOn brings
                                // the scroll back to the main thread about 30 ms after completion.
                                Observable.just(pos)
                                        .delay(30L, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Integer>() {
                                            @Override
                                            public void call(Integer integer) {
                                                // destroyWebView may null the field during the
                                                // delay.
                                                if (webView != null) {
                                                    webView.scrollTo(0, integer);
                                                }
                                            }
                                        });

                            }

                        }


                    } else {
                        //加载中显示进度条
                        if (showProgress) {
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Stored last so the checks above compare against the previous report.
                    progress = newProgress;
                } catch (Exception e) {
                    // Any failure while updating the views is treated as a failed load: the error
                    // layout is shown and the timeout stopped.
                    showError();
                    cancelTimeout();
                    e.printStackTrace();
                }
            }
        });

        //允许调试给页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only on API 19+ and only when
            // AppUtils reports a debug build.
            if (AppUtils.isDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        }
        setupWebViewClient();

        errorLayout = (LinearLayout) view.findViewById(R.id.layout_error);
        progressLayout = (LinearLayout) view.findViewById(R.id.layout_progress);
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing loadError before reload lets onPageStarted show the web view again
                // instead of the error layout.
                loadError = false;
                webView.reload();
            }
        });

        webView.setOnScrollChangeListener(new CustonWebView.OnScrollChangeListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Offsets are saved only once progress reached 100, so scrolling while a page
                // still loads does not overwrite the stored value.
                if (progress == 100) {
                    Log.w(TAG, webView.getUrl() + " save " + t);
                    scrollPositions.put(webView.getUrl(), t);
                }
            }
        });
    }

    @Override
    public void setClickable(boolean clickable) {
        // Forwarded to the inner web view rather than applied to this layout.
        webView.setClickable(clickable);
    }

    public WebView getWebView(){
        return webView;
    }

    @Override
    public void setLongClickable(final boolean clickable) {
        // Returning true consumes the long press, so passing false suppresses the web view's own
        // long-press handling and true lets it through.
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return !clickable;
            }
        });
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        webView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        webView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
    }

    public void setUseWideViewPort(boolean use) {
        webView.getSettings().setUseWideViewPort(use);
        
    }

    public void setSupportZoom(boolean support) {
        webView.getSettings().setSupportZoom(support);

    }

    public void setBuiltInZoomControls(boolean builtInZoomControls) {
        webView.getSettings().setBuiltInZoomControls(builtInZoomControls);

    }

    public void setJavaScriptEnabled(boolean javaScriptEnabled) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);

    }

    public void loadNetworkImages(){
        // Only clears network image blocking; nothing here turns it back on.
        webView.getSettings().setBlockNetworkImage(false);
    }

    /**
     * Expects one of the WebSettings LOAD_* cache constants.
     */
    public void setCacheMode(int mode) {
        //设置缓存策略
        webView.getSettings().setCacheMode(mode);
    }

    /**
     * 加载页面
     *
     * @param url
     */
    public void loadUrl(final String url) {
        // observeOn schedules the load on the main thread, so it runs asynchronously even when
        // called from the main thread.
        Observable.just(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Log.w(TAG, "load url " + url);
                        loadError = false;
                        webView.loadUrl(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 重新加载页面
     */
    public void reloadPage() {
        // Unlike loadUrl and the retry click, this leaves loadError as it is, so after a failure
        // onPageStarted keeps the error layout shown.
        webView.reload();
    }

    /**
     * 停止加载页面
     */
    public void stopPageLoading() {
        webView.stopLoading();
    }

    /**
     * 显示页面错误
     */
    private void showError() {

        // Also hides the web view; only onPageStarted with loadError false makes it visible again.
        loadError = true;
        if (progressLayout != null)
            progressLayout.setVisibility(GONE);
        if (webView != null) {
            webView.setVisibility(GONE);
        }
        errorLayout.setVisibility(VISIBLE);
    }


    /**
     * 设置webviewClient
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            private static final String APP_TAG = "buddy";

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (android.os.Build.VERSION.SDK_INT < 21) {
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    request.getUrl().toString();
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The default implementation forwards main-frame errors to the four-argument
                // overload below, so failures of sub-resources do not reach showError.
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Error display and timeout cancellation go together so the timer cannot fire on a
                // page already marked failed.
                showError();
                cancelTimeout();
                Log.e(TAG, "errorCode" + errorCode + " " + description);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true for every URL stops the web view from navigating on its own;
                // normal links are loaded here explicitly, and an empty URL does nothing.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("weixin:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets the activity start even when context is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (url.startsWith("tel:")) {
                        // For "tel:123" the split gives two parts and the dialer opens; for a bare
                        // "tel:" trailing empty parts are dropped, leaving one part, so nothing
                        // happens.
                        String[] items = url.split(":");
                        if (items.length > 1) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        loadError = false;
                        webView.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A load started while loadError is set keeps the error layout in front.
                if (!loadError) {
                    errorLayout.setVisibility(GONE);
                    webView.setVisibility(VISIBLE);
                } else {
                    errorLayout.setVisibility(VISIBLE);
                    webView.setVisibility(GONE);
                }
                super.onPageStarted(view, url, favicon);
                pageLoading = true;
                // Cancelling first keeps only one timer live, so each started page, redirects
                // included, gets a fresh 45 seconds.
                cancelTimeout();
                timeoutSubscription = Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                //已经超时
                                if (pageLoading) {
                                    // pageLoading false means onPageFinished arrived first; a
                                    // timeout only shows the error layout and does not stop the
                                    // load.
                                    showError();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished+++++++++++++++++++++++++");
                cancelTimeout();
                // Does not hide the error layout, so a page that finishes after a timeout stays
                // behind it.
                pageLoading = false;
            }

        });
    }


    /**
     * After this getWebView returns null and context is cleared, so URL overrides can no longer
     * start activities.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
            Log.e(TAG, " ondeStroy " + webView);
        }
        cancelTimeout();
        context = null;
    }

    /**
     * Idempotent: the field is nulled, so later calls do nothing.
     */
    private void cancelTimeout() {
        if (timeoutSubscription != null) {
            if (!timeoutSubscription.isUnsubscribed()) {
                timeoutSubscription.unsubscribe();
            }
            timeoutSubscription = null;
        }
    }


    /**
     * Package-private; may be null, which every caller checks.
     */
    WebViewListener listener;

    public void setMyWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    public void setShowProgress(boolean showProgress){
        this.showProgress = showProgress;
    }

    public interface WebViewListener {
        void onLoadComplete();

        void onTitleReceived(String title);
    }


}
