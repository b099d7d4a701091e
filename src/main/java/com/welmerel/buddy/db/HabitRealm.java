/*
 * Caches habits in the default Realm keyed by habitId, storing the time as a minute count so it
 * can be range-queried and sorted numerically. fromBean converts the bean's time through
 * TimeUtils.toMinutes, and toBean formats it back as two-digit hours and minutes, so the two must
 * stay inverse. findByTimeRange combines the Realm query with a per-bean isTodayEnable check and
 * returns detached beans.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitDetailBean;

import com.welmerel.buddy.utils.TimeUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class HabitRealm extends RealmObject {

    @PrimaryKey
    private long habitId;
    private int state;
    private String title;
    private int playFlag;
    private String contentTitle;
    private String playTime;
    private String repeatDate;
    private String repeatExpression;
    /**
     * Minute count; for example, 450 is shown as 07:30 by toBean.
     */
    private int time;

    private static final String ID_FIELD = "id";
    private static final String TIME_FIELD = "time";
    private static final String STATE_FIELD = "state";

    /**
     * Inserts the row with the bean's habitId, or overwrites it if one exists.
     */
    public static void save(HabitBean bean){
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        HabitRealm realm1 = fromBean(bean);
        try {
            realm.copyToRealmOrUpdate(realm1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void replaceAll(List<HabitBean> list){
        List<HabitRealm> objects = new ArrayList<>();
        HabitRealm realm;
        for (HabitBean bean: list) {
            realm = fromBean(bean);
            objects.add(realm);
        }

        // The delete and the insert share one transaction. If the copy fails, the transaction is
        // cancelled, which also undoes the delete, so the previous habits remain.
        Realm realm1 = Realm.getDefaultInstance();
        realm1.beginTransaction();
        realm1.where(HabitRealm.class).findAll().deleteAllFromRealm();
        try {
            realm1.copyToRealmOrUpdate(objects);
            realm1.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            if (realm1.isInTransaction()) {
                realm1.cancelTransaction();
            }
        }
        realm1.close();
    }

    /**
     * from and to are minute counts and both are inclusive, so 420 to 480 covers 07:00 through
     * 08:00. Only rows with state 1 are read, sorted by time. Each row is then kept only if its
     * bean reports isTodayEnable, so the list can be shorter than the query result. The beans are
     * built before close, so the list outlives the instance.
     */
    public static List<HabitBean> findByTimeRange(int from, int to){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<HabitRealm> results = realm.where(HabitRealm.class)
                .between(TIME_FIELD, from, to)
                .equalTo(STATE_FIELD, 1)
                .findAllSorted(TIME_FIELD, Sort.ASCENDING);
        realm.commitTransaction();
        HabitBean bean;
        List<HabitBean> list = new ArrayList<>();
        for (HabitRealm realm1: results) {
            bean = realm1.toBean();
            if(bean.isTodayEnable()){
                list.add(bean);
            }
        }
        realm.close();
        return list;
    }

    public static HabitRealm fromBean(HabitBean bean){
        HabitRealm realm = new HabitRealm();
        realm.setHabitId(bean.getHabitId());
        realm.setState(bean.getState());
        realm.setPlayFlag(bean.getPlayFlag());
        realm.setPlayTime(bean.getPlayTime());
        realm.setTime(TimeUtils.toMinutes(bean.getTime()));
        realm.setRepeatDate(bean.getRepeatDate());
        realm.setTitle(bean.getTitle());
        realm.setContentTitle(bean.getContentTitle());
        realm.setRepeatExpression(bean.getRepeatExpression());
        return realm;
    }

    /**
     * Returns a HabitDetailBean. The stored minutes are split by 60, so 65 becomes the string
     * 01:05.
     */
    public HabitBean toBean(){
        HabitDetailBean bean = new HabitDetailBean();
        bean.setHabitId(getHabitId());
        bean.setPlayTime(getPlayTime());
        bean.setTime(String.format("%02d:%02d",getTime() / 60, getTime() % 60));
        bean.setRepeatDate(getRepeatDate());
        bean.setPlayFlag(getPlayFlag());
        bean.setTitle(getTitle());
        bean.setContentTitle(getContentTitle());
        bean.setRepeatExpression(getRepeatExpression());
        bean.setState(getState());

        return bean;
    }

    public HabitRealm() {
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getHabitId() {
        return habitId;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public int getState() {
        return state;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setRepeatExpression(String repeatExpression) {
        this.repeatExpression = repeatExpression;
    }

    public int getPlayFlag() {
        return playFlag;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getTitle() {
        return title;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getRepeatExpression() {
        return repeatExpression;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getTime() {
        return time;
    }
}
