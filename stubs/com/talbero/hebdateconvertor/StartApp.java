package com.talbero.hebdateconvertor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.DeviceCalendarProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app under Robolectric, its host here, for someone trying it on this machine (the
 * README's start command). Not part of the test suite: it asserts nothing and only prints what
 * the widgets and the screen show, and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DeviceCalendarProvider.class, DeviceCalendarProvider.AUTHORITY);
        DeviceCalendarProvider.addCalendar(app, "Personal", 700);
        DeviceCalendarProvider.addCalendar(app, "Holidays (read-only)", 200);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget1x1 = widgets.getViewFor(widgets.createWidget(TodayDateWidget1x1.class, R.layout.widget_layout_1x1));
        View widget2x1 = widgets.getViewFor(widgets.createWidget(TodayDateWidget2x1.class, R.layout.widget_layout_2x1));
        View widget2x2 = widgets.getViewFor(widgets.createWidget(TodayDateWidget2x2.class, R.layout.widget_layout_2x2));
        System.out.println("Widget 1x1: " + text(widget1x1, R.id.widgetDay));
        System.out.println("Widget 2x1: " + text(widget2x1, R.id.widgetDate));
        System.out.println("Widget 2x2: " + text(widget2x2, R.id.widgetDay) + " / "
                + text(widget2x2, R.id.widgetMonthYear) + " / " + text(widget2x2, R.id.widgetDayOfWeek));

        widget2x2.performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        System.out.println("Tapped widget " + tap.getStringExtra("Widget") + ": " + screen.getClass().getSimpleName() + " opened");
        System.out.println("Pickers: day " + screen.np_day.getValue() + ", month "
                + screen.np_month.getDisplayedValues()[screen.np_month.getValue() - 1] + ", year " + screen.np_year.getValue());
        for (int i = 0; i < screen.spinner_choose_calendar.getCount(); i++) {
            System.out.println("Calendar listed: " + screen.spinner_choose_calendar.getItemAtPosition(i));
        }

        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/main_screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
