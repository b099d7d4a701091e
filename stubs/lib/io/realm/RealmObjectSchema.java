/* Stand-in for Realm Java 3/4 (io.realm.RealmObjectSchema), which the registry no longer serves in a form
 * that runs here. The in-memory store reads its model classes by reflection and persists no schema, so the
 * schema edits a migration makes are accepted and ignored; each returns this for chaining. */
package io.realm;

public class RealmObjectSchema {

    private final String className;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }
}
