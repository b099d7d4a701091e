/*
 * Runtime-retained scope annotation; UiComponent carries it, so its scoped bindings last as long
 * as one component instance.
 */
package com.welmerel.buddy.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
