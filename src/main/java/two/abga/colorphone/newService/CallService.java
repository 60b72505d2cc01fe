/*
 * Connects the system's in-call service to the app's call screen. When a call is added, the
 * service stores it in its shared OngoingCall, looks up the caller's contact name and opens the
 * preview activity with the name and number. onCreate sets the static handle and the context
 * before any call callback arrives, and onCallAdded needs that context for the contact lookup.
 * onCallRemoved releases the stored call only when it is the one being held.
 */
package two.abga.colorphone.newService;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallService;

import two.abga.colorphone.PhotoCallscreen_PreviewActivity;

public class CallService extends InCallService {

    /**
     * Static handle to the running service, set in onCreate; it stays null until the service has
     * been created.
     */
    public static CallService callService;

    @Override
    public void onCreate() {
        super.onCreate();
        callService = this;
        context = this;

    }

    public boolean show = false;
    private boolean isMuted = false;
    public Context context;
    /**
     * One OngoingCall per service: each added call replaces the one held before, so control
     * actions reach only the most recently added call.
     */
    public OngoingCall ongoingCall = new OngoingCall();

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // setCall moves the state callback off any earlier call before it registers on this one.
        ongoingCall.setCall(call);


        // A withheld or unknown caller's call has no handle, so it has no number and no name.
        String name = call.getDetails().getHandle() == null ? "" : getContactName(call.getDetails().getHandle().getSchemeSpecificPart(), context);
        String number = call.getDetails().getHandle() == null ? "" : call.getDetails().getHandle().getSchemeSpecificPart();

        Intent i = new Intent(this, PhotoCallscreen_PreviewActivity.class);
        i.putExtra("name", name);
        i.putExtra("number", number);
        // Needed because the activity is started from a service, which has no task of its own for
        // the activity to join.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);


    }


    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // Another call that still rings stays held when an earlier one ends.
        if (ongoingCall.call == call) {
            ongoingCall.setCall(null);
        }
    }


    public static String getContactName(String phoneNumber, Context context) {
        // The number is URL-encoded so characters such as '+' or '#' stay inside the single path
        // segment of the lookup URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        String contactName = "";
        // Only the first matching row is read; a null cursor or no match leaves the empty name.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }
}
