package com.welmerel.buddy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time patterns of the app and the texts built from them.
 *
 * Alarm and habit times are stored as "date time" by repeat flag and split again by the beans:
 * once "yyyy-MM-dd HH:mm", monthly "dd HH:mm", yearly "MM-dd HH:mm", weekly and daily "HH:mm".
 * formatDate, formatMonthDay/formatYearDate and formatTime(long) give the parts in those same
 * patterns, so a split value joins back into a parsable one.
 *
 * Week expressions are 7 characters of '0'/'1', Sunday first: "0111110" is Monday to Friday.
 *
 * Timestamps are milliseconds unless a method says seconds. The shared formats below are
 * SimpleDateFormat and so not thread-safe; the methods make their own.
 */
public class TimeUtils {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Monthly alarms: day of month and time.
     */
    public static final SimpleDateFormat DAY_TIME_FORMAT = new SimpleDateFormat("dd HH:mm", Locale.US);
    /**
     * Yearly alarms: month, day and time.
     */
    public static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
    /**
     * Monthly habits, as DAY_TIME_FORMAT.
     */
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("dd HH:mm", Locale.US);
    /**
     * Yearly habits, as MONTH_DAY_TIME_FORMAT.
     */
    public static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
    /**
     * Birthdays.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_TIME = "HH:mm";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_MONTH_DAY = "MM-dd";

    /**
     * How long after the stored time isWithinWindow answers true.
     */
    private static final long WINDOW_MILLIS = 3L * 24 * 60 * 60 * 1000;

    private static final String EVERY_DAY = "1111111";

    /**
     * Week day names, Sunday first like the week expressions.
     */
    private static final int[] WEEK_DAY_NAMES = {R.string.Sunday, R.string.Monday, R.string.Tuesday,
            R.string.Wednesday, R.string.Thursday, R.string.Friday, R.string.Saturday};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * "HH:mm" of a time in milliseconds.
     */
    public static String formatTime(long millis) {
        return format(PATTERN_TIME, new Date(millis));
    }

    public static String formatTime(Date date) {
        return format(PATTERN_TIME, date);
    }

    /**
     * A play length in seconds as "mm:ss", as formatDuration.
     */
    public static String formatTime(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * Seconds as "mm:ss": 65 gives "01:05". Minutes are not wrapped into hours.
     */
    public static String formatDuration(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * "yyyy-MM-dd" of a time in milliseconds.
     */
    public static String formatDate(long millis) {
        return format(PATTERN_DATE, new Date(millis));
    }

    public static String formatDate(Date date) {
        return format(PATTERN_DATE, date);
    }

    /**
     * "yyyy-MM-dd HH:mm" of a time in milliseconds.
     */
    public static String formatDateTime(long millis) {
        return format(PATTERN_DATE_TIME, new Date(millis));
    }

    /**
     * "MM-dd", the date part of yearly alarms.
     */
    public static String formatMonthDay(Date date) {
        return format(PATTERN_MONTH_DAY, date);
    }

    /**
     * "MM-dd", the date part of yearly habits.
     */
    public static String formatYearDate(Date date) {
        return format(PATTERN_MONTH_DAY, date);
    }

    /**
     * "HH:mm" for today, else "yyyy-MM-dd HH:mm".
     */
    public static String formatChatTime(long millis) {
        return isToday(millis) ? formatTime(millis) : formatDateTime(millis);
    }

    /**
     * As formatChatTime, for a time in seconds.
     */
    public static String formatMessageTime(int seconds) {
        return formatChatTime(seconds * 1000L);
    }

    /**
     * The time of a circle post in the feed, whose row already shows the day: "HH:mm".
     */
    public static String formatCircleTime(long millis) {
        return formatTime(millis);
    }

    /**
     * The time of a circle post on its detail page: "yyyy-MM-dd HH:mm".
     */
    public static String formatDetailTime(long millis) {
        return formatDateTime(millis);
    }

    /**
     * When content was last added, from a time in seconds: "yyyy-MM-dd更新"; "" for 0 (none).
     */
    public static String formatUpdateTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        return formatDate(seconds * 1000L) + "更新";
    }

    public static String formatUpdateTime(int seconds) {
        return formatUpdateTime((long) seconds);
    }

    /**
     * Today's year, month (1-12) and day put into pattern as its three arguments, for example
     * "%s/%s/%s" gives "2018/3/9".
     */
    public static String formatToday(String pattern) {
        Calendar calendar = Calendar.getInstance();
        return String.format(pattern, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The week day name of the date, for example "周一".
     */
    public static String formatWeekDay(CalendarDay date) {
        int dayOfWeek = date.getCalendar().get(Calendar.DAY_OF_WEEK);
        return AppApplication.getAppContext().getString(WEEK_DAY_NAMES[dayOfWeek - 1]);
    }

    /**
     * The days of a week expression, Monday first and separated by spaces ("周一 周三"); every day
     * gives the every-day label, and an empty or malformed expression gives "".
     */
    public static String formatRepeatWeek(String expression) {
        if (TextUtils.isEmpty(expression) || expression.length() < 7) {
            return "";
        }
        Context context = AppApplication.getAppContext();
        if (expression.startsWith(EVERY_DAY)) {
            return context.getString(R.string.label_every_day);
        }
        StringBuilder text = new StringBuilder();
        // Monday (index 1) to Saturday, then Sunday (index 0).
        for (int i = 1; i <= 7; i++) {
            int index = i % 7;
            if (expression.charAt(index) == '1') {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(context.getString(WEEK_DAY_NAMES[index]));
            }
        }
        return text.toString();
    }

    public static String formatWeekDays(String expression) {
        return formatRepeatWeek(expression);
    }

    public static String formatRepeat(String expression) {
        return formatRepeatWeek(expression);
    }

    public static String formatRepeatExpression(String expression) {
        return formatRepeatWeek(expression);
    }

    public static boolean isToday(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True while less than WINDOW_MILLIS has passed since the time.
     */
    public static boolean isWithinWindow(long millis) {
        long elapsed = System.currentTimeMillis() - millis;
        return elapsed >= 0 && elapsed < WINDOW_MILLIS;
    }

    /**
     * Minutes since midnight of a time in milliseconds, the unit of toMinutes.
     */
    public static int getTimeOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Minutes since midnight of "HH:mm": "07:30" gives 450; 0 when the text is not a time.
     */
    public static int toMinutes(String time) {
        int[] parts = parseHourMinute(time);
        return parts[0] * 60 + parts[1];
    }

    /**
     * Hour and minute of "H:m" (zero padding optional): "07:45" gives {7, 45}. Text that is not
     * such a time gives {0, 0}.
     */
    public static int[] parseHourMinute(String time) {
        int[] result = new int[2];
        if (TextUtils.isEmpty(time)) {
            return result;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return result;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                result[0] = hour;
                result[1] = minute;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int[] parseTime(String time) {
        return parseHourMinute(time);
    }
}
