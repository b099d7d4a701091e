/*
 * Collects shared key strings and small int codes as public static final constants, so code that
 * puts a value and code that reads it can name the same key instead of retyping a literal. The
 * string's value, not the field name, is what has to match on both sides. Because these are
 * compile-time constants, the compiler copies each value into every class that uses it, so a
 * changed value takes effect only in classes compiled again.
 */
package com.welmerel.buddy.constant;

public class IntentKeys {

    /**
     * Most key strings carry a key_ prefix but several do not, so a key cannot be rebuilt from its
     * field name; always use the constant.
     */
    public static final String DEVICE_HOLDER = "key_device_holder";
    public static final String PLAYER_ID ="key_player_id";

    /**
     * A position is split over a latitude key and a longitude key, and the SOS, DEVICE and MY
     * pairs are separate strings, so a reader must use the same pair the writer used.
     */
    public static final String SOS_LATITUDE = "key_sos_latitude";
    public static final String SOS_LONGITUDE = "key_sos_longitude";

    public static final String PAY_DETAIL = "key_pay_detail";
    public static final String PAY_CODE = "key_pay_code";
    public static final String PAY_TYPE = "key_pay_type";

    public static final String UPDATE_SAFE_MAP = "key_update_safe_map";
    public static final String LOCATION_FREQ_TIME = "key_location_ferq_time";

    public static final String HABIT_BEAN = "habit_bean";
    public static final String HABIT_DETAIL_BEAN = "habit_detail_bean";

    public static final String HABIT_REPEAT_TYPE = "habit_repeat_type";
    public static final String SETTING_MODEL = "setting_model";
    public static final String QRCODE = "key_qrcode";
    public static final String RELATION = "key_relation";
    public static final String NAME = "key_name";
    public static final String RELATION_BEAN = "key_relaton_bean";
    public static final String TITLE = "key_title";
    public static final String SCHOOL_YEAR = "school_year";
    public static final String DEVICE_ALARM_BEAN = "deivce_alarm_bean";
    public static final String INT_KEY = "key_int";
    public static final String ALARM_RING_BEAN = "alarm_ring_bean";
    public static final String CONTENT_ID = "key_contentId";
    public static final String CHAT_BEAN = "key_chat_bean";

    public static final String STORY_THEME = "key_story_theme";
    public static final String STORY_INFO = "key_story_info";
    public static final String STORY_PATH_URL = "key_story_path_url";
    public static final String LOCATION_BEAN = "key_location_bean";

    public static final String FORBID_PERIOD = "key_forbid_peroid";

    public static final String IMAGE_URL = "imag_url";
    public static final String USER_BEAN = "key_userBean";
    public static final String YEAR = "key_year";

    /**
     * These two values differ only by the repeat_ prefix and use camelCase unlike most keys, so
     * matching is exact and case-sensitive.
     */
    public static final String WEEK_VALUE = "weekValue";
    public static final String REPEAT_WEEK_VALUE = "repeat_weekValue";

    public static final String TIME = "key_time";
    public static final String STORY = "key_story";
    public static final String STORY_ID = "key_story_id";
    public static final String TIME_END= "key_time_end";

    /**
     * Year, month and day each have their own key, so each part is put and read on its own; type
     * and step sit beside them under separate keys.
     */
    public static final String DATE_YEAR = "key_date_year" ;
    public static final String DATE_MONTH = "key_date_month" ;
    public static final String DATE_DAY = "key_date_day" ;
    public static final String DATE_TYPE = "key_date_type" ;
    public static final String DATE_STEP = "key_date_step" ;

    public static final String DEVICE_CONTACTS = "key_device_contacts" ;
    public static final String DEVICE_FAMILY = "key_device_family" ;
    public static final String DEVICE_WIFI = "key_device_wifi" ;
    public static final String DEVICE_WIFI_INDEX = "key_device_wifi_index" ;
    public static final String DEVICE_GEOFENCES = "key_device_geofences" ;
    public static final String DEVICE_LATITUDE = "key_device_latitude" ;
    public static final String DEVICE_LONGITUDE = "key_device_longitude" ;

    public static final String MY_LATITUDE = "key_my_latitude" ;
    public static final String MY_LONGITUDE = "key_my_longitude" ;

