/*
 * Shows one expert column or school content, either from a ShareDataBean passed in or by
 * requesting the detail by id and turning the reply in onReceive into a ShareDataBean. showArticle
 * is the one place that fills the header, player and web page, saves the history row and counts an
 * expert read. Until it runs, article is null, which keeps sharing off and lets onError2 tell a
 * failed first load from a later failure. Comments go into the page through jsBridge, which stays
 * null until the registration started by the first loadUrl hands over its value. The page's
 * completion event then clears the input, and onDestroy tears down the web view, jsBridge, dialog,
 * presenters and bindings.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.d.a.c_2;
import com.d.a.e_2;
import com.d.a.g_2;
import com.d.a.n;
import com.google.gson.Gson;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AppType;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.expert.ExpertColumnBean;
import com.welmerel.buddy.bean.expert.ExpertColumnDetailResult;
import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.bean.school.SchoolDetailResult;
import com.welmerel.buddy.bean.school.SchoolListBean;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenter;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenter;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.KeyboardUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyJCVideoPlayer;
import com.welmerel.buddy.view.MyWebView;
import com.welmerel.buddy.view.shared.SharedDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家文章 / 学校内容详情页面
 * Opened either with a ShareDataBean under "key_article" (articleType 0 expert, 1 school), or with
 * only an id under "key_type_id" and the origin type (2 expert article, 7 school article) under
 * "key_int"; the article is then loaded first. The page itself is the content's web page, with the
 * audio or video file, when there is one, in the player above it.
 */
public class ArticleDetailActivity extends BaseActivity {

    /**
     * These views are set by the ArticleDetailActivity_ViewBinding created in onCreate, since
     * nothing in this class assigns them.
     */
    HeaderView mHeaderView;
    MyWebView mWebView;
    EditText mEtComment;
    MyJCVideoPlayer mMyJCVideoPlayer;
    LinearLayout mLayoutComment;
    ProgressLinearLayout mProgressLayout;

