/* Stand-in for the Migu SDK's start-up call; it only logs. */
package com.migu.sdk.api;

import android.app.Activity;
import android.util.Log;

public class MiguSdk {
    public static void initializeApp(Activity activity) {
        Log.v("MiguSdk", "initializeApp");
    }
}
