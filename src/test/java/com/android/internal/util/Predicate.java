package com.android.internal.util;

/**
 * Fresco's image pipeline uses this platform interface, which the Android 15 jar that
 * Robolectric runs on no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
