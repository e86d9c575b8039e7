/*
 * Stand-in for the Migu billing agent. Billing is not rebuilt: doBilling answers unpaid (2) with
 * the code it was asked for. Only a test's own call to answerWith may make it answer otherwise.
 */
package com.justop.migu.util;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

public class MiguAgent {
    public static final int UNPAID = 2;
    private static int answer = UNPAID;

    public static void initInstance(Activity activity) {
        Log.v("MiguAgent", "initInstance");
    }

    public static void doBilling(Activity activity, String code, GameInterface.IPayCallback callback) {
        Log.v("MiguAgent", "doBilling " + code);
        callback.onResult(answer, code, null);
    }

    /** For tests only: the result code that doBilling answers with. */
    public static void answerWith(int resultCode) {
        answer = resultCode;
    }
}
