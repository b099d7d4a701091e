/*
 * Declares the app's HTTP client contract as a Retrofit service interface: Retrofit builds an
 * implementation at runtime, and each annotated method becomes a request whose relative path is
 * resolved against the base URL configured on the Retrofit instance. Every call returns an RxJava
 * 1 Observable. No request is sent until something subscribes, and each subscription sends its own
 * request, so an RxJava call adapter and a JSON converter must be registered when the instance is
 * built. Nearly every endpoint identifies the caller by a userId, passed as a query parameter or a
 * path segment. Device-scoped endpoints also put the device id in the path. Most reads add a
 * static Connection: close header, while writes send a caller-built RequestBody.
 */
package com.welmerel.buddy.api;

import com.welmerel.buddy.bean.AddressResult;
import com.welmerel.buddy.bean.AlarmRingResult;
import com.welmerel.buddy.bean.AmountResult;
import com.welmerel.buddy.bean.AuthStatusResult;
import com.welmerel.buddy.bean.ChatResult;
import com.welmerel.buddy.bean.ChatSendResult;
import com.welmerel.buddy.bean.DeviceAlarmResult;
import com.welmerel.buddy.bean.DeviceCommandResult;
import com.welmerel.buddy.bean.DeviceConfigResult;
import com.welmerel.buddy.bean.DeviceContactsResult;
import com.welmerel.buddy.bean.DeviceFamilyResult;
import com.welmerel.buddy.bean.DeviceFlagResult;
import com.welmerel.buddy.bean.DeviceGeofencesResult;
import com.welmerel.buddy.bean.DeviceHabitStatisticsResult;
import com.welmerel.buddy.bean.DeviceHolderProfileResult;
import com.welmerel.buddy.bean.DeviceHolderResult;
import com.welmerel.buddy.bean.DeviceInfoResult;
import com.welmerel.buddy.bean.DevicePositionListResult;
import com.welmerel.buddy.bean.DevicePositionResult;
import com.welmerel.buddy.bean.DeviceStatusResult;
import com.welmerel.buddy.bean.DeviceWifiResult;
import com.welmerel.buddy.bean.FeedbackResult;
import com.welmerel.buddy.bean.ForbidPeriodResult;
import com.welmerel.buddy.bean.HabitDetailResult;
import com.welmerel.buddy.bean.HabitListResult;
import com.welmerel.buddy.bean.HabitRingResult;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.bean.LocationPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.RechargeRecordResult;
import com.welmerel.buddy.bean.RechargeResult;
import com.welmerel.buddy.bean.StepCountResult;
import com.welmerel.buddy.bean.StepPlanResult;
import com.welmerel.buddy.bean.StoryBeanResult;
import com.welmerel.buddy.bean.StoryHomeResult;
import com.welmerel.buddy.bean.StoryItemResult;
import com.welmerel.buddy.bean.StoryParentHomeResult;
import com.welmerel.buddy.bean.StoryResult;
import com.welmerel.buddy.bean.StoryThemeResult;
import com.welmerel.buddy.bean.SubscribeDateResult;
import com.welmerel.buddy.bean.SubscribeInfoResult;
import com.welmerel.buddy.bean.SubscribeResult;
import com.welmerel.buddy.bean.TariffResult;
import com.welmerel.buddy.bean.TokenResult;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.bean.UserResult;
import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.bean.activities.ActivitiesDetailResult;
import com.welmerel.buddy.bean.activities.ActivitiesHomeResult;
import com.welmerel.buddy.bean.activities.ActivitiesResult;
import com.welmerel.buddy.bean.activities.PrizeResult;
import com.welmerel.buddy.bean.circle.CircleCommentResult;
import com.welmerel.buddy.bean.circle.CircleResult;
import com.welmerel.buddy.bean.circle.CircleUserInfoResult;
import com.welmerel.buddy.bean.expert.ExpertColumnDetailResult;
import com.welmerel.buddy.bean.expert.ExpertColumnResult;
import com.welmerel.buddy.bean.expert.ExpertInfoResult;
import com.welmerel.buddy.bean.expert.ExpertListResult;
import com.welmerel.buddy.bean.garden.RecommendListResult;
import com.welmerel.buddy.bean.garden.RecommendResult;
import com.welmerel.buddy.bean.garden.SearchOriginResult;
import com.welmerel.buddy.bean.garden.SearchResult;
import com.welmerel.buddy.bean.gardenChild.ChildActResult;
import com.welmerel.buddy.bean.gardenChild.ChildDetailResult;
import com.welmerel.buddy.bean.gardenChild.ChildImgResult;
import com.welmerel.buddy.bean.im.GroupListResult;
import com.welmerel.buddy.bean.im.GroupMessageResult;
import com.welmerel.buddy.bean.im.GroupRecommendResult;
import com.welmerel.buddy.bean.message.MessageResult;
import com.welmerel.buddy.bean.news.NewsDetailResult;
import com.welmerel.buddy.bean.news.NewsResult;
import com.welmerel.buddy.bean.school.SchoolDetailResult;
import com.welmerel.buddy.bean.school.SchoolHomeResult;
import com.welmerel.buddy.bean.school.SchoolItemResult;
import com.welmerel.buddy.bean.school.SchoolListResult;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Shared by all feature screens and holds no state of its own; the String fields below are
 * implicitly public static final constants that callers can reference without a Retrofit instance,
 * and none of them is used by the request annotations in this interface.
 */
