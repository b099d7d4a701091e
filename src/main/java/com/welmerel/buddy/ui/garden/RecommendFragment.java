/*
 * Drives the recommendation home screen: a banner, a vertically running line of activity titles
 * with a wobbling activity icon, and a stack of recommendation rows. On creation it gets four
 * presenters from a UI component and paints whatever recommendation JSON is cached, or a built-in
 * default. It then asks the presenters for fresh recommendations, home activities and SIM
 * authorization status, and queries habit reminders due today. Every presenter result comes back
 * through onReceive, which dispatches on the result's type; a recommendation result rebuilds the
 * rows and is written back as the new cache. Lifecycle and hidden-state callbacks start and stop
 * the running text and the icon animation, and a kid-selection bus event re-checks SIM status now
 * or on the next show.
 */
package com.welmerel.buddy.ui.garden;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AuthStatusResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.activities.ActivitiesHomeResult;
import com.welmerel.buddy.bean.garden.RecommendBean;
import com.welmerel.buddy.bean.garden.RecommendResult;
import com.welmerel.buddy.db.HabitRealm;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.ui.app.presenter.AuthStatusPresenter;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.ViewAnimUtils;
import com.welmerel.buddy.view.ActivitiesDialog;
import com.welmerel.buddy.view.AlertHabitDialog;
import com.welmerel.buddy.view.RecommendItemView;
import com.welmerel.buddy.view.RunTextView;
import com.welmerel.buddy.view.RxTextViewVertical;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Every presenter result lands in onReceive, so any new request type needs a matching instanceof
 * branch there or its result is only passed to the base class.
 */
public class RecommendFragment extends BaseFragment {
    /**
     * Tag for the parse-timing log in loadRecommendFromJson.
     */
    private static final String TAG = RecommendFragment.class.getSimpleName();

    /**
     * Activity icon that wobbles when the running-text row is visible; showActivityImage picks it
     * whenever mIvActivity is not VISIBLE.
     */
    @BindView(R.id.img_activity)
    ImageView mImgActivity;
    /**
     * Fallback activity icon, made VISIBLE only when the home activities result has no running
     * entries; its visibility is what showActivityImage tests to choose which icon to animate.
     */
    @BindView(R.id.iv_activity)
    ImageView mIvActivity;
    /**
     * Running text of activity titles; a click's position indexes into activitiesList, so both
     * must be filled from the same result.
     */
    @BindView(R.id.runTextView)
    RxTextViewVertical mRunTextView;
    /**
     * Row that holds the running text; it and mIvActivity are always toggled to opposite
     * visibilities in showHomeActivities.
     */
    @BindView(R.id.layout_home_activity)
    LinearLayout mLayoutHomeActivity;
    /**
     * Banner fed the home-banner content list from either the cache or a fresh result; autoplay is
     * turned off when that list has exactly one entry.
     */
    @BindView(R.id.banner)
    BGABanner mBanner;
    /**
     * Pull-to-refresh container; the refresh is started by the user and finished in hideLoading.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Container for the recommendation rows; it is only appended to by showRecommendItems, so it
     * must be emptied with clearRecommendViews before a second fill.
     */
    @BindView(R.id.layout_recommend)
    LinearLayout mLayoutRecommend;

    /**
     * Released in onDestroyView after the presenters are unsubscribed.
     */
    private Unbinder unbinder;
    /**
     * Loads home activities and receives the dialog activity list; started both at setup and on
     * every pull-to-refresh.
     */
    AppPresenter activitiesPresenter;
    /**
     * Source of the current device, read by checkSimStatus and again by showAuthDialog for its
     * ICCID.
     */
    DevicePresenter deviceManager;
    /**
     * Requests authorization status; only triggered when checkSimStatus finds an admin,
     * unauthorized device with an inner SIM.
     */
    AuthStatusPresenter simPresenter;
    /**
     * Loads recommendations whose RecommendResult replaces the rows and the cache in onReceive.
     */
    SearchPresenter recommendPresenter;

    /**
     * Last device read by checkSimStatus; may be null when the presenter has no current device.
     */
    private DeviceHolderBean deviceHolder;

    /**
     * Running-entry list from the latest non-empty home activities result; null until that
     * arrives, and onStart only starts scrolling once it is non-empty.
     */
    private List<ActivitiesBean> activitiesList;

    /**
     * Set when a kid change arrives while the fragment is hidden, so the SIM check runs once on
     * the next onHiddenChanged(false) and the flag is cleared.
     */
    private boolean kidChangedWhileHidden = false;

    /**
     * Reference to the most recently shown habit dialog; each new alert overwrites it.
     */
    private AlertHabitDialog habitAlertDialog;

