/*
 * Generic callback that receives one event object of type T.
 */
package com.welmerel.buddy.service;

public interface EventListener<T> {
    void onEvent(T osEvent);
}
