package com.welmerel.buddy.utils;

import android.content.Context;

import com.welmerel.buddy.R;

/**
 * Labels from the picker arrays: the location frequency (R.array.location_freq, with its values
 * in seconds in R.array.location_freq_value at the same positions), the repeat type of habits and
 * alarms (R.array.habit_repeat_type, indexed by the repeat flag) and the school year
 * (R.array.device_holder_school_year, indexed by the grade).
 */
public class FrequencyFormatter {

    /**
     * The grade the school-year picker reports for the last entry of its array.
     */
    private static final int GRADE_LAST = 99;

    /**
     * The label of a location frequency in seconds; a value not in the array takes the label of
     * the nearest value.
     */
    public static String format(Context context, int seconds) {
        String[] labels = context.getResources().getStringArray(R.array.location_freq);
        int index = valueToIndex(context, seconds);
        return index < labels.length ? labels[index] : "";
    }

    /**
     * The position of a frequency in R.array.location_freq_value, or of the nearest value when it
     * is not listed.
     */
    public static int valueToIndex(Context context, int seconds) {
        int[] values = context.getResources().getIntArray(R.array.location_freq_value);
        int best = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == seconds) {
                return i;
            }
            if (Math.abs((long) values[i] - seconds) < Math.abs((long) values[best] - seconds)) {
                best = i;
            }
        }
        return best;
    }

    /**
     * The frequency in seconds at a wheel position, clamped to the array.
     */
    public static int indexToValue(Context context, int index) {
        int[] values = context.getResources().getIntArray(R.array.location_freq_value);
        if (values.length == 0) {
            return 0;
        }
        return values[Math.max(0, Math.min(index, values.length - 1))];
    }

    /**
     * The label of a repeat flag (0 once, 1 weekly, 2 monthly, 3 yearly, 4 daily); "" for an
     * unknown flag.
     */
    public static String getRepeatTypeText(Context context, int repeatFlag) {
        return labelAt(context.getResources().getStringArray(R.array.habit_repeat_type), repeatFlag);
    }

    public static String formatRepeatType(Context context, int repeatFlag) {
        return getRepeatTypeText(context, repeatFlag);
    }

    /**
     * The school-year label of a grade; 99 is the last entry. "" for an unknown grade.
     */
    public static String getGradeName(Context context, int grade) {
        String[] years = context.getResources().getStringArray(R.array.device_holder_school_year);
        if (grade == GRADE_LAST && years.length > 0) {
            return years[years.length - 1];
        }
        return labelAt(years, grade);
    }

    private static String labelAt(String[] labels, int index) {
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
