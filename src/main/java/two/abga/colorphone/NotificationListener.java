package two.abga.colorphone;

import android.service.notification.NotificationListenerService;

/**
 * The notification access that CallReceiver, Main_AllOption and TwoModule check for. It reads no
 * notification: enabling it in the settings is all the app needs of it.
 */
public class NotificationListener extends NotificationListenerService {
}
