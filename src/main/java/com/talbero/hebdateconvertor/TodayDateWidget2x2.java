package com.talbero.hebdateconvertor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

/**
 * Implementation of App Widget functionality.
 */
public class TodayDateWidget2x2 extends AppWidgetProvider {
    private static final String ACTION_CLICK = "ACTION_CLICK";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(true);
        // A single date snapshot is shared by all instances until the next onUpdate.
        JewishCalendar todayHebrewDate = new JewishCalendar();

        ComponentName thisWidget = new ComponentName(context, TodayDateWidget2x2.class);
        // Redraws every instance of this provider, not only the ids passed in.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_2x2);
            // Set the text
            remoteViews.setTextViewText(R.id.widgetDay, hdf.formatday(todayHebrewDate.getJewishDayOfMonth()));

            // The month and year go in their own view, separate from the day numeral above.
            remoteViews.setTextViewText(R.id.widgetMonthYear, hdf.formatMonth(todayHebrewDate) + " " + hdf.formatYear(todayHebrewDate.getJewishYear()));
            // The day of the week is prefixed with the localized R.string.day text.
            remoteViews.setTextViewText(R.id.widgetDayOfWeek, context.getString(R.string.day) + " " + hdf.formatDayOfWeek(todayHebrewDate));


            // Register an onClickListener
            Intent intent = new Intent(context, MainActivity.class);

            intent.putExtra("Uniqid", "From_widget");

            //for intent activity
            intent.putExtra("Event_id", 1);

            intent.putExtra("Widget", "2x2");

            // Request code 2 is unique to this widget class (1x1 uses 1, 2x1 uses 3). All instances
            // share one intent, which FLAG_UPDATE_CURRENT keeps valid for the earlier ones.
            // The "Widget" extra tells MainActivity which size was tapped.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setOnClickPendingIntent(R.id.layout, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);

        }
    }
}
