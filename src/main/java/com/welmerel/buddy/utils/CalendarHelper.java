/*
 * Builds month grids for a calendar view from CalendarData values, numbering weekdays 0 for Sunday
 * through 6 for Saturday. getMonthGrid collects the month's days, then pads backward with
 * getPreviousDay and forward with getNextDay so the list starts on a Sunday and ends on a
 * Saturday. groupByWeek cuts that list into rows of seven, and findWeekIndex finds a date's row.
 * The static fields hold the last value computed by their methods and are shared across all calls.
 * The date checks compare against today's local midnight.
 */
package com.welmerel.buddy.utils;

import android.content.Context;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.CalendarData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalendarHelper {
	/**
	 * Set by getDaysInMonth, getFirstWeekday and getDayOfWeek, which then return the value they
	 * just stored.
	 */
	private static int monthDays = 0;  //指定月份的天数
	private static int firstWeekday = 0;  //指定月份的起始日期属于星期的哪一天
	private static int dayOfWeek = 0;  //某日期属于星期的哪一天
	
	//获取从星期一开始为第一天的表示7个周日的名字
	public static Map<Integer, String> getWeekdayNames(Context context) {
		// LinkedHashMap keeps insertion order, so iteration runs Monday through Saturday and then
		// Sunday, while the keys keep the 0-for-Sunday scheme used elsewhere in this class.
		Map<Integer, String> weekDayNames = new LinkedHashMap<>();
		weekDayNames.put(1, context.getString(R.string.Monday));
		weekDayNames.put(2, context.getString(R.string.Tuesday));
		weekDayNames.put(3, context.getString(R.string.Wednesday));
		weekDayNames.put(4, context.getString(R.string.Thursday));
		weekDayNames.put(5, context.getString(R.string.Friday));
		weekDayNames.put(6, context.getString(R.string.Saturday));
		weekDayNames.put(0, context.getString(R.string.Sunday));
		
		return weekDayNames;
	}
	
	//判断该年是不是闰年
	public static boolean isLeapYear(int year) {
		// Gregorian rule: century years must divide by 400, other years by 4. For example, 2000 is
		// leap, 1900 is not, and 2024 is.
		return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
	}
	
	//获取指定月份有多少天
	public static int getDaysInMonth(CalendarData date) {
		switch (date.month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:  //1、3、5、7、8、10、12 月份大月
				monthDays = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:  //4、6、9、11 月份小月
				monthDays = 30;
				break;
			case 2:  //2月单独处理
                monthDays = (isLeapYear(date.year)) ? 29 : 28;
                break;
                
			default:
                break;
		}
		return monthDays;
	}
	
	//获取指定月份的第一天属于星期的哪一天
	public static int getFirstWeekday(CalendarData date) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. DAY_OF_WEEK runs from 1 (Sunday) to 7
		// (Saturday), so subtracting 1 gives 0 to 6.
		calendar.set(date.year, date.month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;//0表示星期天
        
        return firstWeekday;
	}
	
	//获取指定月份的最后一天属于星期的哪一天
	public static int getLastDayWeekday(CalendarData date) {
		CalendarData nextMonthDate = getNextMonth(date);
        // If the next month starts on Sunday (0), previousWeekday wraps to 6, which is Saturday.
        return previousWeekday(getFirstWeekday(nextMonthDate));//需要计算下一月的一号属于星期中的哪一天，并以之前的一天为止
	}
	
	//获取指定日期属于星期的哪一天
	public static int getDayOfWeek(CalendarData date) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(date.year, date.month - 1, date.day);
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//0表示星期天
		
		return dayOfWeek;
	}
	
	//获取指定月份的日历列表
	public static List<CalendarData> getMonthGrid(CalendarData date) {
        List<CalendarData> dateList = new ArrayList<>();

        int firstWeekDay = getFirstWeekday(date);//获取该月第一天位于星期几
        int lastWeekDay = getLastDayWeekday(date);//获取该月最后一天位于星期几

        //获取该月所有日期
        for (CalendarData day : getDaysOfMonth(date)) {
            dateList.add(day);
        }

        //获取上月日期
        for (int i = 0; i < firstWeekDay; i++) {
            CalendarData lastMonthDay = getPreviousDay(dateList.get(0));
            lastMonthDay.isLastMonthDay = true;

            dateList.add(0, lastMonthDay);
        }

        //获取下个月日期
        for (int i = 0; i < 6 - lastWeekDay; i++) {
            CalendarData nextMonthDay = getNextDay(dateList.get(dateList.size() - 1));
            nextMonthDay.isNextMonthDay = true;

            dateList.add(nextMonthDay);
        }

        return dateList;
    }
	
	//获取指定月份的所有日期
	public static List<CalendarData> getDaysOfMonth(CalendarData date) {
        List<CalendarData> dateList = new ArrayList<>();

        int days = getDaysInMonth(date);//该月有多少天

        for (int i = 0; i < days; i++) {
            dateList.add(new CalendarData(date.year, date.month, i + 1));
        }
        return dateList;
    }
	
	//将日期列表分成第一周、第二周和第三周等
	public static Map<Integer, List> groupByWeek(List<CalendarData> originalList) {
        Map<Integer, List> map = new LinkedHashMap<>();

        // Integer division drops any trailing partial week; a 35-entry grid yields keys 0 to 4.
        int week = originalList.size() / 7;
        for (int i = 0; i < week; i++) {
            List weekList = new ArrayList<>();

            for (int j = i * 7; j < i * 7 + 7; j++) {
                weekList.add(originalList.get(j));

                map.put(i, weekList);
            }
        }
        return map;
    }
	
	//找到选择日期所在的星期（周）
	public static int findWeekIndex(Map<Integer, List> firstRandList, CalendarData selectedDate) {

        // Counts entries in map iteration order, so the result is the position of the first week
        // holding a matching day and month. The year is not compared, and 0 is returned when
        // nothing matches.
        int index = -1;
        for (Map.Entry<Integer, List> entry : firstRandList.entrySet()) {
            index++;
            List oneRandomPageList = entry.getValue();
            for (int i = 0; i < oneRandomPageList.size(); i++) {
                if (((CalendarData)oneRandomPageList.get(i)).day == selectedDate.day
                		&& ((CalendarData)oneRandomPageList.get(i)).month == selectedDate.month) {
                    return index;
                }
            }
        }
        return 0;
    }
	
	//获取前一天
	public static CalendarData getPreviousDay(CalendarData date) {
        CalendarData previousDay = new CalendarData();
        // The weekday comes from the input's week field rather than from the calendar, so it is
        // only as accurate as that field.
        previousDay.week = previousWeekday(date.week);
        CalendarData lastMonthDate = getPreviousMonth(date);

        // Day 1 rolls back to the last day of the previous month. For example, 2024-03-01 becomes
        // 2024-02-29 and 2024-01-01 becomes 2023-12-31.
        if (date.day == 1) {
            previousDay.day = getDaysInMonth(lastMonthDate);
            previousDay.month = lastMonthDate.month;
            previousDay.year = lastMonthDate.year;
        } else {
            previousDay.day = date.day - 1;
            previousDay.month = date.month;
            previousDay.year = date.year;
        }

        return previousDay;
    }
	
	//获取下一天
	public static CalendarData getNextDay(CalendarData date) {
        CalendarData nextDay = new CalendarData();
        
        CalendarData nextMonthDate = getNextMonth(date);
        nextDay.week = nextWeekday(date.week);

        // On the last day of the month the result moves to day 1 of the next month, so 2023-12-31
        // becomes 2024-01-01.
        if (date.day == getDaysInMonth(date)) {
            nextDay.day = 1;
            nextDay.month = nextMonthDate.month;
            nextDay.year = nextMonthDate.year;
        } else {
            nextDay.day = date.day + 1;
            nextDay.month = date.month;
            nextDay.year = date.year;
        }

        return nextDay;
    }
	
	//找到上一个星期
	public static int previousWeekday(int weekDay) {
        return weekDay == 0 ? 6 : weekDay - 1;//0-星期天，1-6表示：星期一到星期六
    }
	
	//找到下一个星期
	public static int nextWeekday(int weekDay) {
        return weekDay == 6 ? 0 : weekDay + 1;//0-星期天，1-6表示：星期一到星期六
    }

	//找到下一个月份
	public static CalendarData getNextMonth(CalendarData date) {
        CalendarData nextDate = new CalendarData();

        // The day is copied unchanged, not clamped to the new month's length. The uses in this
        // class read only the year and month, or day 1.
        if (date.month == 12) {
            nextDate.month = 1;
            nextDate.year = date.year + 1;
            nextDate.day = date.day;
        } else {
            nextDate.month = date.month + 1;
            nextDate.year = date.year;
            nextDate.day = date.day;
        }

        return nextDate;
    }

	//找到前一个月份
	public static CalendarData getPreviousMonth(CalendarData date) {
        CalendarData previousDate = new CalendarData();

        if (date.month == 1) {
            previousDate.month = 12;
            previousDate.year = date.year - 1;
            previousDate.day = date.day;
        } else {
            previousDate.month = date.month - 1;
            previousDate.year = date.year;
            previousDate.day = date.day;
        }
        return previousDate;
    }

    //判断当前日期是否在今天之后
    public static boolean isAfterToday(CalendarData selectedDate) {
        // The Date(year, month, day) constructor takes years since 1900 and zero-based months and
        // builds local midnight, so both dates compare at day granularity. Today itself is not
        // after today and yields false.
        Date sd = new Date(selectedDate.year - 1900, selectedDate.month - 1, selectedDate.day);
        Calendar calendar = Calendar.getInstance();
        Date td = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        return sd.after(td);
    }

    //判断指定日期是否不晚于今天往前numberOfDay天的那一天
    public static boolean isWithinPastDays(CalendarData selectedDate, int numberOfDay) {
        Date sd = new Date(selectedDate.year - 1900, selectedDate.month - 1, selectedDate.day);
        Calendar calendar = Calendar.getInstance();
        Date td = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long numberDate = td.getTime();
        // Steps back numberOfDay days' worth of milliseconds from today's midnight; the long
        // literals keep the product from overflowing int. With numberOfDay 7 and today June 10, pd
        // is June 3, so June 3 returns true and June 4 returns false.
        Date pd = new Date(numberDate - (numberOfDay * 24L * 60L * 60L * 1000L));

        return !sd.after(pd);
    }
}
