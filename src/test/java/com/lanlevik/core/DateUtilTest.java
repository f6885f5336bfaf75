/*
 * Checks DateUtil's static helpers against fixed dates. The cases cover formatting and parsing,
 * null and unparseable input, many threads at once, calendar arithmetic, span measuring and
 * formatting, and what its main prints.
 */
package com.lanlevik.core;

import static com.lanlevik.core.util.DateUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Date;
import java.util.stream.IntStream;

import org.junit.Test;

import com.lanlevik.core.util.DateUtil;

public class DateUtilTest {

    @Test
    public void formatsAndParses() throws ParseException {
        Date date = stringToDate("2016-06-01 09:05", "yyyy-MM-dd HH:mm");
        assertEquals("2016-06-01", getDate(date));
        assertEquals("20160601", getDateYMD(date));
        assertEquals("201606", getDateYM(date));
        assertEquals("2016-06-01 09:05", getDateStrHM(date));
        assertEquals("2016-06-01 09", getDateStrH(date));
        assertEquals(stringToDate("2016-06-01", "yyyy-MM-dd"), getDate("2016-06-01"));
        assertEquals("2016年6月1日", dateToString(date, "yyyy年M月d日"));
        // Threads at once: each gets its own date back.
        IntStream.range(0, 20000).parallel().forEach(i -> {
            // i % 3000 gives 3000 distinct days, so the parallel round trips keep hitting
            // different dates.
            Date day = addDate(date, i % 3000);
            assertEquals(dateToString(day, "yyyy-MM-dd"), getDate(getDate(getDate(day))));
        });
    }

    @Test
    public void handlesNullAndUnparseable() {
        // A null Date formats to "" in getDate and getDateStrHM, but dateToString returns null.
        assertEquals("", getDate((Date) null));
        assertEquals("", getDateStrHM(null));
        // getDate(String) gives null for text it cannot parse, whereas stringToDate throws.
        assertNull(getDate("June 1st"));
        assertNull(dateToString(null, "yyyy"));
        try {
            // Empty text returns null without throwing. "June" against yyyy must throw, and
            // reaching the AssertionError means it did not.
            assertNull(stringToDate("", "yyyy"));
            stringToDate("June", "yyyy");
            throw new AssertionError("no ParseException");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void addsAndMeasuresSpans() throws ParseException {
        Date jan31 = getDate("2016-01-31");
        assertEquals("2016-02-01", getDate(addDate(jan31, 1)));
        assertEquals("2017-01-31", getDate(addYear(jan31, 1)));
        // Jan 31 plus one month clamps to Feb 29, then one day gives Mar 1.
        assertEquals(0, compare(jan31, getDate("2016-03-01"), 0, 1, 1));
        // compare shifts the first date by the given years, months and days and compares the
        // result with the second. Jan 31 plus one day is later than Jan 31, which gives 1.
        assertEquals(1, compare(jan31, jan31, 0, 0, 1));
        // The month argument counts from 0, so 0 is January.
        assertEquals("2016-01-31", getDate(getDate(2016, 0, 31)));
        // 90500 ms is 90.5 s later, so the whole-minute count is 1 and the whole-second count is
        // 90.
        Date later = new Date(jan31.getTime() + 90500);
        assertEquals(1, minutesBetween(jan31, later));
        // The sign follows argument order: the second date minus the first gives -90.
        assertEquals(-90, secondsBetween(later, jan31));
        assertEquals("00:01:30", timeBetween(later, jan31));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", timeBetween(3725));
        // 90061000 ms is 25 h, 1 min and 1 s. Hours do not wrap at 24.
        assertEquals("25:01:01", formatMillisecond(90061000));
        // The small value comes back as a millisecond count right-aligned to 8 characters, while
        // 10000 comes back as a clock time.
        assertEquals("    1234", simpleFormatMS(1234));
        assertEquals("00:00:10", simpleFormatMS(10000));
    }

    @Test
    public void demoPrintsSpans() throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints to System.out, so output is captured here. The finally block restores the
        // real stream even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            DateUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("00:00:02") && text.contains("-1440") && text.contains("2016年6月1日"));
    }
}
