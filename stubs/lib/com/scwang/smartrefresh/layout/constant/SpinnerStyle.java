/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * how a header or footer moves; this stand-in moves them with the content (Translate). */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header or footer slides in together with the content. */
    Translate
}
