/*
 * Stand-in for the China Mobile game billing SDK's GameInterface: its sound switch and the
 * callback types that the game implements. Billing itself is not rebuilt.
 */
package cn.cmgame.billing.api;

public class GameInterface {
    public static boolean isMusicEnabled() {
        return true;
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }
}
