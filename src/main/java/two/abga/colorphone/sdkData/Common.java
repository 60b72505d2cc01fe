/*
 * Static helpers that take any Context: a connectivity check, and intents that open this package's
 * store page, share its store link, or open the privacy policy address from resources.
 */
package two.abga.colorphone.sdkData;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import two.abga.colorphone.R;

/**
 * Network check and the rate, share and privacy-policy links.
 */
public class Common {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void rateUs(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }
    }

    public static void ShareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text is this package's Google Play page; the chooser lets the user pick the
        // target app.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void privacypolicy(Context context) {
        // The address comes from the privacy_policy_url string resource.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
    }
}
