/*
 * Runs on each broadcast to re-arm itself one minute ahead. It then sets the "daily" preference to
 * true while the current hour is one of the hours listed in the notification_time string, and to
 * false otherwise. The alarm chain continues only while each run reaches the rescheduling step.
 */
package two.abga.colorphone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import two.abga.colorphone.Utils.Preference;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String daily_pref = "daily";
    String[] hourCheck;
    Preference mPreference;

    @Override
    public void onReceive(Context context, Intent mIntent) {

        Log.d("RRR", "Receiver");
        // The resource is split on commas and each item is parsed with Integer.parseInt, so
        // entries must be plain integers comparable to HOUR_OF_DAY, 0 to 23.
        hourCheck = context.getString(R.string.notification_time).split(",");
        mPreference = new Preference(context);

        // Reschedule this receiver one minute from now
        Intent i = new Intent(context, AlarmReceiver.class);
        i.putExtra("first", "second");

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same target, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent each
        // time, so each run replaces the pending alarm rather than adding another.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (60 * 1000)
                , PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));

        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean isDailyDone = mPreference.getBoolean(daily_pref);

        Log.d("HHH", hours + "");
        // Example: at 14:30 hours is 14; if the list holds 14 the flag becomes true, and at 15:00
        // with no 15 listed it turns false.
        if (checkForHour(hours)) {

            Log.d("HHH", "Hour matched");
            if (!isDailyDone) {
                mPreference.setBoolean(daily_pref, true);
            }
        } else {
            mPreference.setBoolean(daily_pref, false);
        }

        Log.d("HHH", "func end");

    }

    public boolean checkForHour(int currentHour) {
        for (String s : hourCheck) {
            int hour = Integer.parseInt(s);
            if (hour == currentHour) {
                return true;
            }
        }
        return false;
    }
}
