/* Stand-in for the unidentified JS-bridge library (obfuscated com.d.a, served by no registry): handler for one event posted by the page; data is a HashMap for a JSON object, an ArrayList for a JSON array, else the plain value. */
package com.d.a;

public interface c_2 {
    void a(String event, Object data);
}
