/*
 * Stores one story per Realm row and provides static helpers that each open the default Realm,
 * read or change rows, and close it in a finally block. Data crosses the boundary as
 * StoryDataBean: fromBean builds an unstored record for insert, and every query runs toBean before
 * its Realm closes, so callers never receive live Realm objects. Two integer columns act as shared
 * state: playFlag splits records between the lists returned by listByPlayFlag, with 0 shared by
 * both, and isPlay marks the record chosen by setPlaying. Every helper that takes a storyId finds
 * its row with findFirst on storyId, not on the local primary key that insert fills from nextId.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.StoryDataBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.StoryRecordRealmProxyInterface;
import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 故事记录
 */
public class StoryRecord extends RealmObject implements StoryRecordRealmProxyInterface {

    //本地表主键id
    @io.realm.annotations.PrimaryKey
    private long id;
    //服务器端故事id
    private long storyId;
    //本地故事存储路径
    private String storyPath;
    //本地图片存储路径
    private String imgPath;
    //云端故事存储路径
    private String storyNetPath;
    //云端图片存储路径
    private String imgNetPath;
    //故事长度
    private long musicTime;
    //最后播放时间
    private long playtime;
    //创建时间
    private long createTime;
    //故事标题
    private String storyTitle;
    //故事主题
    private String storyThemeTitle;
    //播放标识
    private int playFlag;
    //是否是当前播放（0 不是，1 当前播放）
    private int isPlay;
    //播放类型
    private int playType;
    //属性名
    private String attrsName;
    //最后更新时间
    private long updateDate;

    /**
     * Realm needs this public no-argument constructor to create instances of the model class.
     */
    public StoryRecord() {
    }

    /**
     * Copies all sixteen fields into a new record that is not yet stored; insert writes a fresh id
     * into the bean before calling this, and copyToRealm then stores the copy.
     */
    public static StoryRecord fromBean(StoryDataBean storyDataBean) {
        StoryRecord storyRecord = new StoryRecord();
        storyRecord.setId(storyDataBean.getId());
        storyRecord.setStoryId(storyDataBean.getStoryId());
        storyRecord.setStoryPath(storyDataBean.getStoryPath());
        storyRecord.setImgPath(storyDataBean.getImgPath());
        storyRecord.setMusicTime(storyDataBean.getMusicTime());
        storyRecord.setStoryNetPath(storyDataBean.getStoryNetPath());
        storyRecord.setImgNetPath(storyDataBean.getImgNetPath());
        storyRecord.setPlaytime(storyDataBean.getPlaytime());
        storyRecord.setCreateTime(storyDataBean.getCreateTime());
        storyRecord.setStoryTitle(storyDataBean.getStoryTitle());
        storyRecord.setStoryThemeTitle(storyDataBean.getStoryThemeTitle());
        storyRecord.setPlayFlag(storyDataBean.getPlayFlag());
        storyRecord.setIsPlay(storyDataBean.getIsPlay());
        storyRecord.setPlayType(storyDataBean.getPlayType());
        storyRecord.setAttrsName(storyDataBean.getAttrsName());
        storyRecord.setUpdateDate(storyDataBean.getUpdateDate());
        return storyRecord;
    }

    /**
     * Builds a plain bean holding every field. Callers here run it while their Realm is still
     * open, since a managed record cannot be read after its Realm closes, and the bean stays
     * usable afterwards.
     */
    public StoryDataBean toBean() {
        StoryDataBean storyDataBean = new StoryDataBean();
        storyDataBean.setId(getId());
        storyDataBean.setStoryId(getStoryId());
        storyDataBean.setImgPath(getImgPath());
        storyDataBean.setImgNetPath(getImgNetPath());
        storyDataBean.setCreateTime(getCreateTime());
        storyDataBean.setIsPlay(getIsPlay());
        storyDataBean.setMusicTime(getMusicTime());
        storyDataBean.setStoryTitle(getStoryTitle());
        storyDataBean.setStoryThemeTitle(getStoryThemeTitle());
        storyDataBean.setStoryNetPath(getStoryNetPath());
        storyDataBean.setStoryPath(getStoryPath());
        storyDataBean.setPlaytime(getPlaytime());
        storyDataBean.setPlayFlag(getPlayFlag());
        storyDataBean.setPlayType(getPlayType());
        storyDataBean.setAttrsName(getAttrsName());
        storyDataBean.setUpdateDate(getUpdateDate());
        return storyDataBean;
    }