    /**
     * Order matters: the presenters must exist before initListeners, which already calls
     * loadActivitiesHome, and views must be bound before anything touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view; unbound again in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initComponent();
        initListeners();

        // Paints the cached or default data synchronously so the screen is filled before the
        // network answer; the layout is freshly inflated here, so no clearing is needed first.
        loadRecommendFromJson();
        // Uses the device already known to deviceManager; a later kid change re-runs this through
        // onKidChange.
        checkSimStatus();
        // Schedules the delayed habit query; the dialog appears about a second after creation if
        // any habits fall in the window.
        showHabitAlert();
        // Fresh recommendations arrive later in onReceive, which clears the rows painted from the
        // cache and rebuilds them.
        recommendPresenter.loadRecommendations();
        return view;
    }

    // Shows the cached recommend data, or the built-in default data when nothing is cached yet
    private void loadRecommendFromJson() {
        // Start time for the timing log after parsing; the name is used as it stands.
        long srart = System.currentTimeMillis();
        // Reads the cache stored under GARDEN_DEFAULT_DATA, falling back to this literal, which
        // follows the same code/message/data/timestamp shape that onReceive writes with Gson. The
        // built-in data holds five groups: one of mode 1 and four of modes 2 and 3, each with a
        // contList of items.
        String key = (String) AppSettings.getInstance().get(getContext(), AppSettings.GARDEN_DEFAULT_DATA, "{\n" +
                "\"code\": 0,\n" +
                "\"message\": \"成功\",\n" +
                "\"data\": [{\n" +
                "\t\t\t\"rcmdId\": 1,\n" +
                "\t\t\t\"title\": \"首页banner\",\n" +
                "\t\t\t\"mode\": 1,\n" +
                "\t\t\t\"contList\": [{\n" +
                "\t\t\t\t\t\"origin\": 1,\n" +
                "\t\t\t\t\t\"contId\": 1,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033108433141355574.png\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 916,\n" +
                "\t\t\t\t\t\"contTitle\": \"林思远 \",\n" +
                "\t\t\t\t\t\"contDesc\": \"林思远 Anna女士 实战派国际智慧成才教育专家，人生规划导师，企业管理专家，PWE培森智慧成才教育创始人，智慧母亲典范。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2017110719043441295151.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": null,\n" +
                "\t\t\t\t\t\"fileType\": null,\n" +
                "\t\t\t\t\t\"fileUrl\": null,\n" +
                "\t\t\t\t\t\"fileSize\": null,\n" +
                "\t\t\t\t\t\"filePlayTime\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 294,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033109040367278196.png\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 29,\n" +
                "\t\t\t\t\t\"contTitle\": \"叛逆其实是好的开始，家长看懂了，孩子就有救了！\",\n" +
                "\t\t\t\t\t\"contDesc\": \"很多家长都对孩子的“叛逆”头疼不已。总想找一些什么办法来“修理”孩子。实际上，孩子叛逆是好的开始，如果父母把握好了，对孩子受益一生；如果没有把握好，可能就会害了孩子。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/news/2018033013415864692224.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=294\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/news/2018033013420620942375.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 882\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 75,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033109224618374431.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 69,\n" +
                "\t\t\t\t\t\"contTitle\": \"小小蜡笔\",\n" +
                "\t\t\t\t\t\"contDesc\": \"阿布是一个农夫家的孩子，他每天帮爸爸割草喂马，帮妈妈照看果园，过着普普通通的生活。有一天，阿布的爸爸在集市上用一瓶牛奶换来了一只蜡笔送给阿布，阿布渐渐发现这只蜡笔有着神奇的力量……\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2017102713332870076515.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=75\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/2017102713330062367764.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 552\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 26,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033109304726463236.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 100,\n" +
                "\t\t\t\t\t\"contTitle\": \"我爱洗澡\",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：程雅文\\n表演者姓名：孙可欣  吴佳琪  何雨桐  唐诗语  宋雨菲  朱晨曦  高子萱  马蕾  孔佳音  江可儿  田浩然  苏若琳  鲁思琪  侯雨晴\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018021521532449229915.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=26\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/2018021521525560923116.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 67027999,\n" +
                "\t\t\t\t\t\"filePlayTime\": 143\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rcmdId\": 2,\n" +
                "\t\t\t\"title\": \"资讯精选\",\n" +
                "\t\t\t\"mode\": 2,\n" +
                "\t\t\t\"contList\": [{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 19,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033110195269655979.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 71,\n" +
                "\t\t\t\t\t\"contTitle\": \"感冒药盒上请看清这6个字，很危险！ 要告诉家人...\",\n" +
                "\t\t\t\t\t\"contDesc\": \"感冒了很多人都会自己购买一些感冒药物服用。但你在买药时“咬文嚼字”了吗？大多数感冒药虽为非处方药物，比如感冒药等，很容易在药房买到，可以自行服用，但是其中的一些成分却不是每个人都适合吃。我们大多数老百姓毕竟不是医生不能一秒读懂一种药物，不过要是抓住下面这6个“字眼”让你略懂感冒药，不买错药还是可以的。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/news/2017102816495957098319.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=19\",\n" +
                "\t\t\t\t\t\"fileType\": 0,\n" +
                "\t\t\t\t\t\"fileUrl\": null,\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 0\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 39,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033110305430279528.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 350,\n" +
                "\t\t\t\t\t\"contTitle\": \"13道“保命题”，务必考考孩子！\",\n" +
                "\t\t\t\t\t\"contDesc\": \" \u200b儿童被拐，时有发生。独自走路被陌生人跟踪？被高年级孩子“威胁”？回家时发现家中遭窃？公共场所一人走失？......面对这些情况，孩子该怎么办？13道“保命题”↓家长一定要教会孩子！\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/news/201711031434114346351.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=39\",\n" +
                "\t\t\t\t\t\"fileType\": 0,\n" +
                "\t\t\t\t\t\"fileUrl\": null,\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 0\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 100,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033110132645656835.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 554,\n" +
                "\t\t\t\t\t\"contTitle\": \"教育的最大死敌, 就是父母的脾气\",\n" +
                "\t\t\t\t\t\"contDesc\": \"这世上有一种东西是百害而无一利的——那就是发脾气。教育孩子也是如此，发脾气是教育的最大死敌，脾气越大，教育效果越差。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/news/2017121509300510025831.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=100\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/news/2017121612311224788277.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 823\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 16,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033110000439611217.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 74,\n" +
                "\t\t\t\t\t\"contTitle\": \"给女儿最好的保护是极限教育，给儿子最好的保护是阳光教育\",\n" +
                "\t\t\t\t\t\"contDesc\": \"每天看新闻，总会瞧见很多不幸的事情发生在那些涉世未深的孩子们身上，之前就有一件事情轰动南方媒体圈，一个涉世未深的大二女生在实习时遭受一名记者的侵害。这样的悲剧已经不止重演一次，父母们在满满的愤怒之外，更应该思考，对孩子的自我安全保护问题上，该怎么教育呢？\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/news/2017102816402528224883.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=16\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/news/2017110121511333581283.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 303\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 269,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033109512324358917.png\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 26,\n" +
                "\t\t\t\t\t\"contTitle\": \"春晚小品《真假老师》：这些教育理念引人深思\",\n" +
                "\t\t\t\t\t\"contDesc\": \"今年春晚你看了吗？还记得小品《真假老师》吗？贾玲与张小斐、许君聪以及何欢上演了一段真假闹剧，欢笑不停。在诸多笑点的背后，也引发了一系列家庭教育问题的思考。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/news/2018031413284021534548.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=269\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/news/2018031413194930366516.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 460\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 3,\n" +
                "\t\t\t\t\t\"contId\": 290,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033109463041319152.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 4,\n" +
                "\t\t\t\t\t\"contTitle\": \"孩子放学你早接还是晚接 竟会影响孩子的性格！\",\n" +
                "\t\t\t\t\t\"contDesc\": \"一个班里那些经常被最早接走的那些孩子，自信程度往往比其他孩子高，但如果固定被第一个接走的，往往虚荣心较强。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/news/2018032809143169079598.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/newscontent?uid=438&newsId=290\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/news/2018032809065335552811.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 393\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rcmdId\": 3,\n" +
                "\t\t\t\"title\": \"专家精选\",\n" +
                "\t\t\t\"mode\": 2,\n" +
                "\t\t\t\"contList\": [{\n" +
                "\t\t\t\t\t\"origin\": 2,\n" +
                "\t\t\t\t\t\"contId\": 12,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111260024125653.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 37,\n" +
                "\t\t\t\t\t\"contTitle\": \"第一集：在家学会小儿推拿——治疗小儿发热\",\n" +
                "\t\t\t\t\t\"contDesc\": \"在家学会小儿推拿——治疗小儿发热\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2017110723352682737177.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/expertcontent?uid=438&contentId=12\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/expert/2017110723351383599597.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 20364394,\n" +
                "\t\t\t\t\t\"filePlayTime\": 141\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 2,\n" +
                "\t\t\t\t\t\"contId\": 13,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111303910627495.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 9,\n" +
                "\t\t\t\t\t\"contTitle\": \"第二集：在家学会小儿推拿—治疗小儿腹泻\",\n" +
                "\t\t\t\t\t\"contDesc\": \"在家学会小儿推拿—治疗小儿腹泻\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2017110723404914626199.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/expertcontent?uid=438&contentId=13\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/expert/2017110723411746931216.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 21190672,\n" +
                "\t\t\t\t\t\"filePlayTime\": 147\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 2,\n" +
                "\t\t\t\t\t\"contId\": 21,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111101921776874.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 38,\n" +
                "\t\t\t\t\t\"contTitle\": \"第一季第1集：孩子胆怯的秘密\",\n" +
                "\t\t\t\t\t\"contDesc\": \"每个家长都希望自己的孩子勇敢自信，但是有的孩子却恰恰相反，那么，孩子为什么会胆怯呢？\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2017110923031226054279.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/expertcontent?uid=438&contentId=21\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/expert/2017110922520436279299.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 28330426,\n" +
                "\t\t\t\t\t\"filePlayTime\": 200\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 2,\n" +
                "\t\t\t\t\t\"contId\": 28,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111185389481937.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 3,\n" +
                "\t\t\t\t\t\"contTitle\": \"第一季第4集：3分教你如何正确引导网瘾孩子\",\n" +
                "\t\t\t\t\t\"contDesc\": \"孩子有网瘾不可怕，可怕的是家长不懂得正确沟通和引导，通常会事得及反。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2017120423221484781294.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/expertcontent?uid=438&contentId=28\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/expert/2017120423140544865194.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 28471984,\n" +
                "\t\t\t\t\t\"filePlayTime\": 201\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 2,\n" +
                "\t\t\t\t\t\"contId\": 66,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033110431418232243.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 7,\n" +
                "\t\t\t\t\t\"contTitle\": \"第二季第5集：德商影响学习成绩和职场发展\",\n" +
                "\t\t\t\t\t\"contDesc\": \"母亲是孩子心理的依靠，母亲在对孩子将来交朋友甚至结婚恋爱，这些方面的影响，德商也有作用吗？\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2018011911241184929189.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/expertcontent?uid=438&contentId=66\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/expert/2018011911020941318953.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 58106839,\n" +
                "\t\t\t\t\t\"filePlayTime\": 406\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 2,\n" +
                "\t\t\t\t\t\"contId\": 68,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033110555184871245.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 6,\n" +
                "\t\t\t\t\t\"contTitle\": \"第二季第7集：帅、将、卒，您的孩子是哪一种？\",\n" +
                "\t\t\t\t\t\"contDesc\": \"从性格品质来说，家长要清楚对孩子的规划，比如孩子将来有可能就是帅，但是家长非让他有一技之长。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/expert/2018011911494699878645.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/expertcontent?uid=438&contentId=68\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/expert/2018011911484577122812.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 59521368,\n" +
                "\t\t\t\t\t\"filePlayTime\": 418\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rcmdId\": 4,\n" +
                "\t\t\t\"title\": \"故事精选\",\n" +
                "\t\t\t\"mode\": 3,\n" +
                "\t\t\t\"contList\": [{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 48,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111434159047579.png\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 29,\n" +
                "\t\t\t\t\t\"contTitle\": \"小公主睡不着\",\n" +
                "\t\t\t\t\t\"contDesc\": \"夜晚来临，月亮开始守卫大地，月光照亮了房子、树木、河流……小刺猬揉揉眼睛，缩成一个球睡着了；小鸟藏在鸟妈妈的翅膀下面进入梦乡；小乌龟缩进壳里闭上了眼睛；小企鹅也靠在妈妈身上甜甜地睡了…… 小公主也该睡觉了，可是她一点都不困，不想睡觉……\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2017092618423421269873.png\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=48\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/2017092618471989744469.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 552\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 55,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/201803311151284961626.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 6,\n" +
                "\t\t\t\t\t\"contTitle\": \"一个豆荚里的五粒豆\",\n" +
                "\t\t\t\t\t\"contDesc\": \"在一片麦田地边上长着一个豆荚，里面有五粒豌豆。 \u3000\u3000“难道我们永远就在这儿坐下去么?”它们问。“我只愿老这样坐下去，不要变得僵硬起来。我似乎觉得外面发生了一些事情——我有这种预感!”\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2017101310392677729688.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=55\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/201710131039442899386.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 457\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 74,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111541079065151.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 43,\n" +
                "\t\t\t\t\t\"contTitle\": \"鸟窝里的树\",\n" +
                "\t\t\t\t\t\"contDesc\": \"春天，鸟先生用干草和泥土筑了个又大又结实的鸟窝，鸟太太就蹲在窝里孵她的蛋宝宝。 \u3000\u3000一天，一个鸟蛋“骨碌”动了一下，呀，是宝宝快要出生了?鸟太太忙起身看那个鸟蛋。“天哪!”鸟太太惊叫起来，原来鸟窝里长出了一棵小树苗，叶子绿绿的、肥肥的，正一个劲地往上窜呢!\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2017102713312398876975.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=74\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/2017102713303690292669.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 268\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 97,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111492774019517.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 24,\n" +
                "\t\t\t\t\t\"contTitle\": \"爱说“讨厌、烦人、糟糕透了”的小公主\",\n" +
                "\t\t\t\t\t\"contDesc\": \"有一天，小公主睡觉前忘记了吐口香糖，一觉醒来口香糖粘住了她的牙。小公主非常非常地生气，她费了好大的力气才张开了嘴扯着黏糊糊的口香糖说：“讨厌的口香糖，我要生气了！”小公主真的生气了，她气得就像一场龙卷风，把整座城堡都卷进了旋涡里。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2017120423422378466667.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=97\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/2017120423442394249928.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 594\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 156,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111373911663346.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 57,\n" +
                "\t\t\t\t\t\"contTitle\": \"爱问问题的小石头（上）\",\n" +
                "\t\t\t\t\t\"contDesc\": \"小石头是一个十分爱问为什么的孩子，邻居伯伯和阿姨们经常对小石头的妈妈说：“这孩子啊，不该叫小石头，应该叫小问号啊。”妈妈知道，邻居们都很喜欢聪明好学的小石头，她感到十分地开心。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2018010908503048458619.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=156\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/2018010811050513176324.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 431\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 4,\n" +
                "\t\t\t\t\t\"contId\": 161,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111383413612535.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 115,\n" +
                "\t\t\t\t\t\"contTitle\": \"爱问问题的小石头（下）\",\n" +
                "\t\t\t\t\t\"contDesc\": \"小石头拿着拐杖往回走，发现老奶奶已经抱着水罐在原地等着他了。老奶奶非常喜欢自己的新拐杖，她给了小石头一个大大的拥抱。\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/story/2018011010140393717526.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://127.0.0.1:8081/buddy/storycontent?uid=438&storyId=161\",\n" +
                "\t\t\t\t\t\"fileType\": 1,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/story/201801101014228313475.mp3\",\n" +
                "\t\t\t\t\t\"fileSize\": 0,\n" +
                "\t\t\t\t\t\"filePlayTime\": 414\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rcmdId\": 5,\n" +
                "\t\t\t\"title\": \"少儿活动精选\",\n" +
                "\t\t\t\"mode\": 3,\n" +
                "\t\t\t\"contList\": [{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 3,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033112050190437695.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 108,\n" +
                "\t\t\t\t\t\"contTitle\": \"打虎上山 \",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：韦丽华\\n表演者姓名：钱小宇\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018021520270866652585.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=3\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/2018021520253063125856.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 34055409,\n" +
                "\t\t\t\t\t\"filePlayTime\": 125\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 15,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033112024637412132.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 130,\n" +
                "\t\t\t\t\t\"contTitle\": \"苗妹妹\",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：方美玲\\n表演者姓名：白若冰、沈梦琪、秦雪儿、范晓月、贺婉清、毛雅琴、汪静怡、曾语嫣、柳芷若、严诗雨、蒋佳慧、任天乐、姜欣然、潘雨萌、罗可馨、杜晓彤、夏梦洁、郝思怡、洪雅婷、龚诗琪、葛晓琳\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018021521210527568675.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=15\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/2018021521203138734937.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 34295609,\n" +
                "\t\t\t\t\t\"filePlayTime\": 126\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 18,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/201803311208589598118.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 53,\n" +
                "\t\t\t\t\t\"contTitle\": \"喜庆新春\",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：朵朵\\n表演者姓名：邵心怡、谭子墨、曾语嫣、廖婉儿、闫天佑、史浩宇、钟可心、尹梦涵、薛晓萌、常思彤、万嘉乐顾雨萱、段若曦、陶诗语、孟浩轩、蔡航\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018021521293210679589.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=18\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/2018021521284656778136.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 31970376,\n" +
                "\t\t\t\t\t\"filePlayTime\": 117\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 22,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033111590347449374.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 293,\n" +
                "\t\t\t\t\t\"contTitle\": \"超级冠军\",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：金志强\\n表演者姓名：庞嘉怡，章若彤，包晓雯，卫子涵，俞静雯，岳思琪，甘露，柯雨桐，欧阳明，温子骞\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018021521413449599685.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=22\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/201802152139334073798.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 41242111,\n" +
                "\t\t\t\t\t\"filePlayTime\": 151\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 23,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033112070139198172.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 113,\n" +
                "\t\t\t\t\t\"contTitle\": \"小鸡咯咯咯\",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：丫丫\\n表演者姓名：季晓琪、祁佳宁、车梦琪、舒雅涵、殷子琪、裴梦溪、仲可晴、单思雨、阮佳琳、喻欣妍\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018021521453195721684.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=23\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/2018021521445517213373.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 67018162,\n" +
                "\t\t\t\t\t\"filePlayTime\": 143\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"origin\": 5,\n" +
                "\t\t\t\t\t\"contId\": 114,\n" +
                "\t\t\t\t\t\"coverImg\": \"http://static.example/prod/201803/rcmd/2018033112133540217861.jpg\",\n" +
                "\t\t\t\t\t\"isVip\": false,\n" +
                "\t\t\t\t\t\"browseNum\": 14,\n" +
                "\t\t\t\t\t\"contTitle\": \"中华武威\",\n" +
                "\t\t\t\t\t\"contDesc\": \"指导老师：魏东、褚建国\\n表演者姓名： 翟子航、乔一鸣、尚文博、易晓雯、冉欣怡、卜佳慧、路遥、申浩天、武子豪、房俊杰\",\n" +
                "\t\t\t\t\t\"contImg\": \"http://static.example/prod/item/2018022021042316847278.jpg\",\n" +
                "\t\t\t\t\t\"contUrl\": \"http://apptest.example/h5/childrenshow?uid=438&itemId=114\",\n" +
                "\t\t\t\t\t\"fileType\": 2,\n" +
                "\t\t\t\t\t\"fileUrl\": \"http://static.example/prod/item/2018022021025819412748.mp4\",\n" +
                "\t\t\t\t\t\"fileSize\": 59940488,\n" +
                "\t\t\t\t\t\"filePlayTime\": 223\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t}\n" +
                "\t],\"timestamp\": 1521193311454\n" +
                "}");

        // Any parse or null failure below is caught and only printed, leaving the banner or rows
        // partly or wholly empty until the network result arrives.
        try {
            Gson gson =new Gson();
            // Gson maps the JSON onto RecommendResult; a cache written by onReceive's toJson
            // round-trips through the same class.
            RecommendResult recommendResult = gson.fromJson(key, RecommendResult.class);
            // Logs milliseconds spent reading the setting and parsing it.
            Log.w(TAG, "test time "+(System.currentTimeMillis()-srart));
            // Only calls setData when a home banner is present; otherwise the banner keeps
            // whatever it had.
            if (recommendResult.getHomeBanner() != null) {
                mBanner.setData(R.layout.view_home_banner, recommendResult.getHomeBanner().getContList(), null);
                // A single banner item would otherwise cycle onto itself; unlike onReceive, this
                // path never turns autoplay back on.
                if (recommendResult.getHomeBanner().getContList().size() == 1) {
                    mBanner.setAutoPlayAble(false);
                }
            }
            // Groups of mode 1 are skipped there since they belong to the banner; with the
            // built-in data the four groups of modes 2 and 3 each become one RecommendItemView.
            showRecommendItems(recommendResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up refresh, the running text and the banner callbacks, and starts the first home
     * activities load.
     */
    private void initListeners() {
        // Only pull-down refresh is used; there is no paging of recommendations.
        mRefreshLayout.setEnableLoadmore(false);
        // A pull reloads both recommendations and home activities; the spinner stops when
        // hideLoading is called.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recommendPresenter.loadRecommendations();
                activitiesPresenter.loadActivitiesHome();
            }
        });
        // First activities request; the result reaches showHomeActivities via onReceive.
        activitiesPresenter.loadActivitiesHome();
        mRunTextView.setOnItemClickListener(new RunTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position comes from the running text, built from getRunStringList of the same
                // result that set activitiesList, so the index is expected to match.
                ActivitiesBean activitiesBean = activitiesList.get(position);
                ActivityLauncher.openActivitiesDetail(getContext(), activitiesBean);
            }

            @Override
            public void onVisibilityChanged(boolean visibility) {

            }
        });
        // Font size and colour plus a second style value are passed straight to the custom view.
        mRunTextView.setTextStyle(13, 5, Color.DKGRAY);
        // How long each title stays still before the next scrolls in, and how long the scroll
        // itself takes, in the view's own units.
        mRunTextView.setTextStillTime(3000);
        mRunTextView.setAnimTime(300);
        // The banner calls this for each page; models of any other type are left as inflated.
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Only content items from RecommendBean are drawn; the instanceof check also
                // guards against a mixed model list.
                if (model instanceof RecommendBean.ContListBean) {
                    RecommendBean.ContListBean bean = (RecommendBean.ContListBean) model;
                    SimpleDraweeView draweeView = itemView.findViewById(R.id.draweeView);
                    // An empty cover URL leaves the drawee view without a new image rather than
                    // passing an empty URI to Fresco.
                    if (!TextUtils.isEmpty(bean.getCoverImg())) {
                        draweeView.setImageURI(bean.getCoverImg());
                    }
                    TextView tvVip=itemView.findViewById(R.id.tv_vip);
                    // The VIP tag is hidden with GONE, not INVISIBLE, so it takes no space for
                    // non-VIP items.
                    tvVip.setVisibility(bean.isVip()?View.VISIBLE:View.GONE);
                }
            }
        });
        // Opens the detail screen chosen by the item's origin type and content id.
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (model instanceof RecommendBean.ContListBean) {
                    ActivityLauncher.openByOriginType(getContext(), ((RecommendBean.ContListBean) model).getOrigin(), ((RecommendBean.ContListBean) model).getContId());
                }
            }
        });
    }

    /**
     * Builds the component with this fragment in ActivityModule and takes the four presenters from
     * it; each is unsubscribed in onDestroyView.
     */
    private void initComponent() {
        UiComponent uiComponent = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        activitiesPresenter = uiComponent.getAppSettings();
        deviceManager = uiComponent.getAppRoot();
        simPresenter = uiComponent.getAppDetail();
        recommendPresenter = uiComponent.getGardenHistory();
    }

    /**
     * Both the running-text row and its icon open the activities list.
     */
    @OnClick({R.id.layout_home_activity, R.id.img_activity})
    public void startActivities(View view) {
        ActivityLauncher.openActivities(getContext());
    }

    /**
     * Unsubscribes before unbinding so no pending result reaches onReceive after ButterKnife has
     * cleared the view fields.
     */
    @Override
    public void onDestroyView() {
        // Null checks cover a view destroyed before initComponent finished.
        if (activitiesPresenter != null) {
            activitiesPresenter.unsubscribeAll();
        }
        if (recommendPresenter != null) {
            recommendPresenter.unsubscribeAll();
        }
        if (simPresenter != null) {
            simPresenter.unsubscribeAll();
        }
        if (deviceManager != null) {
            deviceManager.unsubscribeAll();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Stops the pull-to-refresh spinner; the null check covers calls made after the views were
     * unbound.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Dispatches each presenter result by its runtime type; every result, handled or not, is then
     * passed on to the base class.
     */
    @Override
    public void onReceive(Object object) {
        if (object instanceof ActivitiesHomeResult) {
            showHomeActivities((ActivitiesHomeResult) object);
        } else if (object instanceof List) {
            showActivitiesDialog((List<ActivitiesBean>) object);
        } else if (object instanceof AuthStatusResult) {
            // Arrives only after checkSimStatus requested it.
            showAuthDialog((AuthStatusResult) object);
        } else if (object instanceof RecommendResult) {
            RecommendResult result = (RecommendResult) object;
            // Unlike the cache path, autoplay is set both ways here, so a banner that shrinks to
            // one item stops and one that grows to two or more starts again.
            if (result.getHomeBanner() != null) {
                mBanner.setData(R.layout.view_home_banner, result.getHomeBanner().getContList(), null);
                if (result.getHomeBanner().getContList().size() == 1) {
                    mBanner.setAutoPlayAble(false);
                } else {
                    mBanner.setAutoPlayAble(true);
                }
            }
            // Releases and removes the rows from the cache or an earlier refresh; without this
            // each refresh would append a second copy of every group.
            clearRecommendViews();
            showRecommendItems((RecommendResult) object);
            Gson gson =new Gson();
            // Stores the whole result as JSON so the next onCreateView paints it before the
            // network answers.
            AppSettings.getInstance().put(getContext(), AppSettings.GARDEN_DEFAULT_DATA, gson.toJson(object));
        }
        super.onReceive(object);
    }

    /**
     * Keeps the running text, icon animation and pending SIM check in step with show and hide of
     * this fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Stops the scrolling and both wobbles while hidden.
            mRunTextView.stopAutoScroll();
            hideActivityImages();
        } else {
            // Replays a kid change that arrived while hidden, once, then clears the flag.
            if (kidChangedWhileHidden) {
                checkSimStatus();
                kidChangedWhileHidden = false;
            }
            // Restarts scrolling even when no activity list has arrived yet.
            mRunTextView.startAutoScroll();
            showActivityImage();
            // Re-runs the habit query each time the fragment is shown again.
            showHabitAlert();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Scrolling resumes only if activities were loaded before; otherwise showHomeActivities starts
     * it when they arrive.
     */
    @Override
    public void onStart() {
        if (activitiesList != null && activitiesList.size() > 0) {
            mRunTextView.startAutoScroll();
        }
        showActivityImage();
        // Bus events such as kid changes are received only between onStart and onStop.
        registerRxBus();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Mirrors onStart: stop scrolling, stop both animations and stop receiving bus events.
        mRunTextView.stopAutoScroll();
        hideActivityImages();
        unregisterRxBus();
        super.onStop();
    }

    /**
     * Runs on the main thread, so it may call checkSimStatus and touch views directly.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onKidChange(String event) {
        // Receives String events from the bus; only the kid-selection key triggers anything.
        if (event.equals("rxbus_kid_select")) {
            // A hidden fragment defers the check so it runs when onHiddenChanged shows the
            // fragment again.
            if (isHidden()) {
                kidChangedWhileHidden = true;
            } else {
                checkSimStatus();
            }
        }
    }

    /**
     * Fills the running text and picks which activity icon shows, then hands the dialog list to
     * the presenter.
     */
    private void showHomeActivities(ActivitiesHomeResult result) {
        List<ActivitiesBean> localBeanList = result.getRunList();
        // A non-empty run list shows the running row and hides the fallback icon; an empty or null
        // list does the reverse.
        if (localBeanList != null && localBeanList.size() > 0) {
            mRunTextView.setTextList(result.getRunStringList());
            mRunTextView.startAutoScroll();
            activitiesList = localBeanList;
            mIvActivity.setVisibility(View.GONE);
            mLayoutHomeActivity.setVisibility(View.VISIBLE);
        } else {
            mLayoutHomeActivity.setVisibility(View.GONE);
            mIvActivity.setVisibility(View.VISIBLE);
        }
        // Stopping both wobbles before starting one ensures only the icon now visible animates:
        // with the running row shown, mIvActivity is GONE, so showActivityImage wobbles
        // mImgActivity.
        hideActivityImages();
        showActivityImage();
        // Passes the dialog activities on to the presenter.
        activitiesPresenter.showActivities(result.getDialogActivityList());
    }

    /**
     * Shows the activities dialog only after the storage write permission is granted; a null or
     * empty list returns before any permission prompt.
     */
    private void showActivitiesDialog(final List<ActivitiesBean> activities) {
        if (activities == null || activities.size() == 0) {
            return;
        }
        RxPermissions permissionRequester = new RxPermissions(getActivity());
        // RxPermissions emits the grant result; observing on the main thread lets the callback
        // create a dialog or toast.
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            final ActivitiesDialog activitiesDialog = new ActivitiesDialog(getContext(), activities);
                            // Skips showing when the host activity is finishing, since a dialog on
                            // a finishing activity cannot be shown.
                            if (!getActivity().isFinishing()) {
                                activitiesDialog.show();
                            }
                        } else {
                            // Denied permission only produces a toast; the dialog is not retried.
                            showToast("请打开存储权限");
                        }
                    }
                });
    }

    /**
     * Requests authorization status only for a device that exists, is administered by this user,
     * is not yet authorized and uses an inner SIM; any other combination does nothing.
     */
    private void checkSimStatus() {
        deviceHolder = deviceManager.getCurrentDevice();
        if (deviceHolder != null && deviceHolder.isAdmin() && !deviceHolder.isAuth() && deviceHolder.isInnerSim()) {
            simPresenter.loadAuthStatus();
        }
    }

    /**
     * Opens the authorization tips screen only for an unauthorized result, passing the message
     * content from the result and the ICCID of the device deviceManager holds at this moment.
     */
    private void showAuthDialog(AuthStatusResult result) {
        if (!result.isAuth()) {
            String authMessage = result.getData().getContent();
            String iccid = deviceManager.getCurrentDevice().getIccid();
            ActivityLauncher.openAuthTips(getActivity(), iccid, authMessage);
        }
    }

    /**
     * Waits one second, queries habits scheduled between the last alert and now, then shows them
     * in a dialog on the main thread.
     */
    private void showHabitAlert() {
        Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<List<HabitBean>>>() {
                    @Override
                    public Observable<List<HabitBean>> call(Long aLong) {
                        // The default 1L is not a time today, so with no stored alert the window
                        // begins at 0.
                        long time = (long) UserSettings.getInstance().get(getContext(), "key_habit_alert_last", 1L);
                        int start;
                        // Example: a last alert earlier today gives start equal to that alert's
                        // time of day, so only habits after it and up to now match; a last alert
                        // on an earlier day gives start 0, the whole day so far.
                        if (TimeUtils.isToday(time)) {
                            start = TimeUtils.getTimeOfDay(time);
                        } else {
                            start = 0;
                        }
                        int end = TimeUtils.getTimeOfDay(System.currentTimeMillis());
                        // Wraps the query result so it flows on as a single emission.
                        return Observable.just(HabitRealm.findByTimeRange(start, end));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HabitBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query or conversion is only printed; no dialog appears.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<HabitBean> habitBeen) {
                        showAlertDialog(habitBeen);
                    }

                    private void showAlertDialog(List<HabitBean> list) {
                        // Null or empty habit lists show nothing.
                        if (null != list && list.size() > 0) {
                            habitAlertDialog = new AlertHabitDialog(getContext(), list);
                            // Same finishing check as the activities dialog.
                            if (!getActivity().isFinishing()) {
                                habitAlertDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * Animates whichever activity icon is on screen: the fallback icon when it is VISIBLE,
     * otherwise the one in the running-text row.
     */
    private void showActivityImage() {
        if (mIvActivity.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.startWobble(mIvActivity);
        } else {
            ViewAnimUtils.startWobble(mImgActivity);
        }
    }

    /**
     * Stops both icons regardless of which is visible, so a later showActivityImage never leaves
     * two wobbling.
     */
    private void hideActivityImages() {
        ViewAnimUtils.stopAnimation(mIvActivity);
        ViewAnimUtils.stopAnimation(mImgActivity);
    }

    /**
     * Appends one RecommendItemView per group in data order; it never clears, so callers on a
     * filled layout must call clearRecommendViews first.
     */
    private void showRecommendItems(RecommendResult recommendResult) {
        if (recommendResult == null || recommendResult.getData() == null) {
            return;
        }
        for (int i = 0; i < recommendResult.getData().size(); i++) {
            RecommendBean itemBean = recommendResult.getData().get(i);
            // Groups with no content are skipped, and mode 1 groups are left out because their
            // items are drawn by the banner instead.
            if (itemBean.getContList() == null || itemBean.getContList().size() == 0 || itemBean.getMode()==1) {
                continue;
            }
            RecommendItemView recommendItemView = new RecommendItemView(getContext(), itemBean);
            mLayoutRecommend.addView(recommendItemView);
        }
    }

    /**
     * Calls release on every RecommendItemView before removal; other child types are removed
     * without release.
     */
    private void clearRecommendViews() {
        for (int i = 0; i < mLayoutRecommend.getChildCount(); i++) {
            if (mLayoutRecommend.getChildAt(i) instanceof RecommendItemView) {
                ((RecommendItemView) mLayoutRecommend.getChildAt(i)).release();
            }
        }
        // Removes every child once releasing is done; releasing inside the removal loop would
        // shift indices and skip children.
        mLayoutRecommend.removeAllViews();
    }

}
