/* Stand-in for Realm Java 3/4 (io.realm.Realm), which the registry no longer serves in a form that runs here:
 * an in-memory store. There is one store per configuration name (the name of the default configuration, or
 * "default.realm" when none is set), kept for the life of the process. The store holds real instances of the
 * model classes in insertion order; queries read their fields by reflection. copyToRealm stores a copy of the
 * given object and returns that managed copy; copyToRealmOrUpdate copies the fields into the stored object
 * with the same @PrimaryKey value (so earlier references to it see the new values) or stores a copy when there
 * is none. Objects returned by queries are the stored instances, so their setters change the store.
 *
 * Transactions are kept simple: every write applies at once, whether or not a transaction is open, and there
 * is no rollback. beginTransaction/commitTransaction only track whether this instance is in a transaction
 * (beginning twice or committing without one throws IllegalStateException, as in Realm). When the body of
 * executeTransaction throws, the transaction is ended and the exception passes on; writes already made stay.
 * getDefaultInstance returns a new Realm over the shared store on every call; close() ends that instance, and
 * using it, its queries or their results afterwards throws IllegalStateException, as in Realm (objects already
 * read stay readable). All store access is synchronized on the store. */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static volatile RealmConfiguration defaultConfiguration;

    final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** A Realm over the store of the default configuration's name ("default.realm" when none is set). */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        String name = configuration == null ? RealmConfiguration.DEFAULT_NAME : configuration.storeName();
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(name, n -> new Store());
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction");
        }
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Ends the transaction; as there is no rollback here, the writes made in it stay. */
    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non existing write transaction");
        }
        inTransaction = false;
    }

    /** Runs the transaction; if it throws, the transaction is ended (writes already made stay) and the exception passes on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Stores a copy of the object and returns the managed copy; a duplicate primary key throws IllegalArgumentException. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        return store.copyIn(object, false);
    }

    /** Updates the stored object with the same primary key, or stores a copy; returns the managed object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.copyIn(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkOpen();
        if (objects == null) {
            return new ArrayList<>();
        }
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.copyIn(object, true));
        }
        return managed;
    }

    /** The in-memory store behind one configuration name. Every access is synchronized on it. */
    static final class Store {

        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

        synchronized <E extends RealmObject> List<E> select(Class<E> clazz, Predicate<? super E> filter) {
            List<E> out = new ArrayList<>();
            List<RealmObject> table = tables.get(clazz);
            if (table != null) {
                for (RealmObject row : table) {
                    E e = clazz.cast(row);
                    if (filter.test(e)) {
                        out.add(e);
                    }
                }
            }
            return out;
        }

        synchronized <E extends RealmObject> E copyIn(E object, boolean update) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            if (object.realmStore == this) {
                return object;
            }
            if (object.realmDeleted) {
                throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
            }
            Class<?> clazz = object.getClass();
            Field key = primaryKey(clazz);
            if (update && key == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            List<RealmObject> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
            if (key != null) {
                Object keyValue = read(key, object);
                for (RealmObject row : table) {
                    if (Objects.equals(keyValue, read(key, row))) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                        }
                        copyFields(object, row);
                        @SuppressWarnings("unchecked")
                        E existing = (E) row;
                        return existing;
                    }
                }
            }
            E copy = newInstance(object);
            copyFields(object, copy);
            copy.realmStore = this;
            table.add(copy);
            return copy;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        break;
                    }
                }
            }
            object.realmStore = null;
            object.realmDeleted = true;
        }

        private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

        /** The stored fields of a model class by name: non-static, not transient, not @Ignore. */
        static Map<String, Field> fields(Class<?> clazz) {
            synchronized (FIELDS) {
                Map<String, Field> fields = FIELDS.get(clazz);
                if (fields == null) {
                    fields = new LinkedHashMap<>();
                    for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                        for (Field f : c.getDeclaredFields()) {
                            int mod = f.getModifiers();
                            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class)
                                    || fields.containsKey(f.getName())) {
                                continue;
                            }
                            f.setAccessible(true);
                            fields.put(f.getName(), f);
                        }
                    }
                    fields = Collections.unmodifiableMap(fields);
                    FIELDS.put(clazz, fields);
                }
                return fields;
            }
        }

        /** The stored field of that name; IllegalArgumentException when the class has none. */
        static Field field(Class<?> clazz, String name) {
            Field f = name == null ? null : fields(clazz).get(name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
            }
            return f;
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field f : fields(clazz).values()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
            return null;
        }

        static Object read(Field f, Object object) {
            try {
                return f.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void copyFields(Object from, Object to) {
            try {
                for (Field f : fields(from.getClass()).values()) {
                    f.set(to, f.get(from));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <E> E newInstance(E object) {
            try {
                Constructor<?> ctor = object.getClass().getDeclaredConstructor();
                ctor.setAccessible(true);
                return (E) ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("A model class needs a no-argument constructor: " + object.getClass(), e);
            }
        }
    }
}
