/*
 * Stores messages keyed by integer msgId in the default Realm and converts them to and from
 * MessageBean. Writes go through save for one message or saveAll for a batch. Reads return either
 * live results from findAll or a single number from the latestMsgId methods, which give the
 * highest stored msgId overall or for one device. Every method except findAll closes its instance
 * before returning.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.message.MessageBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class MessageRealm extends RealmObject {

    /**
     * Primary key: saving a message with an existing msgId overwrites the stored one.
     */
    @PrimaryKey
    private int msgId;
    private String msgBody;
    private int msgType;
    private long msgTime;
    private String deviceId;
    private String msgExtra;

    private static final String MSG_ID_FIELD = "msgId";
    private static final String DEVICE_ID_FIELD = "deviceId";

    public MessageRealm() {
    }

    public static void save(final MessageBean bean) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(MessageRealm.fromBean(bean));
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Each message is copied inside its own try, so a failing conversion or copy is printed and
     * skipped while the rest of the batch is still committed together. If anything escapes before
     * the commit, finally cancels the open transaction before closing, so nothing from the batch
     * is stored.
     */
    public static void saveAll(List<MessageBean> list){
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            MessageRealm realm1;
            for (MessageBean bean: list) {
                try {
                    realm1 = MessageRealm.fromBean(bean);
                    realm.copyToRealmOrUpdate(realm1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    /**
     * Leaves the instance open so the returned live results remain readable.
     */
    public static RealmResults<MessageRealm> findAll(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<MessageRealm> results = realm.where(MessageRealm.class).findAll();
        realm.commitTransaction();
        return results;
    }

    public static void deleteAll() {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(MessageRealm.class).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }

    public static MessageRealm fromBean(MessageBean bean) {
        MessageRealm realm = new MessageRealm();
        realm.setMsgId(bean.getMsgId());
        realm.setMsgTime(bean.getMsgTime());
        realm.setMsgBody(bean.getMsgBody());
        realm.setMsgType(bean.getMsgType());
        realm.setDeviceId(bean.getDeviceId());
        return realm;
    }

    /**
     * msgId must be a decimal integer string. Otherwise Integer.parseInt throws
     * NumberFormatException before any Realm instance is opened.
     */
    public static void deleteByMsgId(String msgId){
        int id = Integer.parseInt(msgId);
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        MessageRealm result = realm.where(MessageRealm.class).equalTo(MSG_ID_FIELD, id)
                .findFirst();
        if (result != null) {
            result.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    // 查询消息列表中最后一个消息ID
    public static long latestMsgId(){
        // Sorting by msgId in ascending order puts the highest id last. Stored ids 3, 7 and 5 sort
        // to 3, 5, 7, and 7 is returned, while an empty table gives 0. The return expression is
        // evaluated before finally closes the instance, so the id is read while the instance is
        // still open.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<MessageRealm> results = realm.where(MessageRealm.class)
                    .findAllSorted(MSG_ID_FIELD);
            if(results.isValid() && results.size() > 0){
                MessageRealm realm1 = results.last();
                if(null != realm1 && realm1.isValid()){
                    return realm1.getMsgId();
                }
            }
            return 0;
        } finally {
            realm.close();
        }
    }

    // 查询消息列表中某个设备的最后一个消息ID
    public static long latestMsgIdByDevice(String deviceId){
        // Works like latestMsgId, restricted to one deviceId; a device with no messages gives 0.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<MessageRealm> results = realm.where(MessageRealm.class)
                    .equalTo(DEVICE_ID_FIELD, deviceId)
                    .findAllSorted(MSG_ID_FIELD);
            if(results.isValid() && results.size() > 0){
                MessageRealm realm1 = results.last();
                if(null != realm1 && realm1.isValid()){
                    return realm1.getMsgId();
                }
            }
            return 0;
        } finally {
            realm.close();
        }
    }

    public MessageBean toBean() {
        MessageBean bean = new MessageBean();
        bean.setMsgId(getMsgId());
        bean.setMsgType(getMsgType());
        bean.setMsgBody(getMsgBody());
        bean.setMsgTime(getMsgTime());
        bean.setDeviceId(getDeviceId());
        return bean;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgExtra(String string) {
        this.msgExtra = string;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgExtra() {
        return msgExtra;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