    /**
     * Unbound in onDestroy, after both presenters are detached.
     */
    private Unbinder unbinder;
    private ExpertPresenter expertPresenter;
    private SchoolPresenter schoolPresenter;
    /**
     * Null on the id path until onReceive builds it; showShareDialog and onError2 test it for
     * exactly that.
     */
    private ShareDataBean article;
    /**
     * Read only on the id path, where it picks the presenter in loadArticle, on the first load and
     * on every retry.
     */
    private int originType;
    /**
     * Falls back to 0 when the extra is missing, and that 0 is passed unchanged to the detail
     * request.
     */
    private int typeId;
    /**
     * Null until the n given to e_2.a in loadUrl receives its value; sendComment refuses to send
     * while it is null.
     */
    private g_2 jsBridge;
    /**
     * Limits the call to e_2.a to the first loadUrl, so a later load reuses the jsBridge already
     * held.
     */
    private boolean jsBridgeRegistered;
    /**
     * Created on the first share request and reused afterwards.
     */
    private SharedDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Must come before initWebView, which already uses mWebView and mEtComment.
        unbinder = new ArticleDetailActivity_ViewBinding(this);
        // The presenters must exist before the id path below loads the article.
        initPresenter();
        // Done before either path so the web view is ready when showArticle loads the page.
        initWebView();
        // A passed article needs no request and is shown straight away.
        if (getIntent().hasExtra("key_article")) {
            article = getIntent().getParcelableExtra("key_article");
            showArticle();
        } else {
            //显示空占位，加载完成后再显示分享和评论
            mHeaderView.setShowRight(false);
            mLayoutComment.setVisibility(View.GONE);
            mMyJCVideoPlayer.setVisibility(View.GONE);
            // Without the extra this path loads an expert column.
            originType = getIntent().getIntExtra("key_int", AppType.ORIGIN_EXPERT_ARTICLE);
            typeId = getIntent().getIntExtra("key_type_id", 0);
            // The reply arrives in onReceive, or in onError2 when the request fails.
            loadArticle();
        }
    }

    private void initPresenter() {
        // Both presenters come from one component built for this activity.
        UiComponent component = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        expertPresenter = component.getGardenDetail();
        schoolPresenter = component.getGardenSettings();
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
        // Every page load goes to the network instead of the web view cache.
        mWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only the title callback does any work here; the load-complete callback is empty.
        mWebView.setMyWebViewListener(new MyWebView.WebViewListener() {
            @Override
            public void onLoadComplete() {
            }

            @Override
            public void onTitleReceived(String title) {
                // The page title replaces the article title only when it has one.
                if (!TextUtils.isEmpty(title)) {
                    mHeaderView.setTitle(title);
                }
            }
        });

        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action or an Enter key event both send, and the null check is there
                // because an IME action can come without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendComment();
                    // Returning true marks the action as handled so the keyboard does not act on
                    // it as well.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Origin 7 is a school content, every other origin an expert column.
     */
    private void loadArticle() {
        // A retry from the error page comes back here with the same originType and typeId.
        if (originType == AppType.ORIGIN_SCHOOL_ARTICLE) {
            schoolPresenter.loadSchoolDetail(typeId);
        } else {
            expertPresenter.loadExpertColumnDetail(typeId);
        }
    }

    /**
     * Needs a non-null article. Shows title, player and page, records the history and, for an
     * expert column, counts the read.
     */
    private void showArticle() {
        // Replaces the placeholder and brings back the share button and comment bar that the id
        // path hid.
        mProgressLayout.showContent();
        mHeaderView.setShowRight(true);
        mLayoutComment.setVisibility(View.VISIBLE);
        // The page's own title later replaces this one when it is not empty.
        mHeaderView.setTitle(article.getTitle());
        // setupPlayer reads article, so article must already be set here.
        setupPlayer();
        // Besides loading the page, the first call also starts the bridge registration.
        loadUrl(article.getContentUrl());
        // Every showing writes a history row stamped with the current time.
        saveHistory();
        // Only expert columns (articleType 0) send the read action, with the content id cast to
        // int for the call.
        if (article.getArticleType() == 0) {
            expertPresenter.sendExpertAction((int) article.getContId());
        }
    }

    /**
     * 音频和视频都用同一个播放器，纯图文内容没有文件地址，播放器隐藏
     */
    private void setupPlayer() {
        if (TextUtils.isEmpty(article.getPlayerUrl())) {
            mMyJCVideoPlayer.setVisibility(View.GONE);
            return;
        }
        mMyJCVideoPlayer.setVisibility(View.VISIBLE);
        // Back on the player closes the whole page, and share opens the same dialog as the
        // header's right button.
        mMyJCVideoPlayer.setBackOnClickListener(new MyJCVideoPlayer.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }
        });
        // Set up in normal window mode, with the article title as the player's caption.
        mMyJCVideoPlayer.setUp(article.getPlayerUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, article.getTitle());
        // The player's thumbnail is the article logo.
        ImageLoader.load(this, mMyJCVideoPlayer.thumbImageView, article.getLogo());
    }

    private void loadUrl(String url) {
        // The page starts loading before the bridge exists, so jsBridge can still be null while
        // the page is already visible.
        mWebView.loadUrl(url);
        if (!jsBridgeRegistered) {
            jsBridgeRegistered = true;
            // e_2.a receives the activity, the inner WebView and an n whose a method gets the
            // value kept in jsBridge.
            e_2.a(this, mWebView.getWebView(), new n() {
                @Override
                public void a(g_2 registration) {
                    Log.w(tag, "event Register ");
                    jsBridge = registration;
                    // Handlers are added as soon as the value arrives, in the same call that
                    // stores it.
                    registerJsHandlers(jsBridge);
                }
            });
        }
    }

    /**
     * 历史记录：专家内容记为类型2，学校内容记为类型7，整个ShareDataBean存为json
     */
    private void saveHistory() {
        // Any articleType other than 1 falls to the expert type, so an unexpected value is
        // recorded as an expert article.
        int type = article.getArticleType() == 1 ? AppType.ORIGIN_SCHOOL_ARTICLE : AppType.ORIGIN_EXPERT_ARTICLE;
        // The content id is stored as a string key together with the type.
        GardenHistoryBean bean = new GardenHistoryBean(type, article.getContId() + "");
        bean.setJson(new Gson().toJson(article));
        bean.setUpdateTime(System.currentTimeMillis());
        bean.setTitle(article.getTitle());
        bean.setImgUrl(article.getLogo());
        bean.setVip(article.isVip());
        GardenHistoryRealm.save(bean);
    }

    /**
     * Takes the same path as the keyboard's send action.
     */
    void onSend() {
        sendComment();
    }

    /**
     * Goes through onBackPressed so a full-screen player is left first.
     */
    void backPressed() {
        onBackPressed();
    }

    /**
     * Header right button, hidden on the id path until the article is shown.
     */
    void onRightClick() {
        showShareDialog();
    }

    private void showShareDialog() {
        // On the id path the article is null until its detail arrives.
        if (article == null) {
            return;
        }
        // The dialog keeps the values it was built with and is reused on every later call.
        if (shareDialog == null) {
            shareDialog = new SharedDialog(this, article.getContId(), article.getTitle(), article.getDes(),
                    article.getContentUrl(), article.getLogo(), AppType.ORIGIN_EXPERT_ARTICLE,
                    article.getPlayerType(), article.getPlayerUrl(), true);
        }
        shareDialog.show();
    }

    private void sendComment() {
        String content = mEtComment.getText().toString();
        // An empty input only shows a toast and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.toast_input_empty);
        } else if (null == jsBridge) {
            showToastRes(R.string.label_loading);
        } else {
            String accessToken = UserSettings.getInstance().getAccessToken();
            JSONObject object = new JSONObject();
            try {
                // The page receives one JSON string through commonFun, made of the event name, the
                // user's access token and the comment text.
                object.put("event", "pushCommentEvent");
                object.put("access_token", accessToken);
                object.put("content", content);
                jsBridge.b("commonFun", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The input is cleared right after sending, without waiting for the page's completion
            // event.
            mEtComment.setText("");
            KeyboardUtils.hideSoftInput(this, mEtComment);
        }
    }

    private void registerJsHandlers(g_2 jsBridge) {
        // The page reports a stored comment; the input is cleared on the main thread.
        jsBridge.a("pushCommentCompleteEvent", new c_2() {
            @Override
            public void a(String jsEventName, Object data) {
                Log.d(tag, " " + jsEventName);
                // The data itself is ignored; only the event's arrival matters.
                rx.Observable.just(data).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Object>() {
                            @Override
                            public void call(Object object) {
                                if (mEtComment != null) {
                                    mEtComment.setText("");
                                    KeyboardUtils.hideSoftInput(ArticleDetailActivity.this, mEtComment);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onReceive(Object object) {
        // Each detail type builds the article and shows it, and any other object goes only to the
        // base class.
        if (object instanceof ExpertColumnDetailResult) {
            ExpertColumnBean column = ((ExpertColumnDetailResult) object).getData();
            // Built like the expert column list builds it.
            article = new ShareDataBean(column.getId(), column.getContentUrl(), column.getAudioUrl(),
                    column.getTitle(), column.getImgUrl(), column.getDesc(), column.getType(), 0,
                    column.isVip());
            showArticle();
        } else if (object instanceof SchoolDetailResult) {
            SchoolListBean content = ((SchoolDetailResult) object).getData();
            // Built like the school content list builds it.
            article = new ShareDataBean(content.getId(), content.getContentUrl(), content.getFileUrl(),
                    content.getTitle(), content.getImgUrl(), content.getSummary(), content.getFileType(), 1);
            showArticle();
        }
        // The base class is called for every object, after the article is shown.
        super.onReceive(object);
    }

    @Override
    public void onError2(Throwable error) {
        super.onError2(error);
        // Only a failed first load shows the error page; a failed read count is only reported.
        if (article == null) {
            // Reload repeats the same request through loadArticle, and its success path goes back
            // through onReceive.
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadArticle();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen player goes back to its window first.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when the page is finishing.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            // The page load is stopped before the web view is destroyed.
            mWebView.stopPageLoading();
            mWebView.destroyWebView();
        }
        if (null != jsBridge) {
            // Cleared after f so sendComment would treat the bridge as not ready.
            jsBridge.f();
            jsBridge = null;
        }
        if (null != shareDialog) {
            shareDialog.release();
        }
        // Presenters are detached before the views are unbound.
        expertPresenter.detachView();
        schoolPresenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
