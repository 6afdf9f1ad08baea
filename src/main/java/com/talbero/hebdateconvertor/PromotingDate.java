/*
 * Mutable month and year plus Repeat_type, which promotingMonthYearForNextShow advances in place:
 * type 1 monthly, type 2 yearly.
 */
package com.talbero.hebdateconvertor;

public class PromotingDate {

    public int month;
    public int year;
    public int Repeat_type;

    public PromotingDate(int _month, int _year, int _Repeat_type) {
        month = _month;
        year = _year;
        Repeat_type = _Repeat_type;

    }
}
