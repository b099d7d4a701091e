/*
 * Stores entries keyed by id, each with an updateTime, in the default Realm, and converts them to
 * and from GardenHistoryBean. save and deleteAll close their instance in a finally block, so it is
 * released even when the transaction throws. findByUpdateTimeRange and findById return managed
 * Realm data and leave their instance open, so those results are readable only on the calling
 * thread while that instance lives.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.garden.GardenHistoryBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class GardenHistoryRealm extends RealmObject {

    /**
     * Primary key: saving a bean whose id already exists overwrites that entry, including its
     * updateTime, rather than adding a second row.
     */
    @PrimaryKey
    private String id;
    private int type;
    private String json;
    private String beanId;

    private String title;
    private String imgUrl;
    //是否为VIP课程
    private boolean vip;
    private long updateTime;

    private static final String UPDATE_TIME_FIELD = "updateTime";
    private static final String ID_FIELD = "id";

    /**
     * executeTransaction cancels the transaction if the copy throws. The exception then propagates
     * after finally has closed the instance.
     */
    public static void save(final GardenHistoryBean bean) {
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(fromBean(bean));
                }
            });
        } finally {
            realm.close();
        }
    }

    //查找一定时间段内的课程浏览记录
    public static List<GardenHistoryRealm> findByUpdateTimeRange(long startTime, long endTime){
        // Both bounds are inclusive. With startTime 1000 and endTime 2000, entries stamped 1000
        // and 2000 are both returned, newest first. A start greater than the end yields an empty
        // list.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<GardenHistoryRealm> results = realm.where(GardenHistoryRealm.class)
                .greaterThanOrEqualTo(UPDATE_TIME_FIELD, startTime)
                .lessThanOrEqualTo(UPDATE_TIME_FIELD, endTime)
                .findAllSorted(UPDATE_TIME_FIELD, Sort.DESCENDING);
        realm.commitTransaction();
        return results;
    }

    /**
     * The bean's id becomes the primary key, so two beans with the same id map to one stored row.
     */
    private static GardenHistoryRealm fromBean(GardenHistoryBean bean) {
        GardenHistoryRealm realm = new GardenHistoryRealm();
        realm.setId(bean.getId());
        realm.setType(bean.getType());
        realm.setJson(bean.getJson());
        realm.setBeanId(bean.getBeanId());
        realm.setUpdateTime(bean.getUpdateTime());
        realm.setImgUrl(bean.getImgUrl());
        realm.setTitle(bean.getTitle());
        realm.setVip(bean.isVip());
        return realm;
    }

    /**
     * The bean is constructed from type and beanId, then updateTime and the remaining display
     * fields are copied onto it.
     */
    public GardenHistoryBean toBean() {
        GardenHistoryBean bean = new GardenHistoryBean(getType(), getBeanId());
        bean.setJson(getJson());
        bean.setUpdateTime(getUpdateTime());
        bean.setTitle(getTitle());
        bean.setImgUrl(getImgUrl());
        bean.setVip(isVip());
        return bean;
    }

    public static void deleteAll(){
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(GardenHistoryRealm.class).findAll().deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * When the id is not found, the method only runs an empty commit.
     */
    public static void deleteById(String id){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        GardenHistoryRealm realm1 = realm.where(GardenHistoryRealm.class)
                .equalTo(ID_FIELD, id).findFirst();
        if(null != realm1){
            realm1.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns the managed object, or null when no entry has this id. Its fields can be read only
     * while this instance stays open.
     */
    public static GardenHistoryRealm findById(String id){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        GardenHistoryRealm realm1 = realm.where(GardenHistoryRealm.class).equalTo(ID_FIELD, id)
                .findFirst();
        realm.commitTransaction();
        return realm1;
    }

    public GardenHistoryRealm(){}

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public String getTitle() {
        return title;
    }
}
