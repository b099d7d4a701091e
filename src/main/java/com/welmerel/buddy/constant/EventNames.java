/*
 * Holds event name strings as constants so each event is spelled in one place. The string value,
 * not the field name, identifies the event, so changing a value turns it into a different event
 * from the one used before.
 */
package com.welmerel.buddy.constant;

public class EventNames {
    public static final String RESPOND_CHILD = "respond_child";
    public static final String EXPERT_VIEW= "expert_view";
    public static final String HABIT_TOTAL = "habit_total";

    /**
     * These three values are camelCase while the others are snake_case; names compare as exact
     * strings, so the case must be kept as written.
     */
    public static final String OPEN_D4_HABIT = "openD4Habit";
    public static final String CLOSE_D4_HABIT = "closeD4Habit";
    public static final String ADD_CUSTOM_HABIT = "addCustomHabit";

    public static final String STORY_SUBSCRIBE_EVENT = "story_subscribe";
    public static final String STORY_CANCEL_SUBSCRIBE = "story_cancle_subscribe";
    public static final String STORY_BANNER = "story_banner";

    public static final String CALL = "call";
    public static final String EXPERT_CLICK = "expert_click";

    /**
     * The four detail names differ only in their middle word, so pick the constant rather than
     * building the string from parts.
     */
    public static final String PARENTING_NEWS_DETAIL_TRUTH = "parenting_news_detail_truth";
    public static final String PARENTING_STORY_DETAIL_TRUTH = "parenting_story_detail_truth";
    public static final String PARENTING_EXPERT_DETAIL_TRUTH = "parenting_expert_detail_truth";
    public static final String PARENTING_SCHOOL_DETAIL_TRUTH = "parenting_school_detail_truth";
}
