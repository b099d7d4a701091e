/*
 * Holds one private event string, with no accessors or constructors declared.
 */
package com.welmerel.buddy.bean.news;

public class NewsJSResult {
    private String event;
}
