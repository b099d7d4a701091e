/* Stand-in for Realm Java 3/4 (io.realm.RealmSchema), which the registry no longer serves in a form that
 * runs here. The in-memory store keeps no schema, so this only remembers which class names were created
 * through it, for contains and get. */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** Returns null when no class of that name is known, as Realm does. */
    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Throws IllegalArgumentException when the class already exists. */
    public synchronized RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("A class name is required.");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}
