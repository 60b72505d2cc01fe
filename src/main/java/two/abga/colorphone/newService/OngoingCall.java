/*
 * Wraps the one telecom Call being controlled and republishes its state changes through a static
 * BehaviorSubject. setCall moves the single callback from the old call to the new one and pushes
 * the new call's current state at once. The answer, hang-up, hold, tone and conference methods
 * forward to the held call.
 */
package two.abga.colorphone.newService;

import android.telecom.Call;
import android.telecom.VideoProfile;

import io.reactivex.subjects.BehaviorSubject;

public class OngoingCall {
    /**
     * Static, so every instance shares one stream; new subscribers first receive the last state
     * pushed. setCall(null) pushes nothing, so that last state stays.
     */
    public static BehaviorSubject<Integer> state = BehaviorSubject.create();
    Call call;

    private Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            OngoingCall.state.onNext(state);
        }
    };

    public final void setCall(Call call) {
        if (this.call != null) {
            this.call.unregisterCallback(this.callback);
        }
        if (call != null) {
            call.registerCallback(this.callback);
            // Pushed at once because the callback only reports later changes.
            state.onNext(call.getState());
        }
        this.call = call;
    }

    public void answer() {
        if (this.call != null) {
            // Answers with audio only, without video.
            this.call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    public void hangup() {
        if (this.call != null) {
            this.call.disconnect();
        }
    }

    public void hold() {
        if (this.call != null) {
            this.call.hold();
        }
    }

    public void unhold() {
        if (this.call != null) {
            this.call.unhold();
        }
    }

    public void digitfromdialpad(char digit) {
        call.playDtmfTone(digit);

    }

    public void digitfromdialpadStop() {
        call.stopDtmfTone();

    }

    public void addConferenceCall(Call newCall) {
        // Links the new call to the held one, then asks to merge the calls into a conference.
        this.call.conference(newCall);
        this.call.mergeConference();
    }
}
