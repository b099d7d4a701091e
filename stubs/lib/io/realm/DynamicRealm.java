/* Stand-in for Realm Java 3/4 (io.realm.DynamicRealm), which the registry no longer serves in a form that
 * runs here. It is only the argument of RealmMigration.migrate, which the in-memory store never calls (a
 * fresh in-memory store has nothing to migrate); it gives access to a schema. */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
