/* Stand-in for Realm Java 3/4 (io.realm.RealmResults), which the registry no longer serves in a form that runs
 * here: the results of a query on the in-memory store. Like Realm's, they are live: every read re-runs the
 * query on the store, so they follow later writes (deletes, added objects, changed fields). Iterating works on
 * a snapshot taken when the iterator is made, so changing or deleting the objects in a for-each loop is safe.
 * The elements are the stored instances. The list can't be changed through add/set/remove. Sorting uses the
 * field's Comparable values, nulls first in ascending order (last in descending), keeping insertion order for
 * equal values. */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<E> filter;
    private final String sortField;
    private final Sort sortOrder;

    RealmResults(Realm realm, Class<E> clazz, Predicate<E> filter, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.filter = filter;
        this.sortField = sortField;
        this.sortOrder = sortOrder == null ? Sort.ASCENDING : sortOrder;
    }

    /** The current matches, sorted when a sort field is set. */
    private List<E> view() {
        realm.checkOpen();
        List<E> rows = realm.store.select(clazz, filter);
        if (sortField != null) {
            Field field = Realm.Store.field(clazz, sortField);
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<E> byField = Comparator.comparing(e -> (Comparable) Realm.Store.read(field, e),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return view().get(location);
    }

    @Override
    public int size() {
        return view().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(view()).iterator();
    }

    /** False once the Realm they came from is closed. */
    public boolean isValid() {
        return !realm.isClosed();
    }

    /** Always true: the in-memory store answers at once, also for findAllAsync. */
    public boolean isLoaded() {
        return true;
    }

    /** Throws IndexOutOfBoundsException when there are no results, as Realm does. */
    public E first() {
        List<E> rows = view();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /** Throws IndexOutOfBoundsException when there are no results, as Realm does. */
    public E last() {
        List<E> rows = view();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    /** The greatest value of a number field among the matches, or null when there are none. */
    public Number max(String fieldName) {
        Field field = Realm.Store.field(clazz, fieldName);
        Number max = null;
        for (E row : view()) {
            Number value = (Number) Realm.Store.read(field, row);
            if (value != null && (max == null || Double.compare(value.doubleValue(), max.doubleValue()) > 0)) {
                max = value;
            }
        }
        return max;
    }

    /** Deletes every current match from the store; each becomes invalid. Returns whether anything was deleted. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        synchronized (realm.store) {
            List<E> rows = realm.store.select(clazz, filter);
            for (E row : rows) {
                realm.store.remove(row);
            }
            return !rows.isEmpty();
        }
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Realm.Store.field(clazz, fieldName);
        return new RealmResults<>(realm, clazz, filter, fieldName, sortOrder);
    }
}
