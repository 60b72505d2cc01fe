package two.abga.colorphone;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import two.abga.colorphone.Utils.Constant;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.newService.CallService;

/**
 * Shows the incoming-call screen over other apps while it runs. CallReceiver starts it when a call
 * rings and stops it on off-hook and idle; a tap on either button removes the screen early.
 */
public class CallerService extends Service {
    private WindowManager windowManager;
    private View screen;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The screen is added once per run. Drawing over other apps needs the overlay access that
     * CallReceiver checks before starting this service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screen = LayoutInflater.from(this).inflate(R.layout.callerscreen_activity_preview, null);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeScreen();
                stopSelf();
            }
        };
        screen.findViewById(R.id.accept).setOnClickListener(close);
        screen.findViewById(R.id.decline).setOnClickListener(close);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowManager.addView(screen, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT));
    }

    /**
     * Every start fills the screen for the number of the latest ringing broadcast, since a ringing
     * call may be broadcast more than once, first without its number.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (screen != null) {
            String number = CallReceiver.incomingNumber;
            Preference mPreference = new Preference(this);
            ((TextView) screen.findViewById(R.id.nameTV)).setText(number == null ? "" : CallService.getContactName(number, this));
            ((TextView) screen.findViewById(R.id.numberTV)).setText(number);
            // A background saved for this number in "VideoSave" comes first. Otherwise the saved
            // background loads as the preview screen loads it.
            ImageView themeBG = screen.findViewById(R.id.themeBG);
            String numberTheme = getSharedPreferences("VideoSave", MODE_PRIVATE).getString(number, null);
            String themePath = mPreference.getString("bgThemePath", "file:///android_asset/theme/bg2.jpg");
            if (numberTheme != null) {
                Glide.with(this).load(numberTheme).into(themeBG);
            } else if (mPreference.getBoolean("defaultCheck", false)) {
                themeBG.setImageBitmap(BitmapFactory.decodeFile(themePath));
            } else {
                Glide.with(this).load(themePath).into(themeBG);
            }
            String acceptUri = mPreference.getString(Constant.cgreen, "file:///android_asset/" + Constant.callFolder + "/c0/0.png");
            String declineUri = mPreference.getString(Constant.cred, "file:///android_asset/" + Constant.callFolder + "/c0/1.png");
            Glide.with(this).load(Uri.parse(acceptUri)).into((ImageView) screen.findViewById(R.id.accept));
            Glide.with(this).load(Uri.parse(declineUri)).into((ImageView) screen.findViewById(R.id.decline));
        }
        return START_NOT_STICKY;
    }

    private void removeScreen() {
        if (screen != null) {
            windowManager.removeView(screen);
            screen = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeScreen();
    }
}
