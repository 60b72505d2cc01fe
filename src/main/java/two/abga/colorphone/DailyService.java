/*
 * Runs a started, unbound service that, on creation, sends one broadcast to AlarmReceiver marked
 * with a "first" extra, and asks the system to restart it after it is killed.
 */
package two.abga.colorphone;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DailyService extends Service
{
    Context context;
    AlarmReceiver alarmReceiver;

    @Override
    public void onCreate()
    {
        context = this.getApplicationContext();
        super.onCreate();

         registerAlarmReceiver();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterAlarmReceiver();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent,int flags,int startId)
    {
        // START_STICKY has the system recreate the service after killing it, which runs onCreate
        // again and so resends the broadcast.
        return START_STICKY;
    }

    public void unregisterAlarmReceiver()
    {
    }

    /**
     * Sends the first broadcast to AlarmReceiver, which then schedules itself every minute.
     */
    public void registerAlarmReceiver()
    {
        Intent i = new Intent(getBaseContext(),AlarmReceiver.class);
        i.putExtra("first","first");
        sendBroadcast(i);
    }
}
