/*
 * Static helpers that open the app's screens: each method builds an explicit Intent for one
 * Activity, puts the values that screen reads under fixed string keys, and starts it plainly, for
 * a result, or from a Fragment so the result goes back to that fragment. The keys are the only
 * contract with the target screens, and some keys, such as key_int and key_type_id, carry
 * different value types for different screens. Several launchers first ask for runtime permissions
 * through RxPermissions and open the screen only when the single Boolean result reports every
 * permission granted. A few methods also change shared state: logout clears settings and signs out
 * of push and IM, the group chat launchers may create an IM conversation and post an EventBus
 * event, and the group-list path replaces AppApplication.pendingMessages. openByOriginType turns a
 * numeric origin type into a call to one of the detail launchers.
 */
package com.welmerel.buddy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.AppType;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.bean.DeviceGeofencesBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceStatusBean;
import com.welmerel.buddy.bean.DeviceWifiBean;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.RechargeBean;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.SubscribeInfoBean;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.circle.CircleBaseHeader;
import com.welmerel.buddy.bean.expert.ExpertItemBean;
import com.welmerel.buddy.bean.garden.RecommendBean;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.bean.gardenChild.ChildImgBean;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.bean.im.GroupMessageInfo;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.bean.school.SchoolItemBean;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.qrcode.ActivityScanerCode;
import com.welmerel.buddy.ui.app.AccessTokenActivity;
import com.welmerel.buddy.ui.app.AuthTipsActivity;
import com.welmerel.buddy.ui.app.DeviceBindStartActivity;
import com.welmerel.buddy.ui.app.DeviceRelationActivity;
import com.welmerel.buddy.ui.app.DeviceRelationSelectActivity;
import com.welmerel.buddy.ui.app.ForgetPasswordActivity;
import com.welmerel.buddy.ui.app.GuideActivity;
import com.welmerel.buddy.ui.app.LoginActivity;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.MoreSettingActivity;
import com.welmerel.buddy.ui.app.NewsDetailWebActivity;
import com.welmerel.buddy.ui.app.ProtocolActivity;
import com.welmerel.buddy.ui.app.QRCodeInputActivity;
import com.welmerel.buddy.ui.app.RegisterActivity;
import com.welmerel.buddy.ui.app.SOSMapActivity;
import com.welmerel.buddy.ui.app.SOSTipsActivity;
import com.welmerel.buddy.ui.app.UserAuthNewActivity;
import com.welmerel.buddy.ui.app.WeekDayActivity;
import com.welmerel.buddy.ui.app.WheelDateActivity;
import com.welmerel.buddy.ui.app.WheelGradeActivity;
import com.welmerel.buddy.ui.app.WheelHabitTypeActivity;
import com.welmerel.buddy.ui.app.WheelLocationFreqActivity;
import com.welmerel.buddy.ui.app.WheelModelActivity;
import com.welmerel.buddy.ui.app.WheelStepActivity;
import com.welmerel.buddy.ui.app.WheelTimeActivity;
import com.welmerel.buddy.ui.app.WheelTimeRangeActivity;
import com.welmerel.buddy.ui.app.WheelYearActivity;
import com.welmerel.buddy.ui.device.ChatActivity;
import com.welmerel.buddy.ui.device.DeviceContactsActivity;
import com.welmerel.buddy.ui.device.DeviceContactsEditActivity;
import com.welmerel.buddy.ui.device.DeviceFamilyActivity;
import com.welmerel.buddy.ui.device.DeviceUpdateFamilyActivity;
import com.welmerel.buddy.ui.device.DeviceWifiActivity;
import com.welmerel.buddy.ui.device.DeviceWifiEditActivity;
import com.welmerel.buddy.ui.device.ForbidPeriodActivity;
import com.welmerel.buddy.ui.device.ForbidPeroidEditActivity;
import com.welmerel.buddy.ui.device.HealthyStepActivity;
import com.welmerel.buddy.ui.device.HistoryTrajectoryActivity;
import com.welmerel.buddy.ui.device.LocationPeriodEditActivity;
import com.welmerel.buddy.ui.device.PlayerMainActivity;
import com.welmerel.buddy.ui.device.SafeMapListActivity;
import com.welmerel.buddy.ui.device.SubscribeManageActivity;
import com.welmerel.buddy.ui.device.SubscribeStoryActivity;
import com.welmerel.buddy.ui.garden.ArticleDetailActivity;
import com.welmerel.buddy.ui.garden.ChangeLocalActivity;
import com.welmerel.buddy.ui.garden.ChildActSearchActivity;
import com.welmerel.buddy.ui.garden.ChildImageSelectActivity;
import com.welmerel.buddy.ui.garden.ChildrenDetailActivity;
import com.welmerel.buddy.ui.garden.CircleAddActivity;
import com.welmerel.buddy.ui.garden.CircleListActivity;
import com.welmerel.buddy.ui.garden.ExpertDetailActivity;
import com.welmerel.buddy.ui.garden.GardenHistroyActivity;
import com.welmerel.buddy.ui.garden.GardenRecomendListActivity;
import com.welmerel.buddy.ui.garden.GardenSearchActivity;
import com.welmerel.buddy.ui.garden.ImageViewPagerActivity;
import com.welmerel.buddy.ui.garden.LocationActivity;
import com.welmerel.buddy.ui.garden.MyRecentActivity;
import com.welmerel.buddy.ui.garden.SchoolDetailActivity;
import com.welmerel.buddy.ui.garden.SearchAddressActivity;
import com.welmerel.buddy.ui.garden.SearchOriginActivity;
import com.welmerel.buddy.ui.garden.StoryListActivity;
import com.welmerel.buddy.ui.garden.UserInfoActivity;
import com.welmerel.buddy.ui.home.ActivitiesActivity;
import com.welmerel.buddy.ui.home.ActivitiesDetailWebActivity;
import com.welmerel.buddy.ui.home.AlarmRingActivity;
import com.welmerel.buddy.ui.home.MyPrizeActivity;
import com.welmerel.buddy.ui.home.UserDeviceAlarmEditActivity;
import com.welmerel.buddy.ui.home.UserHabitHistroyActivity;
import com.welmerel.buddy.ui.home.UserHabitRingActivity;
import com.welmerel.buddy.ui.home.UserHabitSystemEditActivity;
import com.welmerel.buddy.ui.im.ChatHistroyListActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.GroupEditContentActivity;
import com.welmerel.buddy.ui.im.GroupEditDescActivity;
import com.welmerel.buddy.ui.im.GroupListActivity;
import com.welmerel.buddy.ui.im.GroupMemberListActivity;
import com.welmerel.buddy.ui.im.GroupQRcodeActivity;
import com.welmerel.buddy.ui.im.ImApplyGroupActivity;
import com.welmerel.buddy.ui.im.ImChatHistroySearchActivity;
import com.welmerel.buddy.ui.im.ImGroupMessageDetailActivity;
import com.welmerel.buddy.ui.im.ImGroupMessageListActivity;
import com.welmerel.buddy.ui.im.ImGroupSearchActivity;
import com.welmerel.buddy.ui.im.ImSettingActivity;
import com.welmerel.buddy.ui.im.MyGroupActivity;
import com.welmerel.buddy.ui.im.SelectGroupHeadActivity;
import com.welmerel.buddy.ui.my.AboutActivity;
import com.welmerel.buddy.ui.my.AddBabyActivity;
import com.welmerel.buddy.ui.my.AddSafeAreaActivity;
import com.welmerel.buddy.ui.my.AppSettingActivity;
import com.welmerel.buddy.ui.my.CallFlowActivity;
import com.welmerel.buddy.ui.my.DeliveryAddressManageActivity;
import com.welmerel.buddy.ui.my.DeviceSettingActivity;
import com.welmerel.buddy.ui.my.FeedBackActivity;
import com.welmerel.buddy.ui.my.FeedBackContentActivity;
import com.welmerel.buddy.ui.my.InviteCodeActivity;
import com.welmerel.buddy.ui.my.MessageListActivity;
import com.welmerel.buddy.ui.my.MessageTypeActivity;
import com.welmerel.buddy.ui.my.MyInfoActivity;
import com.welmerel.buddy.ui.my.PayDetailActivity;
import com.welmerel.buddy.ui.my.RechargeActivity;
import com.welmerel.buddy.ui.my.RechargeRecordActivity;
import com.welmerel.buddy.ui.my.UpdateAddressActivity;
import com.welmerel.buddy.wxapi.WXPayEntryActivity;
import com.welmerel.buddy.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 用途：应用页面跳转中间类
 */
