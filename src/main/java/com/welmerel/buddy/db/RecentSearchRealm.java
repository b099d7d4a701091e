/*
 * Keeps a short list of recent search keywords in the default Realm, one row per keyword stamped
 * with the save time. save inserts or refreshes a keyword and trims the oldest entry in the same
 * transaction. findAllSortedDesc returns live results newest first and leaves its instance open.
 */
package com.welmerel.buddy.db;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RecentSearchRealm extends RealmObject {

    /**
     * Primary key: saving a keyword again updates its time instead of adding a duplicate row.
     */
    @PrimaryKey
    private String keyword;
    /**
     * Milliseconds stored as text, so sorting compares strings. This matches numeric order only
     * while all values have the same number of digits.
     */
    private String updateTime;

    //max count to keep of list
    @Ignore
    private static final int MAX_COUNT = 10;

    public static void save(final String keyword){

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RecentSearchRealm realm1 = new RecentSearchRealm();
                realm1.setKeyword(keyword);
                realm1.setUpdateTime("" + System.currentTimeMillis());
                realm.copyToRealmOrUpdate(realm1);

                //clear out of range items
                RealmResults<RecentSearchRealm> results = realm.where(RecentSearchRealm.class)
                        .findAllSorted("updateTime", Sort.ASCENDING);
                // Each save adds at most one row, so deleting the single oldest entry once the
                // count passes MAX_COUNT stops the list growing beyond ten. For example, saving an
                // eleventh keyword removes the oldest one.
                if(results.size() > MAX_COUNT){
                    results.get(0).deleteFromRealm();
                }
            }
        });
        realm.close();
    }

    public static void deleteAll(){

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RecentSearchRealm.class).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }

    public static List<RecentSearchRealm> findAllSortedDesc(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<RecentSearchRealm> results = realm.where(RecentSearchRealm.class)
                .findAllSorted("updateTime", Sort.DESCENDING);
        realm.commitTransaction();

        return results;
    }

    public RecentSearchRealm() {
    }

    /**
     * Delegates to getKeywordField, so both getters return the same value.
     */
    public String getKeyword() {
        return getKeywordField();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getKeywordField() {
        return keyword;
    }

    public String getUpdateTimeField() {
        return updateTime;
    }
}
