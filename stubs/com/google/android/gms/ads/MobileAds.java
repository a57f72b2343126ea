// Stand-in for the ads SDK's MobileAds (the SDK is not served here): no ads service is started.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Reports initialization as complete at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs the listener before returning, whereas the SDK calls it back asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