    /**
     * The int groups in this class reuse the same small numbers: 1 is also INT_SELECT_1,
     * INT_MODE_1, INT_KIND_1, INT_POS_1, INT_TAG_1, INT_FLAG_1, INT_ROLE_1, INT_ORIGIN_1 and
     * INT_CHILD_1. A value alone therefore cannot tell which group it came from; compare it only
     * against constants of its own group.
     */
    public static final int INT_OPTION_1 = 1;
    public static final int INT_OPTION_2 = 2;
    public static final int INT_OPTION_3 = 3;
    public static final int INT_OPTION_4 = 4;
    public static final int INT_LIMIT_100 = 100;

    public static final String ICCID = "key_iccid" ;
    public static final String ICCID_CONTENT = "key_iccid_content" ;
    public static final String BIRTHDAY = "key_brithday" ;

    public static final String STORY_SEEK_TO = "key_story_seekto" ;

    /**
     * The guide_ keys carry no key_ prefix and each is its own string, so every guide entry is put
     * and read separately.
     */
    public static final String GUIDE_GUARD_WATCH = "guide_guard_watch" ;
    public static final String GUIDE_GUARD_PHONE = "guide_guard_phone" ;
    public static final String GUIDE_HABIT = "guide_habit" ;
    public static final String GUIDE_HABIT_DETAIL = "guide_habit_detail" ;
    public static final String GUIDE_HABIT_REQUIRED = "guide_habit_requied" ;
    public static final String GUIDE_HABIT_PARENT = "guide_habit_parent" ;
    public static final String GUIDE_HABIT_SYSTEM_EDIT = "guide_habit_system_edit" ;
    public static final String GUIDE_GARDEN_STORY = "guide_garden_story" ;
    public static final String GUIDE_GARDEN_EXPERT = "guide_garden_expert" ;
    public static final String GUIDE_MY_CONTACTS = "guide_my_contacts" ;

    /**
     * INT_SELECT_1 and INT_SELECT_2 equal INT_OPTION_1 and INT_OPTION_2, so a switch that mixes
     * both groups would have duplicate case labels and fail to compile.
     */
    public static final int INT_SELECT_1 = 1;
    public static final int INT_SELECT_2 = 2;

    public static final String USER_ID = "key_user_id";

    public static final String BEAN = "key_bean";
    public static final String COMMENT_NUMBER = "key_comment_number";
    public static final String LIKE_NUMBER = "key_like_number";

    /**
     * INT_ZERO shares the value 0 with INT_MODE_0, INT_POS_0, INT_ORIGIN_0 and INT_CHILD_0.
     */
    public static final int INT_ZERO = 0;

    public static final String STORY_FILE_NAME = "key_story_file_name";
    public static final String STORY_FILE_TYPE = "key_story_file_type";
    public static final String STORY_FILE_ID = "key_story_file_id";
    /**
     * storyMusic, storyImg and mapStyle are camelCase with no prefix, unlike the key_ strings
     * around them.
     */
    public static final String STORY_MUSIC = "storyMusic";
    /**
     * These two contain a slash and so read as two-level relative paths such as buddy/video rather
     * than flat keys.
     */
    public static final String VIDEO_PATH = "buddy/video";
    public static final String IMAGE_PATH = "buddy/img";
    public static final String STORY_IMG = "storyImg";
    public static final String MAP_STYLE = "mapStyle";

    public static final String DEVICE_ID = "key_device_id";

    public static final String STORY_STATE = "key_story_state";

    public static final String URL = "key_url";
    public static final String IS_FIRST = "key_is_first";

    public static final String PUSH_BEAN = "key_push_bean";
    public static final String EDIT_ABLE = "key_edit_able";
    public static final String HABIT_CATEGORY = "key_habit_category";
    public static final String MESSAGE_TYPE = "key_message_type";
    public static final String HAS_HEADER = "key_has_header";

    public static final String ORIGINAL_STORY = "key_original_story";
    public static final String PICTURE_STORY = "key_picture_story";
    public static final String HISTORY_STORY = "key_history_story";
    public static final String FAIRY_STORY = "key_fairy_story";
    public static final String HOT_STORY = "key_hot_story";
    public static final String STORY_TYPE = "key_story_type";
    public static final String STORY_NAME = "key_story_name";

    public static final int INT_MODE_0 = 0;
    public static final int INT_MODE_1 = 1;

    /**
     * This state group starts at 2; there are no INT_STATE_0 or INT_STATE_1 constants here.
     */
    public static final int INT_STATE_2 = 2;
    public static final int INT_STATE_3 = 3;
    public static final int INT_STATE_4 = 4;

