// Stand-in for the maker's ads SDK (com.sdk.ads): the Application class that the app's
// AppController extends. It has nothing of its own to set up, as no ad is ever shown.
package com.sdk.ads;

import android.app.Application;

public class SdkController extends Application {
}
