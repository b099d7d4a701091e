package com.welmerel.buddy.testing;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's SoLoader unpacks and loads native libraries, which don't exist on the JVM: under
 * Robolectric its init and loadLibrary do nothing.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }

    @Implementation
    protected static void loadLibrary(String shortName) {
    }
}
