// Stand-in for the maker's ads SDK (com.sdk.ads): stores the ad data of the server's answer and
// the package name through Shared. No ad network is set up from it, as no ad is ever shown.
package com.sdk.ads;

import android.content.Context;

import com.google.gson.Gson;

public class SDKInitForServerData {

    public SDKInitForServerData(Context context, Object ads, String packageName, int version) {
        Shared shared = new Shared(context);
        shared.setDashboardAPIData(new Gson().toJson(ads));
        shared.setPackageName(packageName);
    }
}