public interface BuddyApi {
    /**
     * Constant address of a static page that is opened directly rather than fetched through this
     * service. Because it is a compile-time constant, it is inlined into callers, so a change
     * takes effect only after they are recompiled.
     */
    String UserAgreementUrl = "http://www.vendor.example/app/user.html";
    /**
     * Constant address of another static page opened outside Retrofit; like the other constants it
     * is a compile-time constant inlined into each caller at build time.
     */
    String PrivacyPolicyUrl = "http://www.vendor.example/app/privacy.html";
    /**
     * Constant address of a third static page; it is independent of the Retrofit base URL, so
     * changing the API host does not move it.
     */
    String ServiceTermsUrl = "http://www.vendor.example/app/service.html";
    /**
     * Shares its path with H5BaseUrl and differs only in host. Code that switches environments can
     * swap one for the other without touching the suffix it appends.
     */
    String TestH5BaseUrl = "http://apptest.vendor.example/h5/easysee";
    /**
     * Has no trailing slash, so code that appends a page path must supply the leading slash
     * itself. Otherwise the last segment and the appended path run together.
     */
    String H5BaseUrl = "http://app.vendor.example/h5/easysee";
    /**
     * A standalone https origin with no path and no trailing slash; any path appended to it must
     * begin with a slash.
     */
    String RnrBaseUrl = "https://rnr.10646.cn";
    /**
     * Unlike the H5 and Rnr bases above, this one ends with a slash, so appended paths must not
     * start with one or the URL gets a double slash.
     */
    String ShopH5BaseUrl = "http://shop.vendor.example/h5/";

    /**
     * 获取用户的推荐列表
     */
    @GET("api/rcmd/home")
    @Headers({"Connection:close"})
    Observable<RecommendResult> getRecommendHome(@Query("userId") final String userId);

    /**
     * 获取推荐的分页列表
     */
    @GET("api/rcmd/more")
    @Headers({"Connection:close"})
    Observable<RecommendListResult> getRecommendMore(
            @Query("userId") final String userId, @Query("rcmdId") final String rcmd, @Query("page") final int page, @Query("limit") final int limit
    );

    /**
     * 专家详情
     */
    @GET("api/expert/detail")
    @Headers({"Connection:close"})
    Observable<ExpertColumnDetailResult> getExpertDetail(@Query("userId") String userId, @Query("contentId") int contentId);

    /**
     * Sends the userId as a query parameter and the payload as a raw RequestBody, which Retrofit
     * passes through without running a converter, so the caller chooses its content type. Like the
     * other write calls it carries no Connection: close header.
     */
    @POST("api/expert/count")
    Observable<NetworkResult> countExperts(@Query("userId") final String userId, @Body final RequestBody body);

    /**
     * 获取设备持有人列表
     */
    @GET("api/devices/holder/list")
    @Headers({"Connection:close"})
    Observable<DeviceHolderResult> getDeviceHolderList(@Query("userId") String userId);

