// Stand-in for the maker's ads SDK (com.sdk.ads): keeps the ad server's dashboard data and the
// package name it was given in SharedPreferences.
package com.sdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {

    private final SharedPreferences pref;

    public Shared(Context context) {
        pref = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
    }

    public void setDashboardAPIData(String data) {
        pref.edit().putString("DashboardAPIData", data).apply();
    }

    public void setPackageName(String packageName) {
        pref.edit().putString("PackageName", packageName).apply();
    }
}
