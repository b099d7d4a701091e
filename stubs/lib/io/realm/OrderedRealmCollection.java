/* Stand-in for Realm Java 3/4 (io.realm.OrderedRealmCollection), which the registry no longer serves in a
 * form that runs here: the ordered collection type of the in-memory store, implemented by RealmResults. */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E extends RealmObject> extends List<E> {
}
