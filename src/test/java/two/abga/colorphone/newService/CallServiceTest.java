/*
 * Drives CallService with real android.telecom.Call objects built by reflection: ringingCall makes
 * a ringing call whose commands land in sentToTelecom, and ring passes it to onCallAdded and opens
 * the screen from the intent the service started. The tests check the screen's text and buttons,
 * that a call ended by the caller closes its screen, which call the service keeps after another is
 * removed, and that OngoingCall forwards commands and publishes state only until its call is
 * removed.
 */
package two.abga.colorphone.newService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import two.abga.colorphone.CallReceiverTest;
import two.abga.colorphone.PhotoCallscreen_PreviewActivity;
import two.abga.colorphone.R;

/**
 * The dialer path, with calls made as telecom makes them; what a call sends back to
 * telecom is recorded in sentToTelecom.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    /**
     * JUnit makes a new test instance per test, so every test starts with this list empty. Each
     * entry is a method name followed by Arrays.toString of its arguments, so answering c1 with
     * video state 0 gives "answerCall[c1, 0]".
     */
    private final List<String> sentToTelecom = new ArrayList<>();

    private Call ringingCall(String id, String number) {
        // A dynamic proxy implements the hidden IInCallAdapter interface. Every method invoked on
        // it is recorded and returns null, so nothing reaches a real telecom service.
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    sentToTelecom.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        // Call's constructor is hidden, so it is reached through ReflectionHelpers with each
        // parameter type given. The InCallAdapter wraps the proxy, which is why recorded commands
        // carry this id.
        Call call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, id),
                from(InCallAdapter.class, new InCallAdapter(telecom)), from(String.class, "two.abga.colorphone"), from(int.class, 34));
        ParcelableCall details = new ParcelableCall.ParcelableCallBuilder().setId(id).setState(Call.STATE_RINGING)
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null)).setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>()).createParcelableCall();
        // internalUpdate is hidden too. Applying the details makes the call report STATE_RINGING
        // and the tel: handle, and the empty map gives no other call to link by id.
        ReflectionHelpers.callInstanceMethod(call, "internalUpdate", from(ParcelableCall.class, details), from(Map.class, new HashMap<>()));
        return call;
    }

    /** Adds the call and opens the screen that the service starts for it. */
    private PhotoCallscreen_PreviewActivity ring(CallService service, Call call) {
        service.onCallAdded(call);
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals(PhotoCallscreen_PreviewActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class, opened).setup().get();
    }

    @Test
    public void addedCallOpensTheScreenWhoseAcceptAnswersAndDeclineHangsUp() {
        // Registers CallReceiverTest's contacts provider so that looking up 5551234 can yield Ann
        // Lee. The other tests register none.
        Robolectric.setupContentProvider(CallReceiverTest.Contacts.class, ContactsContract.AUTHORITY);
        CallService service = Robolectric.buildService(CallService.class).create().get();
        PhotoCallscreen_PreviewActivity screen = ring(service, ringingCall("c1", "5551234"));
        assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.nameTV)).getText().toString());
        assertEquals("5551234", ((TextView) screen.findViewById(R.id.numberTV)).getText().toString());
        screen.findViewById(R.id.accept).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("answerCall[c1, 0]"), sentToTelecom);

        // sentToTelecom keeps c1's entry, so the second expected list is the first plus c2's
        // disconnect.
        screen = ring(service, ringingCall("c2", "5550000"));
        screen.findViewById(R.id.decline).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("answerCall[c1, 0]", "disconnectCall[c2]"), sentToTelecom);
    }

    @Test
    public void withheldNumberOpensTheScreenWithoutANumber() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        PhotoCallscreen_PreviewActivity screen = ring(service, ringingCall("c1", null));
        assertEquals("", ((TextView) screen.findViewById(R.id.numberTV)).getText().toString());
    }

    @Test
    public void callEndedByTheCallerClosesItsScreenButNotALaterPreview() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        Call call = ringingCall("c1", "5551234");
        PhotoCallscreen_PreviewActivity screen = ring(service, call);
        assertFalse(screen.isFinishing());
        // The caller hanging up is played by moving the call to STATE_DISCONNECTED, which must
        // finish the screen opened for it.
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        assertTrue(screen.isFinishing());

        // A screen started afterwards with no call intent must not finish, so ending a call
        // affects only its own screen.
        assertFalse(Robolectric.buildActivity(PhotoCallscreen_PreviewActivity.class).setup().get().isFinishing());
    }

    @Test
    public void callStillRingingStaysHeldWhenAnotherIsRemoved() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        Call first = ringingCall("c1", "5551234");
        service.onCallAdded(first);
        service.onCallAdded(ringingCall("c2", "5550000"));
        // Removing c1 while c2 still rings must leave ongoingCall on c2, so the answer is recorded
        // for c2 alone.
        service.onCallRemoved(first);
        service.ongoingCall.answer();
        assertEquals(Arrays.asList("answerCall[c2, 0]"), sentToTelecom);
    }

    @Test
    public void ongoingCallDrivesTheCallItWasGivenAndPublishesItsState() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        Call call = ringingCall("c1", "5551234");
        service.onCallAdded(call);
        // state is static on OngoingCall, so it is read from the class rather than from the
        // service.
        assertEquals(Call.STATE_RINGING, (int) OngoingCall.state.getValue());

        OngoingCall ongoingCall = service.ongoingCall;
        ongoingCall.answer();
        ongoingCall.hold();
        ongoingCall.unhold();
        ongoingCall.digitfromdialpad('5');
        ongoingCall.digitfromdialpadStop();
        // Adding a conference call is expected to send two commands: conference with both ids,
        // then mergeConference on c1.
        ongoingCall.addConferenceCall(ringingCall("c2", "5550000"));
        ongoingCall.hangup();
        assertEquals(Arrays.asList("answerCall[c1, 0]", "holdCall[c1]", "unholdCall[c1]", "playDtmfTone[c1, 5]",
                "stopDtmfTone[c1]", "conference[c1, c2]", "mergeConference[c1]", "disconnectCall[c1]"), sentToTelecom);

        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        assertEquals(Call.STATE_ACTIVE, (int) OngoingCall.state.getValue());
        // Once the call is removed, its later state changes must no longer reach state, which
        // therefore stays STATE_ACTIVE.
        service.onCallRemoved(call);
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        assertEquals(Call.STATE_ACTIVE, (int) OngoingCall.state.getValue());
    }
}
