/*
 * Robolectric tests of MainActivity. setUp registers the in-memory calendar provider and grants
 * both permissions, and start() then builds the activity. Each test then drives the pickers and
 * buttons and reads the result text, toasts, spinner and events table. Expected event times come
 * from the library's JewishDate relative to today, so the add test holds on any run date.
 * handleAdar and promotingMonthYearForNextShow are also tested directly through GeneralHelper.
 */
package com.talbero.hebdateconvertor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.calendar.DeviceCalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * The events table is read straight from the provider registered in setUp.
     */
    private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // This must come before start(), because onCreate lists calendars as soon as the
        // permissions are granted.
        Robolectric.setupContentProvider(DeviceCalendarProvider.class, DeviceCalendarProvider.AUTHORITY);
        shadowOf(app).grantPermissions(CALENDAR_PERMISSIONS);
    }

    private static MainActivity start() {
        // setup() runs the activity through onCreate, start and resume, so the pickers and the
        // spinner are filled.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sets the three pickers, clicks convert and returns the shown text in day/month/year form,
     * without zero padding.
     */
    private static String convert(MainActivity screen, int day, int month, int year) {
        screen.np_year.setValue(year);
        screen.np_month.setValue(month);
        screen.np_day.setValue(day);
        screen.findViewById(R.id.btn_convert).performClick();
        return screen.tv_result.getText().toString();
    }

    private static long utcMidnight(int year, int month, int day) {
        // Epoch day × 86,400,000 gives midnight UTC, the same instant the activity builds with a
        // cleared UTC Calendar. The month here uses the library's numbering: 5 is Av, 6 is Elul
        // and 7 is Tishrei.
        return new JewishDate(year, month, day).getLocalDate().toEpochDay() * 24 * 60 * 60 * 1000L;
    }

    @Test
    public void convertShowsTheGregorianDate() {
        MainActivity screen = start();
        assertTrue(screen.np_day.getWrapSelectorWheel());
        assertFalse(screen.np_year.getWrapSelectorWheel());
        assertEquals("18/12/2026", convert(screen, 8, 10, 5787));
        // Adar I picked in the common year 5786 is its Adar: Purim fell on 3 March 2026
        assertEquals("3/3/2026", convert(screen, 14, 13, 5786));
    }

    @Test
    public void handleAdarPicksAdarIIAndAdarIInALeapYear() {
        // In leap year 5787 the picker's 12 and 13 swap to 13 and 12; in common year 5786, 12
        // stays 12.
        assertEquals(13, GeneralHelper.handleAdar(12, 5787));
        assertEquals(12, GeneralHelper.handleAdar(13, 5787));
        assertEquals(12, GeneralHelper.handleAdar(12, 5786));
    }

    @Test
    public void addsMonthlyShowsToTheWritableCalendar() {
        // Access level 700 is writable and 200 is read-only; the assertions below expect only the
        // writable calendar to be listed.
        DeviceCalendarProvider.addCalendar(app, "Personal", 700);
        DeviceCalendarProvider.addCalendar(app, "Holidays", 200);
        MainActivity screen = start();
        assertEquals(1, screen.spinner_choose_calendar.getCount());
        assertEquals("Personal", screen.spinner_choose_calendar.getSelectedItem().toString());

        ((RelativeLayout) screen.findViewById(R.id.root)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, screen.add_panel.getVisibility());
        ((EditText) screen.findViewById(R.id.et_title)).setText("Yahrzeit");
        screen.np_day.setValue(10);
        screen.np_month.setValue(5);
        // The count is set through the static field that addToCalendar reads.
        GeneralHelper.np_number_of_shows.setValue(3);
        screen.findViewById(R.id.btn_add).performClick();

        // 10 Av, 10 Elul and 10 Tishrei, from this year's 10 Av unless it has passed
        JewishDate today = new JewishDate();
        int year = today.getJewishYear();
        // This repeats the activity's rule: if this year's 10 Av is already before today, the
        // shows start next year.
        if (new JewishDate(year, 5, 10).getLocalDate().isBefore(today.getLocalDate())) {
            year++;
        }
        // Tishrei comes in year + 1 because the Hebrew year number changes at Tishrei.
        long[] expected = {utcMidnight(year, 5, 10), utcMidnight(year, 6, 10), utcMidnight(year + 1, 7, 10)};
        // Rows are sorted by dtstart so they line up with expected. calendar_id 1 is Personal, the
        // first row inserted.
        try (Cursor events = app.getContentResolver().query(EVENTS, new String[]{"calendar_id", "title", "dtstart", "allDay"}, null, null, "dtstart")) {
            assertEquals(3, events.getCount());
            for (long dtstart : expected) {
                events.moveToNext();
                assertEquals(1, events.getInt(0));
                assertEquals("Yahrzeit", events.getString(1));
                assertEquals(dtstart, events.getLong(2));
                assertEquals(1, events.getInt(3));
            }
        }
        assertEquals(View.GONE, screen.add_panel.getVisibility());
        assertEquals(app.getString(R.string.added, 3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addWithNoWritableCalendarAddsNothing() {
        // With only a read-only calendar the spinner is empty, so add must hit the no_calendar
        // path.
        DeviceCalendarProvider.addCalendar(app, "Holidays", 200);
        MainActivity screen = start();
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals(app.getString(R.string.no_calendar), ShadowToast.getTextOfLatestToast());
        try (Cursor events = app.getContentResolver().query(EVENTS, null, null, null, null)) {
            assertEquals(0, events.getCount());
        }
    }

    @Test
    public void calendarsAreListedOnceThePermissionsAreGranted() {
        // The permissions are denied before start(), so onCreate requests them instead of listing
        // calendars.
        shadowOf(app).denyPermissions(CALENDAR_PERMISSIONS);
        DeviceCalendarProvider.addCalendar(app, "Personal", 700);
        MainActivity screen = start();
        assertEquals(0, screen.spinner_choose_calendar.getCount());
        assertArrayEquals(CALENDAR_PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(CALENDAR_PERMISSIONS);
        // The callback is called directly; the activity re-checks the permissions that were just
        // granted.
        screen.onRequestPermissionsResult(1, CALENDAR_PERMISSIONS, new int[]{0, 0});
        assertEquals(1, screen.spinner_choose_calendar.getCount());
    }

    /**
     * Takes month and year pairs: it checks each pair in turn, then advances the date once.
     */
    private static void assertShows(PromotingDate show, int... monthsAndYears) {
        for (int i = 0; i < monthsAndYears.length; i += 2) {
            assertEquals(monthsAndYears[i], show.month);
            assertEquals(monthsAndYears[i + 1], show.year);
            GeneralHelper.promotingMonthYearForNextShow(show);
        }
    }

    @Test
    public void monthlyShowsFollowTheHebrewMonths() {
        // leap year 5787: Shevat, Adar I, Adar II, Nissan
        assertShows(new PromotingDate(11, 5787, 1), 11, 5787, 13, 5787, 12, 5787, 1, 5787);
        // common year 5786: Shevat, Adar, Nissan
        assertShows(new PromotingDate(11, 5786, 1), 11, 5786, 12, 5786, 1, 5786);
        // Elul is followed by Tishrei of the next year
        assertShows(new PromotingDate(6, 5786, 1), 6, 5786, 7, 5787);
    }

    @Test
    public void yearlyShowsKeepThePickedMonth() {
        // A yearly repeat keeps month 12 and adds one to the year each time.
        assertShows(new PromotingDate(12, 5786, 2), 12, 5786, 12, 5787, 12, 5788);
    }
}
