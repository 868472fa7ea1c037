/*
 * Checks TimeUtils date formatting and parsing in the default time zone, counts of whole months
 * and years between calendars, and the text for a span given in seconds.
 */
package com.nortetia.java.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void formatsAndParsesDates() {
        // Calendar months are zero-based; this is 31 January at 08:09:10 local time.
        long ms = new GregorianCalendar(2024, Calendar.JANUARY, 31, 8, 9, 10).getTimeInMillis();
        assertEquals("2024-01-31 08:09:10", TimeUtils.getStringDate(ms));
        assertEquals("20240131080910", TimeUtils.getStringDate(TimeUtils.date_gs5, ms));
        assertEquals("2024-01-31 08:09:10", TimeUtils.getStringDate(TimeUtils.date_gs2, ms));
        // Parsing a date-only pattern gives local midnight of that day.
        assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 31).getTimeInMillis(),
                TimeUtils.StringDateToLong("yyyy-MM-dd", "2024-01-31"));
    }

    @Test
    public void countsWholeMonthsYearsAndRemainingTime() {
        // Only completed months count: 31 January to 1 March gives 1.
        assertEquals(1, TimeUtils.getMonthDays(new GregorianCalendar(2024, Calendar.JANUARY, 31),
                new GregorianCalendar(2024, Calendar.MARCH, 1)));
        // June 2015 to December 2017, on the same day of the month, is 24 + 6 = 30.
        assertEquals(30, TimeUtils.getMonthDays(new GregorianCalendar(2015, Calendar.JUNE, 15),
                new GregorianCalendar(2017, Calendar.DECEMBER, 15)));

        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        // One day short of the 30th birthday, so the age is still 29.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, TimeUtils.getAgeByBirthday(birth.getTime()));

        // 90061 s = 86400 + 3600 + 60 + 1; a negative span reads as expired.
        assertEquals("1天1小时1分1秒", TimeUtils.getStringTotalTime(90061));
        assertEquals("已过期", TimeUtils.getStringTotalTime(-1));
    }
}
