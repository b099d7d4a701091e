/* Stand-in for the unidentified JS-bridge library (obfuscated com.d.a, served by no registry): callback that receives the bridge once it is attached. */
package com.d.a;

public interface n {
    void a(g_2 bridge);
}
