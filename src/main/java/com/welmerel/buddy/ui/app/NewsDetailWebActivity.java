/*
 * Shows one news article in a web view and lets the user like, comment and reply through messages
 * exchanged with the page. An article arrives either as a parcelled NewsBean, which is loaded and
 * saved to history at once, or as an id. With only an id, the share button and comment bar stay
 * hidden until the presenter's NewsDetailResult reaches onReceive. loadUrl passes the web view to
 * e_2.a once, and its callback stores the g_2 in jsBridge and registers handlers for five page
 * events. Outgoing actions are JSON strings sent through jsBridge.b. Completion events update the
 * like and comment counts that onBackPressed returns to the caller.
 */
package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.d.a.c_2;
import com.d.a.e_2;
import com.d.a.g_2;
import com.d.a.n;
import com.google.gson.Gson;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.bean.news.NewsCommentBean;
import com.welmerel.buddy.bean.news.NewsDetailResult;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.NewsPresenter;
import com.welmerel.buddy.utils.KeyboardHeightHelper;
import com.welmerel.buddy.utils.KeyboardUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyWebView;
import com.welmerel.buddy.view.shared.SharedDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailWebActivity extends BaseActivity implements KeyboardHeightHelper.KeyboardHeightListener {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.myWebView)  MyWebView mWebView;
    @BindView(R.id.et_comment)        EditText mEtComment;
    @BindView(R.id.layout)         RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_comment)     LinearLayout mLayoutComment;
    @BindView(R.id.progressLayout) ProgressLinearLayout mProgressLayout;
    /**
     * Null until the callback passed in loadUrl delivers it. sendComment checks it, and onDestroy
     * calls f() on it and then clears it.
     */
    private g_2 jsBridge;
    /**
     * Makes the e_2.a call in loadUrl run at most once, even when loadUrl is called again.
     */
    private boolean jsBridgeRegistered;
    private NewsPresenter newsPresenter;
    /**
     * Null means the next send is a new comment. It is set by the page's replyCommentEvent and
     * cleared on reply completion or when the keyboard closes over an empty field.
     */
    private NewsCommentBean replyTarget;
    private NewsBean newsBean;
    /**
     * Latest counts parsed from the page's completion events. onBackPressed returns them only when
     * one of them is above zero.
     */
    int likeNumber,commentNumber;
    private KeyboardHeightHelper keyboardHelper;
    private SharedDialog shareDialog;
    /**
     * Comes from the bean or from the "key_type_id" extra, which defaults to 0. It is used for
     * reloads and as the history key.
     */
    private int newsId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_news);
        ButterKnife.bind(this);
        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);
        initWebView();
        // Watches the content root for keyboard height changes; onDestroy removes the listener.
        keyboardHelper = new KeyboardHeightHelper(findViewById(android.R.id.content));
        keyboardHelper.addKeyboardHeightListener(this);
    }

    private void initWebView(){
        mWebView.setClickable(true);
        mWebView.setLongClickable(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setUseWideViewPort(true);
        mWebView.setSupportZoom(false);
        mWebView.setBuiltInZoomControls(true);
        mWebView.setJavaScriptEnabled(true);
        mWebView.loadNetworkImages();
        /*
         * WebView提供4种缓存的模式分别是：
         * LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * LOAD_CACHE_ONLY 只使用本地缓存，不去请求网络。
         * LOAD_DEFAULT 根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE 不使用缓存，只从网络获取数据
         */
        mWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a bean present, everything needed is local; otherwise the article must be fetched
        // first.
        if(getIntent().hasExtra("key_bean")){
            newsBean = getIntent().getParcelableExtra("key_bean");
            loadUrl(newsBean.getNewsUrl());
            newsId = newsBean.getId();
            saveHistory();
        }else{
            //显示空占位
            mHeaderView.setShowRight(false);
            // Hidden until onReceive sets newsBean, which onShared reads when building the share
            // dialog.
            mLayoutComment.setVisibility(View.GONE);
            newsId = getIntent().getIntExtra("key_type_id",0);
            initPresenter();
            newsPresenter.loadNewsDetail(newsId);
        }

        mWebView.setMyWebViewListener(new MyWebView.WebViewListener() {
            @Override
            public void onLoadComplete() {
            }

            @Override
            public void onTitleReceived(String title) {
                mHeaderView.setTitle(title);
            }
        });

        // Either the IME send action or an Enter key submits. The event is null-checked because
        // IME actions can arrive without one, and returning true consumes the action.
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {
                    sendComment();
                    toggleKeyboard(false);
                    return true;
                }
                return false;
            }
        });
    }

    public void loadUrl(String url){
        mWebView.loadUrl(url);
        if(!jsBridgeRegistered) {
            jsBridgeRegistered = true;
            // The callback's a receives the g_2; keeping it in jsBridge is what enables sending,
            // and handlers are registered on it right away.
            e_2.a(this, mWebView.getWebView(), new n() {
                @Override
                public void a(g_2 registration) {
                    Log.w(tag, "event Register ");
                    jsBridge = registration;
                    registerJsHandlers(jsBridge);
                }
            });

        }
    }

    @OnClick({R.id.layout_header_right})
    public void onShared(){
        // Built once from newsBean on the first tap and reused afterwards; onDestroy releases it.
        if(shareDialog == null){
            shareDialog = new SharedDialog(this, newsBean.getId(), newsBean.getTitle(),newsBean .getDesc(), newsBean .getNewsUrl(),newsBean.getSharedImage(), true, 1);
        }
        shareDialog.show();
    }

    @OnClick(R.id.btn_comment_confirm)
    public void onSend(){
        sendComment();
    }

    /**
     * Empty input gets a toast, and a missing bridge gets a loading toast; in both cases the typed
     * text is kept. Otherwise the text goes out as a reply when replyTarget is set, or as a new
     * comment when it is not. The field is then cleared, but replyTarget stays until the page
     * reports completion.
     */
    private void sendComment(){
        String content = mEtComment.getText().toString();
        if(TextUtils.isEmpty(content)){
            showToastRes(R.string.toast_input_empty);
        }else if(null==jsBridge){
            showToastRes(R.string.label_loading);
        }else{
           if(replyTarget==null) {
               sendPushComment(content);
           }else{
               sendReplyComment(content,replyTarget.getCommentId(),replyTarget.getReplyUserId(),replyTarget.getType());
           }
           mEtComment.setText("");
            toggleKeyboard(false);
        }
    }

    @OnClick({R.id.layout_header_back})
    void backPressed() {
        onBackPressed();
    }

    /**
     * Reuses the launching intent as the result data. For example, after a like reports likeNum 5,
     * the caller gets key_like_number 5 and key_comment_number 0.
     */
    @Override public void onBackPressed() {
        //设置返回点赞数和评论量
        if(commentNumber>0||likeNumber>0) {
            Intent data = getIntent();
            data.putExtra("key_comment_number", commentNumber);
            data.putExtra("key_like_number", likeNumber);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Each release is null-checked because the presenter, bridge and dialog exist only on some
        // paths.
        if(null!=keyboardHelper) {
            keyboardHelper.removeKeyboardHeightListener(this);
        }
        if (null!=mWebView){
            mWebView.stopPageLoading();
            mWebView.destroyWebView();
        }
        if(null!=jsBridge){
            jsBridge.f();
            jsBridge=null;
        }
        if(null!=shareDialog){
            shareDialog.release();
        }

        if(null!=newsPresenter){
            newsPresenter.detach();
        }

        super.onDestroy();
    }

    /**
     * Maps five page event names to handlers. The three completion handlers use observeOn to move
     * to the Android main thread before touching views and counts.
     */
    public void registerJsHandlers(g_2 jsBridge){
        jsBridge.a("likeEvent", new c_2() {
            @Override
            public void a(String jsEventName, Object data) {
                sendLikeEvent();
            }
        });

        jsBridge.a("replyCommentEvent", new c_2() {
            @Override
            public void a(String jsEventName, Object data) {
               // Expects a map with Integer type, Integer commentId and String replyUserId. A
               // failed cast is caught before replyTarget is assigned, so the previous target
               // stays.
               if(data instanceof HashMap){
                   try {
                       NewsCommentBean object = new NewsCommentBean();
                       object.setType((Integer)((HashMap) data).get("type"));
                       object.setCommentId((Integer)((HashMap) data).get("commentId"));
                       object.setReplyUserId((String) ((HashMap) data).get("replyUserId"));
                       replyTarget  = object;
                       showReplyHint(R.string.label_reply);
                       toggleKeyboard(true);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
            }
        });

        jsBridge.a("likeCompleteEvent", new c_2() {
            @Override
            public void a(String jsEventName, Object data) {
                rx.Observable.just(data).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Object>() {
                            @Override
                            public void call(Object object) {
                                if(object instanceof HashMap){
                                    // A failed parse returns 0, so the stored like count drops to
                                    // 0 on error.
                                    likeNumber = extractCount((HashMap) object,"likeNum");
                                }
                            }
                        });
            }
        });


        jsBridge.a("pushCommentCompleteEvent", new c_2() {
            @Override
            public void a(String jsEventName, Object data) {
                Log.d(tag," "+jsEventName);
                rx.Observable.just(data).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Object>() {
                            @Override
                            public void call(Object object) {
                                // The field is cleared and the keyboard hidden even when the map
                                // is missing or reports an error.
                                mEtComment.setText("");
                                toggleKeyboard(false);
                                if(object instanceof HashMap){
                                    commentNumber = extractCount((HashMap) object,"commentNum");
                                }
                            }

                        });
            }
        });

        jsBridge.a("replyCommentCompleteEvent", new c_2() {
                    @Override
                    public void a(String jsEventName, Object data) {
                        Log.d(tag," "+jsEventName);
                        rx.Observable.just(data).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<Object>() {
                                    @Override
                                    public void call(Object object) {
                                        mEtComment.setText("");
                                        // Finishing a reply resets the state, so the next send is
                                        // a new comment under the default hint.
                                        replyTarget=null;
                                        mEtComment.setHint(R.string.label_circle_comment);
                                        toggleKeyboard(false);
                                        if(object instanceof HashMap){
                                            commentNumber = extractCount((HashMap) object,"commentNum");
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Expects a String message, an Integer code and a data map. Code 0 toasts the message, returns
     * data[countType] and marks the result OK; any other code goes to handleError and returns 0.
     * Any exception toasts a generic error and also returns 0. For example, code 0 with data
     * {commentNum: 7} and countType "commentNum" returns 7.
     */
    private int extractCount(HashMap object,String countType){
        int result=0;
        try{
            String message = (String) object.get("message");
            int status = (Integer) object.get("code");
            if(status == 0){
                showToast(message);
                Log.w(tag,countType+" "+message);
                result = (Integer) ((HashMap) object.get("data")).get(countType);
                setResult(RESULT_OK);
            }else{
                handleError(new CustomException(status,message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastRes(R.string.toast_unknow_error);
        }
        return result;
    }

    /**
     * Sends {"event":"likeEvent","access_token":token} under "commonFun". It is reached only from
     * the page's likeEvent handler, which exists only once jsBridge is set.
     */
    private void sendLikeEvent(){
        String accessToken = UserSettings.getInstance().getAccessToken();
        JSONObject object = new JSONObject();
        try {
            object.put("event", "likeEvent");
            object.put("access_token", accessToken);
            jsBridge.b("commonFun",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same envelope as a like, plus the text and the commentId, replyUserId and type taken from
     * the page's replyCommentEvent.
     */
    private void sendReplyComment(String content,int commentId,String replyUserId,int type){
        String accessToken = UserSettings.getInstance().getAccessToken();
        JSONObject object = new JSONObject();
        try {
            object.put("event", "replyCommentEvent");
            object.put("access_token", accessToken);
            object.put("content", content);
            object.put("commentId", commentId);
            object.put("replyUserId", replyUserId);
            object.put("type", type);
            jsBridge.b("commonFun",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same envelope with event "pushCommentEvent" and the comment text.
     */
    private void sendPushComment(String content){
        String accessToken = UserSettings.getInstance().getAccessToken();
        JSONObject object = new JSONObject();
        try {
            object.put("event", "pushCommentEvent");
            object.put("access_token", accessToken);
            object.put("content", content);
            jsBridge.b("commonFun",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field and shows the given hint, with the work subscribed on the Android main
     * thread so it can be called from the page's event callbacks.
     */
    private void showReplyHint(@StringRes final int resId){
        rx.Observable.just(1).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                         showHint((Integer) o);
                    }

                    public void showHint(Integer o){
                        mEtComment.setText("");
                        mEtComment.setHint(resId);
                    }
                });
    }

    /**
     * Shows or hides the soft keyboard for the comment field, using the same main-thread
     * subscription pattern as showReplyHint.
     */
    private void toggleKeyboard(final boolean show){
        rx.Observable.just(1).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        toggle((Integer) o);
                    }

                    public void toggle(Integer o){
                        if(show) {
                            KeyboardUtils.showSoftInput(NewsDetailWebActivity.this, mEtComment);
                        }else{
                            KeyboardUtils.hideSoftInput(NewsDetailWebActivity.this, mEtComment);
                        }
                    }
                });
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // A height of 0 is treated as the keyboard closing; every other height is ignored.
        if (height == 0) {
            onKeyboardHidden();
        }
    }

    private void onKeyboardHidden() {
       // Text in the field keeps a pending reply alive. An empty field drops it and restores the
       // comment hint.
       if(TextUtils.isEmpty(mEtComment.getText().toString())){
           replyTarget=null;
           mEtComment.setHint(R.string.label_circle_comment);
       }
    }

    @Override
    protected void onStart() {
        // Only the bean path starts the countdown here. The id path starts it in onReceive once
        // the detail arrives, and onStop cancels it on both paths.
        if(getIntent().hasExtra("key_bean")) {
            startCountdown("parenting_news_detail_truth");
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        cancelCountdown();
        super.onStop();
    }

    @Override
    public void onError2(Throwable error) {
        super.onError2(error);
        // The reload button asks the presenter for the same newsId again.
        mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                getString(R.string.label_check_network),
                getString(R.string.label_reload), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsPresenter.loadNewsDetail(newsId);
            }
        });
    }

    @Override
    public void onReceive(Object object) {
        // Shows the fetched article: it stores the bean, reveals the share button and comment bar,
        // swaps the progress layout to content, loads the URL, then saves history and starts the
        // countdown.
        if(object instanceof NewsDetailResult){
            newsBean = ((NewsDetailResult) object).getData();
            mHeaderView.setShowRight(true);
            mLayoutComment.setVisibility(View.VISIBLE);
            mProgressLayout.showContent();
            loadUrl(newsBean.getNewsUrl());
            saveHistory();
            startCountdown("parenting_news_detail_truth");
        }

        super.onReceive(object);
    }

    /**
     * Needs newsBean set, which holds on both paths at the times it is called. The entry is keyed
     * by newsId as a string and stores the whole bean as Gson JSON with the current time in
     * milliseconds.
     */
    private void saveHistory(){
        GardenHistoryBean bean = new GardenHistoryBean(3,newsId+"");
        String json = new Gson().toJson(newsBean);
        bean.setJson(json);
        bean.setUpdateTime(System.currentTimeMillis());
        bean.setTitle(newsBean.getTitle());
        bean.setImgUrl(newsBean.getFirstImage());
        bean.setVip(false);
        GardenHistoryRealm.save(bean);
    }

    /**
     * Runs only on the id path, so newsPresenter stays null when a bean was passed in.
     */
    private void initPresenter() {
        UiComponent component = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        newsPresenter= component.getGardenList();
    }
}
