/*
 * Unit tests for static helpers: the two timer classes fire at their interval and stop, and
 * MyApplication's date comparison, range check, clock formatting and calendar parsing work. They
 * also check its seconds-to-text conversion, its defaults for empty input and its rounding.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import MelteDex.XTXBThreadTimerObj;
import MelteDex.XTXBTimerObj;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void timersCallBackAtTheirIntervalUntilStopped() throws InterruptedException {
        AtomicInteger timerCalls = new AtomicInteger();
        // XTXBTimerObj is driven by start and stop; XTXBThreadTimerObj needs running set true
        // before start and false to end its loop, after which join waits for the thread.
        XTXBTimerObj timer = new XTXBTimerObj(timerCalls::incrementAndGet);
        timer.Interval = 100;
        timer.start();
        AtomicInteger threadCalls = new AtomicInteger();
        XTXBThreadTimerObj thread = new XTXBThreadTimerObj(threadCalls::incrementAndGet);
        thread.Interval = 100;
        thread.running = true;
        thread.start();
        Thread.sleep(550);
        timer.stop();
        thread.running = false;
        thread.join(1000);
        // 550 ms at 100 ms gives about five calls; the ranges leave room for scheduling jitter,
        // one lower for the thread timer.
        assertTrue(timerCalls.get() >= 4 && timerCalls.get() <= 7);
        assertTrue(threadCalls.get() >= 3 && threadCalls.get() <= 6);
        int stopped = timerCalls.get();
        Thread.sleep(250);
        // No callback may arrive in the 250 ms after stop.
        assertEquals(stopped, timerCalls.get());
        assertFalse(thread.isAlive());
    }

    @Test
    public void dateComparisonAndRangeChecks() {
        // The result is 1, 0 or -1 for later, equal or earlier, and -2 when a string is not in
        // slash form.
        assertEquals(1, MyApplication.timeStringcompare("2026/12/16", "2026/12/15"));
        assertEquals(0, MyApplication.timeStringcompare("2026/12/16", "2026/12/16"));
        assertEquals(-1, MyApplication.timeStringcompare("2026/12/15", "2026/12/16"));
        assertEquals(-2, MyApplication.timeStringcompare("2026-12-15", "2026/12/16"));
        assertEquals("2026/12/16", MyApplication.convertCertainFormateString("2026-12-16"));
        long day = 24 * 3600 * 1000L;
        // The later time comes first: 12-09 00:00 to 12-16 23:59:59 is just under eight days and
        // passes; from 12-08 it is over. Equal times, or the start after the end, also fail.
        assertTrue(MyApplication.isTimeSetValide("2026-12-16 23:59:59", "2026-12-09 00:00:00", 8 * day));
        assertFalse(MyApplication.isTimeSetValide("2026-12-16 23:59:59", "2026-12-08 00:00:00", 8 * day));
        assertFalse(MyApplication.isTimeSetValide("2026-12-16 00:00:00", "2026-12-16 00:00:00", 8 * day));
        assertFalse(MyApplication.isTimeSetValide("2026-12-15 00:00:00", "2026-12-16 00:00:00", 8 * day));
        // 20:30 UTC is 04:30 of the next day in Beijing.
        SystemClock.setCurrentTimeMillis(1797453000000L);
        assertEquals("2026-12-17 04:30:00", MyApplication.converCurrentTimetoCertainFormat());
        Calendar calendar = MyApplication.getCalendarByString("2026-12-16");
        assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
        assertEquals(16, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void secondsFormattingTrackingCountAndRounding() {
        // 3725 s is 1 h 2 min 5 s; leftover seconds are dropped, and anything under a minute gives
        // "0".
        assertEquals("1小时2分钟", MyApplication.converSecondsTimeToCommonTime("3725"));
        assertEquals("1小时", MyApplication.converSecondsTimeToCommonTime("3600"));
        assertEquals("0", MyApplication.converSecondsTimeToCommonTime("59"));
        // Empty input falls back to 30 for getMin and 24 for getTime.
        assertEquals(30, MyApplication.getMin(""));
        assertEquals(12, MyApplication.getMin("12"));
        assertEquals(24, MyApplication.getTime("", ""));
        assertEquals(1200, MyApplication.getTime("1", "20"));
        // Rounding keeps two decimals even when they are zeros: 9.999 gives 10.00.
        assertEquals("3.14", MyApplication.RoundingDouble("3.14159"));
        assertEquals("10.00", MyApplication.RoundingDouble("9.999"));
    }
}
