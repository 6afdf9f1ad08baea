/*
 * Robolectric tests of the three home-screen widgets. Each test creates a widget through the
 * shadow AppWidgetManager and compares its inflated text views with today's date, formatted by the
 * library's HebrewDateFormatter in Hebrew mode. The last test taps each widget and checks that
 * MainActivity is started with a "Widget" extra that names its size.
 */
package com.talbero.hebdateconvertor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final JewishCalendar today = new JewishCalendar();
    private final com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter hdf = new com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter();

    {
        // The instance initializer runs before every test, so each expected string uses Hebrew
        // letters.
        hdf.setHebrewFormat(true);
    }

    private View addWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for the new widget id, and getViewFor returns
        // the views it set.
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void widget1x1ShowsTheDayWithoutGeresh() {
        // Only the 1x1 expectation turns off geresh and gershayim; the other tests keep the
        // formatter's setting.
        hdf.setUseGershGershayim(false);
        assertEquals(hdf.formatHebrewNumber(today.getJewishDayOfMonth()),
                text(addWidget(TodayDateWidget1x1.class, R.layout.widget_layout_1x1), R.id.widgetDay));
    }

    @Test
    public void widget2x1ShowsDayMonthAndYear() {
        assertEquals(hdf.format(today), text(addWidget(TodayDateWidget2x1.class, R.layout.widget_layout_2x1), R.id.widgetDate));
    }

    @Test
    public void widget2x2ShowsDayMonthYearAndWeekday() {
        View widget = addWidget(TodayDateWidget2x2.class, R.layout.widget_layout_2x2);
        assertEquals(hdf.formatHebrewNumber(today.getJewishDayOfMonth()), text(widget, R.id.widgetDay));
        assertEquals(hdf.formatMonth(today) + " " + hdf.formatHebrewNumber(today.getJewishYear()), text(widget, R.id.widgetMonthYear));
        // The weekday is expected to be prefixed with the Hebrew word for "day" and a space.
        assertEquals("יום " + hdf.formatDayOfWeek(today), text(widget, R.id.widgetDayOfWeek));
    }

    @Test
    public void tappingEachWidgetOpensMainActivity() {
        View[] widgets = {addWidget(TodayDateWidget1x1.class, R.layout.widget_layout_1x1),
                addWidget(TodayDateWidget2x1.class, R.layout.widget_layout_2x1),
                addWidget(TodayDateWidget2x2.class, R.layout.widget_layout_2x2)};
        String[] names = {"1x1", "2x1", "2x2"};
        // a second instance of each leaves the first one's tap working
        addWidget(TodayDateWidget1x1.class, R.layout.widget_layout_1x1);
        addWidget(TodayDateWidget2x1.class, R.layout.widget_layout_2x1);
        addWidget(TodayDateWidget2x2.class, R.layout.widget_layout_2x2);
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].performClick();
            // getNextStartedActivity takes the oldest unread started intent, so each tap is
            // matched with its own intent.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(names[i], started.getStringExtra("Widget"));
        }
    }
}
