/*
 * Formats and parses dates for display, built on java.util.Calendar and SimpleDateFormat in the
 * device's default time zone and locale; formatTimeAgo is the only method that parses with
 * Locale.CHINA instead. No formatter is kept in a field: each formatting method builds its own
 * SimpleDateFormat, so the class holds no mutable state and its methods can be called in any
 * order. Several helpers chain together: addWeeks and addWeeksAndDays shift a Calendar and pass
 * the result to formatMillis, formatMillisWithPattern wraps formatDateWithPattern, and
 * formatWeekTime parses through parseDate and compares weeks with isSameWeek. Relative output such
 * as today, yesterday or last week is measured against the clock at the moment of the call.
 */
package com.melmebex.huiyi.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 以“yyyy-MM-dd HH:mm:ss”方式格式化时间
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式化时间的pattern
     */
    public static final String TIME_PATTERN = "HH:mm";

    /**
     * 格式化 "yyyy年MM月" 格式的date
     */
    public static final String YEAR_MONTH_PATTERN = "yyyy年MM月";

    /**
     * 格式化"MM月dd日" 格式的date
     */
    public static final String MONTH_DAY_PATTERN = "MM月dd日";

    /**
     * 格式化"yyyy-MM-dd hh:mm"格式的date
     */
    public static final String DATE_HOUR_MINUTE_PATTERN = "yyyy-MM-dd hh:mm";

    /**
     * 格式化"yyyy-MM-dd"格式的pattern
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 格式化MM-dd hh:mm格式的时间戳
     */
    public static final String SHORT_DATE_TIME_PATTERN = "MM-dd hh:mm";

    /**
     * 格式化MM-dd HH:mm格式的时间戳
     */
    public static final String SHORT_DATE_HOUR_MINUTE_PATTERN = "MM-dd HH:mm";

    /**
     * 用于一周内时间的格式化
     */
    public static final String WEEK_TIME_PATTERN = "#(E) HH:mm";

    /**
     * '#' is not a SimpleDateFormat pattern letter, so WEEK_TIME_PATTERN prints it literally.
     * formatWeekTime then swaps it for EMPTY_STRING in the current week or LAST_WEEK_MARK in the
     * previous week.
     */
    public static final String HASH_MARK = "#";

    public static final String LAST_WEEK_MARK = "上";

    public static final String EMPTY_STRING = "";

    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_MINUTE = 1000 * 60;

    /**
     * 以默认方式格式化时间
     */
    public static String formatDateTime(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * 将毫秒时间戳字符串格式化为 DATE_TIME_PATTERN 格式
     *
     * @param dateString 毫秒时间戳字符串
     */
    public static String toMillisString(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        // Throws NumberFormatException unless dateString is a decimal long, so a digit string
        // formats but text such as "abc" throws.
        long time = (new Long(dateString)).longValue();
        return sdf.format(new Date(time));
    }

    public static String formatDate(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * 返回指定时间n周后的日期字符串
     *
     * @param startTime 起始时间的毫秒时间戳
     * @param weeks     几周后
     * @return "yyyy-MM-dd" 格式的日期
     */
    public static String addWeeks(long startTime, int weeks) {
        // Adding to WEEK_OF_YEAR moves by whole 7-day steps and rolls over month and year ends,
        // and a negative count goes back. For example, the 25th of a 31-day month plus 2 weeks
        // lands on the 8th of the next month.
        Date time = new Date(startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        Date date = calendar.getTime();
        long newTime = date.getTime();
        return formatMillis(newTime, DATE_PATTERN);
    }

    public static String formatMillis(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * 返回指定时间n周n天后的日期字符串
     *
     * @param startTime 起始时间的毫秒时间戳
     * @param weeks     几周后
     * @param days      几天后
     * @return "yyyy-MM-dd" 格式的日期
     */
    public static String addWeeksAndDays(long startTime, int weeks, int days) {
        // Weeks are added before days, and the DAY_OF_MONTH addition also carries into
        // neighbouring months, so 1 week and 10 days is 17 days later.
        Date time = new Date(startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        Date date = calendar.getTime();
        long newTime = date.getTime();
        return formatMillis(newTime, DATE_PATTERN);
    }

    /**
     * 将“yyyy-MM-dd HH:mm:ss”类型的时间转化为毫秒时间戳
     */
    public static String parseDateTimeToMillis(String dateTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        Date date = sdf.parse(dateTime);
        String millis = String.valueOf(date.getTime());
        return millis;
    }

    /**
     * 用指定的pattern格式化date
     *
     * @param date   要格式化的毫秒时间戳
     */
    public static String formatMillisWithPattern(long date, String pattern) {
        return formatDateWithPattern(new Date(date), pattern);
    }

    /**
     * 用指定的pattern格式化date
     *
     * @param date   要格式化的date
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    // 返回用户的实际年龄
    public static int getAge(Date birthday) {

        // The Calendar holds the current time while its year, month and day are read, and it is
        // then reused for the birthday.
        Calendar now = Calendar.getInstance();

        if (now.getTime().before(birthday)) {
            return 28;
        } else {
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);
            now.setTime(birthday);
            int birthyear = now.get(Calendar.YEAR);
            int birthmonth = now.get(Calendar.MONTH);
            int birthDay = now.get(Calendar.DAY_OF_MONTH);
            // Counts only full years: the year difference drops by one until today's month and day
            // reach the birthday's. For example, today at month index 3, day 10, with a birthday
            // at month index 3, day 11, gives the year difference minus one.
            int age = year - birthyear;
            if (month > birthmonth || (month == birthmonth && day >= birthDay)) {
                return age;
            } else {
                return age - 1;
            }
        }
    }

    public static int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 今天时间返回“今天 HH:mm”，昨天时间返回“昨天 HH:mm”,其他日期返回“MM-dd HH:mm”
     */
    public static String formatRelativeDateTime(long dateTime) {
        // The yesterday Calendar keeps the current time of day shifted back one day. Adding to
        // DAY_OF_YEAR rolls into the previous year on the first day of a year, and isSameDay
        // compares the year as well, so both checks still hold across New Year.
        Calendar now = Calendar.getInstance(), yestoday = Calendar.getInstance(), c = Calendar
                .getInstance();
        c.setTime(new Date(dateTime));
        yestoday.add(Calendar.DAY_OF_YEAR, -1);
        StringBuffer sb = new StringBuffer();
        if (isSameDay(now, c)) {
            String today = new SimpleDateFormat(TIME_PATTERN).format(new Date(dateTime));
            sb.append("今天 ");
            sb.append(today);
        } else if (isSameDay(yestoday, c)) {
            String time = new SimpleDateFormat(TIME_PATTERN).format(new Date(dateTime));
            sb.append("昨天 ");
            sb.append(time);
        } else {
            sb.append(new SimpleDateFormat(SHORT_DATE_HOUR_MINUTE_PATTERN).format(new Date(
                    dateTime)));
        }

        return sb.toString();
    }

    /**
     * 获取当前是这个月的几号
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 显示是星期几
     */
    public static String getChineseWeekday(Calendar date) {
        String result = null;

        // Calendar numbers Sunday as 1 through Saturday as 7, and all seven values are mapped to a
        // label.
        switch (date.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                result = "周一";
                break;
            case Calendar.TUESDAY:
                result = "周二";
                break;
            case Calendar.WEDNESDAY:
                result = "周三";
                break;
            case Calendar.THURSDAY:
                result = "周四";
                break;
            case Calendar.FRIDAY:
                result = "周五";
                break;
            case Calendar.SATURDAY:
                result = "周六";
                break;
            case Calendar.SUNDAY:
                result = "周日";
                break;
        }

        return result;
    }

    /**
     * 两个date相差年月日，calE 减去 calS
     */
    public static String formatDateDifference(Calendar calE, Calendar calS) {

        // start and end are the caller's own Calendar objects, so the borrow step's end.add(MONTH,
        // -1) leaves calE one month earlier after the call.
        Calendar start = calS;
        Calendar end = calE;

        //用end的年份 - start的年份
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        // Fields are subtracted one by one, then borrowed downward. For example, start at month
        // index 1, day 20 and end at month index 4, day 5 in the same year gives months 3 and days
        // -15 before borrowing.
        int months = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        int days = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);

        // 天数为负时向月份借位
        if (days < 0) {
            // 使用前月相减
            --months;

            // 取 end 前一个月的天数
            end.add(Calendar.MONTH, -1);
            // A borrowed month is worth the length of the month before end. Continuing the
            // example, if that month has 30 days then days becomes 15 and months 2, so the result
            // is "0年2月15天".
            days += end.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        // 月份为负时向年份借位
        if (months < 0) {
            // A year borrow adds 12 months: end month index 2 against start month index 10 one
            // year earlier gives -8, which becomes 4 months and 0 years.
            months = months < 0 ? months + 12 : months;
            months = months % 12;

            years -= 1;
        }

        return years + "年" + months + "月" + days + "天";
    }

    // 通过年月求出当月最后一天，如"2018年07月" --> "2018-07-31"
    public static String getLastDayOfMonth(String date) {
        String result = "";

        try {
            // Parsing "yyyy年MM月" yields midnight on the first day of that month in the default
            // time zone.
            DateFormat format = new SimpleDateFormat(YEAR_MONTH_PATTERN);
            Date time = format.parse(date);
            // Going to the next month's first day and stepping back one day handles every month
            // length. For a non-leap February, stepping back from the 1st of March gives the 28th.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            //设置为下一个月
            calendar.add(Calendar.MONTH, 1);
            //把日期设置为当月第一天
            calendar.set(Calendar.DATE, 1);
            //把日期往前推一天
            calendar.add(Calendar.DATE, -1);
            result = new SimpleDateFormat(DATE_PATTERN).format(calendar.getTime());

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and result stays "".
            e.printStackTrace();
        }
        return result;
    }

    // 通过年月求出当月第一天，如"2018年07月" --> "2018-07-01"
    public static String getFirstDayOfMonth(String date) {
        String result = "";

        try {
            DateFormat format = new SimpleDateFormat(YEAR_MONTH_PATTERN);
            Date time = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            //把日期设置为当月第一天
            calendar.set(Calendar.DATE, 1);
            // Setting DATE to 1 confirms the day the parse already produced, and the output has
            // the form yyyy-MM-dd.
            result = new SimpleDateFormat(DATE_PATTERN).format(calendar.getTime());

        } catch (ParseException e) {
            // Unlike getLastDayOfMonth, this path returns "" without printing anything.
            result = "";
        }
        return result;
    }

    /**
     * 将时间转成多久之前
     */
    public static String formatTimeAgo(String time) {
        // Null or empty input returns "" before any parsing.
        if (TextUtils.isEmpty(time)) return "";
        String dateStr = time;
        long dateInt = 0;
        Calendar now = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
        try {
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // The elapsed milliseconds are bucketed into whole days, whole hours (between one hour
            // and one day), or whole minutes (under one hour). For example, 90 minutes is
            // 5,400,000 ms and gives "1小时前", and 25 hours gives "1天前".
            dateInt = now.getTimeInMillis() - cal.getTimeInMillis();
            if (dateInt >= 24 * 60 * 60 * 1000) {
                dateStr = String.format("%d天前", dateInt / (24 * 60 * 60 * 1000));
            } else if (dateInt < 24 * 60 * 60 * 1000
                    && dateInt > 60 * 60 * 1000) {
                dateStr = String.format("%d小时前",
                        dateInt / (60 * 60 * 1000));
            } else if (dateInt < 60 * 60 * 1000) {
                dateStr = String.format("%d分钟前", dateInt / (60 * 1000));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that does not parse as yyyy-MM-dd HH:mm:ss comes back unchanged.
        return dateStr;
    }

    /**
     * 返回当前月的int值
     */
    public static int getMonth() {
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
        return date.get(Calendar.MONTH);
    }

    /**
     * 返回某日的月int值
     */
    public static int getMonth(long times) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times);
        // The value is zero-based, like getMonth(), and is read in the default time zone.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 根据毫秒时间戳获取时间的时分秒
     *
     * @return "HH:mm:ss"
     */
    public static String getTimePart(long time) {
        // Returns the text after the single space of yyyy-MM-dd HH:mm:ss, such as "08:05:09".
        String timeStr = formatMillisWithPattern(time, DATE_TIME_PATTERN);
        String[] timeStrs = timeStr.split(" ");
        return timeStrs.length == 2 ? timeStrs[1] : "";
    }

    /**
     * 除以60后交给 formatMinutesDuration 格式化
     */
    public static String formatSecondsDuration(long seconds) {
        // Integer division drops the leftover seconds. For example, 5430 seconds becomes 90
        // minutes and formats as "1小时30分", while 59 seconds gives "0小时0分".
        long total = seconds / 60;
        return formatMinutesDuration(total);
    }

    /**
     * 格式化为“x小时x分”：按60拆分为小时和分
     */
    public static String formatMinutesDuration(long minutes) {
        // For example, 90 formats as "1小时30分".
        int hours = (int) Math.floor(minutes / 60);
        int mins = (int) (minutes % 60L);
        return String.format("%d小时%d分", hours, mins);
    }

    /**
     * 一周内时间的转化
     * <p>
     * 如果是本周则显示“(E) HH:mm”，如果是上周则在前面加“上”字，
     * 否则返回原字符串
     */
    public static String formatWeekTime(String timeMills) {
        // 解析为 Date
        Date date = parseDate(timeMills, DATE_TIME_PATTERN);
        // Despite its name, the argument is parsed as yyyy-MM-dd HH:mm:ss text, and anything that
        // does not parse is returned as is.
        if (date == null) {
            return timeMills;
        }

        Calendar item = Calendar.getInstance();
        item.setTime(date);

        Calendar curr = Calendar.getInstance();
        // The clone is moved back 7 days, so sharing its week means the item lies in the previous
        // week.
        Calendar last = (Calendar) curr.clone();
        last.add(Calendar.WEEK_OF_YEAR, -1);

        // The result is '#' followed by the weekday name in parentheses and the time. The weekday
        // name follows the default locale.
        String formatStr = formatDateWithPattern(date, WEEK_TIME_PATTERN);

        if (isSameWeek(item, curr)) {
            return formatStr.replaceAll(HASH_MARK, EMPTY_STRING);
        } else if (isSameWeek(item, last)) {
            return formatStr.replaceAll(HASH_MARK, LAST_WEEK_MARK);
        } else {
            return timeMills;
        }
    }

    /**
     * Week numbers must match and the instants must be under 14 days apart, so the same week
     * number in another year is rejected. Week boundaries follow the default locale's first day of
     * week.
     */
    private static boolean isSameWeek(Calendar c1, Calendar c2) {
        return c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis()) < 14L * 24 * 60 * 60 * 1000;
    }

    /**
     * 返回当年的int值
     */
    public static int getYear() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    /**
     * 判断传入的时间戳是否为今天
     */
    public static boolean isToday(long times) {

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(times);

        // The comparison is with the current day, using the year together with the day of the
        // year.
        return isSameDay(Calendar.getInstance(), target);
    }

    /**
     * 判断两个date是否是同一天
     */
    public static boolean isSameDay(Calendar day1, Calendar day2) {
        // Each Calendar's own time zone decides its fields, and the year check stops the same day
        // of the year from matching in different years.
        int year1 = day1.get(Calendar.YEAR);
        int year2 = day2.get(Calendar.YEAR);

        int dayOfYear1 = day1.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = day2.get(Calendar.DAY_OF_YEAR);

        return (year1 == year2 && dayOfYear1 == dayOfYear2);
    }

    /**
     * 解析日期字符串
     */
    public static Date parseDate(String day, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // Any exception, including a null or malformed pattern or text, yields null. parse
            // reads from the start of the text and may ignore trailing characters.
            return simpleDateFormat.parse(day);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 显示是星期几
     */
    public static String getChineseWeekday(long time) {
        // Uses the same mapping as the Calendar overload, applied to a millisecond timestamp in
        // the default time zone.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String result = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                result = "周一";
                break;
            case Calendar.TUESDAY:
                result = "周二";
                break;
            case Calendar.WEDNESDAY:
                result = "周三";
                break;
            case Calendar.THURSDAY:
                result = "周四";
                break;
            case Calendar.FRIDAY:
                result = "周五";
                break;
            case Calendar.SATURDAY:
                result = "周六";
                break;
            case Calendar.SUNDAY:
                result = "周日";
                break;
        }
        return result;
    }
}
