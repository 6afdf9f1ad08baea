package com.talbero.hebdateconvertor;

/**
 * The date library's HebrewDateFormatter with the day and year formats that the widgets call.
 */
public class HebrewDateFormatter extends com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter {

    public String formatday(int day) {
        return formatHebrewNumber(day);
    }

    public String formatYear(int year) {
        return formatHebrewNumber(year);
    }
}
