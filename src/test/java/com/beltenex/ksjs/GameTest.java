/*
 * Robolectric tests that drive kgTDgame through the static JniTestHelper entry points the engine
 * calls, then check logcat, started intents, toasts and mocked analytics. Engine calls are read
 * back from the "cocos2dcpp" log tag and billing requests from the "MiguAgent" tag, whose stub
 * answers each doBilling with a static result code that the @After method resets to unpaid.
 */
package com.beltenex.ksjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.justop.migu.util.MiguAgent;
import com.obdato.jni.JniTestHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private kgTDgame launch() {
        return Robolectric.buildActivity(kgTDgame.class).setup().get();
    }

    /** Calls a JniTestHelper method as the native side does, then lets the Handler run. */
    private static void jni(String name, Object... args) throws Exception {
        // Every method with a matching name and parameter count is invoked, with boxed arguments
        // unboxed by reflection; a null target works only for static methods, and a name with no
        // match silently does nothing.
        for (Method m : JniTestHelper.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(null, args);
            }
        }
        // Messages the bridge posts to the Handler stay queued on the paused main looper until
        // idle runs them, so assertions after jni see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages logged under one tag in the order they were logged.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * MiguAgent's answer is a static field that outlives a test; resetting it keeps the next
     * test's first purchase unpaid, as the purchase test expects.
     */
    @After
    public void unpaid() {
        MiguAgent.answerWith(MiguAgent.UNPAID);
    }

    @Test
    public void launchHandsManifestNameAndVersionToTheEngine() {
        kgTDgame game = launch();
        List<String> engine = log("cocos2dcpp");
        // Each entry is an engine setter logged as "name value"; the version entry carries two
        // values, and matching is on exact strings.
        String[] expected = {"setIsXsPacks 0", "setIsHasMoreGame 1", "setIsHasGameBBS 1", "setIsAotuPacks 1",
                "setHasRegPoint 1", "setGameName " + game.getString(R.string.app_name),
                "setVersionCode 1 1.0.0", "setContactWay service@localhost"};
        for (String call : expected) assertTrue(call, engine.contains(call));
        // The stubbed GameInterface.isMusicEnabled always returns true, and launch is expected to
        // leave sound on.
        assertFalse(engine.contains("closeSound"));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The Cocos2dxActivity stub sets onCreateView's result as the content view, so it is the
        // first child here.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void purchaseBillsTheCodeMapCodeAndReportsTheResult() throws Exception {
        launch();
        // With the default unpaid answer, id 0 must bill code 009 and report smsFail.
        jni("sendSms", 0, 1205, "gold");
        assertTrue(log("MiguAgent").contains("doBilling 009"));
        assertEquals(List.of("smsFail"), engineResults());

        // Answer 1 becomes smsSuccessed; ids 10 and 11 both bill 005, so two doBilling lines
        // appear and results accumulate after the earlier smsFail.
        MiguAgent.answerWith(1);
        jni("sendSms", 10, 800, "gem");
        jni("sendSms", 11, 800, "gem");
        assertEquals(2, Collections.frequency(log("MiguAgent"), "doBilling 005"));
        assertEquals(List.of("smsFail", "smsSuccessed", "smsSuccessed"), engineResults());

        MiguAgent.answerWith(3);
        jni("sendSms", 18, 800, "gem");
        // Answer 3 gives smsCancel, the fourth result overall, hence index 3.
        assertEquals("smsCancel", engineResults().get(3));
    }

    @Test
    public void purchaseOfAnIdMissingFromCodeMapFailsWithoutBilling() throws Exception {
        launch();
        MiguAgent.answerWith(1);
        // Even with a success answer set, id 19 must log no doBilling and still report smsFail.
        jni("sendSms", 19, 100, "none");
        assertFalse(log("MiguAgent").toString().contains("doBilling"));
        assertEquals(List.of("smsFail"), engineResults());
    }

    @Test
    public void resultCodesPostedToTheHandlerReachTheEngine() throws Exception {
        launch();
        // The Handler must pass the codes on in order; SucessCallBack is called directly and is
        // expected to end in smsCancel.
        jni("sendMsgToHandler", JniTestHelper.SMS_S);
        jni("sendSmSMsgToHandler", JniTestHelper.SMS_C, 4);
        jni("sendMsgToHandler", JniTestHelper.SMS_F);
        JniTestHelper.SucessCallBack(4242);
        assertEquals(List.of("smsSuccessed", "smsCancel", "smsFail", "smsCancel"), engineResults());
    }

    /**
     * Keeps only engine calls starting with "sms", so setup calls don't shift the indexes the
     * tests use.
     */
    private static List<String> engineResults() {
        List<String> results = new ArrayList<>();
        for (String call : log("cocos2dcpp")) if (call.startsWith("sms")) results.add(call);
        return results;
    }

    @Test
    public void tipShowsAToast() throws Exception {
        launch();
        jni("showTip", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogFinishesTheGame() throws Exception {
        kgTDgame game = launch();
        // The GameExitUtil stub's exitGame finishes the activity last given to setCurActivity.
        jni("showTipDialog", "title", "msg");
        assertTrue(game.isFinishing());
    }

    @Test
    public void moreGameAndForumOpenTheManifestUrls() throws Exception {
        kgTDgame game = launch();
        jni("moreGame");
        Intent more = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse("http://localhost/moregame"), more.getData());
        jni("GameBBS");
        assertEquals(Uri.parse("http://localhost/gamebbs"), shadowOf(game).getNextStartedActivity().getData());

        // With both URL fields null neither call may start an activity, so no intent is queued.
        JniTestHelper.url_MoreGame = null;
        JniTestHelper.url_GameBBS = null;
        jni("moreGame");
        jni("GameBBS");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void analyticsReachUmeng() throws Exception {
        // Both static mocks must exist before the activity is built so its resume and pause calls
        // land on them; closing the try restores the real classes.
        try (MockedStatic<UMGameAgent> game = mockStatic(UMGameAgent.class);
             MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
            ActivityController<kgTDgame> controller = Robolectric.buildActivity(kgTDgame.class).setup();
            kgTDgame activity = controller.get();
            agent.verify(() -> MobclickAgent.onResume(activity));
            controller.pause();
            agent.verify(() -> MobclickAgent.onPause(activity));

            jni("UM_Event", "boss");
            agent.verify(() -> MobclickAgent.onEvent(activity, "boss"));
            jni("UM_startLevel", "1");
            jni("UM_failLevel", "2");
            jni("UM_finishLevel", "3");
            // The bridge takes ints here, but UMGameAgent is expected to receive doubles, e.g. 6
            // and 60 become 6.0 and 60.0.
            jni("UM_pay", 6, 60, 1);
            jni("UM_Peop_pay", 6, "gem", 2, 3, 1);
            jni("UM_buy", "gem", 2, 3);
            jni("UM_use", "gem", 1, 3);
            jni("UM_bonus", 10, 2);
            game.verify(() -> UMGameAgent.startLevel("1"));
            game.verify(() -> UMGameAgent.failLevel("2"));
            game.verify(() -> UMGameAgent.finishLevel("3"));
            game.verify(() -> UMGameAgent.pay(6.0, 60.0, 1));
            game.verify(() -> UMGameAgent.pay(6.0, "gem", 2, 3.0, 1));
            game.verify(() -> UMGameAgent.buy("gem", 2, 3.0));
            game.verify(() -> UMGameAgent.use("gem", 1, 3.0));
            game.verify(() -> UMGameAgent.bonus(10.0, 2));
        }
    }

    @Test
    public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the device id can be read from the shadow TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");

        shadowOf(phone).setDeviceId("867530900000001");
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        JSONObject info = new JSONObject(kgTDgame.UM_getDeviceInfo(app));
        assertEquals("0a:1b:2c:3d:4e:5f", info.getString("mac"));
        assertEquals("867530900000001", info.getString("device_id"));

        // With no device id, device_id falls back to the MAC.
        shadowOf(phone).setDeviceId(null);
        info = new JSONObject(kgTDgame.UM_getDeviceInfo(app));
        assertEquals("0a:1b:2c:3d:4e:5f", info.getString("device_id"));

        // With no MAC as well, the mac key is dropped and device_id falls back to ANDROID_ID.
        shadowOf(wifi).setMacAddress(null);
        info = new JSONObject(kgTDgame.UM_getDeviceInfo(app));
        assertFalse(info.has("mac"));
        assertEquals("android-7", info.getString("device_id"));
    }
}
