/*
 * Follows the daily-notification chain. Launching SplashActivity with no active network must start
 * DailyService. Creating that service at a notification_time hour must set the daily flag and
 * schedule an RTC_WAKEUP alarm about a minute ahead, aimed at AlarmReceiver with extra
 * first=second. Firing that alarm at an hour outside the list must clear the flag. The local hour
 * is steered by swapping the default time zone, and @After puts the original zone back so later
 * tests see the real clock.
 */
package two.abga.colorphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import two.abga.colorphone.Utils.Preference;

/**
 * From the launch, the "daily" flag and the minute alarm. The hour of day is set through the default time
 * zone.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Chooses an offset so local time reads the wanted hour with UTC minutes kept. Example: UTC
     * hour 14, wanted 9, offset (9 - 14) * 3600000, which is minus five hours.
     */
    private void setHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
    }

    private boolean daily() {
        // Idles the main looper first, so any main-thread work queued by the service or receiver
        // has run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new Preference(app).getBoolean(AlarmReceiver.daily_pref);
    }

    @Test
    public void launchStartsDailyServiceWhoseAlarmKeepsDailyToTheHoursAMinuteApart() throws Exception {
        List<String> hours = Arrays.asList(app.getString(R.string.notification_time).split(","));
        // Finds the smallest hour from 0 that is not in the list. If the list were "0,1,20", the
        // loop would stop at 2.
        int outside = 0;
        while (hours.contains(String.valueOf(outside))) {
            outside++;
        }
        setHour(Integer.parseInt(hours.get(0)));
        // No active network: the launch case in which the test expects DailyService to start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DailyService.class.getName(), started.getComponent().getClassName());

        // Taken before the service is created, so the trigger must fall between this time plus
        // 60000 ms and the later reading plus 60000 ms.
        long before = Instant.now().toEpochMilli();
        Robolectric.buildService(DailyService.class, started).create();
        assertTrue(daily());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Robolectric fakes System.currentTimeMillis() here but not in the receiver: read the real clock.
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= Instant.now().toEpochMilli() + 60000);
        Intent next = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), next.getComponent().getClassName());
        assertEquals("second", next.getStringExtra("first"));

        setHour(outside);
        // Sending the saved PendingIntent runs AlarmReceiver as the alarm would, now at an hour
        // outside the list.
        alarm.operation.send();
        assertFalse(daily());
    }

    @Test
    public void dailyServiceStartsSticky() {
        // A null intent must still give START_STICKY, the result that asks the system to restart
        // the service after it is killed.
        assertEquals(Service.START_STICKY, Robolectric.buildService(DailyService.class).create().get().onStartCommand(null, 0, 1));
    }
}
