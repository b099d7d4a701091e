/* Stand-in for Realm Java 3/4 (io.realm.RealmQuery), which the registry no longer serves in a form that runs
 * here: a query over the in-memory store. Conditions name the model's fields (as declared in the class) and
 * are read by reflection. Conditions are joined with AND; or() joins the conditions before it and those after
 * it with OR, AND binding tighter (a.b.or().c means (a AND b) OR c); beginGroup()/endGroup() bracket
 * conditions. Numbers compare numerically across Integer/Long, strings with equals (case-sensitive), booleans
 * with equals; a null value in equalTo matches null fields, and range conditions never match null fields. As
 * in Realm, a field name the class doesn't have, or a value whose type doesn't fit the field (a string for a
 * number field, ...), throws
 * IllegalArgumentException. The query is changed in place and each condition method returns it. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private enum Kind { STRING, NUMBER, BOOLEAN }

    private final Realm realm;
    private final Class<E> clazz;
    /** OR of AND-groups of the innermost open group (or of the whole query). */
    private List<List<Predicate<E>>> groups = new ArrayList<>();
    /** The enclosing levels of the open groups, innermost first. */
    private final Deque<List<List<Predicate<E>>>> enclosing = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, Kind.STRING, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, Kind.NUMBER, v -> value == null ? v == null : v != null && compare((Number) v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, Kind.NUMBER, v -> value == null ? v == null : v != null && compare((Number) v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Kind.BOOLEAN, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, Kind.NUMBER, v -> v != null && compare((Number) v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, Kind.NUMBER, v -> v != null && compare((Number) v, value) <= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, Kind.NUMBER, v -> v != null && compare((Number) v, value) >= 0);
    }

    /** Both bounds inclusive. */
    public RealmQuery<E> between(String fieldName, int from, int to) {
        return add(fieldName, Kind.NUMBER, v -> v != null && compare((Number) v, from) >= 0 && compare((Number) v, to) <= 0);
    }

    /** Starts a new AND-group; needs a condition before it and one after it. */
    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<>());
        return this;
    }

    /** Opens a parenthesis: the conditions up to endGroup() count as one condition. */
    public RealmQuery<E> beginGroup() {
        enclosing.push(groups);
        groups = new ArrayList<>();
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (enclosing.isEmpty()) {
            throw new UnsupportedOperationException("Unbalanced endGroup()");
        }
        Predicate<E> group = combine(groups);
        groups = enclosing.pop();
        groups.get(groups.size() - 1).add(group);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, filter(), null, Sort.ASCENDING);
    }

    /** The in-memory store answers at once, so the results are already loaded. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Realm.Store.field(clazz, fieldName);
        return new RealmResults<>(realm, clazz, filter(), fieldName, sortOrder);
    }

    /** The first match in store (insertion) order, or null. */
    public E findFirst() {
        realm.checkOpen();
        List<E> all = realm.store.select(clazz, filter());
        return all.isEmpty() ? null : all.get(0);
    }

    private RealmQuery<E> add(String fieldName, Kind kind, Predicate<Object> test) {
        Field field = Realm.Store.field(clazz, fieldName);
        if (kindOf(field.getType()) != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + kind
                    + ", expected " + field.getType().getSimpleName() + ".");
        }
        groups.get(groups.size() - 1).add(e -> test.test(Realm.Store.read(field, e)));
        return this;
    }

    /** A fixed copy of the conditions so far, for results that outlive later changes to this query. */
    private Predicate<E> filter() {
        if (!enclosing.isEmpty()) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        return combine(groups);
    }

    private static <E> Predicate<E> combine(List<List<Predicate<E>>> groups) {
        List<List<Predicate<E>>> copy = new ArrayList<>();
        for (List<Predicate<E>> group : groups) {
            copy.add(new ArrayList<>(group));
        }
        if (copy.size() > 1 && copy.get(copy.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        return e -> {
            for (List<Predicate<E>> group : copy) {
                boolean all = true;
                for (Predicate<E> p : group) {
                    if (!p.test(e)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    private static Kind kindOf(Class<?> type) {
        if (type == String.class) {
            return Kind.STRING;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Kind.BOOLEAN;
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == float.class || type == double.class || Number.class.isAssignableFrom(type)) {
            return Kind.NUMBER;
        }
        return null;
    }

    private static int compare(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }
}
