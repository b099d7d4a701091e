package com.welmerel.buddy.db;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.utils.UserSettings;

import io.realm.ab;
import io.realm.af;
import io.realm.ah;
import io.realm.j;

public class RealmConfig {

    /**
     * Raise this together with a new migration step. The steps for versions 1 through 9 each
     * advance oldVersion by one, ending at 10.
     */
    static final int SCHEMA_VERSION = 10;
    private static final String TAG = RealmConfig.class.getSimpleName();

    public static void initRealm(String accountId){
        // A null or empty account id returns before any configuration is built or set.
        if(accountId == null || accountId.isEmpty()){
            return;
        }

        af config = new af.a_2()
                .a(accountId)
                .a(SCHEMA_VERSION)
                .a(new RealmMigration())
                .d();

        // Use the config
        ab.d(config);
    }


    /**
     * Steps are separate ifs, not else-ifs, so one call runs every step from the stored version
     * upward. For example, stored version 7 runs steps 7, 8 and 9. Each step relies on the schema
     * left by the one before, so order matters.
     */
    static class RealmMigration implements ah {

        @Override
        public void a(final j realm, long oldVersion, final long newVersion) {
            //增加"是否认证" 字段
            if (oldVersion == 1) {
                // Only alters DeviceHolderDao if that class exists in the stored schema.
                if (realm.u().d("DeviceHolderDao")) {
                    realm.u().a("DeviceHolderDao")
                            .b("iccid", String.class)
                            .b("certification", Integer.class).c("certification", false);
                }
                oldVersion++;
            }

            if(oldVersion == 2){
                if(realm.u().d("StoryDao")){
                    realm.u().a("StoryDao")
                            .b("playType", Integer.class).c("playType", false);

                }
                oldVersion++;
            }

            if(oldVersion == 3){
                if (realm.u().d("StoryDao")) {
                    realm.u().a("StoryDao")
                            .b("attrsName", String.class)
                            .b("updateDate", Long.class).c("updateDate", false);
                }
                oldVersion ++;
            }

            // Creates HabitDao with id as its primary key. Unlike the steps that alter a class,
            // this step has no existence check.
            if(oldVersion == 4){
                realm.u().b("HabitDao")
                        .b("id", Long.class).c("id", false).m("id")
                        .b("state", Integer.class).c("state", false)
                        .b("playFlag", Integer.class).c("playFlag", false)
                        .b("title", String.class)
                        .b("contextTitle", String.class)
                        .b("repeatExpression",String.class)
                        .b("playTime",String.class)
                        .b("time", Integer.class).c("time", false)
                        .b("repeat", String.class)
                ;
                oldVersion ++;
            }

            if(oldVersion == 5){
                if (realm.u().d("DeviceHolderDao")) {
                    realm.u().a("DeviceHolderDao")
                            .b("isVirtual", Boolean.class).c("isVirtual", false);
                    oldVersion ++;
                }
            }

            if(oldVersion == 6){
                if (realm.u().d("DeviceHolderDao")) {
                    realm.u().a("DeviceHolderDao")
                            .b("deviceFlag",Integer.class).c("deviceFlag", false);
                }
                // The preference write runs once, only while migrating through version 6. A fresh
                // install never reaches this line.
                oldVersion++;
                UserSettings.getInstance().putPreference(AppApplication.getAppContext(),"accessTokenExpired",1000L);
            }

            // Field names here must match ActivitiesDao's fields and its ACTIVITY_ID_COLUMN.
            if(oldVersion == 7){
                realm.u().b("ActivitiesDao")
                        .b("activityId", Integer.class).c("activityId", false).m("activityId")
                        .b("lastShowTime", Long.class).c("lastShowTime", false)
                ;
                oldVersion++;
            }

            if(oldVersion == 8){
                realm.u().b("PushDao")
                        .b("id", String.class).m("id")
                        .b("type", String.class)
                        .b("deviceId", String.class)
                        .b("content", String.class)
                        .b("ts", Long.class).c("ts", false)
                ;
                oldVersion++;
            }

            // Class names are spelled "Histroy" and must match the model classes' names exactly.
            if(oldVersion == 9){
                realm.u().b("SearchHistroyDao")
                        .b("content", String.class).m("content")
                        .b("updateTime", String.class)
                ;

                realm.u().b("GardenHistroyDao")
                        .b("id", String.class).m("id")
                        .b("updateTime", Long.class).c("updateTime", false)
                        .b("type", Integer.class).c("type", false)
                        .b("beanId", String.class)
                        .b("json", String.class)
                        .b("title", String.class)
                        .b("isVip", Boolean.class).c("isVip", false)
                        .b("imgUrl", String.class)
                ;
                oldVersion++;
            }
        }

        /**
         * Every RealmMigration compares equal and hashes to SCHEMA_VERSION. Configurations built
         * with separate migration instances therefore still compare equal.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof RealmMigration;
        }

        @Override
        public int hashCode() {
            return SCHEMA_VERSION;
        }
    }

}
