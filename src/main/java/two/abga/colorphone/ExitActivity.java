/*
 * Shows an exit screen with a native banner ad and a three-column grid of apps taken from
 * AppController's skip_exitsdkdatashowing list, or a no-internet message when that list is null or
 * empty. The home button starts StartActivity with my_boolean_key set to true. Pressing back opens
 * a dialog instead of closing the screen. In that dialog, home does the same as the home button,
 * no only closes the dialog, and yes opens ThankYou.
 */
package two.abga.colorphone;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

public class ExitActivity extends AppCompatActivity
{
    RecyclerView exit_recycler_view;
    TextView exit_txt_no_internet;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        AllAdsKeyPlace.LoadInterstitialAds(ExitActivity.this);
        AllCommonAds.NativeBanner(this, findViewById(R.id.adsContainer), findViewById(R.id.bannerLayout));

        exit_recycler_view  =   findViewById(R.id.recycler_view);
        exit_txt_no_internet  =   findViewById(R.id.txt_no_internet);

        // Null and empty lists both fall through to the no-internet text.
        if (AppController.getInstance().skip_exitsdkdatashowing != null && !AppController.getInstance().skip_exitsdkdatashowing.isEmpty())
        {
            AppAdapter appAdapter   =   new AppAdapter(ExitActivity.this, AppController.getInstance().skip_exitsdkdatashowing);
            exit_recycler_view.setLayoutManager(new GridLayoutManager(ExitActivity.this, 3));
            exit_recycler_view.setAdapter(appAdapter);
            exit_txt_no_internet.setVisibility(View.GONE);
        }
        else {
            exit_txt_no_internet.setVisibility(View.VISIBLE);
        }

        // ll_home is a field declared further down; in Java, field order does not affect its use
        // here.
        ll_home  =   findViewById(R.id.home);
        ll_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starts StartActivity without finishing this one or setting intent flags, so this
                // screen stays on the back stack.
                startActivity(new Intent(getApplicationContext(), StartActivity.class).putExtra("my_boolean_key", true));
            }
        });
    }
    private LinearLayout ll_home;

    /**
     * Replaces the default back handling, so back never closes this screen directly.
     */
    public void onBackPressed()
    {
        showDialog();
    }


    public void showDialog()
    {


        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        // Cancelable, so the back key also dismisses the dialog, just as the no button does.
        dialog.setCancelable(true);
        // Transparent window background, so only the exit_dialog layout is drawn, without the
        // default dialog frame colour.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Places a native ad in the dialog's own adsContainer, which is separate from the
        // activity's container.
        AllCommonAds.NativeAd(ExitActivity.this, dialog.findViewById(R.id.adsContainer));

        RelativeLayout yes  =   dialog.findViewById(R.id.yes);

        RelativeLayout home  =   dialog.findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                startActivity(new Intent(getApplicationContext(), StartActivity.class).putExtra("my_boolean_key", true));
            }
        });

        RelativeLayout rl_no  =   dialog.findViewById(R.id.no);
        rl_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The dialog is dismissed before ThankYou starts, and this activity is not
                // finished here.
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                startActivity(new Intent(ExitActivity.this, ThankYou.class));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
