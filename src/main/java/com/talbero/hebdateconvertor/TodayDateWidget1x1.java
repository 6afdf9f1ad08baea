/*
 * On each update, writes today's Hebrew day of the month into every 1x1 widget and makes a tap on
 * it open MainActivity. One JewishCalendar made before the loop gives every instance the same
 * date, and the formatted day has its geresh and gershayim marks removed. Each instance gets fresh
 * RemoteViews carrying the text and a click PendingIntent.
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

public class TodayDateWidget1x1 extends AppWidgetProvider {
    private static final String ACTION_CLICK = "ACTION_CLICK";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(true);
        JewishCalendar todayHebrewDate = new JewishCalendar();

        ComponentName thisWidget = new ComponentName(context, TodayDateWidget1x1.class);
        // Ids come from the manager for this provider class rather than from appWidgetIds, so any
        // update refreshes every placed instance.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_1x1);
            // Set the text
            remoteViews.setTextViewText(R.id.widgetDay, hdf.formatday(todayHebrewDate.getJewishDayOfMonth()).replace("׳", "").replace("״", ""));

            // Register an onClickListener
            Intent intent = new Intent(context, MainActivity.class);

            // These extras match the 2x1 and 2x2 widgets except for "Widget", which carries "1x1"
            // here.
            intent.putExtra("Uniqid", "From_widget");
            //for intent activity
            intent.putExtra("Event_id", 1);
            intent.putExtra("Widget", "1x1");

            // Request code 1 is unique to this widget class (2x2 uses 2, 2x1 uses 3). All instances
            // share one intent, which FLAG_UPDATE_CURRENT keeps valid for the earlier ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            remoteViews.setOnClickPendingIntent(R.id.layout1x1, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);

        }
    }

}
