/*
 * Keeps static handles to the single instance and to an AppPrefrence, both set in onCreate, plus
 * two empty hotlink lists for screens to fill. MaintanceDialog shows a blocking dialog whose
 * button opens the URL from getCURL.
 */
package two.abga.colorphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sdk.ads.SdkController;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.ArrayList;

public class AppController extends SdkController {


    public ArrayList<AllHotlink> startactivitysdkdatashowing;
    public ArrayList<AllHotlink> skip_exitsdkdatashowing;


    static AppPrefrence appPrefrence;


    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        appPrefrence = new AppPrefrence(this);
        startactivitysdkdatashowing = new ArrayList<>();
        skip_exitsdkdatashowing = new ArrayList<>();
    }


    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Needs the appPrefrence set in onCreate. The dialog is not cancelable and the button does not
     * dismiss it, so it stays until the activity goes away.
     */
    public static void MaintanceDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.SDKTheme_Dialog);
        dialog.setContentView(R.layout.dig_rd);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appPrefrence.getCURL()));
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }


}
