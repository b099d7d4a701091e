/*
 * Wraps the habit endpoints as RxJava Observables for the current device and user. It covers
 * fetching lists by type or keyword, details, voices and statistics, and it writes a habit's
 * settings or its on/off state. Every call attaches a doOnNext that first throws CustomException
 * on a failed result; RxJava 1 turns that into onError. Habits of type 3 are also mirrored into
 * local storage through HabitRealm: a list fetch replaces the whole stored set, while add and
 * status writes save a single habit. Because the check runs first, a failed response never reaches
 * local storage.
 */
package com.welmerel.buddy.ui.home.reminder;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.DeviceHabitStatisticsResult;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitDetailBean;
import com.welmerel.buddy.bean.HabitDetailResult;
import com.welmerel.buddy.bean.HabitListResult;
import com.welmerel.buddy.bean.HabitRingResult;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.db.HabitRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class HabitRepository {

    /**
     * habitType is passed to the server and is also read inside the callback, where it decides
     * whether the result is stored locally.
     */
    public Observable<HabitListResult> fetchHabitList(@HabitBean.HabitType int habitType) {
        return AppApplication.getDataComponent().getHabitChannel(UserSettings.getInstance().getDeviceId(), UserSettings.getInstance().getUserId(), habitType).doOnNext(new Action1<HabitListResult>() {
            @Override
            public void call(HabitListResult result) {
                checkResult(result);
                // 类型为 3 的习惯标记类型后整体保存
                if (habitType == 3) {
                    List<HabitBean> list = result.getData();
                    for (HabitBean habitBean : list) {
                        habitBean.setHabitType(3);
                    }
                    HabitRealm.replaceAll(list);
                }
            }

            private void checkResult(HabitListResult result) {
                if (!result.isNetworkSuccess()) {
                    // Unlike the other checks, this one builds the exception from the result's
                    // code and message rather than from the result plus a label.
                    throw new CustomException(result.getCode(),result.getMessage());
                }
            }
        });
    }

    /**
     * The keyword is passed through unchanged to the history endpoint. The result is checked but
     * never saved locally, even for type 3 habits.
     */
    public Observable<HabitListResult> fetchHabitListByKeyword(String keyword) {
        return AppApplication.getDataComponent().getHabitHistory(UserSettings.getInstance().getDeviceId(),
                UserSettings.getInstance().getUserId(), keyword)
                .doOnNext(new Action1<HabitListResult>() {
                    @Override
                    public void call(HabitListResult result) {
                        checkResult(result);
                    }

                    private void checkResult(HabitListResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    /**
     * This fetches one habit's detail by its numeric id and performs no local caching.
     */
    public Observable<HabitDetailResult> fetchHabitDetail(long habitId) {
        return AppApplication.getDataComponent().getHabitDetail(UserSettings.getInstance().getDeviceId(), UserSettings.getInstance().getUserId(), habitId)
                .doOnNext(new Action1<HabitDetailResult>() {
                    @Override
                    public void call(HabitDetailResult result) {
                        checkResult(result);
                    }

                    private void checkResult(HabitDetailResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "habitDetail");
                        }
                    }
                });
    }

    /**
     * This fetches the voice list for a habit type. A failed result becomes an onError labelled
     * "contacts".
     */
    public Observable<HabitRingResult> fetchHabitRings(int habitType) {
        return AppApplication.getDataComponent().getHabitVoice(UserSettings.getInstance().getDeviceId(), UserSettings.getInstance().getUserId(), habitType)
                .doOnNext(new Action1<HabitRingResult>() {
                    @Override
                    public void call(HabitRingResult result) {
                        checkResult(result);
                    }

                    private void checkResult(HabitRingResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result, "contacts");
                        }
                    }
                });
    }

    public Observable<HasWifiResult> addHabit(HabitDetailBean habit) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // The body carries the habit id, play flag, play time and voice type. A JSONException is
        // only printed, and the request is then sent with the fields added up to that point.
        JSONObject jsonObjectAlarm = new JSONObject();
        try {
            jsonObjectAlarm.put("habitId", habit.getHabitId());
            jsonObjectAlarm.put("playFlag", habit.getPlayFlag());
            jsonObjectAlarm.put("playTime", habit.getPlayTimeNew());
            // repeatExpression is sent only for weekly repeats. Otherwise the key is absent from
            // the body.
            if (habit.isRepeatWeek()) {
                jsonObjectAlarm.put("repeatExpression", habit.getRepeatExpression());
            }
            jsonObjectAlarm.put("voiceType", habit.getVoiceType());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return api.setHabit(deviceId, userId, JsonUtils.toJson(jsonObjectAlarm)).doOnNext(new Action1<HasWifiResult>() {
            @Override
            public void call(HasWifiResult result) {
                checkResult(result);
                // The local save happens only after the check succeeds and only for type 3 habits.
                // Habits of other types are sent to the server but are not stored locally.
                if (habit.getHabitType() == 3) {
                    HabitRealm.save(habit);
                }
            }

            private void checkResult(HasWifiResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "addHabit");
                }
            }
        });
    }

    public Observable<HasWifiResult> setHabitStatus(HabitBean habit) {
        BuddyApi api = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject jsonObjectAlarm = new JSONObject();
        try {
            // Only habitId and state are sent, so this request switches a habit on or off without
            // resending its schedule.
            jsonObjectAlarm.put("habitId", habit.getHabitId());
            jsonObjectAlarm.put("state", habit.getState());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return api.openHabit(deviceId, userId, JsonUtils.toJson(jsonObjectAlarm)).doOnNext(new Action1<HasWifiResult>() {
            @Override
            public void call(HasWifiResult result) {
                checkResult(result);
                // This saves the HabitBean passed in, including its new state, into the same local
                // store that fetchHabitList replaces for type 3.
                if (habit.getHabitType() == 3) {
                    HabitRealm.save(habit);
                }
            }

            private void checkResult(HasWifiResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "setHabitStatus");
                }
            }
        });
    }

    /**
     * Statistics are fetched for the current device and user, checked, and passed on without being
     * stored locally.
     */
    public Observable<DeviceHabitStatisticsResult> fetchHabitStatistics() {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        return api.getHabitStatistics(UserSettings.getInstance().getDeviceId(),
                userId).doOnNext(new Action1<DeviceHabitStatisticsResult>() {
            @Override
            public void call(DeviceHabitStatisticsResult result) {
                checkResult(result);
            }

            private void checkResult(DeviceHabitStatisticsResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result, "getHabitStatistics");
                }
            }
        });
    }
}
