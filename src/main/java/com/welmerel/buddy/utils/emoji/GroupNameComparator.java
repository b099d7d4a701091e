/*
 * Sorts group-chat entries by group name with a Collator for Locale.CHINA, so Chinese names follow
 * that locale's collation rather than raw char order. The raw compare casts both arguments to
 * GroupInfo, so a list holding any other type throws ClassCastException during sorting.
 */
package com.welmerel.buddy.utils.emoji;

import cn.jpush.im.android.api.model.GroupInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 对群聊列表进行排序的comparator
 */
public class GroupNameComparator implements Comparator {

    Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(Object lhs, Object rhs) {
        GroupInfo lp = (GroupInfo) lhs;
        GroupInfo rp = (GroupInfo) rhs;

        return compareGroupInfo(lp, rp);

    }


    public int compareGroupInfo(GroupInfo lp, GroupInfo rp) {

        return collator.compare(lp.getGroupName(), rp.getGroupName());
    }

}
