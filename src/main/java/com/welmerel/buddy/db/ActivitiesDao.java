/*
 * Keeps one Realm row per activity id holding the time it was last shown. saveActivity writes or
 * overwrites that row, getLastShowTime reads it back, and clearAll empties the table. Each method
 * opens the default Realm and closes it before returning.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.bean.activities.ActivitiesBean;

import io.realm.RealmObject;
import io.realm.Realm;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ActivitiesDao extends RealmObject {
    /**
     * Must equal the activityId field name, because the query looks the column up by this string
     * and a mismatch fails only at runtime.
     */
    private static final String ACTIVITY_ID_COLUMN = "activityId";

    @PrimaryKey
    private int activityId;
    private long lastShowTime;

    /**
     * copyToRealmOrUpdate replaces any row with the same activityId, so repeated saves for one
     * activity keep a single row holding the newest time.
     */
    public static void saveActivity(final ActivitiesBean bean){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(fromBean(bean));
            }
        });
        realm.close();
    }

    private static ActivitiesDao fromBean(ActivitiesBean bean) {
        ActivitiesDao record = new ActivitiesDao();
        record.setActivityId(bean.getActId());
        record.setLastShowTime(bean.getCurrentTime());
        return record;
    }

    /**
     * A missing row yields 0, the same result as a stored time of 0.
     */
    public static long getLastShowTime(int actId) {
        long lastShowTime = 0;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ActivitiesDao record = realm.where(ActivitiesDao.class).equalTo(ACTIVITY_ID_COLUMN, actId).findFirst();
        realm.commitTransaction();
        // The time is copied out before close, since a managed record cannot be read once its
        // Realm is closed.
        if (record != null) {
            lastShowTime = record.getLastShowTime();
        }
        realm.close();
        return lastShowTime;
    }

    public static void clearAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(ActivitiesDao.class).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }
}
