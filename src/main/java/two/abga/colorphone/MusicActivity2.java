/*
 * Picks a ringtone through the system picker and writes it as the phone's default ringtone. A tap
 * on the pick button first checks write-settings access on Android 6 and above. Without that
 * access it opens the grant screen and stops there. With it, the picker opens with the current
 * default preselected. onActivityResult then applies the chosen uri, but only when the request
 * code matches PICK_RINGTONE and the result is OK. Interstitial ads are loaded in onCreate, and
 * back presses go through the ads SDK.
 */
package two.abga.colorphone;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sdk.ads.adsCode.AllAdsKeyPlace;

/**
 * Ringtone screen: the system ringtone picker chooses a sound, which becomes the phone's ringtone.
 */
public class MusicActivity2 extends AppCompatActivity {
    /**
     * Request code that ties the picker launch to its answer in onActivityResult; both sides must
     * use this same field.
     */
    public int PICK_RINGTONE = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        AllAdsKeyPlace.LoadInterstitialAds(MusicActivity2.this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.pickRingtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the ringtone needs the write-settings access; without it the user is sent
                // to the screen that grants it, as Main_AllOption does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(MusicActivity2.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    // Returns without opening the picker, so after granting access the user has to
                    // tap again.
                    return;
                }
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                // The current default ringtone is passed so the picker opens with it marked.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        RingtoneManager.getActualDefaultRingtoneUri(MusicActivity2.this, RingtoneManager.TYPE_RINGTONE));
                startActivityForResult(intent, PICK_RINGTONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null picked uri is the picker's "None": the phone then rings silently.
        if (requestCode == PICK_RINGTONE && resultCode == RESULT_OK) {
            // data is read only after RESULT_OK. The uri is written straight into the system
            // ringtone setting, which is why the write-settings check runs before the picker is
            // offered.
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            RingtoneManager.setActualDefaultRingtoneUri(MusicActivity2.this, RingtoneManager.TYPE_RINGTONE, ringtone);
            Toast.makeText(MusicActivity2.this, "Ringtone Successfully Set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling; closing is left to CloseActivityWithAds.
        AllAdsKeyPlace.CloseActivityWithAds(MusicActivity2.this, "True");
    }
}
