/* Stand-in for Realm Java 3/4 (io.realm.Sort), which the registry no longer serves in a form that runs
 * here: the sort order for the in-memory store's findAllSorted and RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