    /**
     * Returns the records whose playFlag equals the argument or is 0. For 1 they come oldest
     * createTime first, for 2 latest playtime first. Any other argument leaves result null, so the
     * list is empty: a call with 0 or 3 returns nothing even when matching rows exist.
     */
    public static List<StoryDataBean> listByPlayFlag(int playFlag) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<StoryRecord> query = realm.where(StoryRecord.class);
            query.equalTo("playFlag", playFlag);
            // or() joins the two conditions, so a flag-0 record is returned for both 1 and 2; with
            // records A=0, B=1, C=2, a request for 1 returns A and B.
            query.or().equalTo("playFlag", 0);
            //排序
            RealmResults<StoryRecord> result = null;
            if (playFlag ==1){
                //最新下载
                result = query.findAll().sort("createTime");
            }else if (playFlag ==2){
                //最后播放
                result = query.findAll().sort("playtime", Sort.DESCENDING);
            }
            // Conversion happens before the finally block closes the Realm, because the
            // RealmResults cannot be read after that.
            List<StoryDataBean> list = toBeanList(result);
            return list;
        } finally {
            realm.close();
        }
    }

    /**
     * A stored flag of 0 with a request of 1 becomes 2, and 0 with a request of 2 becomes 1, so
     * the requested value itself is never written. Any other pair, including a record already at 1
     * or 2, goes to storyRecord1.deleteFromRealm(). An unknown storyId changes nothing.
     */
    public static void updatePlayFlag(final long storyId, final int playFlag) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    // findFirst affects just one record if several share this storyId.
                    StoryRecord storyRecord1 = bgr.where(StoryRecord.class).equalTo("storyId", storyId).findFirst();
                    if (storyRecord1 != null) {
                        // A flag-0 record is listed by both listByPlayFlag(1) and
                        // listByPlayFlag(2); moving it to 2 on a request of 1 drops it from the
                        // first list and keeps it in the second, and the other branch does the
                        // reverse. From any other stored flag the row is removed outright.
                        if (storyRecord1.getPlayFlag()==0&&playFlag == 1){
                            storyRecord1.setPlayFlag(2);
                        }else if (storyRecord1.getPlayFlag()==0&&playFlag == 2){
                            storyRecord1.setPlayFlag(1);
                        }else {
                            storyRecord1.deleteFromRealm();
                        }
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Runs as one transaction: every flag-0 record becomes 2 and every flag-1 record is deleted,
     * so afterwards listByPlayFlag(1) is empty and listByPlayFlag(2) holds the former 0 and 2
     * records. Records with other flag values are untouched.
     */
    public static void markZeroAsTwo() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<StoryRecord> result = realm.where(StoryRecord.class).equalTo("playFlag", 0).findAll();
                    for (StoryRecord record : result) {
                        record.setPlayFlag(2);
                    }
                    RealmResults<StoryRecord> result1 = realm.where(StoryRecord.class).equalTo("playFlag", 1).findAll();
                    result1.deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Mirror of markZeroAsTwo: flag 0 becomes 1 and flag-2 records are deleted, leaving
     * listByPlayFlag(2) empty and listByPlayFlag(1) with the former 0 and 1 records.
     */
    public static void markZeroAsOne() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<StoryRecord> result = realm.where(StoryRecord.class).equalTo("playFlag", 0).findAll();
                    for (StoryRecord record : result) {
                        record.setPlayFlag(1);
                    }
                    RealmResults<StoryRecord> result1 = realm.where(StoryRecord.class).equalTo("playFlag", 2).findAll();
                    result1.deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Removes every StoryRecord in one transaction; the next insert then gets id 0 from nextId.
     */
    public static void deleteAll() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    bgr.where(StoryRecord.class).findAll().deleteAllFromRealm();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Writes the bean as a new row. The id comes from nextId and is also written into the caller's
     * bean, replacing whatever it held; all other fields, including playFlag and isPlay, are
     * stored as given.
     */
    public static void insert(StoryDataBean storyDataBean) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            storyDataBean.setId(nextId());
            realm.copyToRealm(fromBean(storyDataBean));
            realm.commitTransaction();
        } catch (RuntimeException e) {
            // The check covers failures thrown while no transaction is open, such as one from
            // beginTransaction itself.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }
    }

    /**
     * Returns 0 when no record exists. Otherwise it returns one more than the highest stored id, so 7
     * gives 8.
     */
    private static long nextId() {
        Realm renlm = Realm.getDefaultInstance();
        try {
            RealmResults<StoryRecord> rst = renlm.where(StoryRecord.class).findAll();
            if (rst != null && rst.size() > 0) {
                // Taking the maximum keeps new ids above every stored one even after deletions
                // leave gaps: ids 0, 3 and 7 give 8, and a freed id such as 1 is not reused.
                return rst.max("id").longValue() + 1;
            } else {
                return 0;
            }
        } finally {
            renlm.close();
        }
    }

    /**
     * Returns the first record with isPlay 1 as a bean, or null when none is marked; right after
     * setPlaying at most one record has that value.
     */
    public static StoryDataBean findPlaying() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<StoryRecord> rlmCls = realm.where(StoryRecord.class);
            rlmCls.equalTo("isPlay", 1);
            StoryRecord storyRecord = rlmCls.findFirst();
            if (storyRecord != null) {
                return storyRecord.toBean();
            } else {
                return null;
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Returns null for an unknown storyId. Only the single record returned by rlmCls.findFirst() is
     * converted.
     */
    public static StoryDataBean findByStoryId(long storyId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<StoryRecord> rlmCls = realm.where(StoryRecord.class);
            rlmCls.equalTo("storyId", storyId);
            StoryRecord storyRecord = rlmCls.findFirst();
            if (storyRecord != null) {
                return storyRecord.toBean();
            } else {
                return null;
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Stamps the record with the current wall-clock time in milliseconds; listByPlayFlag(2) sorts
     * on this value descending, so the story moves to the top of that list. An unknown storyId
     * changes nothing.
     */
    public static void updatePlaytime(final long storyId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    StoryRecord storyRecord1 = bgr.where(StoryRecord.class).equalTo("storyId", storyId).findFirst();
                    if (storyRecord1 != null) {
                        storyRecord1.setPlaytime(System.currentTimeMillis());
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Refreshes the descriptive fields of an existing record from the bean, matched by the bean's
     * storyId. Local paths, musicTime, createTime, playtime, isPlay and the primary key are kept,
     * and an unknown storyId returns without writing.
     */
    public static void updateStory(final StoryDataBean bean) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    StoryRecord storyRecord = bgr.where(StoryRecord.class).equalTo("storyId", bean.getStoryId()).findFirst();
                    if (storyRecord == null) {
                        return;
                    }
                    storyRecord.setStoryNetPath(bean.getStoryNetPath());
                    storyRecord.setImgNetPath(bean.getImgNetPath());
                    storyRecord.setStoryTitle(bean.getStoryTitle());
                    storyRecord.setStoryThemeTitle(bean.getStoryThemeTitle());
                    storyRecord.setPlayType(bean.getPlayType());
                    storyRecord.setUpdateDate(bean.getUpdateDate());
                    storyRecord.setAttrsName(bean.getAttrsName());
                    // A flag of 1 or 2 is reset to 0, putting the record back into both lists of
                    // listByPlayFlag; any other value stays as it is.
                    if (storyRecord.getPlayFlag() == 1) {
                        storyRecord.setPlayFlag(0);
                    } else if (storyRecord.getPlayFlag() == 2) {
                        storyRecord.setPlayFlag(0);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Sets one local field chosen by a numeric code: 1 storyPath, 2 imgPath, 3 musicTime. Any
     * other code, or an unknown storyId, changes nothing.
     */
    public static void updateField(final long storyId, final int field, final String value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    StoryRecord storyRecord = bgr.where(StoryRecord.class).equalTo("storyId", storyId).findFirst();
                    if (storyRecord != null) {
                        switch (field) {
                            case 1:
                                storyRecord.setStoryPath(value);
                                break;
                            case 2:
                                storyRecord.setImgPath(value);
                                break;
                            case 3:
                                // value must be a decimal long, e.g. "185000" stores 185000; a
                                // null or non-numeric value makes parseLong throw, and
                                // executeTransaction then cancels the write and rethrows.
                                storyRecord.setMusicTime(Long.parseLong(value));
                                break;
                        }
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Resets a flag of 1 or 2 to 0 for the matching record, the same step updateStory ends with,
     * so the record is listed by both listByPlayFlag(1) and listByPlayFlag(2); other flag values
     * and an unknown storyId are left alone.
     */
    public static void clearPlayFlag(final long storyId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    StoryRecord storyRecord = bgr.where(StoryRecord.class).equalTo("storyId", storyId).findFirst();
                    if (storyRecord != null) {
                        if (storyRecord.getPlayFlag() == 1) {
                            storyRecord.setPlayFlag(0);
                        } else if (storyRecord.getPlayFlag() == 2) {
                            storyRecord.setPlayFlag(0);
                        }
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Marks the matching record as the one findPlaying returns.
     */
    public static void setPlaying(final long storyId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgr) {
                    // Every record is cleared first so at most one keeps isPlay 1; with an unknown
                    // storyId the loop still runs and no record is left playing.
                    RealmResults<StoryRecord> result = bgr.where(StoryRecord.class).findAll();
                    for (StoryRecord record : result) {
                        record.setIsPlay(0);
                    }
                    StoryRecord storyRecord1 = bgr.where(StoryRecord.class).equalTo("storyId", storyId).findFirst();
                    if (storyRecord1 != null) {
                        storyRecord1.setIsPlay(1);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Returns an empty list, never null, when results is null or results.isValid() is false.
     */
    private static List<StoryDataBean> toBeanList(RealmResults<StoryRecord> results) {
        List<StoryDataBean> returnVal = new ArrayList<>();
        if (results != null && results.isValid()) {
            int size = results.size();
            // Walking backwards while inserting at index 0 keeps the order of results: for [A, B,
            // C], C is added, then B before it, then A, giving [A, B, C].
            for (int i = size - 1; i >= 0; i--) {
                StoryRecord record = ((OrderedRealmCollection<StoryRecord>) results).get(i);
                returnVal.add(0, record.toBean());
            }
        }
        return returnVal;
    }

    /**
     * These accessors read and write the plain fields. Records returned by queries are changed
     * here only inside a transaction, as Realm requires for stored objects; unstored copies such
     * as those from fromBean can be set freely.
     */
    @Override
    public void setStoryPath(String storyPath) {
        this.storyPath = storyPath;
    }

    @Override
    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    @Override
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    public void setStoryNetPath(String storyNetPath) {
        this.storyNetPath = storyNetPath;
    }

    @Override
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    @Override
    public void setImgNetPath(String imgNetPath) {
        this.imgNetPath = imgNetPath;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setStoryThemeTitle(String storyThemeTitle) {
        this.storyThemeTitle = storyThemeTitle;
    }

    @Override
    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    @Override
    public void setMusicTime(long musicTime) {
        this.musicTime = musicTime;
    }

    @Override
    public void setAttrsName(String attrsName) {
        this.attrsName = attrsName;
    }

    @Override
    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getStoryNetPath() {
        return storyNetPath;
    }

    @Override
    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String getImgNetPath() {
        return imgNetPath;
    }

    @Override
    public long getMusicTime() {
        return musicTime;
    }

    @Override
    public long getPlaytime() {
        return playtime;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getStoryTitle() {
        return storyTitle;
    }

    @Override
    public String getStoryThemeTitle() {
        return storyThemeTitle;
    }

    @Override
    public String getStoryPath() {
        return storyPath;
    }

    /**
     * The helpers give meaning to 0, 1 and 2: listByPlayFlag lists 0 under both 1 and 2, and 1 and
     * 2 each only under their own value.
     */
    @Override
    public int getPlayFlag() {
        return playFlag;
    }

    @Override
    public String getImgPath() {
        return imgPath;
    }

    /**
     * 1 marks the record chosen by setPlaying and read by findPlaying; setPlaying sets every other
     * record to 0.
     */
    @Override
    public int getIsPlay() {
        return isPlay;
    }

    @Override
    public int getPlayType() {
        return playType;
    }

    @Override
    public String getAttrsName() {
        return attrsName;
    }

    @Override
    public long getUpdateDate() {
        return updateDate;
    }
}
