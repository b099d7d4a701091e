/* Stand-in for Realm Java 3/4 (io.realm.RealmObject), which the registry no longer serves in a form that runs
 * here: the base class of the app's model classes for an in-memory store. The store holds real instances of
 * the subclasses; an instance is "managed" while it is one of those stored instances. Unmanaged instances
 * (made with new and never stored themselves) and managed ones are valid; an instance deleted from the store
 * is not. The fields here are transient so they are neither stored nor serialized with the model. */
package io.realm;

public abstract class RealmObject {

    /** The store holding this very instance, or null when unmanaged or deleted. */
    transient Realm.Store realmStore;
    /** Set once this instance has been deleted from its store. */
    transient boolean realmDeleted;

    public RealmObject() {
    }

    /** False only after the object was deleted from the store; unmanaged objects are valid, as in Realm. */
    public final boolean isValid() {
        return !realmDeleted;
    }

    /**
     * Removes this object from its store; afterwards isValid() is false. Throws IllegalArgumentException for an
     * object that is not managed and IllegalStateException for one already deleted.
     */
    public final void deleteFromRealm() {
        if (realmDeleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        Realm.Store store = realmStore;
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(this);
    }
}
