/*
 * On each update, writes today's full Hebrew date into every 2x1 widget, as day, month and year
 * joined by single spaces, and makes a tap on it open MainActivity. The formatter output is used
 * without stripping any marks. One JewishCalendar made before the loop gives every instance the
 * same date, and each instance gets fresh RemoteViews carrying the text and a click PendingIntent.
 */
package com.talbero.hebdateconvertor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

public class TodayDateWidget2x1 extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(true);
        JewishCalendar todayHebrewDate = new JewishCalendar();
        ComponentName thisWidget = new ComponentName(context, TodayDateWidget2x1.class);
        // Ids come from the manager for this provider class rather than from appWidgetIds, so any
        // update refreshes every placed instance.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_2x1);
            // Set the text
            remoteViews.setTextViewText(R.id.widgetDate, hdf.formatday(todayHebrewDate.getJewishDayOfMonth()) + " " + hdf.formatMonth(todayHebrewDate) + " " + hdf.formatYear(todayHebrewDate.getJewishYear()));

            // Register an onClickListener
            Intent intent = new Intent(context, MainActivity.class);

            intent.putExtra("Uniqid", "From_widget");

            //for intent activity
            intent.putExtra("Event_id", 1);

            // This "2x1" value is the only extra that sets these intents apart from the other two
            // widget classes.
            intent.putExtra("Widget", "2x1");

            // Request code 3 is unique to this widget class (1x1 uses 1, 2x2 uses 2). All instances
            // share one intent, which FLAG_UPDATE_CURRENT keeps valid for the earlier ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setOnClickPendingIntent(R.id.layout2x1, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);

        }
    }
}
