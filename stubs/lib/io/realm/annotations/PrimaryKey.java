/* Stand-in for Realm Java 3/4 (io.realm.annotations.PrimaryKey), which the registry no longer serves in a
 * form that runs here. Marks the field that keys a model class; the in-memory Realm stand-in reads it at run
 * time to make copyToRealmOrUpdate replace the stored object with the same key. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
