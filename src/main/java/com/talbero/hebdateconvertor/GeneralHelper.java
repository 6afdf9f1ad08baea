/*
 * Static helpers used across the app's screens: building and showing or hiding views, filling
 * spinners and number pickers, converting Hebrew dates to Gregorian, and stepping a repeating date
 * forward. The Hebrew-date helpers build JewishDate objects, and checkIfDatePassed first maps the
 * Adar numbers 12 and 13 onto the year being checked through handleAdar. The calendar helpers
 * query the system calendar provider and pick the content URI and column names by SDK level.
 * getCalendars hands its rows to choose_calendar_id_setAdapter, and getCalendarId later reads the
 * selected row back as a numeric id.
 */
package com.talbero.hebdateconvertor;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneralHelper {

    static NumberPicker np_number_of_shows = null;

    /**
     * Builds a new ImageButton whose image is scaled with FIT_CENTER inside a transparent square
     * of buttonSize by buttonSize pixels; the params are RelativeLayout.LayoutParams, so the
     * button is meant for a RelativeLayout parent.
     */
    public static ImageButton CreateImageButton(Activity activity, ImageButton imgButton, int imageSrc,
                                                int buttonSize) {
        ImageButton newImgButton = new ImageButton(activity);
        newImgButton.setImageResource(imageSrc);
        newImgButton.setBackgroundColor(Color.TRANSPARENT);
        newImgButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        newImgButton.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        newImgButton.setLayoutParams(buttonParams);
        return newImgButton;
    }

    public static void HideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void ShowView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * No Adar mapping happens here, so date.month reaches JewishDate as it is; setJewishDate takes
     * year, month, day, while MyDate's constructor below takes day, month, year.
     */
    public static MyDate convert_heb_date_to_gre_date(MyDate date) {

        JewishDate convert_date_to_gre = new JewishDate();
        convert_date_to_gre.setJewishDate(date.year, date.month, date.day);

        int gre_date_month = convert_date_to_gre.getGregorianMonth();
        int gre_date_day = convert_date_to_gre.getGregorianDayOfMonth();
        int gre_date_year = convert_date_to_gre.getGregorianYear();


        return new MyDate(gre_date_day, gre_date_month, gre_date_year);

    }

    //set Adar date acording to the leap years, there are 2 Adar months in a leap year
    public static int handleAdar(int month, int year) {
        int newMonth = month;

        // Example: in a leap year 12 becomes 13 and 13 becomes 12; in a common year 13 becomes 12
        // and 12 stays 12; any other month is returned unchanged.
        if (month == 13) {
            newMonth = 12;
        } else if (month == 12 && JewishDate.isJewishLeapYear(year)) {
            newMonth = 13;
        }

        return newMonth;
    }

    public static String getCalendarUriBase(Activity activity) {

        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        try {
            managedCursor = activity.getContentResolver().query(calendars, null, null, null, null);
        } catch (Exception e) {
            // A thrown query is logged and treated like a null cursor, so the second authority is
            // still tried.
            e.printStackTrace();
        }
        if (managedCursor != null) {
            calendarUriBase = "content://calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = activity.getContentResolver().query(calendars,
                        null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (managedCursor != null) {
                calendarUriBase = "content://com.android.calendar/";
            }
        }
        // The cursor only proves the provider exists. At most one is open here, since the second
        // query runs only when the first gave null.
        if (managedCursor != null) {
            managedCursor.close();
        }
        return calendarUriBase;
    }

    /**
     * True only when today is strictly after the chosen day and month placed in todayYear; any
     * exception while building or comparing the dates leaves it false.
     */
    public static boolean checkIfDatePassed(JewishDate todayHebrewDate, int todayYear, int month, int day) {
        boolean passed = false;

        try {
            //set today date
            Date todayGreDate = todayHebrewDate.getTime();

            month = GeneralHelper.handleAdar(month, todayYear);

            //set the chosen date in the current year
            JewishDate chosenHebrewDate = new JewishDate(todayYear, month, day);
            Date chosenGreDate = chosenHebrewDate.getTime();


            //check if the chosen date passed from today
            passed = todayGreDate.after(chosenGreDate);

        } catch (Exception e) {

        }
        return passed;
    }


    /**
     * The displayName column becomes calendar_displayName from Ice Cream Sandwich on, and the
     * com.android.calendar authority is used from Froyo on.
     */
    public static Spinner getCalendars(Activity activity, Spinner spinner_choose_calendar) {
        List<StringWithTag> list_spinner_choose_calendar = new ArrayList<StringWithTag>();

        String displayName = "displayName";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            displayName = "calendar_displayName";

        // Run query
        Cursor l_managedCursor = null;
        Uri l_calendars;
        // Column indexes below are looked up by position in this array, so reordering it means
        // changing the l_projection[n] lookups too.
        String[] l_projection = new String[]{"_id", displayName, "calendar_access_level", "allowedReminders"};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            l_calendars = Uri.parse("content://com.android.calendar/calendars");
        } else {
            l_calendars = Uri.parse("content://calendar/calendars");
        }

        // A null cursor, no rows, or a throw while reading ends the scan in the catch; the spinner
        // still gets the rows added before that, possibly none.
        try {
            l_managedCursor = activity.getContentResolver().query(l_calendars, l_projection, null, null, null);

            // loop through the returned calendars
            if (l_managedCursor.moveToFirst()) {
                MyCalendar[] m_calendars = new MyCalendar[l_managedCursor.getCount()];
                String l_calName = null;
                String l_calId = null;
                String l_access_Permission = null;
                int l_nameCol;
                int l_idCol;
                int l_access_PermissionCol;
                int l_cnt = 0;
                int l_method_allowCol;

                // fetching the column indexes
                l_method_allowCol = l_managedCursor.getColumnIndex(l_projection[3]);
                l_access_PermissionCol = l_managedCursor.getColumnIndex(l_projection[2]);
                l_nameCol = l_managedCursor.getColumnIndex(l_projection[1]);
                l_idCol = l_managedCursor.getColumnIndex(l_projection[0]);

                do {
                    //keep only calendars whose access level allows adding events
                    String l_method_allow = null;


                    String accessLevel = l_managedCursor.getString(l_access_PermissionCol);
                    if (accessLevel.equals("500") || accessLevel.equals("600") || accessLevel.equals("700") || accessLevel.equals("800")) {
                        l_method_allow = l_managedCursor.getString(l_method_allowCol);

                        l_access_Permission = l_managedCursor.getString(l_access_PermissionCol);
                        l_calName = l_managedCursor.getString(l_nameCol);
                        l_calId = l_managedCursor.getString(l_idCol);
                        m_calendars[l_cnt] = new MyCalendar(l_method_allow, l_access_Permission, l_calName, l_calId);

                        // The tag is the _id text, which getCalendarId parses back to an int.
                        list_spinner_choose_calendar.add(new StringWithTag(l_calName, l_calId));
                        ++l_cnt;
                    }

                } while (l_managedCursor.moveToNext());

            }

        } catch (Exception e) {

        } finally {
            if (l_managedCursor != null) {
                l_managedCursor.close();
            }
        }

        return choose_calendar_id_setAdapter(activity, list_spinner_choose_calendar, spinner_choose_calendar);

    }

    /**
     * The same spinner_style layout serves the closed spinner and the drop-down rows, and the
     * spinner passed in is returned.
     */
    public static Spinner choose_calendar_id_setAdapter(Activity activity, List<StringWithTag> list_spinner_choose_calendar, Spinner spinner_choose_calendar) {
        ArrayAdapter<StringWithTag> adapter_choose_calendar = new ArrayAdapter<StringWithTag>(activity.getApplicationContext(),
                R.layout.spinner_style, list_spinner_choose_calendar);

        adapter_choose_calendar.setDropDownViewResource(R.layout.spinner_style);

        spinner_choose_calendar.setAdapter(adapter_choose_calendar);

        return spinner_choose_calendar;
    }


    /**
     * Requires a selected item with numeric tag text: an empty spinner yields a null item, and a
     * non-numeric tag makes parseInt throw NumberFormatException.
     */
    public static int getCalendarId(Spinner spinner_choose_calendar) {
        StringWithTag s_calendar = (StringWithTag) spinner_choose_calendar.getSelectedItem();

        return Integer.parseInt(s_calendar.tag.toString());

    }

    /**
     * The range is set before the value because setValue clamps or wraps against the current
     * range. displayedValues needs at least maxValue - minValue + 1 entries; for example, 1 to 12
     * needs 12. FOCUS_BLOCK_DESCENDANTS stops the inner text field from taking focus, so no
     * keyboard opens.
     */
    public static final NumberPicker setNumberPickerSetings(NumberPicker numberPicker, int minValue, int maxValue,
                                                            boolean WrapSelectorWheel, String[] displayedValues, int firstValue) {
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);

        numberPicker.setWrapSelectorWheel(WrapSelectorWheel);
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setValue(firstValue);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        return numberPicker;
    }

    /**
     * Mutates the given object and returns that same object. Type 1 advances by month, type 2 by
     * year, and any other type is left unchanged. The month is the picked one (12 Adar, 13 Adar I),
     * so with type 1 a leap year goes 11, 13, 12, 1 and a common year 11, 12, 1, all in the same
     * year; Elul (6) goes to Tishrei (7) of the next year.
     */
    public static PromotingDate promotingMonthYearForNextShow(PromotingDate promotingDate) {
        switch (promotingDate.Repeat_type) {
            case 1:

                //in a leap year Shevat is followed by Adar I (13), and Adar I by Adar II (12)
                if (promotingDate.month == 11 && JewishDate.isJewishLeapYear(promotingDate.year)) {
                    promotingDate.month = 13;
                } else if (promotingDate.month == 13 && JewishDate.isJewishLeapYear(promotingDate.year)) {
                    promotingDate.month = 12;
                } else if (promotingDate.month == 12 || promotingDate.month == 13) {
                    // the last Adar of the year is followed by Nissan of the same year
                    promotingDate.month = 1;
                } else {
                    //increase month, the year changes at Tishrei
                    promotingDate.month += 1;
                    // Example: month 5 of year Y gives 6 of Y, and month 6 of Y gives 7 of Y + 1.
                    // Months 12 and 13 never reach here, so their step to 1 keeps the year.
                    if (promotingDate.month == 7) {
                        promotingDate.year += 1;
                    }
                }

                break;
            case 2:
                // A yearly repeat keeps the month number as it is, including 13, whatever kind of
                // year it lands in.
                promotingDate.year += 1;
                break;
        }

        return promotingDate;
    }

}
