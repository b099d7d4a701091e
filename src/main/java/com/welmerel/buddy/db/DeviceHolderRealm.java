/*
 * Persists device holder records in the default Realm, one row per deviceId, and converts them to
 * and from DeviceHolderBean. Each write helper opens an instance, runs one transaction and closes
 * it. The query helpers findAllSorted and findAll leave their instance open and return live
 * RealmResults, which stay readable only while that instance is open. fromBean, the loop in
 * replaceAll and toBean repeat the same field-by-field copy, so a new persisted field has to be
 * added to all three.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceHolderProfileBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class DeviceHolderRealm extends RealmObject {

    /**
     * Primary key: copyToRealmOrUpdate replaces an existing row with the same deviceId instead of
     * adding a second one.
     */
    @PrimaryKey
    private String deviceId;
    private String name;
    private String avatar;
    private boolean admin;
    private String sim;
    private String bindCode;
    private String iccid;
    private int certification;
    private boolean isVirtual;
    private int deviceFlag;

    @Ignore
    private static final String DEVICE_ID_FIELD = "deviceId";
    @Ignore
    private static final String IS_VIRTUAL_FIELD = "isVirtual";

    /**
     * Inserts the row keyed by bean.getDeviceId(), or overwrites it if one exists. Every persisted
     * field takes the bean's value, including nulls.
     */
    public static void saveDeviceHolder(final DeviceHolderBean bean){
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(fromBean(bean));
            }
        });
        realm.close();
    }

    /**
     * Stores the profile through fromBean and copyToRealmOrUpdate, overwriting the row with the
     * same deviceId.
     */
    public static void saveDeviceHolderProfile(final DeviceHolderProfileBean profile) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(fromBean(profile));
            }
        });
        realm.close();
    }

    public static void replaceAll(final List<DeviceHolderBean> list) {
        // The unmanaged copies are built before any Realm instance is opened, so the conversion
        // runs outside the transaction.
        final List<DeviceHolderRealm> objects = new ArrayList<>();
        for(DeviceHolderBean bean: list) {
            DeviceHolderRealm holder = new DeviceHolderRealm();
            holder.setDeviceId(bean.getDeviceId());
            holder.setName(bean.getName());
            holder.setAvatar(bean.getAvatar());
            holder.setAdmin(bean.isAdmin());
            holder.setBindCode(bean.getBindCode());
            holder.setSim(bean.getSim());
            holder.setIccid(bean.getIccid());
            holder.setCertification(bean.getCertification());
            holder.setVirtual(bean.isVirtual());
            holder.setDeviceFlag(bean.getDeviceFlag());

            objects.add(holder);
        }

        // Deleting every row and inserting the new list share one transaction, so no other reader
        // sees the table between the delete and the insert. If the list repeats a deviceId, the
        // later entry overwrites the earlier one. For example, two beans with id "a" leave one row
        // holding the second bean's fields.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(DeviceHolderRealm.class).findAll().deleteAllFromRealm();
        try {
            realm.copyToRealmOrUpdate(objects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    public static RealmResults<DeviceHolderRealm> findAllSorted() {
        // The instance is not closed, because closing it would invalidate the returned results.
        // Sorting a boolean in ascending order places entries with isVirtual false before those
        // with true.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<DeviceHolderRealm> results = realm.where(DeviceHolderRealm.class)
                .findAllSorted(IS_VIRTUAL_FIELD, Sort.ASCENDING);
        realm.commitTransaction();
        return results;
    }

    /**
     * Returns a detached bean, or null when no row has this deviceId. toBean runs before close, so
     * the bean stays usable afterwards.
     */
    public static DeviceHolderBean findByDeviceId(String deviceId) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        RealmQuery<DeviceHolderRealm> query = realm.where(DeviceHolderRealm.class)
                .equalTo(DEVICE_ID_FIELD, deviceId);
        realm.commitTransaction();

        DeviceHolderBean bean = null;
        if (query.isValid()) {
            DeviceHolderRealm holder = query.findFirst();
            if(null != holder){
                bean = holder.toBean();
            }
        }
        realm.close();
        return bean;
    }

    /**
     * findAllAsync returns results that stay empty until the background query completes, and
     * callers observe them through change listeners. Realm only allows async queries on a thread
     * with a Looper, and the instance stays open so the results can keep updating.
     */
    public static RealmResults<DeviceHolderRealm> findAll(){
        Realm realm = Realm.getDefaultInstance();
        return realm.where(DeviceHolderRealm.class).findAllAsync();
    }

    public static void deleteAll(){
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(DeviceHolderRealm.class).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }

    /**
     * Builds an unmanaged object, which is not stored until it is passed to copyToRealmOrUpdate
     * inside a transaction.
     */
    public static DeviceHolderRealm fromBean(DeviceHolderBean bean){
        DeviceHolderRealm holderRealm = new DeviceHolderRealm();
        holderRealm.setDeviceId(bean.getDeviceId());
        holderRealm.setName(bean.getName());
        holderRealm.setAvatar(bean.getAvatar());
        holderRealm.setAdmin(bean.isAdmin());
        holderRealm.setSim(bean.getSim());
        holderRealm.setBindCode(bean.getBindCode());
        holderRealm.setIccid(bean.getIccid());
        holderRealm.setCertification(bean.getCertification());
        holderRealm.setVirtual(bean.isVirtual());
        holderRealm.setDeviceFlag(bean.getDeviceFlag());
        return holderRealm;
    }

    /**
     * Copies the managed fields into a plain bean, which, unlike this object, can be used after
     * its Realm is closed or on another thread.
     */
    public DeviceHolderBean toBean(){
        DeviceHolderBean bean = new DeviceHolderBean();
        bean.setDeviceId(getDeviceId());
        bean.setName(getName());
        bean.setAvatar(getAvatar());
        bean.setAdmin(isAdmin());
        bean.setSim(getSim());
        bean.setBindCode(getBindCode());
        bean.setIccid(getIccid());
        bean.setCertification(getCertification());
        bean.setVirtual(isVirtual());
        bean.setDeviceFlag(getDeviceFlag());
        return bean;
    }

    /**
     * When no row matches, the method only runs an empty commit.
     */
    public static void deleteByDeviceId(String deviceId){
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        DeviceHolderRealm result = realm.where(DeviceHolderRealm.class)
                .equalTo(DEVICE_ID_FIELD, deviceId).findFirst();
        if(null != result){
            result.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Changes only the certification column of an existing row. An unknown deviceId leaves the
     * table unchanged and creates no row.
     */
    public static void updateCertification(final String deviceId, final int certification){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DeviceHolderRealm result = realm.where(DeviceHolderRealm.class)
                .equalTo(DEVICE_ID_FIELD, deviceId).findFirst();
        if(null != result && result.isValid()){
            result.setCertification(certification);
        }
        realm.commitTransaction();
        realm.close();
    }

    public DeviceHolderRealm() {
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void setVirtual(boolean virtual) {
        this.isVirtual = virtual;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getSim() {
        return sim;
    }

    public String getBindCode() {
        return bindCode;
    }

    public int getCertification() {
        return certification;
    }

    public String getIccid() {
        return iccid;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }
}
