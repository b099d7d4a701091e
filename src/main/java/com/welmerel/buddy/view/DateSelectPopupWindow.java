/*
 * Full-screen calendar popup for picking one day from tomorrow through 29 days later. Dates from a
 * given string list get a green dot and need an extra confirmation before they can be chosen.
 * Calendar taps go to onDateSelected, which keeps selectedDate in step with the widget. Confirm
 * sends the widget's current selection to the listener, and cancel only notifies it; neither one
 * dismisses the popup. showAtLocation dims the activity until the popup is dismissed.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class DateSelectPopupWindow extends PopupWindow implements OnDateSelectedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView widget;
    private Activity activity;
    private List<String> markedDates;
    private OnDateSelectListener listener;
    private String tipText;
    private CalendarDay selectedDate;

    /**
     * markedDates must not be null, because toCalendarDays calls size on it. The list is kept by
     * reference and parsed again on every tap, but the dots are fixed at setup.
     */
    public DateSelectPopupWindow(Activity activity, OnDateSelectListener listener, List<String> markedDates, String tipText) {
        super(activity);
        this.activity = activity;
        this.markedDates = markedDates;
        this.tipText = tipText;
        this.listener = listener;
        setup();
    }

    private void setup() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_date_select, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // The background is black at alpha 0xB0 out of 0xFF, roughly 69 percent opaque; being
        // non-null, it also lets the popup handle back presses and outside touches.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.update();
        configureCalendar();
    }


    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                CalendarDay selectedDate = widget.getSelectedDate();
                // With no day selected, a short toast asks for one and the listener isn't called.
                if (selectedDate==null){
                    Toast.makeText(activity,"请选择日期",Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onDateSelected(selectedDate);
                break;
        }
    }

    private Collection<CalendarDay> toCalendarDays(List<String> date) {
        Collection<CalendarDay> days = new ArrayList<>();
        if (date.size() == 0) {
            return days;
        }
        for (String morading : date) {
            // Dashes and spaces both become colons, so a single split handles both date-only and
            // date-time strings; year-month-day hour:minute gives five parts, and only the first
            // three are used.
            morading = morading.replace("-", ":").replace(" ", ":");
            String[] splitest = morading.split(":");
            // Strings with fewer than three parts are skipped, and non-numeric parts make parseInt
            // throw NumberFormatException.
            if (splitest.length > 2) {
                // CalendarDay counts months from zero here, so a month part of 05 becomes 4; the
                // title formatter adds the one back.
                CalendarDay day = CalendarDay.from(Integer.parseInt(splitest[0]), Integer.parseInt(splitest[1]) - 1, Integer.parseInt(splitest[2]));
                days.add(day);
            }
        }
        return days;
    }

    private void configureCalendar() {
        // Every day gets the selection drawable, marked days get a dot, and days outside the
        // allowed range are disabled.
        widget.addDecorators(new SelectorDecorator(activity));
        widget.addDecorator(new HighlightDecorator(Color.GREEN, toCalendarDays(markedDates)));
        widget.addDecorator(new FutureDaysDecorator());
        widget.addDecorator(new DisabledDecorator());
        widget.setOnDateChangedListener(this);
        widget.setTitleAnimationOrientation(MaterialCalendarView.VERTICAL);
        widget.setWeekDayFormatter(new ArrayWeekDayFormatter(activity.getResources()
                .getTextArray(R.array.custom_weekdays)));
        widget.setLeftArrowMask(activity.getResources().getDrawable(R.mipmap.list_left_arrow));
        widget.setRightArrowMask(activity.getResources().getDrawable(R.mipmap.list_right_arrow));
        widget.setArrowColor(Color.parseColor("#CCCCCC"));
        widget.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay date) {
                return date.getYear() + "年" + (date.getMonth() + 1) + "月";
            }
        });
        widget.setTileHeightDp(35);
        widget.setHeaderTextAppearance(R.style.CustomDay);
    }

    public void setBackgroundAlpha(float alpha) {
        // Lowering the activity window's alpha fades the whole screen behind the popup; 1f
        // restores it.
        final WindowManager.LayoutParams params = (activity).getWindow().getAttributes();
        params.alpha = alpha;
        (activity).getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.7f);
        // Only this show method dims the screen. This listener replaces any dismiss listener a
        // caller set beforehand.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onDateSelected(@NonNull final MaterialCalendarView widget, @NonNull final CalendarDay date, boolean selected) {
        boolean flag = false;
        for (CalendarDay marked : toCalendarDays(markedDates)) {
            if (marked.equals(date)) {
                flag = true;
            }
        }
        // A marked date needs confirmation before it can be selected
        if (flag) {
            // The tap is reverted right away, back to the last accepted day or to none, so a
            // marked day becomes selected only once the dialog confirms it.
            if (selectedDate != null) widget.setSelectedDate(selectedDate);
            else {
                widget.clearSelection();
            }
            DeviceTipsDialog dialog = new DeviceTipsDialog(activity, "", String.format(activity.getString(R.string.label_date_tips), tipText));
            dialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                @Override
                public void onCancel() {
                    // Cancel re-applies the previous day; with no previous day, the widget stays
                    // cleared from the revert above.
                    if (selectedDate != null) widget.setSelectedDate(selectedDate);
                }

                @Override
                public void onConfirm() {
                    widget.setSelectedDate(date);
                    selectedDate = date;
                }
            });
            dialog.show();
        } else {
            // Unmarked days are accepted at once and become the day restored after a marked tap is
            // cancelled.
            selectedDate = date;
        }
    }

    /**
     * Disables days outside the range from tomorrow to 29 days later
     */
    private static class FutureDaysDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // The bounds are recomputed for each day checked. If today is the 10th of a 31-day
            // month, minDate is the 11th and maxDate is 29 days later, the 9th of the next month.
            CalendarDay nowDate = CalendarDay.today();
            CalendarDay minDate = CalendarDay.from(nowDate.getYear(), nowDate.getMonth(), nowDate.getDay() + 1);
            // 29*24*60*60 fits in an int, and the trailing 1000L makes the last multiply long,
            // since 2,505,600,000 milliseconds would overflow an int.
            final Date date = new Date(minDate.getDate().getTime() + 29 * 24 * 60 * 60 * 1000L);
            CalendarDay maxDate = CalendarDay.from(date);
            // Both bounds are inclusive: a day equal to minDate or maxDate is neither after nor
            // before it, so it stays enabled.
            return minDate.isAfter(day) || maxDate.isBefore(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    private static class DisabledDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }
    }

    /**
     * Decorate several days with a dot
     */
    public class HighlightDecorator implements DayViewDecorator {

        private int color;

        /**
         * Copying into a HashSet gives fast lookups in shouldDecorate, which runs for each visible
         * day, and relies on CalendarDay's equals and hashCode.
         */
        private HashSet<CalendarDay> dates;

        public HighlightDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Draws a dot of radius 5 in the given color on each marked day.
            view.addSpan(new DotSpan(5, color));
        }
    }

    private class SelectorDecorator implements DayViewDecorator {

        private final Drawable selector;

        SelectorDecorator(Activity context) {
            selector = context.getResources().getDrawable(R.drawable.my_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(this.selector);
        }
    }

    public interface OnDateSelectListener {
        /**
         * Called only from confirm and never with null, because an empty selection stops at the
         * toast.
         */
        void onDateSelected(CalendarDay selectedDate);

        void onCancel();
    }
}
