/*
 * Builds a row of a back arrow, seven day cells and a forward arrow in code, and keeps the seven
 * shown dates in days, starting from a Sunday. showWeek fills days from its first entry by
 * stepping one day at a time. render then repaints labels, colours and the forward arrow's state
 * from days, selectedDate and today. The arrows shift days[0] by seven days; a cell tap moves
 * selectedDate, re-renders and reports the date unless it lies after today. selectedDate survives
 * week changes, so it is highlighted again when its week comes back.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.CalendarData;
import com.welmerel.buddy.utils.CalendarHelper;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * One week, Sunday to Saturday, with arrows to the weeks before and after. Days after today
 * cannot be picked; today is selected at start.
 */
public class WeekCalendar extends LinearLayout {
    /**
     * Index i in these three arrays is the same column, from 0 for the Sunday cell to 6 for the
     * Saturday cell.
     */
    private final TextView[] weekdayViews = new TextView[7];
    private final TextView[] dayViews = new TextView[7];
    private final CalendarData[] days = new CalendarData[7];
    private TextView prevView;
    private TextView nextView;
    private CalendarData today;
    private CalendarData selectedDate;
    private Map<Integer, String> weekdayNames;
    private OnDateClickListener listener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Keyed by the week value of a date; render looks up each cell's label here.
        weekdayNames = CalendarHelper.getWeekdayNames(context);

        prevView = createArrow("‹");
        prevView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back seven days from the shown Sunday gives the previous Sunday.
                showWeek(shiftDays(days[0], -7));
            }
        });
        addView(prevView);
        for (int i = 0; i < 7; i++) {
            addView(createCell(i));
        }
        nextView = createArrow("›");
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeek(shiftDays(days[0], 7));
            }
        });
        addView(nextView);

        Calendar calendar = Calendar.getInstance();
        today = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // week must be set before the shift below, which steps back by it.
        today.week = CalendarHelper.getDayOfWeek(today);
        selectedDate = today;
        // The week starts on the Sunday on or before today.
        showWeek(shiftDays(today, -today.week));
    }

    /**
     * The cast truncates: 6 dp at density 1.75 is 10.5 px, giving 10.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private TextView createArrow(String text) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrow.setGravity(Gravity.CENTER);
        arrow.setPadding(dp(10), 0, dp(10), 0);
        arrow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return arrow;
    }

    private View createCell(final int index) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, dp(6), 0, dp(6));
        // Zero width with weight 1 shares the space left by the arrows equally among the seven
        // cells.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        weekdayViews[index] = new TextView(getContext());
        weekdayViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dayViews[index] = new TextView(getContext());
        dayViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dayViews[index].setPadding(0, dp(4), 0, 0);
        cell.addView(weekdayViews[index]);
        cell.addView(dayViews[index]);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarData day = days[index];
                // Future days stay visible but ignore taps, matching the light colour render gives
                // them.
                if (CalendarHelper.isAfterToday(day)) {
                    return;
                }
                selectedDate = day;
                render();
                if (listener != null) {
                    listener.onDateClick(day);
                }
            }
        });
        return cell;
    }

    /**
     * The date count days away (negative for earlier), with its weekday.
     */
    private CalendarData shiftDays(CalendarData from, int count) {
        // Steps one day per iteration, so an arrow press makes seven CalendarHelper calls and a
        // count of -3 makes three getPreviousDay calls.
        CalendarData date = from;
        for (int i = 0; i < Math.abs(count); i++) {
            date = count > 0 ? CalendarHelper.getNextDay(date) : CalendarHelper.getPreviousDay(date);
        }
        // With count 0 the loop runs no times; a copy is returned so the caller never holds the
        // same object as from.
        if (count == 0) {
            date = new CalendarData(from.year, from.month, from.day);
            date.week = from.week;
        }
        return date;
    }

    private void showWeek(CalendarData sunday) {
        days[0] = sunday;
        // Each day is built from the one before it, so days[0] must already be the Sunday.
        for (int i = 1; i < 7; i++) {
            days[i] = CalendarHelper.getNextDay(days[i - 1]);
        }
        render();
    }

    /**
     * Compares fields, because days is refilled with new objects on each week change and an
     * identity check would lose the selection.
     */
    private boolean sameDay(CalendarData a, CalendarData b) {
        return a.year == b.year && a.month == b.month && a.day == b.day;
    }

    private void render() {
        int normal = ContextCompat.getColor(getContext(), R.color.text_normal);
        int light = ContextCompat.getColor(getContext(), R.color.text_light);
        int selected = ContextCompat.getColor(getContext(), R.color.header_blue);
        for (int i = 0; i < 7; i++) {
            CalendarData day = days[i];
            weekdayViews[i].setText(weekdayNames.get(day.week));
            dayViews[i].setText(String.valueOf(day.day));
            boolean isSelected = sameDay(day, selectedDate);
            boolean future = CalendarHelper.isAfterToday(day);
            // The selected colour takes precedence, then the light colour for days after today.
            int color = isSelected ? selected : (future ? light : normal);
            weekdayViews[i].setTextColor(color);
            dayViews[i].setTextColor(color);
            dayViews[i].setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // No week that lies wholly in the future.
        boolean nextAllowed = !CalendarHelper.isAfterToday(CalendarHelper.getNextDay(days[6]));
        nextView.setEnabled(nextAllowed);
        nextView.setTextColor(nextAllowed ? normal : light);
        // The back arrow has no limit and keeps the normal colour.
        prevView.setTextColor(normal);
    }

    /**
     * Fills pattern's three %s with the year, the two-digit month and the two-digit day, e.g.
     * "%s/%s/%s" gives "2018/03/07".
     */
    public String formatDate(CalendarData data, String pattern) {
        return String.format(Locale.US, pattern, String.valueOf(data.year),
                String.format(Locale.US, "%02d", data.month),
                String.format(Locale.US, "%02d", data.day));
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public interface OnDateClickListener {
        void onDateClick(CalendarData data);
    }
}