public class ActivityLauncher {

    /**
     * Opens the app's own ChatActivity, with no extras, once both storage-write and audio-record
     * permissions are granted; if either is refused it shows the no-permission toast instead.
     */
    public static void openChat(final Activity activity) {
        // RxPermissions.request emits one Boolean that is true only when every listed permission
        // is granted, so granting just one still takes the else branch; observeOn moves the
        // callback to the Android main thread before startActivity or the toast runs.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // The Action1 is a raw type, so the emitted value arrives as Object and is
                        // cast back to the Boolean that request produces.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(activity, ChatActivity.class);
                            activity.startActivity(intent);
                        } else {
                            AppToast.displayResource(R.string.toast_none_permission);
                        }
                    }
                });
    }

    /**
     * Uses the same permission gate as openChat, but passes the chosen holder under
     * key_device_holder and starts the chat for a result with request code 0, so the caller's
     * onActivityResult receives code 0 when the chat closes.
     */
    public static void openChatForHolder(final Activity activity, final DeviceHolderBean holder) {
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(activity, ChatActivity.class);
                            intent.putExtra("key_device_holder", holder);
                            activity.startActivityForResult(intent, 0);
                        } else {
                            AppToast.displayResource(R.string.toast_none_permission);
                        }
                    }
                });
    }

    /**
     * 打电话
     *
     * @param tel 电话号码
     */
    public static void callPhone(final Activity activity, final String tel) {
        // Asks only for CALL_PHONE. No observeOn is applied here, so the callback runs on whatever
        // thread the permission result is emitted on.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permission) {
                        // The emitted flag is ignored and the grant is checked again directly, so
                        // the call starts only when CALL_PHONE is granted at this moment; a
                        // refusal ends quietly, with no toast.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            // ACTION_CALL places the call at once instead of opening the dialer;
                            // the number is appended to the tel: scheme as given, e.g. tel "123"
                            // gives the URI "tel:123".
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            // setFlags replaces any flags already on the intent, leaving only
                            // FLAG_ACTIVITY_NEW_TASK.
                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //启动
                            activity.startActivity(phoneIntent);
                        }
                    }
                });
    }

    /**
     * Opens the QR scanner and passes showDevice under key_show_device for the scanner to read; no
     * result is expected back.
     */
    public static void openScanner(Context context, boolean showDevice) {
        Intent intent = new Intent(context, ActivityScanerCode.class);
        intent.putExtra("key_show_device", showDevice);
        context.startActivity(intent);
    }

    /**
     * 安全区域- 地址搜索
     */
    public static void openAddSafeAreaForResult(final Activity activity, final DeviceGeofencesBean bean,
                                                final int requestCode,
                                                final double deviceLatitude, final double deviceLongitude,
                                                final double myLatitude, final double myLongitude) {
        // Geofence editing path: needs both coarse and fine location, then passes the device and
        // user coordinates plus the given geofence bean; refusing either permission shows the
        // location-permission toast.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(activity, AddSafeAreaActivity.class);
                            intent.putExtra("key_device_latitude", deviceLatitude);
                            intent.putExtra("key_device_longitude", deviceLongitude);
                            intent.putExtra("key_my_latitude", myLatitude);
                            intent.putExtra("key_my_longitude", myLongitude);
                            // Only this extra sets it apart from openAddSafeArea; that method
                            // leaves it out, so the screen then finds no key_device_geofences
                            // extra.
                            intent.putExtra("key_device_geofences", bean);
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            AppToast.displayResource(R.string.toast_permission_location_error);
                        }
                    }
                });
    }

    /**
     * 安全区域- 地址搜索
     */
    public static void openAddSafeArea(final Activity activity, final int requestCode,
                                       final double deviceLatitude, final double deviceLongitude,
                                       final double myLatitude, final double myLongitude) {
        // Same location gate and the same four coordinate keys as openAddSafeAreaForResult, but
        // with no geofence bean; the result comes back under the caller's requestCode.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(activity, AddSafeAreaActivity.class);
                            intent.putExtra("key_device_latitude", deviceLatitude);
                            intent.putExtra("key_device_longitude", deviceLongitude);
                            intent.putExtra("key_my_latitude", myLatitude);
                            intent.putExtra("key_my_longitude", myLongitude);
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            AppToast.displayResource(R.string.toast_permission_location_error);
                        }
                    }
                });
    }

    /**
     * 历史轨迹
     */
    public static void openHistoryTrajectory(final Activity activity) {
        // Opens the history trajectory screen only after both location permissions are granted;
        // nothing is passed to it and no result is awaited.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(activity, HistoryTrajectoryActivity.class);
                            activity.startActivity(intent);
                        } else {
                            AppToast.displayResource(R.string.toast_permission_location_error);
                        }
                    }
                });
    }

    /**
     * 添加宝贝
     *
     * @param deviceBean 设备实体
     */
    public static void openAddBaby(Context context, DeviceHolderBean deviceBean, boolean isFirst) {
        // Shares AddBabyActivity and its keys with openAddBabyForResult; only this launcher lets
        // the caller choose key_is_first.
        Intent intent = new Intent(context, AddBabyActivity.class);
        intent.putExtra("key_userBean", deviceBean);
        intent.putExtra("key_is_first", isFirst);
        context.startActivity(intent);
    }

    /**
     * 编辑宝贝
     *
     * @param deviceBean 设备实体
     */
    public static void openAddBabyForResult(Fragment fragment, DeviceHolderBean deviceBean, int requestCode) {
        // getContext is read from the fragment, so the fragment must be attached; because the
        // fragment itself starts the activity, the result reaches the fragment's onActivityResult
        // with requestCode.
        Intent intent = new Intent(fragment.getContext(), AddBabyActivity.class);
        intent.putExtra("key_userBean", deviceBean);
        // isFirst is fixed to false here, so key_is_first can be true only when the screen is
        // opened through openAddBaby.
        intent.putExtra("key_is_first", false);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择年级
     */
    public static void openWheelGrade(Activity activity, int grade, int requestCode) {
        // The current grade goes under school_year; the picker's reply arrives in the caller's
        // onActivityResult under requestCode.
        Intent intent = new Intent(activity, WheelGradeActivity.class);
        intent.putExtra("school_year", grade);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择生日
     */
    public static void openWheelYear(Activity activity, String birthdayYear, int requestCode) {
        // The birthday year is passed as a String under key_year, unlike openBirthdayPicker, which
        // sends int date fields to a different picker.
        Intent intent = new Intent(activity, WheelYearActivity.class);
        intent.putExtra("key_year", birthdayYear);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开主页
     */
    public static void openMainActivity(Activity activity) {
        // Starts MainActivity on top of the current task without extra flags, so the calling
        // activity stays in the back stack.
        activity.startActivity(new Intent(activity, MainActivity.class));
        // overridePendingTransition must come right after startActivity to replace the default
        // animation of this transition with anim_enter and anim_exit.
        activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * 清空任务栈打开主页
     */
    public static void openMainClearTask(Context context) {
        // Used to open the main screen as a fresh task, removing every screen that was open
        // before.
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags comes first because it replaces all flags; FLAG_ACTIVITY_CLEAR_TASK takes
        // effect only together with FLAG_ACTIVITY_NEW_TASK, which addFlags adds next.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With both flags the existing task is cleared and MainActivity becomes its root, so Back
        // does not return to earlier screens.
        context.startActivity(intent);
    }

    /**
     * 打开注册页
     *
     * @param context context
     */
    public static void openRegister(Context context) {
        // Plain start with no extras; registration data is entered on that screen.
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * ProtocolActivity acts as a generic web page: it gets a title from a string resource under
     * key_title and a fixed page address under key_url. The protocol launchers below differ only
     * in those two values.
     */
    public static void openRegisterProtocol(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title", context.getString(R.string.title_register_protocol));
        // The address is a constant, so the page shown does not depend on the test-server setting,
        // unlike openCommonProblem.
        intent.putExtra("key_url", "http://www.kidwatch.example/app/user.html");
        context.startActivity(intent);
    }

    /**
     * Same pattern as openRegisterProtocol, with the privacy title resource and its own fixed
     * address.
     */
    public static void openPrivacyProtocol(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title", context.getString(R.string.title_privacy_protocol));
        intent.putExtra("key_url", "http://www.kidwatch.example/app/privacy.html");
        context.startActivity(intent);
    }

    /**
     * Same pattern again, with the service-protocol title and address.
     */
    public static void openServiceProtocol(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title", context.getString(R.string.title_service_protocol));
        intent.putExtra("key_url", "http://www.kidwatch.example/app/service.html");
        context.startActivity(intent);
    }

    /**
     * The page address is chosen on each call by ParentModeParams.isTestServer(context), so the
     * same screen loads different pages against the test and production servers.
     */
    public static void openCommonProblem(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title", context.getString(R.string.title_common_problem));
        if (ParentModeParams.isTestServer(context)) {
            intent.putExtra("key_url", "http://apptest.kidwatch.example/h5/easysee");
        } else {
            intent.putExtra("key_url", "http://app.kidwatch.example/h5/easysee");
        }
        context.startActivity(intent);
    }

    /**
     * Reuses ProtocolActivity for a payment detail page; payUrl is forwarded unchanged under
     * key_url, with no null or empty check here.
     */
    public static void openPayDetail(Context context, String payUrl) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title", context.getString(R.string.title_pay_detail));
        intent.putExtra("key_url", payUrl);
        context.startActivity(intent);
    }

    /**
     * An implicit view intent, so whichever installed app handles the link opens it; if no app
     * can, startActivity throws ActivityNotFoundException.
     */
    public static void openRnrWebsite(Context context) {
        Intent intent = new Intent();
        // The literal action string is the value of Intent.ACTION_VIEW.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://rnr.10646.cn");
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 忘记密码
     *
     * @param context context
     */
    public static void openForgetPassword(Context context) {
        // Plain start with no extras and no result.
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    /**
     * 打开通讯录列表页
     */
    public static void openDeviceContacts(Context context) {
        // Opens the contacts list for the current device; which device is not passed in the
        // intent.
        context.startActivity(new Intent(context, DeviceContactsActivity.class));
    }

    /**
     * 打开家人列表页
     *
     * @param context context
     */
    public static void openDeviceFamily(Context context) {
        // Opens the family list with no extras, the same way as openDeviceContacts.
        context.startActivity(new Intent(context, DeviceFamilyActivity.class));
    }

    /**
     * 修改家人电话号码
     *
     * @param activity activity
     * @param bean     家人实体
     */
    public static void openUpdateFamily(Activity activity, DeviceFamilyBean bean) {
        // The family bean goes under key_device_family, and the fixed request code 0 is what the
        // caller's onActivityResult receives.
        Intent intent = new Intent(activity, DeviceUpdateFamilyActivity.class);
        intent.putExtra("key_device_family", bean);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 打开通讯录编辑页
     *
     * @param activity activity
     * @param bean     地址簿实体
     */
    public static void openContactsEdit(Activity activity, int requestCode, DeviceContactsBean bean) {
        Intent intent = new Intent(activity, DeviceContactsEditActivity.class);
        // The extra is added only for a non-null bean, so the editor can tell the two cases apart
        // by whether key_device_contacts exists; with null it finds no such key at all.
        if (bean != null) {
            intent.putExtra("key_device_contacts", bean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开Wi-Fi列表页
     */
    public static void openDeviceWifi(Context context) {
        context.startActivity(new Intent(context, DeviceWifiActivity.class));
    }

    /**
     * 打开Wi-Fi编辑页
     */
    public static void openWifiEdit(Activity activity, int requestCode, ArrayList<DeviceWifiBean> beans, int type) {
        // The whole list is sent under key_device_wifi, and the int parameter named type is stored
        // under key_device_wifi_index.
        Intent intent = new Intent(activity, DeviceWifiEditActivity.class);
        intent.putExtra("key_device_wifi", beans);
        intent.putExtra("key_device_wifi_index", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通信时间段
     */
    public static void openForbidPeriod(Context context) {
        // Opens the list of communication periods; items are edited through openForbidPeroidEdit
        // and openForbidPeroidEditWith.
        context.startActivity(new Intent(context, ForbidPeriodActivity.class));
    }

    /**
     * 定位时间段
     */
    public static void openLocationPeriodEdit(Context context) {
        // Plain start; no current period is passed in.
        context.startActivity(new Intent(context, LocationPeriodEditActivity.class));
    }

    /**
     * 用户认证
     */
    public static void openUserAuth(Context context, String iccid) {
        // The iccid goes under key_iccid as given, with no null or empty check.
        Intent intent = new Intent(context, UserAuthNewActivity.class);
        intent.putExtra("key_iccid", iccid);
        context.startActivity(intent);
    }

    /**
     * 用户认证 auth tips
     */
    public static void openAuthTips(Activity activity, String iccid, String iccidContent) {
        // Passes the iccid and a second iccid text under separate keys, then starts the tips
        // screen.
        Intent intent = new Intent(activity, AuthTipsActivity.class);
        intent.putExtra("key_iccid", iccid);
        intent.putExtra("key_iccid_content", iccidContent);
        activity.startActivity(intent);
        // anim_null is used for both enter and exit, replacing the default animation of this
        // transition.
        activity.overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
    }

    /**
     * 时间选择
     */
    public static void openWheelTime(Activity activity, int requestCode, String time) {
        // The time string is forwarded unparsed under key_time; the picker's reply comes back
        // under requestCode.
        Intent intent = new Intent(activity, WheelTimeActivity.class);
        intent.putExtra("key_time", time);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 时间区间
     */
    public static void openWheelTimeRange(Activity activity, int requestCode, String time, String timeEnd) {
        // Shares key_time with openWheelTime for the start value and adds key_time_end for the end
        // value, both unparsed strings.
        Intent intent = new Intent(activity, WheelTimeRangeActivity.class);
        intent.putExtra("key_time", time);
        intent.putExtra("key_time_end", timeEnd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 星期选择
     */
    public static void openWeekDay(final Activity activity, final int requestCode, String weekValue) {
        // The week value key is the bare name weekValue, without the key_ prefix the other extras
        // use.
        Intent intent = new Intent(activity, WeekDayActivity.class);
        intent.putExtra("weekValue", weekValue);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 星期选择
     */
    public static void openWeekDayRepeat(Activity activity, final int requestCode, String weekValue, int repeatToday) {
        // Same screen and weekValue key as openWeekDay, plus repeatToday under repeat_weekValue;
        // openWeekDay never sets that key, so the screen then reads its own default.
        Intent intent = new Intent(activity, WeekDayActivity.class);
        intent.putExtra("weekValue", weekValue);
        intent.putExtra("repeat_weekValue", repeatToday);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 定位频率滑动选择
     */
    public static void openWheelLocationFreq(Activity activity, final int requestCode, int freq) {
        // The frequency int goes under key_location_ferq_time, spelled as it stands, which the
        // picker must read under exactly that name.
        Intent intent = new Intent(activity, WheelLocationFreqActivity.class);
        intent.putExtra("key_location_ferq_time", freq);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 使用频率
     */
    public static void openWheelHabitType(Activity activity, final int requestCode, int repeatType) {
        // The repeat type int is passed under habit_repeat_type.
        Intent intent = new Intent(activity, WheelHabitTypeActivity.class);
        intent.putExtra("habit_repeat_type", repeatType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * model type
     */
    public static void openWheelModel(Activity activity, final int requestCode) {
        // No current value is passed, so the picker starts from its own default; the choice
        // returns under requestCode.
        Intent intent = new Intent(activity, WheelModelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * sos tips
     */
    public static void openSosTips(Context context, double sosLatitude, double sosLongitude,
                                   String deviceId, String address) {
        // Packs the SOS coordinates, device id and address text under four separate keys.
        Intent intent = new Intent(context, SOSTipsActivity.class);
        intent.putExtra("key_sos_latitude", sosLatitude);
        intent.putExtra("key_sos_longitude", sosLongitude);
        intent.putExtra("key_device_id", deviceId);
        intent.putExtra("key_address", address);
        // FLAG_ACTIVITY_NEW_TASK is what lets startActivity run from a Context that is not an
        // Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 日期选择一个滑动选择器
     */
    public static void openWheelDateDay(Activity activity, int requestCode, int day) {
        // key_date_type 0 pairs with only a day value, matching the one-wheel description; no
        // month or year keys are set.
        Intent intent = new Intent(activity, WheelDateActivity.class);
        intent.putExtra("key_date_type", 0);
        intent.putExtra("key_date_day", day);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 步数，滑动选择器
     */
    public static void openWheelStep(Activity activity, int requestCode, int step) {
        // The step count goes under key_date_step on its own picker, separate from
        // WheelDateActivity.
        Intent intent = new Intent(activity, WheelStepActivity.class);
        intent.putExtra("key_date_step", step);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 日期选择两个滑动选择器
     */
    public static void openWheelDateMonthDay(Activity activity, int requestCode, int month, int day) {
        Intent intent = new Intent(activity, WheelDateActivity.class);
        // Type 1 pairs with month and day, and the year key is left unset.
        intent.putExtra("key_date_type", 1);
        intent.putExtra("key_date_month", month);
        intent.putExtra("key_date_day", day);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 日期选择三个滑动选择器
     */
    public static void openWheelDateYmd(Activity activity, int requestCode, int year, int month, int day) {
        Intent intent = new Intent(activity, WheelDateActivity.class);
        // Type 2 is the only type sent with all three of year, month and day.
        intent.putExtra("key_date_type", 2);
        intent.putExtra("key_date_year", year);
        intent.putExtra("key_date_month", month);
        intent.putExtra("key_date_day", day);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Birthday variant of the three-wheel date picker: also sends the given text as key_title and
     * a flag telling whether that text is present.
     */
    public static void openBirthdayPicker(Activity activity, int requestCode, String birthdayString,
                                          int birthdayYear, int birthdayMonth, int birthdayDay) {
        Intent intent = new Intent(activity, WheelDateActivity.class);
        intent.putExtra("key_title", birthdayString);
        intent.putExtra("key_date_type", 2);
        intent.putExtra("key_date_year", birthdayYear);
        intent.putExtra("key_date_month", birthdayMonth);
        intent.putExtra("key_date_day", birthdayDay);
        // The flag is true only for a non-empty string, e.g. "" or null gives false and "birthday"
        // gives true.
        intent.putExtra("key_brithday", !TextUtils.isEmpty(birthdayString));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 添加家长限制通信时间段
     */
    public static void openForbidPeroidEdit(Activity activity) {
        // No period bean is attached, so the editor finds no key_forbid_peroid;
        // openForbidPeroidEditWith adds one. Both use request code 0.
        Intent intent = new Intent(activity, ForbidPeroidEditActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 编辑家长限制通信时间段
     */
    public static void openForbidPeroidEditWith(Activity activity, ForbidPeriodBean periodBean) {
        Intent intent = new Intent(activity, ForbidPeroidEditActivity.class);
        intent.putExtra("key_forbid_peroid", periodBean);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 访问授权
     */
    public static void openAccessToken(Context context) {
        // Plain start with no extras.
        context.startActivity(new Intent(context, AccessTokenActivity.class));
    }

    /**
     * 添加圈子
     */
    public static void openCircleAdd(Fragment fragment, int requestCode) {
        // The fragment must be attached for getContext; the result returns to the fragment under
        // requestCode.
        Intent intent = new Intent(fragment.getContext(), CircleAddActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * 打开定位页面
     */
    public static void openLocation(Activity activity, int requestCode) {
        // The location screen's reply reaches the caller's onActivityResult under requestCode.
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开图片查看器
     */
    public static void openImageViewer(Activity activity, ArrayList<String> imageList,
                                       int index) {
        // Image addresses go under imag_url, spelled as it stands, and the position to show first
        // under key_int.
        Intent intent = new Intent(activity, ImageViewPagerActivity.class);
        intent.putStringArrayListExtra("imag_url", imageList);
        intent.putExtra("key_int", index);
        activity.startActivity(intent);
        // anim_big plays for the entering viewer and anim_null for the outgoing screen.
        activity.overridePendingTransition(R.anim.anim_big, R.anim.anim_null);
    }

    /**
     * 安全区域列表
     */
    public static void openSafeMapList(Context context, double deviceLatitude, double deviceLongitude,
                                       double myLatitude, double myLongitude) {
        // Uses the same four coordinate keys as the add-safe-area launchers, so the screens share
        // the same key names.
        Intent intent = new Intent(context, SafeMapListActivity.class);
        intent.putExtra("key_device_latitude", deviceLatitude);
        intent.putExtra("key_device_longitude", deviceLongitude);
        intent.putExtra("key_my_latitude", myLatitude);
        intent.putExtra("key_my_longitude", myLongitude);
        context.startActivity(intent);
    }

    /**
     * 健康步数
     */
    public static void openHealthyStep(Context context) {
        // Plain start; no device or date range is passed.
        context.startActivity(new Intent(context, HealthyStepActivity.class));
    }

    /**
     * 用户设备闹钟
     */
    public static void openUserDeviceAlarmEdit(Fragment fragment) {
        // No alarm bean, so the editor finds no deivce_alarm_bean extra; the result comes back to
        // the fragment with request code 0.
        fragment.startActivityForResult(new Intent(fragment.getContext(), UserDeviceAlarmEditActivity.class), 0);
    }

    /**
     * 编辑用户设备闹钟
     */
    public static void openUserDeviceAlarmEditWith(Fragment fragment, DeviceAlarmBean alarmBean) {
        Intent intent = new Intent(fragment.getContext(), UserDeviceAlarmEditActivity.class);
        // The key is spelled deivce_alarm_bean; this extra is the only difference from
        // openUserDeviceAlarmEdit.
        intent.putExtra("deivce_alarm_bean", alarmBean);
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 用户习惯- 历史闹钟
     */
    public static void openHabitHistory(Fragment fragment) {
        // Result code 0 returns to the fragment, which must be attached for getContext.
        Intent intent = new Intent(fragment.getContext(), UserHabitHistroyActivity.class);
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 用户习惯- 编辑默认的闹钟
     */
    public static void openHabitSystemEdit(Context context, long typeId) {
        // Passes only a long type id under key_type_id and expects no result; openByOriginType
        // uses this for origin type 8 with a plain Context.
        Intent intent = new Intent(context, UserHabitSystemEditActivity.class);
        intent.putExtra("key_type_id", typeId);
        context.startActivity(intent);
    }

    /**
     * 用户习惯- 编辑默认的闹钟
     */
    public static void openHabitSystemEditForResult(Activity activity, HabitBean habitBean, boolean isParent) {
        Intent intent = new Intent(activity, UserHabitSystemEditActivity.class);
        // The habit bean goes under habit_bean, the same key the fragment variant uses.
        intent.putExtra("habit_bean", habitBean);
        // The isParent flag is stored under key_edit_able here, while
        // openHabitSystemEditFromFragment stores the same parameter under key_is_habit_parent.
        intent.putExtra("key_edit_able", isParent);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Fragment variant of the habit editor; the result returns to the fragment with request code
     * 0.
     */
    public static void openHabitSystemEditFromFragment(Fragment fragment, HabitBean habitBean, boolean isParent) {
        Intent intent = new Intent(fragment.getContext(), UserHabitSystemEditActivity.class);
        // Because the key differs from the Activity variant, the editor finds the flag under
        // key_is_habit_parent only when opened through this method.
        intent.putExtra("key_is_habit_parent", isParent);
        intent.putExtra("habit_bean", habitBean);
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 儿歌
     */
    public static void openPlayerMain(Activity activity, long typeId) {
        // The long id goes under key_story_id with request code 0; openByOriginType calls this for
        // origin type 4 after casting its Context to Activity.
        Intent intent = new Intent(activity, PlayerMainActivity.class);
        intent.putExtra("key_story_id", typeId);
        activity.startActivityForResult(intent, 0);
    }

    public static void openMyRecent(Activity activity) {
        // Plain start; no result is awaited.
        Intent intent = new Intent(activity, MyRecentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 二维码
     */
    public static void openQrCodeInput(Context context, String scanQRCode) {
        // isEmpty is true for both null and "", so in either case the input screen finds no
        // key_qrcode and starts empty.
        Intent intent = new Intent(context, QRCodeInputActivity.class);
        if (!TextUtils.isEmpty(scanQRCode)) {
            intent.putExtra("key_qrcode", scanQRCode);
        }
        context.startActivity(intent);
    }

    /**
     * 绑定
     */
    public static void openDeviceBindStart(Context context) {
        // Plain start of the binding flow with no extras.
        Intent intent = new Intent(context, DeviceBindStartActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same flag pattern as openMainClearTask, but ends on LoginActivity as the only screen in the
     * new task; logoutAndClear relies on this.
     */
    public static void logoutToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 退出清空数据
     */
    public static void logoutAndClear(Context context) {
        // The group chat top count is reset to 0 before the saved user data is cleared.
        jiguang.chat.utils.ChatSettings.setTopCount(0);
        // 清空用户数据
        UserSettings.getInstance().clearPreferences(context);
        // Push delivery is stopped for this device.
        JPushInterface.stopPush(context);
        // startActivity returns at once, so the two steps below still run in this same call after
        // the login screen is requested.
        logoutToLogin(context);
        // The shared debug flag is reset, so a later login starts with it off.
        AppApplication.isDebugMode = false;
        // Signs out of the IM client last.
        JMessageClient.logout();
    }

    /**
     * 打开更多设置页
     */
    public static void openMoreSetting(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, MoreSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设备与用户关系
     */
    public static void openDeviceRelationSelect(Activity activity, int requestCode, int relation) {
        // The current relation int goes under key_relation; the selection returns under
        // requestCode.
        Intent intent = new Intent(activity, DeviceRelationSelectActivity.class);
        intent.putExtra("key_relation", relation);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * 设备与用户关系
     */
    public static void openDeviceRelation(Context context, DeviceStatusBean bean) {
        // The status bean goes under key_bean; no result is awaited.
        Intent intent = new Intent(context, DeviceRelationActivity.class);
        intent.putExtra("key_bean", bean);
        context.startActivity(intent);

    }

    /**
     * 闹钟 - capture ring
     */
    public static void openAlarmRing(Activity activity, int requestCode, Integer ringIndex) {
        Intent intent = new Intent(activity, AlarmRingActivity.class);
        // A null ringIndex adds no key_int extra, so the ring screen falls back to its own default
        // rather than receiving a value.
        if (ringIndex != null) {
            intent.putExtra("key_int", ringIndex);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用户习惯- 选择铃声
     */
    public static void openHabitRing(Activity activity, int requestCode, Integer ringIndex, int repeatToday) {
        // Same optional key_int rule as openAlarmRing.
        Intent intent = new Intent(activity, UserHabitRingActivity.class);
        if (ringIndex != null) {
            intent.putExtra("key_int", ringIndex);
        }
        // repeatToday is always passed, under key_contentId, whatever ringIndex is.
        intent.putExtra("key_contentId", repeatToday);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 儿歌订阅
     */
    public static void openSubscribeStory(Activity activity, int requestCode, StoryBean storyBean, int state, String time) {
        // Sends the subscribe time, story bean and state under three keys; the fragment variant
        // below uses identical keys.
        Intent intent = new Intent(activity, SubscribeStoryActivity.class);
        intent.putExtra("key_time", time);
        intent.putExtra("key_story", storyBean);
        intent.putExtra("key_story_state", state);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSubscribeStoryFromFragment(Fragment fragment, int requestCode, StoryBean storyBean, int state, String time) {
        // Same extras as openSubscribeStory, but the result goes to the fragment, which must be
        // attached.
        Intent intent = new Intent(fragment.getContext(), SubscribeStoryActivity.class);
        intent.putExtra("key_time", time);
        intent.putExtra("key_story", storyBean);
        intent.putExtra("key_story_state", state);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openSubscribeStoryById(Activity activity, long storyId, String storyName, SubscribeInfoBean subscribeBean) {
        // Identifies the story by id and name instead of a StoryBean, adds the subscription bean
        // under key_story_subscribe, and always uses request code 0.
        Intent intent = new Intent(activity, SubscribeStoryActivity.class);
        intent.putExtra("key_story_id", storyId);
        intent.putExtra("key_story_name", storyName);
        intent.putExtra("key_story_subscribe", subscribeBean);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * message list
     */
    public static void openMessageList(Context context, String deviceId, String messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // Each filter is added only when non-empty; null or "" leaves its key out, so the list
        // screen then applies no filter of that kind from the intent.
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("key_device_id", deviceId);
        }
        if (!TextUtils.isEmpty(messageType)) {
            intent.putExtra("key_message_type", messageType);
        }
        context.startActivity(intent);
    }

    /**
     * Plain start of app settings with no extras.
     */
    public static void openAppSetting(Context context) {
        Intent intent = new Intent(context, AppSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start with no extras.
     */
    public static void openCallFlow(Context context) {
        Intent intent = new Intent(context, CallFlowActivity.class);
        context.startActivity(intent);
    }

    /**
     * The recharge result returns to the caller under requestCode.
     */
    public static void openRecharge(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment must be attached; the result returns to it under requestCode.
     */
    public static void openSubscribeManage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SubscribeManageActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start; no result is awaited.
     */
    public static void openRechargeRecord(Activity activity) {
        Intent intent = new Intent(activity, RechargeRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开app引导页
     */
    public static void openGuide(Context context) {
        // Plain start of the guide pages.
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 关于我们
     */
    public static void openAbout(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openSosMap(Context context, double sosLatitude, double sosLongitude) {
        // Only the two SOS coordinates are passed, under the same keys openSosTips uses.
        Intent intent = new Intent(context, SOSMapActivity.class);
        intent.putExtra("key_sos_latitude", sosLatitude);
        intent.putExtra("key_sos_longitude", sosLongitude);
        context.startActivity(intent);
    }

    /**
     * 意见反馈
     */
    public static void openFeedBack(Context context) {
        // Opens the feedback entry screen; the chosen type is passed on later through
        // openFeedBackContent.
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 反馈内容
     */
    public static void openFeedBackContent(Context context, @AppType.FeedbackType int typeId, long deviceId) {
        // The type id int goes under key_type_id.
        Intent intent = new Intent(context, FeedBackContentActivity.class);
        intent.putExtra("key_type_id", typeId);
        // key_int holds a long here, so the receiver must read it with getLongExtra; typed extras
        // read under the wrong type return the default.
        intent.putExtra("key_int", deviceId);
        context.startActivity(intent);
    }

    /**
     * 打开设备设置页
     */
    public static void openDeviceSetting(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the user page in group mode: a new CircleBaseHeader is built from the three strings,
     * key_group is set to true and userId is stored under key_group_id; the result uses code 0.
     */
    public static void openUserInfoGroup(Activity activity, String accountId, String accountName, long userId, String appkey) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("key_bean", new CircleBaseHeader(accountId, accountName, appkey));
        intent.putExtra("key_group", true);
        intent.putExtra("key_group_id", userId);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 朋友圈用户信息
     */
    public static void openUserInfo(Fragment fragment, CircleBaseHeader bean) {
        // No key_group extra is set here, so the user page reads its default for that flag, unlike
        // openUserInfoGroup.
        Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
        intent.putExtra("key_bean", bean);
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * 我的信息
     */
    public static void openMyInfoForResult(Fragment fragment, int requestCode) {
        // The result returns to the fragment under requestCode.
        Intent intent = new Intent(fragment.getContext(), MyInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openMyInfo(Context context) {
        // Context variant of the same screen with no result awaited.
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    public static void openMessageType(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, MessageTypeActivity.class);
        context.startActivity(intent);
    }

    public static void openPayDetailRecharge(Context context, RechargeBean rechargeBean) {
        // The recharge bean goes under key_pay_detail for the detail screen.
        Intent intent = new Intent(context, PayDetailActivity.class);
        intent.putExtra("key_pay_detail", rechargeBean);
        context.startActivity(intent);
    }

    public static void openWxPayEntry(Context context, int payCode, int payType) {
        // Both the pay code and the pay type are ints, under key_pay_code and key_pay_type.
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("key_pay_code", payCode);
        intent.putExtra("key_pay_type", payType);
        context.startActivity(intent);
    }

    public static void openStoryListForResult(Fragment fragment, int originType, String categoryName, int requestCode) {
        // The origin type and category name go under key_story_type and key_story_name; the result
        // returns to the fragment under requestCode.
        Intent intent = new Intent(fragment.getContext(), StoryListActivity.class);
        intent.putExtra("key_story_type", originType);
        intent.putExtra("key_story_name", categoryName);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openStoryList(Context context, int originType, String categoryName) {
        // Same keys as the fragment variant, with no result awaited.
        Intent intent = new Intent(context, StoryListActivity.class);
        intent.putExtra("key_story_type", originType);
        intent.putExtra("key_story_name", categoryName);
        context.startActivity(intent);
    }

    public static void openNewsDetailForResult(Fragment fragment, NewsBean newsBean, int position, int requestCode) {
        // Sends the news bean and its list position under key_int, so the caller can match the
        // result with its list item.
        Intent intent = new Intent(fragment.getContext(), NewsDetailWebActivity.class);
        intent.putExtra("key_bean", newsBean);
        intent.putExtra("key_int", position);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openNewsDetail(Context context, int newsId) {
        Intent intent = new Intent(context, NewsDetailWebActivity.class);
        // Opens by numeric id under key_type_id instead of a bean; openByOriginType uses this for
        // origin type 3.
        intent.putExtra("key_type_id", newsId);
        context.startActivity(intent);
    }

    public static void openNewsDetailActivity(Activity activity, NewsBean newsBean) {
        // Bean-only variant started for a result with code 0; no position is passed.
        Intent intent = new Intent(activity, NewsDetailWebActivity.class);
        intent.putExtra("key_bean", newsBean);
        activity.startActivityForResult(intent, 0);
    }

    public static void openCircleList(Activity activity, CircleBaseHeader header, String activityUrl) {
        // The header goes under key_bean and the address string under key_url, with result code 0.
        Intent intent = new Intent(activity, CircleListActivity.class);
        intent.putExtra("key_bean", header);
        intent.putExtra("key_url", activityUrl);
        activity.startActivityForResult(intent, 0);
    }

    public static void openExpertDetailById(Context context, int expertId) {
        // Opens by id under key_type_id; openByOriginType uses this for origin type 1.
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra("key_type_id", expertId);
        context.startActivity(intent);
    }

    public static void openExpertDetail(Context context, ExpertItemBean expertBean) {
        // Bean variant, passed under key_expert.
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra("key_expert", expertBean);
        context.startActivity(intent);
    }

    public static void openImSetting(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, ImSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openSchoolDetailForResult(Fragment fragment, SchoolItemBean itemBean, int jumpCode, int schoolPosition) {
        // jumpCode is the request code and schoolPosition goes under key_position, so the result
        // can be matched with the list row.
        Intent intent = new Intent(fragment.getContext(), SchoolDetailActivity.class);
        intent.putExtra("key_school", itemBean);
        intent.putExtra("key_position", schoolPosition);
        fragment.startActivityForResult(intent, jumpCode);
    }

    public static void openSchoolDetailById(Context context, int schoolId) {
        // The id goes under key_school_id, not key_type_id like the other by-id launchers;
        // openByOriginType uses it for origin type 6.
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        intent.putExtra("key_school_id", schoolId);
        context.startActivity(intent);
    }

    public static void openChangeLocal(Fragment fragment) {
        // The result returns to the fragment with code 0.
        Intent intent = new Intent(fragment.getContext(), ChangeLocalActivity.class);
        fragment.startActivityForResult(intent, 0);
    }

    public static void openSearchAddress(Activity activity, String cityName) {
        // The city name goes under key_city_name, and the result uses code 0.
        Intent intent = new Intent(activity, SearchAddressActivity.class);
        intent.putExtra("key_city_name", cityName);
        activity.startActivityForResult(intent, 0);
    }

    public static void openArticleDetail(Context context, ShareDataBean dataBean) {
        // The share bean goes under key_article.
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("key_article", dataBean);
        context.startActivity(intent);
    }

    public static void openArticleDetailByType(Context context, @AppType.OriginType int originType, int typeId) {
        // The id goes under key_type_id and the origin type under key_int, so the article screen
        // receives the exact type value it was opened with.
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("key_type_id", typeId);
        intent.putExtra("key_int", originType);
        context.startActivity(intent);
    }

    /**
     * @param activity    activity
     * @param requestCode 获取图片 requestCode
     * @return 图片 path
     */
    public static String captureImage(Activity activity, int requestCode) {
        // 直接打开系统相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus .png inside the picture folder,
        // e.g. a time of 123456 gives the picture folder followed by 123456.png.
        String path = FileUtils.getPictureDir() + System.currentTimeMillis() + ".png";
        Uri imageUri = Uri.fromFile(new File(path));
        // The same path is also saved under key_uri_picture in AppSettings, so it can be read back
        // from settings as well as from the return value.
        AppSettings.getInstance().saveString(activity, "key_uri_picture", path);
        // EXTRA_OUTPUT tells the camera app to write the full image to this file.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(cameraIntent, requestCode);
        // The returned path is the file the camera is asked to write; it exists only if the
        // capture finishes.
        return path;
    }

    /**
     * 编辑群名
     */
    public static void openGroupEditContent(Activity activity, String name, long groupId, int requestCode) {
        // The group id and current name go under group_id_key and group_name_key; the new name
        // returns under requestCode.
        Intent intent = new Intent(activity, GroupEditContentActivity.class);
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("group_name_key", name);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑群描述
     */
    public static void openGroupEditDesc(Activity activity, String desc, long groupId, int requestCode) {
        // Same pattern as openGroupEditContent, with the description under group_desc_key.
        Intent intent = new Intent(activity, GroupEditDescActivity.class);
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("group_desc_key", desc);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGroupMemberList(Activity activity, long groupId, int loginUserRole, int requestCode) {
        // The caller's role int goes under key_int beside the group id.
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("key_int", loginUserRole);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openImGroupSearch(Activity activity) {
        // Plain start; no result is awaited.
        Intent intent = new Intent(activity, ImGroupSearchActivity.class);
        activity.startActivity(intent);
    }

    public static void openGroupDetailById(Context context, long groupId) {
        // Builds a GroupListInfo with only its group id set, for callers that have nothing but the
        // id, such as openByOriginType type 9.
        GroupListInfo groupListInfo = new GroupListInfo();
        groupListInfo.setGid(groupId);
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("key_group_info", groupListInfo);
        // The enter type is fixed at 4 for this path.
        intent.putExtra("key_group_enter_type", 4);
        context.startActivity(intent);
    }


    /**
     * General form: the caller supplies both the group info and the enter type.
     */
    public static void openGroupDetail(Context context, GroupListInfo groupInfo, int enterType) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("key_group_info", groupInfo);
        intent.putExtra("key_group_enter_type", enterType);
        context.startActivity(intent);
    }

    public static void openApplyGroup(Activity activity, long groupId, int groupType) {
        // groupType is stored under key_group_enter_type, the same key GroupDetailActivity
        // receives from the launchers above.
        Intent intent = new Intent(activity, ImApplyGroupActivity.class);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_group_enter_type", groupType);
        activity.startActivity(intent);
    }

    public static void openGroupChat(Context context, long groupId, String groupName, int groupMessageUnread) {
        // Looks up the IM group conversation first, so one is created only when none exists yet.
        Conversation conv = JMessageClient.getGroupConversation(groupId);
        if (conv == null) {
            conv = Conversation.createGroupConversation(groupId);
            // A newly created conversation is announced on EventBus as a createConversation event;
            // existing conversations are opened without any event.
            EventBus.getDefault().post(new
                    jiguang.chat.event.ChatEvents.EventBuilder()
                    .setType(jiguang.chat.event.ChatEvent.createConversation)
                    .setConversation(conv)
                    .build());
        }
        // The chat screen here is the IM library's ChatActivity, not the app's device ChatActivity
        // imported above, hence the fully qualified name.
        Intent intent = new Intent(context, jiguang.chat.activity.ChatActivity.class);
        intent.putExtra("conv_title", groupName);
        intent.putExtra("groupId", groupId);
        // The unread count goes under key_int.
        intent.putExtra("key_int", groupMessageUnread);
        context.startActivity(intent);
    }

    /**
     * Fragment variant of openGroupChat with the same conversation lookup and event, but started
     * for a result under requestCode.
     */
    public static void openGroupChatFromFragment(Fragment fragment, long groupId, String groupName, int requestCode) {
        // Same rule as openGroupChat: create and announce the conversation only when the lookup
        // returns null.
        Conversation conv = JMessageClient.getGroupConversation(groupId);
        if (conv == null) {
            conv = Conversation.createGroupConversation(groupId);
            EventBus.getDefault().post(new
                    jiguang.chat.event.ChatEvents.EventBuilder()
                    .setType(jiguang.chat.event.ChatEvent.createConversation)
                    .setConversation(conv)
                    .build());
        }
        // The fragment must be attached for getContext.
        Intent intent = new Intent(fragment.getContext(), jiguang.chat.activity.ChatActivity.class);
        intent.putExtra("conv_title", groupName);
        intent.putExtra("groupId", groupId);
        // No "key_int" extra is put here.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openMainClearTop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);

        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing MainActivity and
        // hands this intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void openImGroupMessageList(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, ImGroupMessageListActivity.class);
        context.startActivity(intent);
    }

    public static void openSelectGroupHead(Activity activity, String head, long groupId, int requestCode) {
        // The current head value and group id go under key_group_head and key_group_id; the choice
        // returns under requestCode.
        Intent intent = new Intent(activity, SelectGroupHeadActivity.class);
        intent.putExtra("key_group_head", head);
        intent.putExtra("key_group_id", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGroupMessageDetail(Activity activity, GroupMessageInfo messageInfo, int messageIndex) {
        // Sends the message and its index under key_group_position, so the caller can match the
        // code-0 result with its list item.
        Intent intent = new Intent(activity, ImGroupMessageDetailActivity.class);
        intent.putExtra("key_group_message", messageInfo);
        intent.putExtra("key_group_position", messageIndex);
        activity.startActivityForResult(intent, 0);
    }

    public static void openGroupQrCode(Context context, long groupId, String groupName, String groupHead) {
        // The QR screen receives the id, name and head under three separate keys.
        Intent intent = new Intent(context, GroupQRcodeActivity.class);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_group_name", groupName);
        intent.putExtra("key_group_head", groupHead);
        context.startActivity(intent);
    }

    public static void openInviteCode(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, InviteCodeActivity.class);
        context.startActivity(intent);
    }

    public static void openActivities(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, ActivitiesActivity.class);
        context.startActivity(intent);
    }

    public static void openDeliveryAddressManage(Activity activity, boolean isSelect) {
        // isSelect goes under key_address_select; the result returns with code 0.
        Intent intent = new Intent(activity, DeliveryAddressManageActivity.class);
        intent.putExtra("key_address_select", isSelect);
        activity.startActivityForResult(intent, 0);
    }

    public static void openMyPrize(Context context, int activityId) {
        // The activity id goes under key_activity_id.
        Intent intent = new Intent(context, MyPrizeActivity.class);
        intent.putExtra("key_activity_id", activityId);
        context.startActivity(intent);
    }

    public static void openUpdateAddress(Activity activity, AddressBean addressBean, int addressTag) {
        // The address bean and an int tag go under two keys, with result code 0.
        Intent intent = new Intent(activity, UpdateAddressActivity.class);
        intent.putExtra("key_delivery_address", addressBean);
        intent.putExtra("key_address_tag", addressTag);
        activity.startActivityForResult(intent, 0);
    }

    public static void openActivitiesDetailById(Context context, int typeId) {
        // Opens by id under key_type_id; openByOriginType uses this for origin type 0.
        Intent intent = new Intent(context, ActivitiesDetailWebActivity.class);
        intent.putExtra("key_type_id", typeId);
        context.startActivity(intent);
    }

    public static void openActivitiesDetail(Context context, ActivitiesBean itemBean) {
        // Bean variant, under key_bean.
        Intent intent = new Intent(context, ActivitiesDetailWebActivity.class);
        intent.putExtra("key_bean", itemBean);
        context.startActivity(intent);
    }

    public static void openImChatHistorySearch(Context context, long groupId) {
        // The group id uses the bare key groupId, the same key the IM chat screen receives.
        Intent intent = new Intent(context, ImChatHistroySearchActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    public static void openChatHistoryList(Activity activity, long groupId, int targetPosition) {
        // The position to show goes under key_position beside groupId, with result code 0.
        Intent intent = new Intent(activity, ChatHistroyListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("key_position", targetPosition);
        activity.startActivityForResult(intent, 0);
    }

    public static void openGroupListWithMessage(Context context, Message pendingMessage) {
        Intent notificationIntent = new Intent(context, GroupListActivity.class);
        // setFlags replaces any existing flags with FLAG_GRANT_READ_URI_PERMISSION alone.
        notificationIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Clearing before adding leaves the shared AppApplication.pendingMessages holding only
        // this message, dropping any earlier pending ones.
        AppApplication.pendingMessages.clear();
        AppApplication.pendingMessages.add(pendingMessage); // 添加待接收的消息
        context.startActivity(notificationIntent);
    }

    public static void openMyGroupShare(Activity activity, ShareDataBean dataBean,
                                        NewsBean newsBean, ActivitiesBean activitiesBean,
                                        int shareType) {
        // All three share beans are stored whatever shareType is, and any of them may be null;
        // shareType itself goes under key_share_type.
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putExtra("key_share_data_news", newsBean);
        intent.putExtra("key_share_data_expert", dataBean);
        intent.putExtra("key_share_data_activity", activitiesBean);
        intent.putExtra("key_share_type", shareType);
        activity.startActivityForResult(intent, 0);
    }

    public static void openChildActSearch(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, ChildActSearchActivity.class);
        context.startActivity(intent);
    }

    public static void openChildrenDetailById(Context context, int typeId) {
        // Opens by id under key_type_id; openByOriginType uses this for origin type 5.
        Intent intent = new Intent(context, ChildrenDetailActivity.class);
        intent.putExtra("key_type_id", typeId);
        context.startActivity(intent);
    }

    public static void openChildrenDetail(Context context, ChildActBean childBean) {
        // Bean variant, under key_child.
        Intent intent = new Intent(context, ChildrenDetailActivity.class);
        intent.putExtra("key_child", childBean);
        context.startActivity(intent);
    }

    public static void openChildImageSelect(Context context, ArrayList<ChildImgBean> imageArray, int index) {
        // The whole list goes under key_child_img and the starting index under key_child_index.
        Intent intent = new Intent(context, ChildImageSelectActivity.class);
        intent.putExtra("key_child_img", imageArray);
        intent.putExtra("key_child_index", index);
        context.startActivity(intent);
    }

    public static void openGardenSearch(Context context) {
        // Plain start of the garden search screen.
        Intent intent = new Intent(context, GardenSearchActivity.class);
        context.startActivity(intent);
    }

    public static void openSearchOrigin(Context context, int originType, String condition) {
        // The origin type and search text go under key_search_origin and key_search_cond.
        Intent intent = new Intent(context, SearchOriginActivity.class);
        intent.putExtra("key_search_origin", originType);
        intent.putExtra("key_search_cond", condition);
        context.startActivity(intent);
    }

    public static void openGardenHistory(Context context) {
        // Plain start with no extras.
        Intent intent = new Intent(context, GardenHistroyActivity.class);
        context.startActivity(intent);
    }

    public static void openGardenRecommendList(Context context, RecommendBean recommendBean) {
        // The recommendation bean goes under key_bean.
        Intent intent = new Intent(context, GardenRecomendListActivity.class);
        intent.putExtra("key_bean", recommendBean);
        context.startActivity(intent);
    }

    /**
     * Reuses ProtocolActivity with the app name as title and a fixed shop address.
     */
    public static void openShopWeb(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("key_title", context.getString(R.string.app_name));
        intent.putExtra("key_url", "http://shop.kidwatch.example/h5/");
        // Both web options are switched off explicitly by passing false under their keys.
        intent.putExtra("key_web_go_back", false);
        intent.putExtra("key_web_show_progress", false);
        context.startActivity(intent);
    }

    /**
     * Sends a numeric origin type and id to the matching detail launcher; any value outside 0 to 9
     * falls to default and opens nothing.
     */
    public static void openByOriginType(Context context, @AppType.OriginType int originType, long typeId) {
        switch (originType) {
            case 0:
                // The long id is narrowed to int here and in the other int launchers, so it must
                // fit in an int; e.g. 4294967297L becomes 1.
                ActivityLauncher.openActivitiesDetailById(context, (int) typeId);
                break;

            case 1:
                ActivityLauncher.openExpertDetailById(context, (int) typeId);
                break;

            case 2:
                // Types 2 and 7 both go to openArticleDetailByType, which receives the type
                // itself, so the article screen sees 2 or 7 under key_int.
                ActivityLauncher.openArticleDetailByType(context, originType, (int) typeId);
                break;

            case 3:
                ActivityLauncher.openNewsDetail(context, (int) typeId);
                break;

            case 4:
                // The only case that needs an Activity: the cast throws ClassCastException if
                // context is not one, and the long id is passed on without narrowing.
                ActivityLauncher.openPlayerMain((Activity) context, typeId);
                break;

            case 5:
                ActivityLauncher.openChildrenDetailById(context, (int) typeId);
                break;

            case 6:
                ActivityLauncher.openSchoolDetailById(context, (int) typeId);
                break;

            case 7:
                ActivityLauncher.openArticleDetailByType(context, originType, (int) typeId);
                break;

            case 8:
                // Passes the long id unchanged to the habit editor, which works from a plain
                // Context.
                ActivityLauncher.openHabitSystemEdit(context, typeId);
                break;

            case 9:
                // Passes the long id unchanged; the group detail opens with enter type 4.
                ActivityLauncher.openGroupDetailById(context, typeId);
                break;

            default:
                break;
        }
    }
}
