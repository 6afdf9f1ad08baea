package com.android.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * STAND-IN for the device's calendar provider, which belongs to the device and not to this app.
 * It serves the authority com.android.calendar with the tables calendars and events, kept in an
 * in-memory SQLite database with only the columns that the app reads and writes, and answers
 * query and insert only. Register it with Robolectric.setupContentProvider(class, AUTHORITY).
 */
public class DeviceCalendarProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private SQLiteDatabase db;

    /** Adds a calendar with a name and an access level (200 read-only, 500 to 800 writable). */
    public static void addCalendar(Context context, String name, int accessLevel) {
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", name);
        calendar.put("calendar_access_level", accessLevel);
        context.getContentResolver().insert(Uri.parse("content://" + AUTHORITY + "/calendars"), calendar);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT,"
                + " calendar_access_level INTEGER, allowedReminders TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                + " dtstart INTEGER, dtend INTEGER, allDay INTEGER, eventTimezone TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
