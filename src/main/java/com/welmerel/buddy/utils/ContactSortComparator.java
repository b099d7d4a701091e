package com.welmerel.buddy.utils;

import java.util.Comparator;

import jiguang.chat.entity.MemberData;

/**
 * Raw Comparator: both arguments must be MemberData.ContactItem, or the cast throws
 * ClassCastException.
 */
public class ContactSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MemberData.ContactItem item1 = (MemberData.ContactItem) o1;
        MemberData.ContactItem item2 = (MemberData.ContactItem) o2;

        return compareItems(item1, item2);
    }

    public int compareItems(MemberData.ContactItem item1, MemberData.ContactItem item2) {
        // A sort letter of "@" sorts before all others and "#" after them. Everything else uses
        // String.compareTo.
        if (item1.getSortLetter().equals(item2.getSortLetter()))
            return 0;
        else if (item1.getSortLetter().equals("@") || item2.getSortLetter().equals("#"))
            return -1;
        else if (item1.getSortLetter().equals("#") || item2.getSortLetter().equals("@"))
            return 1;
        else
            return item1.getSortLetter().compareTo(item2.getSortLetter());
    }

}
