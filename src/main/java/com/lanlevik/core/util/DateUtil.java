/*
 * Formats and parses dates in a few fixed patterns, and does calendar and duration arithmetic with
 * Calendar, Joda-Time and TimeUnit. The fixed-pattern helpers keep one formatter per thread, while
 * stringToDate and dateToString build a new formatter for any pattern. Calendar work uses the
 * default time zone and locale.
 */
package com.lanlevik.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Seconds;

public class DateUtil {

    // SimpleDateFormat is not thread-safe, so each thread keeps its own formatters.
    private static final ThreadLocal<SimpleDateFormat> SDF = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));
    /**
     * These patterns give 20160601 and 201606 for June 1, 2016.
     */
    private static final ThreadLocal<SimpleDateFormat> YMD = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));
    private static final ThreadLocal<SimpleDateFormat> YM = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMM"));
    private static final ThreadLocal<SimpleDateFormat> SDF_HM = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm"));
    private static final ThreadLocal<SimpleDateFormat> SDF_H = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH"));

    /**
     * Null gives an empty string rather than null, and the four formatters below do the same.
     */
    public static String getDate(Date date) {
        if (date != null) {
            return SDF.get().format(date);
        }
        return "";
    }

    public static String getDateStrHM(Date date) {

        if (date != null) {
            return SDF_HM.get().format(date);
        }
        return "";
    }

    public static String getDateStrH(Date date) {

        if (date != null) {
            return SDF_H.get().format(date);
        }
        return "";
    }

    public static String getDateYMD(Date date) {
        if (date != null) {
            return YMD.get().format(date);
        }
        return "";
    }

    public static String getDateYM(Date date) {
        if (date != null) {
            return YM.get().format(date);
        }
        return "";
    }

    /**
     * 返回格式为 HH:mm:ss
     *
     * @param milliSeconds
     * @return
     */
    public static String formatMillisecond(long milliSeconds) {
        // Each field is the remainder after the larger unit, so 3723000 ms gives 01:02:03; hours
        // do not wrap at 24, so 90000000 ms gives 25:00:00.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))
        );
    }

    public static String simpleFormatMS(long ms) {
        // Below ten seconds the raw millis are right-aligned in eight characters, so 9999 gives
        // four spaces then 9999; from 10000 on the output is HH:mm:ss, so 10000 gives 00:00:10.
        return ms < 10000 ? String.format("%8d", ms) : formatMillisecond(ms);
    }

    // 在指定日期上增加天数，天数可以为负
    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over month and year boundaries, so Jan 31 plus 1 day is Feb
        // 1.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date addYear(Date date, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    public static int compare(Date dateA, Date dateB, int years, int month,
                              int days) {
        Calendar calendar = Calendar.getInstance();
        // Shifts dateA by years, then months, then days, and compares the result with dateB:
        // negative if earlier, zero if equal, positive if later. For example, now plus 3 days
        // against now plus 2 days is positive.
        calendar.setTime(dateA);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, month);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime().compareTo(dateB);
    }

    public static Date getDate(int years, int month, int days) {
        Calendar calendar = Calendar.getInstance();

        // The month follows Calendar and counts from 0 for January; the time of day stays at the
        // current time.
        calendar.set(Calendar.YEAR, years);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date getDate(String ymd) {
        try {
            // Parses yyyy-MM-dd text; text that cannot be parsed gives null instead of an
            // exception.
            return SDF.get().parse(ymd);
        } catch (ParseException e) {

            return null;
        }
    }

    /**
     * Positive when dateB is later than dateA. Partial minutes are truncated.
     */
    public static int minutesBetween(Date dateA, Date dateB) {

        return Minutes.minutesBetween(new DateTime(dateA), new DateTime(dateB))
                .getMinutes();
    }

    public static int secondsBetween(Date dateA, Date dateB) {

        // As in minutesBetween, the result is positive when dateB is later, and partial seconds
        // are truncated.
        return Seconds.secondsBetween(new DateTime(dateA), new DateTime(dateB))
                .getSeconds();
    }

    /**
     * 计算时间差
     *
     * @param dateA
     * @param dateB
     * @return
     */
    public static String timeBetween(Date dateA, Date dateB) {
        // Unlike minutesBetween, this takes dateA minus dateB, so dateA must be the later date for
        // a positive result; milliseconds are truncated.
        return timeBetween((dateA.getTime() - dateB.getTime()) / 1000);
    }

    public static String timeBetween(long s) {
        // Splits seconds into hours, minutes and a remainder, so 3725 gives 01:02:05; hours are
        // not capped at 24.
        int hours = (int) (s / 3600);
        int minutes = (int) ((s - hours * 3600) / 60);
        int seconds = (int) (s - hours * 3600 - minutes * 60);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * string => date
     */
    public static Date stringToDate(String date, String format) throws ParseException {

        // Null or empty text gives null instead of a parse error; otherwise a new formatter per
        // call lets any pattern be used.
        if (date == null || date.length() == 0) {
            return null;
        }
        SimpleDateFormat sdFormat = new SimpleDateFormat(format);
        return sdFormat.parse(date);
    }

    public static String dateToString(Date date, String format) {
        // Null gives null here, unlike the fixed-pattern formatters above, which return an empty
        // string.
        if (date == null) {
            return null;
        }
        //可以方便地修改日期格式
        SimpleDateFormat sdFormat = new SimpleDateFormat(format);
        return sdFormat.format(date);

    }

    public static void main(String[] args) throws InterruptedException {
        // Prints sample results of the helpers for a manual check.
        Date date = new Date();
        System.out.println(addDate(date, 60));
        System.out.println(addYear(date, 1));
        System.out.println(compare(date, addDate(date, 2), 0, 0, 3));
        Thread.sleep(2000);
        System.out.println(timeBetween(new Date(), date));
        System.out.println(minutesBetween(addDate(date, 1), date));

        try {
            Date test = stringToDate("2016-06-01", "yyyy-MM-dd");
            System.out.println(test);
            System.out.println(dateToString(test, "yyyy年M月d日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println(addDate(new Date(), 30));
    }
}
