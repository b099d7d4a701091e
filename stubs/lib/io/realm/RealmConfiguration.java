/* Stand-in for Realm Java 3/4 (io.realm.RealmConfiguration), which the registry no longer serves in a form
 * that runs here. In the in-memory store only the name matters: it selects the store (one per name, kept for
 * the life of the process). Schema version and migration are kept but never used, because a fresh in-memory
 * store has nothing to migrate. */
package io.realm;

public class RealmConfiguration {

    /** The name Realm uses when none is given; also the store used when no default configuration is set. */
    static final String DEFAULT_NAME = "default.realm";

    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    String storeName() {
        return name;
    }

    public static class Builder {

        private String name = DEFAULT_NAME;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        /** Throws IllegalArgumentException for a null or empty name, as Realm does. */
        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        /** Throws IllegalArgumentException for a negative version, as Realm does. */
        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
