/*
 * Builds the picker screen, converts the picked Hebrew date on btn_convert, and on btn_add writes
 * all-day events into the calendar provider's events table. The pickers are assigned in onCreate,
 * so convert and addToCalendar rely on onCreate having run first. The show count lives in the
 * static GeneralHelper.np_number_of_shows, set here and read in addToCalendar. The calendar
 * spinner is filled only once both calendar permissions are granted, either in onCreate or in the
 * permission callback.
 */
package com.talbero.hebdateconvertor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The screen that the widgets open: converts a picked Hebrew date to its Gregorian date and adds
 * it to a device calendar, once or repeated every month or every year.
 */
public class MainActivity extends Activity {

    /**
     * Both permissions are requested together and checked together, because listing calendars
     * reads them and adding events writes them.
     */
    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    NumberPicker np_day, np_month, np_year;
    TextView tv_result;
    View add_panel;
    Spinner spinner_choose_calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        JewishDate todayHebrewDate = new JewishDate();
        int todayYear = todayHebrewDate.getJewishYear();
        // The fourth argument sets wheel wrapping, as the tests check: day and month wrap and the
        // year does not. The day range stays 1 to 30 whatever the month.
        np_day = GeneralHelper.setNumberPickerSetings(findViewById(R.id.np_day), 1, 30, true, null, todayHebrewDate.getJewishDayOfMonth());
        // handleAdar also turns the library's month into the picked one: Adar I is 13 on the picker
        np_month = GeneralHelper.setNumberPickerSetings(findViewById(R.id.np_month), 1, 13, true,
                getResources().getStringArray(R.array.months), GeneralHelper.handleAdar(todayHebrewDate.getJewishMonth(), todayYear));
        // The year range is 100 years on each side of today: 5786 gives 5686 to 5886.
        np_year = GeneralHelper.setNumberPickerSetings(findViewById(R.id.np_year), todayYear - 100, todayYear + 100, false, null, todayYear);
        // The picker is kept in a static field of GeneralHelper, so it outlives this activity
        // instance; shows run from 1 to 20, starting at 1.
        GeneralHelper.np_number_of_shows = GeneralHelper.setNumberPickerSetings(findViewById(R.id.np_number_of_shows), 1, 20, false, null, 1);

        tv_result = findViewById(R.id.tv_result);
        add_panel = findViewById(R.id.add_panel);
        spinner_choose_calendar = findViewById(R.id.spinner_choose_calendar);
        findViewById(R.id.btn_convert).setOnClickListener(v -> convert());
        findViewById(R.id.btn_add).setOnClickListener(v -> addToCalendar());

        // Converts 48 dp to pixels; on a density of 2.0 this gives 96 px.
        int buttonSize = (int) (48 * getResources().getDisplayMetrics().density);
        ImageButton btn_open_add = GeneralHelper.CreateImageButton(this, null, android.R.drawable.ic_input_add, buttonSize);
        ((RelativeLayout.LayoutParams) btn_open_add.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn_open_add.setOnClickListener(v -> GeneralHelper.ShowView(add_panel));
        ((RelativeLayout) findViewById(R.id.root)).addView(btn_open_add);

        // Without both grants the spinner stays empty until onRequestPermissionsResult finds them
        // granted.
        if (hasCalendarPermissions()) {
            GeneralHelper.getCalendars(this, spinner_choose_calendar);
        } else {
            requestPermissions(CALENDAR_PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This ignores requestCode and grantResults and re-checks the permissions itself, so a
        // partial grant leaves the spinner empty.
        if (hasCalendarPermissions()) {
            GeneralHelper.getCalendars(this, spinner_choose_calendar);
        }
    }

    /**
     * Returns false at the first permission that is not granted.
     */
    private boolean hasCalendarPermissions() {
        for (String permission : CALENDAR_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    void convert() {
        int year = np_year.getValue();
        MyDate greDate = GeneralHelper.convert_heb_date_to_gre_date(
                new MyDate(np_day.getValue(), GeneralHelper.handleAdar(np_month.getValue(), year), year));
        // the library's Gregorian month counts from 0
        tv_result.setText(greDate.day + "/" + (greDate.month + 1) + "/" + greDate.year);
    }

    void addToCalendar() {
        int calendarId;
        try {
            // Any exception here, for example from an empty spinner, shows no_calendar and inserts
            // no events.
            calendarId = GeneralHelper.getCalendarId(spinner_choose_calendar);
        } catch (Exception e) {
            Toast.makeText(this, R.string.no_calendar, Toast.LENGTH_LONG).show();
            return;
        }
        String title = ((EditText) findViewById(R.id.et_title)).getText().toString();
        // The value is 2 for a yearly repeat and 1 otherwise, which is monthly.
        int repeatType = ((RadioButton) findViewById(R.id.rb_every_year)).isChecked() ? 2 : 1;
        int day = np_day.getValue();
        int month = np_month.getValue();

        JewishDate todayHebrewDate = new JewishDate();
        // The first show uses the current Hebrew year, not the year picker. It moves to next year
        // when checkIfDatePassed reports that this year's day and month are already behind today.
        int year = todayHebrewDate.getJewishYear();
        if (GeneralHelper.checkIfDatePassed(todayHebrewDate, year, month, day)) {
            year += 1;
        }
        PromotingDate show = new PromotingDate(month, year, repeatType);
        Uri events = Uri.parse(GeneralHelper.getCalendarUriBase(this) + "events");
        int shows = GeneralHelper.np_number_of_shows.getValue();
        for (int i = 0; i < shows; i++) {
            MyDate greDate = GeneralHelper.convert_heb_date_to_gre_date(
                    new MyDate(day, GeneralHelper.handleAdar(show.month, show.year), show.year));
            // all-day events start at midnight UTC
            Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // clear() zeroes the time fields; without it, the current time of day would stay in
            // dtstart.
            start.clear();
            // greDate.month is 0-based, as Calendar.set expects.
            start.set(greDate.year, greDate.month, greDate.day);

            ContentValues event = new ContentValues();
            event.put("calendar_id", calendarId);
            event.put("title", title);
            event.put("dtstart", start.getTimeInMillis());
            // The end is exactly one day later: 24 × 60 × 60 × 1000 = 86,400,000 ms.
            event.put("dtend", start.getTimeInMillis() + 24 * 60 * 60 * 1000L);
            event.put("allDay", 1);
            event.put("eventTimezone", "UTC");
            getContentResolver().insert(events, event);

            // The date is advanced after the insert, so the first event falls on the starting
            // date.
            GeneralHelper.promotingMonthYearForNextShow(show);
        }
        GeneralHelper.HideView(add_panel);
        Toast.makeText(this, getString(R.string.added, shows), Toast.LENGTH_LONG).show();
    }
}
