/*
 * Stores push records keyed by id in the default Realm and looks them up by type, optionally
 * narrowed to a deviceId. Lookups convert the match to a PushBean before committing and closing,
 * so callers receive a detached bean or null. fromBean and toBean are private, so beans enter and
 * leave only through the static methods here.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.push.PushBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PushRealm extends RealmObject {

    /**
     * Primary key: save overwrites a record with the same id, but several records may share a
     * type.
     */
    @PrimaryKey
    private String id;
    private String type;
    private String content;
    private String deviceId;
    private long ts;

    private static final String TYPE_FIELD = "type";
    private static final String DEVICE_ID_FIELD = "deviceId";

    /**
     * Inserts the row with the bean's id, or replaces it if one exists.
     */
    public static void save(PushBean bean){
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        PushRealm realm1 = fromBean(bean);
        try {
            realm.copyToRealmOrUpdate(realm1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * No sort is applied, so when several records share the type, the one findFirst reaches first
     * in the query's order is returned. The method returns null when none match.
     */
    public static PushBean findByType(String type){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PushRealm realm1 = realm.where(PushRealm.class).equalTo(TYPE_FIELD, type).findFirst();

        PushBean bean = null;
        if(null != realm1 && realm1.isValid()){
            bean = realm1.toBean();
        }
        realm.commitTransaction();
        realm.close();
        return bean;
    }

    /**
     * Both conditions must hold, so a record of the right type for another device is not returned.
     */
    public static PushBean findByTypeAndDevice(String type, String deviceId){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PushRealm realm1 = realm.where(PushRealm.class).equalTo(TYPE_FIELD, type)
                .equalTo(DEVICE_ID_FIELD, deviceId).findFirst();

        PushBean bean = null;
        if(null != realm1 && realm1.isValid()){
            bean = realm1.toBean();
        }
        realm.commitTransaction();
        realm.close();
        return bean;
    }

    private static PushRealm fromBean(PushBean bean){
        PushRealm realm = new PushRealm();
        realm.setType(bean.getType());
        realm.setTs(bean.getTs());
        realm.setDeviceId(bean.getDeviceId());
        realm.setContent(bean.getContent());
        realm.setId(bean.getId());

        return realm;
    }

    private PushBean toBean(){
        PushBean bean = new PushBean();
        bean.setType(getType());
        bean.setDeviceId(getDeviceId());
        bean.setContent(getContent());
        bean.setTs(getTs());

        return bean;
    }

    public PushRealm() {
    }

    public String getId() {
        return id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTs() {
        return ts;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
