/*
 * Maps chat messages between ChatBean and a Realm record keyed by chatId, with static helpers to
 * store, query and delete them in the default Realm. Writes convert a bean with fromBean and
 * upsert it; save and saveAll first look up the msgId and reuse an existing chatId, so a known
 * message updates its row instead of adding another. Reads either return live RealmResults and
 * leave the Realm open, or copy records into ChatBeans with toBean before closing it.
 */
package com.welmerel.buddy.db;

import android.text.TextUtils;
import android.util.Log;

import com.welmerel.buddy.bean.ChatBean;

import io.realm.RealmObject;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ChatRecord extends RealmObject {

    /**
     * Used here only as the log tag.
     */
    private static final String TABLE_NAME = "chatDao";
    @Ignore
    private static final String ID_COLUMN = "id";
    @Ignore
    private static final String MSG_ID_COLUMN = "msgId";
    @Ignore
    private static final String DEVICE_ID_COLUMN = "deviceId";
    @Ignore
    private static final String STATE_COLUMN = "state";
    @Ignore
    private static final String MSG_TIME_COLUMN = "msgTime";
    @Ignore
    private static final String MY_SEND_COLUMN = "mySend";
    @Ignore
    private static final String MSG_TYPE_COLUMN = "msgType";

    /**
     * Filled from the bean's id, or from a random UUID that fromBean assigns when the bean has
     * none.
     */
    @PrimaryKey
    private String chatId;
    private int msgType;
    private String msgBody;
    private long msgTime;
    private String deviceId;
    private boolean mySend;
    private boolean read;
    private long modifyTime;
    /**
     * Boxed so it can be null; the max-id helpers treat a null last value as 0.
     */
    private Integer msgId;
    private int duration;
    private String savePath;
    private int state;

    /**
     * Takes the chatId of any stored row with the same msgId and writes it into the bean, so the
     * upsert overwrites that row. Example: a bean with msgId 42 and no id, while a row with msgId
     * 42 exists under chatId abc, ends up updating abc; with no such row fromBean gives it a new
     * UUID.
     */
    public static void save(final ChatBean bean) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ChatRecord record = realm.where(ChatRecord.class).equalTo(MSG_ID_COLUMN, bean.getMsgId()).findFirst();
                if (record != null) {
                    bean.setId(record.getChatId());
                }
                realm.copyToRealmOrUpdate(fromBean(bean));
            }
        });
        realm.close();
    }

    /**
     * Posts the bean on RxBus under rxbus_chat_bean before writing it, so while the post is
     * delivered the row may not be stored yet. There is no msgId lookup here; the upsert matches
     * rows only by the bean's own id.
     */
    public static void saveAndNotify(final ChatBean bean){
        Log.w(TABLE_NAME,"save "+bean.getId()+" "+bean.getState());
        com.hwangjr.rxbus.RxBus.get().post("rxbus_chat_bean", bean);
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
     * Writes every bean in one transaction committed at the end; an exception from a single upsert
     * is printed and the loop goes on with the next bean. Lookups run inside the open transaction
     * and so see rows added earlier in the loop: two beans with the same msgId end as one row
     * holding the later bean. An empty list commits an empty transaction.
     */
    public static void saveAll(List<ChatBean> beanList){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ChatRecord record;
        for (ChatBean bean : beanList) {
            record = realm.where(ChatRecord.class).equalTo(MSG_ID_COLUMN, bean.getMsgId()).findFirst();
            if (record != null) {
                bean.setId(record.getChatId());
            }
            record = fromBean(bean);
            try{
                Log.w(TABLE_NAME,"save "+bean.getId()+" "+bean.getState());
                realm.copyToRealmOrUpdate(record);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The Realm is left open because the returned results stay bound to it and become invalid once
     * it is closed. Results are ordered newest msgTime first.
     */
    public static RealmResults<ChatRecord> queryByDevice(String deviceId){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<ChatRecord> results = realm.where(ChatRecord.class).equalTo(DEVICE_ID_COLUMN,deviceId).findAllSorted(MSG_TIME_COLUMN, Sort.DESCENDING);
        realm.commitTransaction();
        return results;
    }

    public static RealmResults<ChatRecord> queryByDeviceBefore(String deviceId, long msgTime) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // lessThan is strict, so passing the msgTime of the oldest message already held returns
        // only older ones, without repeating it.
        RealmResults<ChatRecord> results = realm.where(ChatRecord.class).equalTo(DEVICE_ID_COLUMN,deviceId).lessThan(MSG_TIME_COLUMN,msgTime).findAllSorted(MSG_TIME_COLUMN, Sort.DESCENDING);
        realm.commitTransaction();
        return results;
    }

    public static void deleteAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(ChatRecord.class).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }



    /**
     * Mutates the input: an empty id is replaced on the bean itself, so a later save of the same
     * bean targets the same row.
     */
    public static ChatRecord fromBean(ChatBean bean){
        ChatRecord record = new ChatRecord();
        if (TextUtils.isEmpty(bean.getId())) {
            bean.setId(UUID.randomUUID().toString());
        }
        record.setChatId(bean.getId());
        record.setMsgId(bean.getMsgId());
        record.setMsgTime(bean.getMsgTime());
        record.setMsgBody(bean.getMsgBody());
        record.setMsgType(bean.getMsgType());
        record.setDeviceId(bean.getDeviceId());
        record.setMySend(bean.isMySend());
        record.setRead(bean.isRead());
        record.setDuration(bean.getDuration());
        record.setSavePath(bean.getSavePath());
        record.setModifyTime(bean.getModifyTime());
        record.setState(bean.getState());
        return record;
    }

    /**
     * Picks this device's records with msgType 1 and state 3 or 4, newest first, and copies at
     * most 15 into beans. The counter is pre-incremented, so the 16th record makes it 16 and stops
     * the loop. Copying happens before close because managed records cannot be read after their
     * Realm is closed.
     */
    public static List<ChatBean> queryRecent(String deviceId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChatRecord> results = realm.where(ChatRecord.class).equalTo(DEVICE_ID_COLUMN, deviceId).equalTo(MSG_TYPE_COLUMN, 1).beginGroup().equalTo(STATE_COLUMN,3).or().equalTo(STATE_COLUMN,4).endGroup().findAll();
        results = results.sort(MSG_TIME_COLUMN,Sort.DESCENDING);
        List<ChatBean> result = new ArrayList<>();
        int count = 0;
        for(ChatRecord record : results){
            if (++count > 15) break;
            result.add(record.toBean());
        }
        realm.close();
        return result;
    }

    public ChatBean toBean(){
        ChatBean bean = new ChatBean();
        bean.setId(getChatId());
        bean.setMsgId(getMsgId());
        bean.setMsgType(getMsgType());
        bean.setMsgBody(getMsgBody());
        bean.setMsgTime(getMsgTime());
        bean.setDeviceId(getDeviceId());
        bean.setMySend(isMySend());
        bean.setRead(isRead());
        bean.setDuration(getDuration());
        bean.setSavePath(getSavePath());
        bean.setState(getState());
        bean.setModifyTime(getModifyTime());
        return bean;
    }

    /**
     * Sorts by msgId ascending and takes the last record as the largest. Returns 0 when the query
     * has no rows or that last msgId is null.
     */
    public static long getMaxMsgId(String deviceId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChatRecord> result = realm.where(ChatRecord.class).equalTo(DEVICE_ID_COLUMN, deviceId).findAllSorted(MSG_ID_COLUMN);
        long maxMsgId = (result == null || !result.isValid() || result.size() <= 0 || result.last().getMsgId() == null) ? 0 : result.last().getMsgId();
        realm.close();
        return maxMsgId;
    }

    /**
     * Same as getMaxMsgId, but counts only records whose mySend is false.
     */
    public static long getMaxMsgIdFromOthers(String deviceId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChatRecord> result = realm.where(ChatRecord.class).equalTo(DEVICE_ID_COLUMN, deviceId).equalTo(MY_SEND_COLUMN, false).findAllSorted(MSG_ID_COLUMN);
        long maxMsgId = (result == null || !result.isValid() || result.size() <= 0 || result.last().getMsgId() == null) ? 0 : result.last().getMsgId();
        realm.close();
        return maxMsgId;
    }

    /**
     * Latest means highest msgId, not newest msgTime; returns null when the device has no records.
     */
    public static ChatBean getLatestMessage(String deviceId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChatRecord> result = realm.where(ChatRecord.class).equalTo(DEVICE_ID_COLUMN, deviceId).findAllSorted(MSG_ID_COLUMN);
        ChatBean latest = (result == null || !result.isValid() || result.size() <= 0) ? null : result.last().toBean();
        realm.close();
        return latest;
    }

    /**
     * Text that Integer.valueOf cannot parse, null included, returns without opening Realm. When
     * several rows share the msgId, only the first match is deleted.
     */
    public static void deleteByMsgId(String msgId) {
        Integer id;
        try {
            id = Integer.valueOf(msgId);
        } catch (NumberFormatException ex) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ChatRecord chatRecord = realm.where(ChatRecord.class).equalTo(MSG_ID_COLUMN, id).findFirst();
        if (chatRecord != null) {
            chatRecord.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }
}