    /**
     * INT_KIND_1 to INT_KIND_5 run 1 to 5 and INT_POS_0 to INT_POS_4 run 0 to 4, so the same
     * number, say 3, stands for a different choice in each group.
     */
    public static final int INT_KIND_1 = 1;
    public static final int INT_KIND_2 = 2;
    public static final int INT_KIND_3 = 3;
    public static final int INT_KIND_4 = 4;
    public static final int INT_KIND_5 = 5;

    public static final String GROUP = "key_group";

    public static final String GROUP_STATE = "key_group_state";
    public static final String GROUP_HEAD = "key_group_head";
    public static final String GROUP_POSITION = "key_group_position";

    public static final int INT_POS_0 = 0;
    public static final int INT_POS_1 = 1;
    public static final int INT_POS_2 = 2;
    public static final int INT_POS_3 = 3;
    public static final int INT_POS_4 = 4;

    public static final String ADDRESS_TAG = "key_address_tag";

    public static final int INT_TAG_1 = 1;
    public static final int INT_TAG_2 = 2;

    public static final String DELIVERY_ADDRESS = "key_delivery_address";

    public static final String ADDRESS_ID = "key_address_id";

    public static final String ACTIVITY_ID = "key_activity_id";

    public static final String ADDRESS_SELECT = "key_address_select";

    public static final String SHARE_TYPE = "key_share_type";

    public static final int INT_FLAG_1 = 1;

    public static final String SCHOOL_ID = "key_school_id";
    public static final String TYPE_ID = "key_type_id";

    public static final String ARTICLE = "key_article";
    public static final String EXPERT = "key_expert";
    public static final String SCHOOL = "key_school";

    public static final String EXPERT_ARRAY = "key_expert_array";
    public static final String CONTENT = "key_content";

    public static final String EXPERT_CONTENT_ID = "key_expert_content_id";
    public static final String TOPIC_ID = "key_topic_id";

    public static final String IS_HABIT_PARENT = "key_is_habit_parent";
    public static final String ADDRESS = "key_address";
    public static final String EXPERT_MODE = "key_expert_mode";

    public static final int INT_ROLE_1 = 1;
    public static final int INT_ROLE_2 = 2;
    public static final String CITY_NAME = "key_city_name";
    public static final String LOCATION = "key_location";
    public static final String REFRESH = "key_refresh";
    public static final String FOLLOW = "key_follow";
    public static final String POSITION = "key_position";

    public static final String STORY_SUBSCRIBE = "key_story_subscribe";

    /************聊天群组相关注意事项**************/
    public static final String GROUP_ID = "key_group_id";
    /**
     * These share the key_group_ prefix with GROUP, GROUP_STATE, GROUP_HEAD and GROUP_POSITION
     * above, but each full string differs, so no key reads another's value.
     */
    public static final String GROUP_NAME = "key_group_name";
    public static final String GROUP_INFO = "key_group_info";
    public static final String GROUP_MESSAGE = "key_group_message";
    public static final String GROUP_ENTER_TYPE = "key_group_enter_type";
    public static final String GROUP_MESSAGE_SETTING = "key_group_message_setting";


    public static final String SHARE_SUCCESS = "key_share_success";
    public static final String SHARE_DATA_NEWS = "key_share_data_news";
    public static final String SHARE_DATA_EXPERT = "key_share_data_expert";
    public static final String SHARE_DATA_ACTIVITY = "key_share_data_activity";

    public static final String SEARCH_ORIGIN = "key_search_origin";
    public static final String SEARCH_COND = "key_search_cond";
    /**
     * INT_ORIGIN_0 to INT_ORIGIN_2 are 0, 1 and 2, the same numbers as INT_POS_0 to INT_POS_2.
     */
    public static final int INT_ORIGIN_0 = 0;
    public static final int INT_ORIGIN_1 = 1;
    public static final int INT_ORIGIN_2 = 2;

    public static final int INT_CHILD_1 = 1;
    public static final int INT_CHILD_2 = 2;
    public static final int INT_CHILD_3 = 3;
    public static final int INT_CHILD_4 = 4;

    /**
     * INT_CHILD_0 comes after INT_CHILD_1 to INT_CHILD_4, which is harmless because declaration
     * order has no effect on a constant's value.
     */
    public static final int INT_CHILD_0 = 0;
    public static final String CHILD = "key_child";
    public static final String CHILD_INDEX = "key_child_index";
    public static final String CHILD_IMG = "key_child_img";

    public static final String DEVICE_BIND = "key_device_bind";
    public static final String SHOW_DEVICE = "key_show_device";

    public static final String WEB_GO_BACK = "key_web_go_back";

    public static final String WEB_SHOW_PROGRESS = "key_web_show_progress";
}
