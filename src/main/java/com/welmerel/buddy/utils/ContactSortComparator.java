package com.welmerel.buddy.utils;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments must be jiguang.chat.e.c_2.c_3, or the cast throws
 * ClassCastException.
 */
public class ContactSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        jiguang.chat.e.c_2.c_3 item1 = (jiguang.chat.e.c_2.c_3) o1;
        jiguang.chat.e.c_2.c_3 item2 = (jiguang.chat.e.c_2.c_3) o2;

        return compareItems(item1, item2);
    }

    public int compareItems(jiguang.chat.e.c_2.c_3 item1, jiguang.chat.e.c_2.c_3 item2) {
        // A d() of "@" sorts before all other values and "#" after them. Everything else uses
        // String.compareTo.
        if (item1.d().equals("@") || item2.d().equals("#"))
            return -1;
        else if (item1.d().equals("#") || item2.d().equals("@"))
            return 1;
        else
            return item1.d().compareTo(item2.d());
    }

}
