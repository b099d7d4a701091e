/* Stand-in for Realm Java 3/4 (io.realm.RealmMigration), which the registry no longer serves in a form that
 * runs here. The in-memory store starts empty in every process and has no stored schema, so it never has a
 * migration to run; the interface only carries the app's migration in its RealmConfiguration. */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
