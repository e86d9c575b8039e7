/* Stand-in for the SDK's exit helper: exitGame finishes the current activity; the style is not drawn. */
package com.justop.game;

import android.app.Activity;

public class GameExitUtil {
    private static Activity current;

    public static void setCurActivity(Activity activity) {
        current = activity;
    }

    public static void setExitStyle(boolean exitStyle) {
    }

    public static void exitGame() {
        current.finish();
    }
}
