/* Stand-in for Realm Java 3/4 (io.realm.annotations.Ignore), which the registry no longer serves in a form
 * that runs here. A field marked with it is not stored: the in-memory Realm stand-in neither copies it into
 * the store nor lets queries or sorts use it. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
