/*
 * Groups int codes into three sets, each with a source-retained @IntDef annotation. Where a
 * parameter or field carries one of these annotations, lint can flag an int outside its set. The
 * annotations do not reach the class file, so at runtime the values stay plain ints.
 */
package com.welmerel.buddy.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Int constants shared by screens and requests, each group checked by its @IntDef.
 */
public class AppType {

    // Feedback check-list types (api/comm/suggest "type")
    public static final int FEEDBACK_HABIT = 1;
    /**
     * Feedback codes start at 1, while the origin and command codes start at 0.
     */
    public static final int FEEDBACK_STORY = 2;

    /**
     * SOURCE retention limits the check to lint and the compiler; nothing can read the annotation
     * at runtime.
     */
    @IntDef({FEEDBACK_HABIT, FEEDBACK_STORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedbackType {
    }

    // Content origins, as dispatched by ActivityLauncher.openByOriginType
    public static final int ORIGIN_ACTIVITY = 0;
    public static final int ORIGIN_EXPERT = 1;
    public static final int ORIGIN_EXPERT_ARTICLE = 2;
    public static final int ORIGIN_NEWS = 3;
    public static final int ORIGIN_STORY = 4;
    public static final int ORIGIN_CHILD = 5;
    public static final int ORIGIN_SCHOOL = 6;
    public static final int ORIGIN_SCHOOL_ARTICLE = 7;
    public static final int ORIGIN_HABIT = 8;
    /**
     * Origin codes run without gaps from 0 to 9; a new code has to be added to the OriginType list
     * as well, or annotated call sites will be flagged.
     */
    public static final int ORIGIN_GROUP = 9;

    @IntDef({ORIGIN_ACTIVITY, ORIGIN_EXPERT, ORIGIN_EXPERT_ARTICLE, ORIGIN_NEWS, ORIGIN_STORY,
            ORIGIN_CHILD, ORIGIN_SCHOOL, ORIGIN_SCHOOL_ARTICLE, ORIGIN_HABIT, ORIGIN_GROUP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OriginType {
    }

    // Remote device commands (api/devices/{deviceId}/action "type")
    public static final int CMD_TEXT = 0;
    public static final int CMD_DEFAULT = 1;
    public static final int CMD_QUERY_BALANCE = 2;
    public static final int CMD_QUERY_FLOW = 3;

    @IntDef({CMD_TEXT, CMD_DEFAULT, CMD_QUERY_BALANCE, CMD_QUERY_FLOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceCmdType {
    }
}
