/*
 * Tells whether a given integer index is accepted or rejected.
 */
package com.welmerel.buddy.view.filter;

public interface IndexFilter {
    boolean accept(int index);
}
