package com.talbero.hebdateconvertor;

/**
 * The date library's JewishDate with the two members that this app calls and the library lacks.
 */
public class JewishDate extends com.kosherjava.zmanim.hebrewcalendar.JewishDate {

    public JewishDate() {
        super();
    }

    public JewishDate(int jewishYear, int jewishMonth, int jewishDayOfMonth) {
        super(jewishYear, jewishMonth, jewishDayOfMonth);
    }

    /** The start of this day as a java.util.Date. */
    public java.util.Date getTime() {
        return getGregorianCalendar().getTime();
    }

    public static boolean isJewishLeapYear(int year) {
        return new JewishDate(year, TISHREI, 1).isJewishLeapYear();
    }
}
