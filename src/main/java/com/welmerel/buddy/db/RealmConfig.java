/*
 * Sets the default Realm configuration per account and upgrades older database files to the
 * current schema. initRealm points the default configuration at a file named by the account id
 * with SCHEMA_VERSION and the nested migration, so later Realm.getDefaultInstance calls open that
 * account's file. When a file is older, Realm calls migrate, which walks it up one version per
 * step until it reaches 10.
 */
package com.welmerel.buddy.db;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.utils.UserSettings;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.DynamicRealm;

public class RealmConfig {

    /**
     * Must move together with migrate: the last step lifts version 9 to 10, so a new field needs
     * both a higher number here and a new step there.
     */
    static final int SCHEMA_VERSION = 10;
    private static final String TAG = RealmConfig.class.getSimpleName();

    /**
     * A null or empty account id returns early and leaves whatever default configuration was set
     * before in place.
     */
    public static void initRealm(String accountId){
        if(accountId == null || accountId.isEmpty()){
            return;
        }

        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(accountId)
                .schemaVersion(SCHEMA_VERSION)
                .migration(new RealmMigration())
                .build();

        // Use the config
        Realm.setDefaultConfiguration(config);
    }


    /**
     * Implements the library interface by its full name, since the plain name RealmMigration now
     * refers to this class.
     */
    static class RealmMigration implements io.realm.RealmMigration {

        /**
         * Each step checks one exact version and then increments oldVersion, so steps chain.
         * Example: a file at version 3 runs the steps for 3, 4, 5, 6, 7, 8 and 9 in order and ends
         * at 10.
         */
        @Override
        public void migrate(final DynamicRealm realm, long oldVersion, final long newVersion) {
            //增加"是否认证" 字段
            if (oldVersion == 1) {
                // The fields are added only when the class exists in the schema, but the version
                // still advances either way.
                if (realm.getSchema().contains("DeviceHolderDao")) {
                    realm.getSchema().get("DeviceHolderDao")
                            .addField("iccid", String.class)
                            .addField("certification", Integer.class).setRequired("certification", false);
                }
                oldVersion++;
            }

            if(oldVersion == 2){
                if(realm.getSchema().contains("StoryDao")){
                    realm.getSchema().get("StoryDao")
                            .addField("playType", Integer.class).setRequired("playType", false);

                }
                oldVersion++;
            }

            if(oldVersion == 3){
                if (realm.getSchema().contains("StoryDao")) {
                    realm.getSchema().get("StoryDao")
                            .addField("attrsName", String.class)
                            .addField("updateDate", Long.class).setRequired("updateDate", false);
                }
                oldVersion ++;
            }

            if(oldVersion == 4){
                // Unlike the guarded steps, this creates the class without first checking
                // contains.
                realm.getSchema().create("HabitDao")
                        .addField("id", Long.class).setRequired("id", false).addPrimaryKey("id")
                        .addField("state", Integer.class).setRequired("state", false)
                        .addField("playFlag", Integer.class).setRequired("playFlag", false)
                        .addField("title", String.class)
                        .addField("contextTitle", String.class)
                        .addField("repeatExpression",String.class)
                        .addField("playTime",String.class)
                        .addField("time", Integer.class).setRequired("time", false)
                        .addField("repeat", String.class)
                ;
                oldVersion ++;
            }

            if(oldVersion == 5){
                if (realm.getSchema().contains("DeviceHolderDao")) {
                    realm.getSchema().get("DeviceHolderDao")
                            .addField("isVirtual", Boolean.class).setRequired("isVirtual", false);
                }
                oldVersion ++;
            }

            if(oldVersion == 6){
                if (realm.getSchema().contains("DeviceHolderDao")) {
                    realm.getSchema().get("DeviceHolderDao")
                            .addField("deviceFlag",Integer.class).setRequired("deviceFlag", false);
                }
                oldVersion++;
                // Besides the schema change, this step writes accessTokenExpired as 1000L into
                // user settings, once for each file that migrates through version 6.
                UserSettings.getInstance().putPreference(AppApplication.getAppContext(),"accessTokenExpired",1000L);
            }

            if(oldVersion == 7){
                // Adds the table ActivitiesDao reads and writes, keyed by activityId.
                realm.getSchema().create("ActivitiesDao")
                        .addField("activityId", Integer.class).setRequired("activityId", false).addPrimaryKey("activityId")
                        .addField("lastShowTime", Long.class).setRequired("lastShowTime", false)
                ;
                oldVersion++;
            }

            if(oldVersion == 8){
                realm.getSchema().create("PushDao")
                        .addField("id", String.class).addPrimaryKey("id")
                        .addField("type", String.class)
                        .addField("deviceId", String.class)
                        .addField("content", String.class)
                        .addField("ts", Long.class).setRequired("ts", false)
                ;
                oldVersion++;
            }

            if(oldVersion == 9){
                realm.getSchema().create("SearchHistroyDao")
                        .addField("content", String.class).addPrimaryKey("content")
                        .addField("updateTime", String.class)
                ;

                realm.getSchema().create("GardenHistroyDao")
                        .addField("id", String.class).addPrimaryKey("id")
                        .addField("updateTime", Long.class).setRequired("updateTime", false)
                        .addField("type", Integer.class).setRequired("type", false)
                        .addField("beanId", String.class)
                        .addField("json", String.class)
                        .addField("title", String.class)
                        .addField("isVip", Boolean.class).setRequired("isVip", false)
                        .addField("imgUrl", String.class)
                ;
                oldVersion++;
            }
        }

        /**
         * Every instance of this class compares equal, so configurations that each hold a new
         * migration object still match when compared.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof RealmMigration;
        }

        @Override
        public int hashCode() {
            // Returns the same constant for every instance, which is consistent with equals
            // treating all instances as equal.
            return SCHEMA_VERSION;
        }
    }

}
