/*
 * Hosts the Cocos2d-x game as its Android activity: it loads the native library, stores itself in
 * the static appActivity and hands mHandler to JniTestHelper and YDJDUnite so requests posted from
 * other threads run on the main thread. onCreate reads launch settings from manifest meta-data and
 * pushes them, with the app name and version, into native code through JniTestHelper setters, then
 * starts the analytics and billing SDKs. The handler turns message codes into toasts, analytics
 * events, billing calls and payment results sent back to native code. The static helpers read
 * package version data and build a device-info JSON string.
 */
package com.beltenex.ksjs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.justop.billing.ui.DialogAgent;
import com.justop.migu.util.MiguAgent;
import com.obdato.jni.DialogMessage;
import com.obdato.jni.JniTestHelper;
import com.migu.sdk.api.MiguSdk;
import com.pay.ydjd.YDJDUnite;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class kgTDgame extends Cocos2dxActivity {
	public static  kgTDgame appActivity;
    static {
        // Runs once when the class is initialized, before onCreate and so before the native
        // setters called from intGamedefine.
        System.loadLibrary("cocos2dcpp");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before JniTestHelper.init and YDJDUnite.init so that the handler, moreGame and
        // GameBBS find this instance through kgTDgame.appActivity; a later onCreate replaces it.
        appActivity=this;
        // mHandler is already built here because instance field initializers run before onCreate;
        // JniTestHelper needs it before any of its posting methods run.
        JniTestHelper.init(mHandler);
        intGamedefine();
        clearNotification();
        UMGameAgent.setDebugMode(false);
        
        UMGameAgent.init(this);
        YDJDUnite.init(appActivity, mHandler);
        MiguSdk.initializeApp(this);
        MiguAgent.initInstance(this);
        int mode = 3;
		DialogAgent.showCustomActionBilling(this, mode); 
    }
    
    private void clearNotification() {
		// cancelAll removes every notification this app has posted, on each onCreate.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB 5-6-5 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    @Override
	protected void onResume()
	{
		super.onResume();
        UMGameAgent.onResume(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
        UMGameAgent.onPause(this);
	}
	/**
	 * Built with the no-argument constructor on the thread creating the activity, the main thread,
	 * so each message is handled there whatever thread posted it; msg.what picks the action.
	 */
	private Handler mHandler = new Handler()
    {
		public void handleMessage(android.os.Message msg)
        {
			// Null for messages posted without an object, such as those from
			// JniTestHelper.sendMsgToHandler; only the SHOW_TIP, UM_EVENT and SHOW_SMS cases read
			// dm, so those messages must carry one.
			DialogMessage  dm=(DialogMessage)msg.obj;
            switch (msg.what)
            {
                case JniTestHelper.SHOW_DIALOG:
                	// showTipDialog attaches a title and text to SHOW_DIALOG, but this case
                	// ignores msg.obj and calls YDJDUnite.exitApp with the activity.
                	YDJDUnite.exitApp(kgTDgame.appActivity);
                	break;
                case JniTestHelper.SHOW_TIP:
                	
                    Toast toast=Toast.makeText(kgTDgame.appActivity, dm.msg,Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case JniTestHelper.SMS_S:
                	// Each payment result code is passed back unchanged; SucessCallBack delivers
                	// it to native code on the GL thread.
                	JniTestHelper.SucessCallBack(JniTestHelper.SMS_S);
                	break;
                case JniTestHelper.SMS_F:
                	JniTestHelper.SucessCallBack(JniTestHelper.SMS_F);
                	break;
                case JniTestHelper.SMS_C:
                	JniTestHelper.SucessCallBack(JniTestHelper.SMS_C);
                	break;
                case JniTestHelper.UM_EVENT:
                	String id=dm.msg;
                	UMGameAgent.onEvent(appActivity, id);
                	break;
                case  JniTestHelper.SHOW_SMS:
                	int smsid=dm.smsid;
                	int _price=dm.id;
                	int p_yuan=_price/100;
                	int p_jiao=(_price%100)/10;
                	int p_fen=(_price%100)%10;
                	
                	
                	String priceSrc="";
                	priceSrc+=p_yuan;
                	if(p_jiao>0||p_fen>0){
                		priceSrc+=".";
                		priceSrc+=p_jiao;
                		if(p_fen>0){
                			priceSrc+=p_fen;
                		}
                	} 
                	if(priceSrc.length()>0){
                	
                	}
                	// Only dm.smsid chooses what YDJDUnite.Pay bills; dm.id holds the price that
                	// JniTestHelper.sendSms stored.
                	YDJDUnite.Pay(kgTDgame.appActivity, smsid);
                	break;
                default:
                	break;
            }
        };
    };
    /**
     * The int defaults apply only if the package lookup throws; once metaData is read,
     * Bundle.getInt gives 0 for a missing key, so an absent IS_AOTU_PACKS or HAS_REG_POINT becomes
     * 0, and a missing string key gives null.
     */
    public void intGamedefine()
    {
		int msg_smsClearLV=0;
		int msg_smsClearLV2=0;
		int msg_isaotupacks=1;
		int msg_HasRegPoint=1;
		int msg_isxspacks=0;
		int msg_ishasmoregame=0;
		int msg_ishasgamebbs=0;
		String ContactWay="";
		try {
			ApplicationInfo info = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;

			msg_smsClearLV = bundle.getInt("SMS_CLEAR_LV");
			msg_smsClearLV2 = bundle.getInt("SMS_CLEAR_LV2");
			msg_isaotupacks = bundle.getInt("IS_AOTU_PACKS");
			msg_ishasmoregame = bundle.getInt("IS_MOREGAME");
			msg_ishasgamebbs = bundle.getInt("IS_GAMEBBS");
			msg_HasRegPoint = bundle.getInt("HAS_REG_POINT");
			msg_isxspacks = bundle.getInt("IS_XS_PACKS");

			ContactWay = bundle.getString("CONTACT_WAY");

			// moreGame and GameBBS in JniTestHelper do nothing while these URLs stay null.
			JniTestHelper.url_MoreGame =  bundle.getString("URL_MOREGAME");
			JniTestHelper.url_GameBBS = bundle.getString("URL_GAMEBBS");

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		Log.v("sms","msg_smsClearLV="+msg_smsClearLV);
		Log.v("sms","msg_smsClearLV2="+msg_smsClearLV2);
		Log.v("sms","msg_isaotupacks="+msg_isaotupacks);
		Log.v("sms","msg_HasRegPoint="+msg_HasRegPoint);
		Log.v("sms","msg_isxspacks="+msg_isxspacks);
		Log.v("sms","msg_ishasmoregame="+msg_ishasmoregame);
		Log.v("sms","msg_ishasgamebbs="+msg_ishasgamebbs);

		Log.v("sms","ContactWay="+ContactWay);
		Log.v("sms","url_moregame="+JniTestHelper.url_MoreGame);
		Log.v("sms","url_gamebbs="+JniTestHelper.url_GameBBS);
		// These setters are native, so they depend on the library loaded by the static block
		// above.
		JniTestHelper.setIsXsPacks(msg_isxspacks);
		JniTestHelper.setIsHasMoreGame(msg_ishasmoregame);
		JniTestHelper.setIsHasGameBBS(msg_ishasgamebbs);
		JniTestHelper.setIsAotuPacks(msg_isaotupacks);
		JniTestHelper.setHasRegPoint(msg_HasRegPoint);
		JniTestHelper.setGameName(getResources().getString(R.string.app_name));
		JniTestHelper.setVersionCode(getVersion(this),getVersionCode(this));
		JniTestHelper.setContactWay(ContactWay);
		
		JniTestHelper.setIsYiCiPay(1);
		JniTestHelper.setIsHasSmsPrice(1);
		JniTestHelper.setSmsButtonLv(2);
    }
    static String[] t_tip={
    	"亲！你真的要退出么？",
    	"你真的要这样做吗!",
    	"你真的想好要退出了么",
    	"你确定要离开了吗？"
    };
    /**
     * Returns the manifest versionName, or "v1.0.0" when the package lookup fails.
     */
    public static  String getVersion(Context context) {
		String version="v1.0.0";
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    public static int getVersionCode(Context context) {
        int code = 0;
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
	/**
	 * Builds JSON with keys mac and device_id; device_id uses the telephony device ID, else the
	 * Wi-Fi MAC, else Settings.Secure.ANDROID_ID, each tried only when the one before is null or
	 * empty. Any exception, such as a missing permission, is printed and null is returned.
	 */
	public static String UM_getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
             String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if( TextUtils.isEmpty(device_id) ){
            	device_id = mac;
            }
            if( TextUtils.isEmpty(device_id) ){
            	device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
             e.printStackTrace();
        }
        return null;
    }
}
