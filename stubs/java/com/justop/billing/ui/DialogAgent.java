/* Stand-in for the billing SDK's action dialog; it logs the request and sells nothing. */
package com.justop.billing.ui;

import android.app.Activity;
import android.util.Log;

public class DialogAgent {
    public static void showCustomActionBilling(Activity activity, int mode) {
        Log.v("DialogAgent", "showCustomActionBilling " + mode);
    }
}
