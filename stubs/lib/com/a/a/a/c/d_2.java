package com.a.a.a.c;

/*
 * Stand-in for a library type that the app's network module provides under the obfuscated name
 * com.a.a.a.c.d_2 (AppComponent.getCallFactory()). The library could not be identified and
 * nothing in the app calls a member on it, so it is a plain object.
 */
public class d_2 {
}