    /**
     * 发布家长圈
     */
    @POST("api/childRear")
    Observable<NetworkResult> publishChildRear(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取所有宝贝圈信息
     *
     * @param userId 用户id
     */
    @GET("api/childRear")
    @Headers({"Connection:close"})
    Observable<CircleResult> getChildRearList(
            @Header("Cache-control") final String cacheControl,
            @Query("userId") final String userId,
            @Query("readUserId") final String followedUserId,
            @Query("childRearId") final int childRearId,
            @Query("rows") final int rows,
            @Query("queryFlag") final int queryFlag
    );

    /**
     * 获取宝贝圈用户信息
     */
    @GET("api/childRear/userInfo")
    @Headers({"Connection:close"})
    Observable<CircleUserInfoResult> getCircleUserInfo(@Query("userId") final String userId, @Query("readUserId") final String readUserId);

    /**
     * 为某条宝贝圈进行点赞或点赞取消
     *
     * @param childRearId 宝贝圈的ID
     * @param like        点赞状态
     */
    @PUT("api/childRear/like")
    Observable<NetworkResult> likeChildRear(
            @Query("userId") final String userId, @Query("childRearId") final int childRearId, @Query("like") final int like
    );

    /**
     * 按评论ID提交评论操作
     */
    @PUT("api/childRear/comment")
    Observable<NetworkResult> commentChildRear(
            @Query("userId") final String userId, @Query("commentId") final int commentId
    );

    /**
     * 删除宝贝圈内容
     *
     * @param userId 用户ID
     */
    @POST("api/childRear/delete")
    Observable<NetworkResult> deleteChildRear(@Query("userId") final String userId, @Body final RequestBody body);

    /**
     * 回复一条评论
     */
    @POST("api/childRear/comment")
    Observable<CircleCommentResult> addChildRearComment(@Query("userId") final String userId, @Body final RequestBody body);

    /**
     * 获取推荐下拉框
     */
    @GET("api/rcmd/search")
    @Headers({"Connection:close"})
    Observable<SearchResult> searchRecommendations(@Query("userId") final String userId, @Query("cond") final String cond);

    /**
     * 获取推荐下拉框的子内容
     */
    @GET("api/rcmd/searchOrigin")
    @Headers({"Connection:close"})
    Observable<SearchOriginResult> searchOrigin(
            @Query("userId") final String userId, @Query("cond") final String cond, @Query("origin") final int childtype,
            @Query("page") final int page, @Query("limit") final int limit
    );

    //-------------------------------------------------------
    //---------------------home page books-------------------
    //-------------------------------------------------------
    /**
     * 获取子项列表
     */
    @GET("api/item/list")
    @Headers({"Connection:close"})
    Observable<ChildActResult> getChildActList(
            @Header("Cache-control") final String cacheControl,
            @Query("userId") final String userId, @Query("condition") final String act,
            @Query("num") final String actId, @Query("rows") final int rows,
            @Query("queryFlag") final Integer queryFlag
    );

    /**
     * 获取子项详情
     */
    @GET("api/item/undetail")
    @Headers({"Connection:close"})
    Observable<ChildDetailResult> getChildDetail(@Query("userId") final String userId, @Query("itemId") final int itemId);

    /**
     * 获取子项的图片列表
     */
    @GET("api/item/imgs")
    @Headers({"Connection:close"})
    Observable<ChildImgResult> getChildImages(@Query("userId") final String userId, @Query("itemId") final int itemId);

    //-------------------------------------------------------
    //---------------------home page school-------------------
    //-------------------------------------------------------
    /**
     * 获取学校列表
     */
    @GET("api/school")
    @Headers({"Connection:close"})
    Observable<SchoolItemResult> getSchoolItems(
            @Query("userId") final String userId, @Query("lng") final double lng, @Query("lat") final double lat,
            @Query("rows") final int rows, @Query("page") final int page, @Query("id") final int id
    );

    /**
     * 获取expert 详情
     */
    @GET("api/expert/info")
    @Headers({"Connection:close"})
    Observable<ExpertInfoResult> getExpertInfo(@Query("userId") final String userId, @Query("expertId") final int expertId);

    /**
     * 学校首页
     */
    @GET("api/school/home")
    @Headers({"Connection:close"})
    Observable<SchoolHomeResult> getSchoolHome(@Query("userId") final String userId, @Query("schoolId") final int schoolId);

    /**
     * 使用内容Id获取学校内容详情
     */
    @GET("api/school/detail")
    @Headers({"Connection:close"})
    Observable<SchoolDetailResult> getSchoolDetail(@Query("userId") final String userId, @Query("contentId") final int contentId);

    /**
     * 学校内容列表
     */
    @GET("api/school/content")
    @Headers({"Connection:close"})
    Observable<SchoolListResult> getSchoolContent(
            @Query("userId") final String userId, @Query("schoolId") final int schoolId, @Query("type") final int pageType,
            @Query("sortRefer") final int sortRefer, @Query("rows") final int rows, @Query("queryFlag") final int queryFlag
    );

    /**
     * 关注学校
     */
    @PUT("api/school/follow")
    Observable<NetworkResult> followSchool(@Query("userId") final String userId, @Body final RequestBody body);

    /**
     * 专家专栏
     */
    @GET("api/expert/topic")
    @Headers({"Connection:close"})
    Observable<ExpertColumnResult> getExpertTopic(@Query("userId") String userId, @Query("topicId") int topicId, @Query("contentId") int contentId, @Query("rows") int rows, @Query("queryFlag") int queryFlag);

    /**
     * 专家列表
     */
    @GET("api/expert/list")
    @Headers({"Connection:close"})
    Observable<ExpertListResult> getExpertList(@Query("userId") String userId, @Query("sortRefer") int sortRefer, @Query("rows") int rows, @Query("queryFlag") int queryFlag);


    //-------------------------------------------------------
    //---------------------home page analysis-------------------
    //-------------------------------------------------------
    /**
     * 设备习惯统计
     */
    @GET("api/devices/{deviceId}/habits/home")
    @Headers({"Connection:close"})
    Observable<DeviceHabitStatisticsResult> getHabitStatistics(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * 习惯列表
     */
    @GET("api/devices/{deviceId}/habit/channel")
    @Headers({"Connection:close"})
    Observable<HabitListResult> getHabitChannel(
            @Path("deviceId") String deviceId,
            @Query("userId") String userId, @Query("habitType") int habitType
    );

    /**
     * 习惯详情
     */
    @GET("api/devices/{deviceId}/habit/information")
    @Headers({"Connection:close"})
    Observable<HabitDetailResult> getHabitDetail(
            @Path("deviceId") String deviceId,
            @Query("userId") String userId, @Query("habitId") long habitId
    );

    /**
     * 习惯选择设置
     */
    @POST("api/devices/{deviceId}/habit/set")
    Observable<HasWifiResult> setHabit(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 按播放日期获取习惯历史列表
     */
    @GET("api/devices/{deviceId}/habit/history")
    @Headers({"Connection:close"})
    Observable<HabitListResult> getHabitHistory(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("playDate") String playDate);

    /**
     * 习惯播放开关
     */
    @PUT("api/devices/{deviceId}/habit/open")
    Observable<HasWifiResult> openHabit(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 设备步数
     */
    @GET("api/devices/{deviceId}/step/count")
    @Headers({"Connection:close"})
    Observable<StepCountResult> getStepCount(
            @Path("deviceId") String deviceId,
            @Query("userId") String userId, @Query("fromDate") String fromDate, @Query("type") int type,
            @Query("toDate") String toDate
    );

    /**
     * 保存步数计划
     */
    @POST("api/devices/{deviceId}/step/plan")
    Observable<NetworkResult> saveStepPlan(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取步数计划
     */
    @GET("api/devices/{deviceId}/step/plan")
    @Headers({"Connection:close"})
    Observable<StepPlanResult> getStepPlan(@Path("deviceId") String deviceId, @Query("userId") String userId);

    //-------------------------------------------------------
    //---------------------home page discover-------------------
    //-------------------------------------------------------
    /**
     * 获取活动的列表
     */
    @GET("api/activity/list")
    @Headers({"Connection:close"})
    Observable<ActivitiesResult> getActivityList(@Query("userId") String userId);

    /**
     * 活动详情
     */
    @GET("api/activity/detail")
    @Headers({"Connection:close"})
    Observable<ActivitiesDetailResult> getActivityDetail(@Query("userId") String userId, @Query("actId") int actId);

    /**
     * 抽奖
     */
    @GET("api/activity/draw/prize")
    @Headers({"Connection:close"})
    Observable<PrizeResult> drawPrize(@Query("userId") String userId, @Query("actId") long actId);

    /**
     * 设置领奖地址
     */
    @POST("api/activity/draw/setAddr")
    Observable<NetworkResult> setPrizeAddress(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取发现首页的数据
     */
    @GET("api/activity")
    @Headers({"Connection:close"})
    Observable<ActivitiesHomeResult> getActivityHome(@Query("userId") String userId);

    //-------------------------------------------------------
    //---------------------home page user-------------------
    //-------------------------------------------------------
    /**
     * 获取地址列表
     */
    @GET("api/memberAddr")
    @Headers({"Connection:close"})
    Observable<AddressResult> getMemberAddress(@Query("userId") String userId);

    /**
     * 添加地址
     */
    @POST("api/memberAddr")
    Observable<NetworkResult> addMemberAddress(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 更新地址
     */
    @PUT("api/memberAddr")
    Observable<NetworkResult> updateMemberAddress(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 删除地址
     */
    @POST("api/memberAddr/delete")
    Observable<NetworkResult> deleteMemberAddress(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 设置默认地址
     */
    @PUT("api/memberAddr/setDefaults")
    Observable<NetworkResult> setDefaultAddress(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 添加邀请码
     */
    @POST("api/users/{userId}/setInviteCode")
    Observable<NetworkResult> setInviteCode(@Path("userId") String userId, @Body RequestBody body);

    //-------------------------------------------------------
    //---------------------home page group-------------------
    //-------------------------------------------------------
    /**
     * 获取群信息
     */
    @GET("api/groups/query")
    @Headers({"Connection:close"})
    Observable<GroupListResult> getGroupInfo(@Query("userId") String userId, @Query("gid") long gid);

    /**
     * 群聊 踢出离群（删除离群用户）
     */
    @POST("api/groups/remove")
    Observable<NetworkResult> removeGroupMember(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 群申请通过
     */
    @POST("api/groups/audit")
    Observable<NetworkResult> auditGroup(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 删除消息
     */
    @POST("api/groups/message/delete")
    Observable<NetworkResult> deleteGroupMessage(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取历史消息
     */
    @GET("api/groups/message")
    @Headers({"Connection:close"})
    Observable<GroupMessageResult> getGroupMessages(@Query("userId") String userId, @Query("msgId") long msgId, @Query("rows") int rows, @Query("queryFlag") int queryFlag);

    /**
     * 加入群聊
     */
    @POST("api/groups/join")
    Observable<NetworkResult> joinGroup(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 群聊 设置管理员
     */
    @POST("api/groups/admin")
    Observable<NetworkResult> setGroupAdmin(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 群聊 更新群
     */
    @POST("api/groups/update")
    Observable<NetworkResult> updateGroup(@Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取推荐群
     */
    @GET("api/groups/recommend")
    @Headers({"Connection:close"})
    Observable<GroupRecommendResult> getGroupRecommend(@Query("userId") final String userId);

    //-------------------------------------------------------
    //---------------------home page news-------------------
    //-------------------------------------------------------
    /**
     * 获取新闻详情
     */
    @GET("api/news/detail")
    @Headers({"Connection:close"})
    Observable<NewsDetailResult> getNewsDetail(@Query("userId") final String userId, @Query("newsId") final int newsId);

    /**
     * 使用新闻Id获取数据
     */
    @GET("api/news")
    @Headers({"Connection:close"})
    Observable<NewsResult> getNews(
            @Header("Cache-control") final String cacheControl, @Query("userId") final String userId, @Query("newsId") final int newsId,
            @Query("rows") final int rows, @Query("queryFlag") final int queryFlag
    );

    /**
     * 获取升级信息
     */
    @GET("api/app/version")
    @Headers({"Connection:close"})
    Observable<VersionUpdateResult> getVersionUpdate(
            @Query("userId") final String userId, @Query("appType") final Integer appType,
            @Query("appVersion") final double appVersion, @Query("channelCode") final String channelCode
    );

    //-------------------------------------------------------
    //---------------------home page message-------------------
    //-------------------------------------------------------
    /**
     * 获取消息列表
     */
    @GET("api/users/message/list")
    @Headers({"Connection:close"})
    Observable<MessageResult> getMessageList(
            @Header("Cache-control") final String cacheControl,
            @Query("deviceId") final String deviceId, @Query("userId") final String userId,
            @Query("msgId") final long messageId, @Query("rows") final int rows,
            @Query("queryFlag") final int queryFlag, @Query("type") final int type
    );

    /**
     * 向设备发送指令
     */
    @POST("api/devices/{deviceId}/action")
    Observable<DeviceCommandResult> sendDeviceCommand(@Path("deviceId") final String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取闹钟列表
     */
    @GET("api/devices/{deviceId}/alarms")
    @Headers({"Connection:close"})
    Observable<DeviceAlarmResult> getDeviceAlarms(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * 添加、更新、删除闹钟
     */
    @POST("api/devices/{deviceId}/alarms")
    Observable<HasWifiResult> addDeviceAlarm(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Uses the same path as the POST that adds alarms, so only the HTTP method tells the two
     * operations apart. Like the add call, it returns a HasWifiResult rather than the plain
     * NetworkResult that the delete call returns.
     */
    @PUT("api/devices/{deviceId}/alarms")
    Observable<HasWifiResult> updateDeviceAlarms(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Deletes through a POST to a /delete sub-path rather than an HTTP DELETE, which lets the
     * request carry a RequestBody naming what to remove. It returns the plain NetworkResult,
     * unlike the add and update calls beside it.
     */
    @POST("api/devices/{deviceId}/alarms/delete")
    Observable<NetworkResult> deleteDeviceAlarms(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取闹铃的铃声列表
     */
    @GET("api/devices/{deviceId}/alarms/ring")
    @Headers({"Connection:close"})
    Observable<AlarmRingResult> getAlarmRing(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * 更新铃声
     */
    @PUT("api/devices/{deviceId}/alarms/ring")
    Observable<NetworkResult> updateAlarmRing(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    @POST("api/devices/{deviceId}/alarms/ring")
    Observable<NetworkResult> addAlarmRing(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 删除铃声
     */
    @POST("api/devices/{deviceId}/alarms/ring/delete")
    Observable<NetworkResult> deleteAlarmRing(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 设置闹铃状态
     */
    @PUT("api/devices/{deviceId}/alarms/state")
    Observable<HasWifiResult> updateAlarmState(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * 获取习惯的语音
     */
    @GET("api/devices/{deviceId}/habits/voice")
    @Headers({"Connection:close"})
    Observable<HabitRingResult> getHabitVoice(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("contentId") int contentId);

    /**
     * get device status by bind code
     */
    @GET("api/devices/code/{bindCode}/status")
    Observable<DeviceStatusResult> getBindCodeStatus(@Path("bindCode") String deviceId, @Query("userId") String userId);

    /**
     * get forbid periods of device
     */
    @GET("api/devices/{deviceId}/forbidPeriods")
    @Headers({"Connection:close"})
    Observable<ForbidPeriodResult> getForbidPeriods(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * add, update and delete forbid periods
     */
    @POST("api/devices/{deviceId}/forbidPeriods")
    Observable<NetworkResult> addForbidPeriod(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Shares its path with the POST that adds forbid periods. The PUT method marks this as an
     * update, and the body the caller builds decides which periods change.
     */
    @PUT("api/devices/{deviceId}/forbidPeriods")
    Observable<NetworkResult> updateForbidPeriods(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Deletion follows the same pattern as alarms, rings, contacts and geofences: a POST to a
     * /delete sub-path with the ids carried in the body rather than an HTTP DELETE.
     */
    @POST("api/devices/{deviceId}/forbidPeriods/delete")
    Observable<NetworkResult> deleteForbidPeriod(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Targets the /state sub-path, so it toggles an existing period's state without resending the
     * whole period; the body decides which period and which state.
     */
    @PUT("api/devices/{deviceId}/forbidPeriods/state")
    Observable<NetworkResult> updateForbidPeriodState(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * get device position history
     */
    @GET("api/devices/{deviceId}/position")
    @Headers({"Connection:close"})
    Observable<DevicePositionListResult> getPositionHistory(
            @Path("deviceId") String deviceId, @Query("userId") String userId, @Query("fromTimeStamp") long fromTimeStamp,
            @Query("toTimestamp") long toTimeStamp
    );

    /**
     * get device last position
     */
    @GET("api/devices/{deviceId}/position/last")
    @Headers({"Connection:close"})
    Observable<DevicePositionResult> getLastPosition(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("lastTimestamp") long lastTimestamp);

    /**
     * get, add and update location periods
     */
    @GET("api/devices/{deviceId}/frequencyLocationPeriods")
    @Headers({"Connection:close"})
    Observable<LocationPeriodResult> getLocationPeriods(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Adds a location period with a POST on the same path the GET reads from. The caller must
     * build the body in whatever format the server expects, because no converter runs on a raw
     * RequestBody.
     */
    @POST("api/devices/{deviceId}/frequencyLocationPeriods")
    Observable<NetworkResult> addLocationPeriod(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Like the other /state endpoints it uses PUT, so enabling or disabling a location period goes
     * through a separate call from adding one.
     */
    @PUT("api/devices/{deviceId}/frequencyLocationPeriods/state")
    Observable<NetworkResult> updateLocationPeriodState(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * get device flag
     */
    @GET("api/devices/{deviceId}/deviceFlag")
    @Headers({"Connection:close"})
    Observable<DeviceFlagResult> getDeviceFlag(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * get device contacts
     */
    @GET("api/devices/{deviceId}/contacts")
    @Headers({"Connection:close"})
    Observable<DeviceContactsResult> getDeviceContacts(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * update and add contacts
     */
    @PUT("api/devices/{deviceId}/contacts")
    Observable<NetworkResult> updateDeviceContacts(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Shares its path with the PUT update just above. Adding contacts uses POST, so callers choose
     * between add and update by the method they call, not by the body.
     */
    @POST("api/devices/{deviceId}/contacts")
    Observable<NetworkResult> addDeviceContacts(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * delete contacts
     */
    @POST("api/devices/{deviceId}/contacts/delete")
    Observable<NetworkResult> deleteDeviceContacts(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * sos contacts
     */
    @POST("api/devices/{deviceId}/contacts/sos")
    Observable<NetworkResult> sendSos(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * get device geofences
     */
    @GET("api/devices/{deviceId}/geofences")
    @Headers({"Connection:close"})
    Observable<DeviceGeofencesResult> getGeofences(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * update fence
     */
    @PUT("api/devices/{deviceId}/geofences")
    Observable<NetworkResult> updateGeofence(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * add fence
     */
    @POST("api/devices/{deviceId}/geofences")
    Observable<NetworkResult> addGeofence(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Toggles a geofence through its /state sub-path with PUT, keeping the state change separate
     * from the full update done by the PUT on the base geofences path.
     */
    @PUT("api/devices/{deviceId}/geofences/state")
    Observable<NetworkResult> updateGeofenceState(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Removes geofences with a POST to /delete so the body can name them; it returns the same
     * NetworkResult as the add and update calls for geofences.
     */
    @POST("api/devices/{deviceId}/geofences/delete")
    Observable<NetworkResult> deleteGeofence(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * get family members information
     * for device
     */
    @GET("api/devices/{deviceId}/familyMembers")
    @Headers({"Connection:close"})
    Observable<DeviceFamilyResult> getFamilyMembers(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Updates family members with PUT on the same path the GET reads, so the method alone
     * distinguishes read from write here.
     */
    @PUT("api/devices/{deviceId}/familyMembers")
    Observable<NetworkResult> updateFamilyMembers(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Follows the POST-to-/delete convention used elsewhere in this interface. Retrofit rejects a
     * null deviceId because a path parameter cannot be null, so the call fails before any request
     * is sent.
     */
    @POST("api/devices/{deviceId}/familyMembers/delete")
    Observable<NetworkResult> deleteFamilyMembers(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * get the config of device
     */
    @GET("api/devices/{deviceId}/config")
    @Headers({"Connection:close"})
    Observable<DeviceConfigResult> getDeviceConfig(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * save the config of device
     */
    @POST("api/devices/{deviceId}/config")
    Observable<DeviceConfigResult> saveDeviceConfig(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * get user info by id.
     */
    @GET("api/users/{userId}")
    @Headers({"Connection:close"})
    Observable<UserInfoResult> getUserInfo(@Path("userId") String userId);

    @POST("api/users/{userId}")
    Observable<NetworkResult> updateUser(@Path("userId") String userId, @Body RequestBody body);

    /**
     * Creates a story subscription for a device and returns a SubscribeResult, the same type the
     * PUT on this path returns, so callers can handle both responses the same way.
     */
    @POST("api/devices/{deviceId}/story/subscribe")
    Observable<SubscribeResult> subscribeStory(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Changes only the subscription status through a /status sub-path and returns the plain
     * NetworkResult, unlike the create and update calls, which return a SubscribeResult.
     */
    @PUT("api/devices/{deviceId}/story/subscribe/status")
    Observable<NetworkResult> updateSubscribeStatus(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Uses the same path as subscribeStory but with PUT, so an existing subscription is replaced
     * or edited rather than a new one created; both calls return a SubscribeResult.
     */
    @PUT("api/devices/{deviceId}/story/subscribe")
    Observable<SubscribeResult> updateStorySubscription(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Reads the current subscription and returns a StoryResult, the same response type
     * getStoryByTheme produces, so one parsing path can handle both lists.
     */
    @GET("api/devices/{deviceId}/story/subscribe")
    @Headers({"Connection:close"})
    Observable<StoryResult> getStorySubscription(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Takes storyId as a long, while themeId and storyType elsewhere are ints. Retrofit writes the
     * value as its decimal string, so large ids survive the query parameter.
     */
    @GET("api/devices/{deviceId}/story/subscribe/information")
    @Headers({"Connection:close"})
    Observable<SubscribeInfoResult> getSubscribeInformation(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("storyId") long storyId);

    /**
     * Fetches month data for story subscriptions with only the device and user identifying the
     * request; there are no date parameters, so the server decides which months to return.
     */
    @GET("api/devices/{deviceId}/story/month")
    @Headers({"Connection:close"})
    Observable<SubscribeDateResult> getStoryMonth(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Lists the story themes; a themeId taken from this response is what getStoryByTheme expects
     * in its themeId query parameter.
     */
    @GET("api/devices/{deviceId}/story/theme")
    @Headers({"Connection:close"})
    Observable<StoryThemeResult> getStoryThemes(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Filters stories by an int themeId. Since themeId is a primitive, it is always sent, and a
     * zero value is sent as the string "0" rather than omitted.
     */
    @GET("api/devices/{deviceId}/story")
    @Headers({"Connection:close"})
    Observable<StoryResult> getStoryByTheme(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("themeId") int themeId);

    /**
     * Fetches a single story by a long storyId, matching the id type used by the
     * subscription-information and play-record flows.
     */
    @GET("api/devices/{deviceId}/story/detail")
    @Headers({"Connection:close"})
    Observable<StoryBeanResult> getStoryDetail(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("storyId") long storyId);

    /**
     * Returns the same StoryParentHomeResult as the newhome endpoint below but accepts no
     * Cache-control header, so the cache policy comes only from the client setup.
     */
    @GET("api/devices/{deviceId}/story/home")
    @Headers({"Connection:close"})
    Observable<StoryParentHomeResult> getStoryHome(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Takes a per-call Cache-control header, so each caller can choose a cache policy, for example
     * forcing a network fetch or allowing a cached copy. Retrofit omits a header whose value is
     * null, which falls back to the default policy.
     */
    @GET("api/devices/{deviceId}/story/newhome")
    @Headers({"Connection:close"})
    Observable<StoryParentHomeResult> getStoryNewHome(@Header("Cache-control") final String cacheControl, @Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Reports story playback with a caller-built body; the returned NetworkResult carries only the
     * outcome, and nothing is sent until the Observable is subscribed.
     */
    @POST("api/devices/{deviceId}/story/playRecord")
    Observable<NetworkResult> recordStoryPlay(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Pages by an anchor storyId plus rows and queryFlag rather than by a page number. The next
     * request usually passes an id taken from the previous response, so requests for one list are
     * made in order.
     */
    @GET("api/devices/{deviceId}/story/type")
    @Headers({"Connection:close"})
    Observable<StoryItemResult> getStoryByType(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("storyType") int storyType, @Query("storyId") long storyId, @Query("rows") int rows, @Query("queryFlag") int queryFlag);

    /**
     * Returns a StoryHomeResult, a different type from the two home endpoints above, so its
     * response is parsed into a separate bean.
     */
    @GET("api/devices/{deviceId}/story/column")
    @Headers({"Connection:close"})
    Observable<StoryHomeResult> getStoryColumn(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * holder profile
     */
    @GET("api/devices/{deviceId}/holder/profile")
    @Headers({"Connection:close"})
    Observable<DeviceHolderProfileResult> getHolderProfile(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Updates the holder profile and returns a UserResult, the same type the bind, follow and
     * unbind calls return, rather than the profile type the GET returns.
     */
    @POST("api/devices/{deviceId}/holder/profile")
    Observable<UserResult> updateHolderProfile(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Uploads the holder avatar as a raw RequestBody, so the caller must set the body's media type
     * itself because no converter runs. Like the profile update, it returns a UserResult.
     */
    @POST("api/devices/{deviceId}/holder/avatar")
    Observable<UserResult> uploadHolderAvatar(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    // -------------------------------------------------------
    // ---------------  auth fragment --------------------------
    // -------------------------------------------------------

    /**
     * 登录的方法
     *
     * @param body dateBody.
     * @return new User.
     */
    @POST("api/apps/{clientId}/accounts/login")
    Observable<UserInfoResult> login(@Path("clientId") String clientId, @Body RequestBody body);

    /**
     * 检查账号是否存在
     */
    @Headers({"Connection:close"})
    @GET("api/apps/{clientId}/accounts/checkExist")
    Observable<UserInfoResult> checkAccountExist(@Path("clientId") String clientId, @Query("accountId") String accountId);

    /**
     * 注册账号
     *
     * @return new User.
     */
    @POST("api/apps/{clientId}/accounts/register")
    Observable<UserInfoResult> register(@Path("clientId") String clientId, @Body RequestBody body);

    /**
     * 发送验证码
     */
    @POST("api/apps/{clientId}/accounts/sendVerifyCode")
    Observable<NetworkResult> sendVerifyCode(@Path("clientId") String clientId, @Body RequestBody body);

    /**
     * 找回密码
     */
    @POST("api/apps/{clientId}/accounts/findPassword")
    Observable<NetworkResult> findPassword(@Path("clientId") String clientId, @Body RequestBody body);

    /**
     * Note the singular "api/user/" prefix, unlike the "api/users/" prefix used elsewhere. The
     * path must be kept exactly as written or the request resolves to a different endpoint.
     */
    @POST("api/user/{userId}/refreshToken")
    Observable<TokenResult> refreshToken(@Path("userId") String userId, @Body RequestBody body);

    /**
     * Binds a device by the code in the path rather than by a deviceId; the code is substituted
     * into {bindCode} and URL-encoded by Retrofit.
     */
    @POST("api/devices/code/{bindCode}/bind")
    Observable<UserResult> bindDevice(@Path("bindCode") String bindCode, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Shares the code-based path shape with bindDevice but ends in /follow; both return a
     * UserResult, so the caller can refresh user state the same way after either call.
     */
    @POST("api/devices/code/{bindCode}/follow")
    Observable<UserResult> followDevice(@Path("bindCode") String bindCode, @Query("userId") String userId, @Body RequestBody body);

    /**
     * The reverse of bindDevice, but addressed by deviceId rather than bind code, and it sends no
     * body. The POST therefore goes out with an empty request body.
     */
    @POST("api/devices/{deviceId}/unbind")
    Observable<UserResult> unbindDevice(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * The reverse of followDevice, addressed by deviceId with no body, returning the same
     * UserResult type as the other bind-related calls.
     */
    @POST("api/devices/{deviceId}/unfollow")
    Observable<UserResult> unfollowDevice(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Reads device information; like most reads here, it carries the static Connection: close
     * header, so the connection is not kept for reuse after the response.
     */
    @GET("api/devices/{deviceId}/info")
    @Headers({"Connection:close"})
    Observable<DeviceInfoResult> getDeviceInfo(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Sends a chat message for a device and returns a ChatSendResult rather than the generic
     * NetworkResult, so the response can carry data about the sent message.
     */
    @POST("api/devices/{deviceId}/chat")
    Observable<ChatSendResult> sendChat(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Pages chat history by a long msgId anchor and has no rows or queryFlag parameters, so the
     * server alone decides how many messages come back.
     */
    @GET("api/devices/{deviceId}/user/chat")
    @Headers({"Connection:close"})
    Observable<ChatResult> getChatMessages(@Path("deviceId") String deviceId, @Query("userId") String userId, @Query("msgId") long msgId);

    /**
     * A GET on a cmd/ path that returns the same DevicePositionResult as getLastPosition, so one
     * handler can process both responses. Each subscription sends the request again.
     */
    @GET("api/devices/{deviceId}/cmd/location")
    @Headers({"Connection:close"})
    Observable<DevicePositionResult> requestLocation(@Path("deviceId") String deviceId, @Query("userId") String userId);

    @Deprecated
    @GET("api/devices/{deviceId}/status")
    @Headers({"Connection:close"})
    Observable<DeviceStatusResult> getDeviceStatus(@Query("userId") String userId, @Path("deviceId") String deviceId);

    /**
     * Reads an authentication status for a device and returns an AuthStatusResult; like other
     * reads, it sends no body.
     */
    @GET("api/devices/{deviceId}/jasCertification/status")
    @Headers({"Connection:close"})
    Observable<AuthStatusResult> getAuthStatus(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Reads the device's Wi-Fi entries; the PUT, POST and POST-to-/delete calls below write to the
     * same resource.
     */
    @GET("api/devices/{deviceId}/wifi")
    @Headers({"Connection:close"})
    Observable<DeviceWifiResult> getDeviceWifi(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Updates Wi-Fi settings with PUT on the same path the GET reads and the POST adds to.
     */
    @PUT("api/devices/{deviceId}/wifi")
    Observable<NetworkResult> updateDeviceWifi(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Adds a Wi-Fi entry with POST; only the method distinguishes it from the update call above.
     */
    @POST("api/devices/{deviceId}/wifi")
    Observable<NetworkResult> addDeviceWifi(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Deletes Wi-Fi entries through a POST to /delete with the entries named in the body,
     * following the same deletion convention as the other device resources.
     */
    @POST("api/devices/{deviceId}/wifi/delete")
    Observable<NetworkResult> deleteDeviceWifi(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Reads a tariff for a device and returns a TariffResult, with no parameters beyond the device
     * and user.
     */
    @GET("api/devices/{deviceId}/jasTariff")
    @Headers({"Connection:close"})
    Observable<TariffResult> getTariff(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Accepts a per-call Cache-control header like the news and story home calls, so the amount
     * list can be served from cache or forced from the network; a null header is omitted.
     */
    @GET("api/devices/{deviceId}/jasTrade/amounts")
    @Headers({"Connection:close"})
    Observable<AmountResult> getRechargeAmounts(@Header("Cache-control") final String cacheControl, @Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Lists recharge records from the same path the POST below writes to, with no paging
     * parameters.
     */
    @GET("api/devices/{deviceId}/jasTrade")
    @Headers({"Connection:close"})
    Observable<RechargeRecordResult> getRechargeRecords(@Path("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Submits a recharge with POST and returns a RechargeResult rather than NetworkResult, so the
     * response can carry data about the created recharge.
     */
    @POST("api/devices/{deviceId}/jasTrade")
    Observable<RechargeResult> recharge(@Path("deviceId") String deviceId, @Query("userId") String userId, @Body RequestBody body);

    /**
     * Submits feedback to api/comm/suggest; the matching GET below reads from the same path, while
     * submitSuggestion posts to a different one.
     */
    @POST("api/comm/suggest")
    Observable<NetworkResult> submitFeedback(@Query("userId") String userId, @Body RequestBody body);

    /**
     * Type is a boxed Integer, so passing null makes Retrofit leave out the type query parameter
     * entirely instead of sending a value.
     */
    @GET("api/comm/suggest")
    @Headers({"Connection:close"})
    Observable<FeedbackResult> getFeedback(@Query("userId") String userId, @Query("type") Integer type);

    /**
     * Posts to api/app/suggest rather than the api/comm/suggest path used by submitFeedback, so
     * the two calls reach different endpoints even though their signatures match.
     */
    @POST("api/app/suggest")
    Observable<NetworkResult> submitSuggestion(@Query("userId") String userId, @Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> downloadStream(@Url String url);
}
