/*
 * Plain holder of a day, month and year; the constructor takes day first.
 */
package com.talbero.hebdateconvertor;

public class MyDate {

    public int day;
    public int month;
    public int year;


    public MyDate(int _day, int _month, int _year) {

        day = _day;
        month = _month;
        year = _year;


    }


}
