/*
 * Bridges the native game and Java: native methods push settings and payment results into native
 * code, while static Java methods turn requests into Messages for the Handler stored by init, or
 * call UMGameAgent directly. Each message carries a what code from the constants below and, when
 * it needs data, a DialogMessage in obj; the handler given to init decides what each code does.
 * Payment results go back through SucessCallBack, which queues the matching native callback on the
 * GL thread.
 */
package com.obdato.jni;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beltenex.ksjs.kgTDgame;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniTestHelper {
    /**
     * Message what codes; SHOW_LOCATION has no case in the kgTDgame handler, so it would fall to
     * its default branch.
     */
    public static final int SHOW_DIALOG 		=0;
    public static final int SHOW_TIP 		=1;
    public static final int SHOW_LOCATION 		=2;
    public static final int SHOW_SMS 		=3;
    
    public static final int UM_EVENT 		=2000;
    public static final int UM_startLevel_ID 		=2000;
    public static final int UM_failLevel_ID 		=2001;
    public static final int UM_finishLevel_ID 		=2002;
    public static final int UM_pay_ID 		=2003;
    public static final int UM_Peop_pay_ID 		=2004;
    public static final int UM_buy_ID 		=2005;
    public static final int UM_use_ID 		=2006;
    public static final int UM_bonus_ID 		=2007;
    
    /**
     * Payment result codes, handled in the kgTDgame handler and then passed to SucessCallBack.
     */
    public static final int SMS_S 		=1000;
    public static final int SMS_F 		=1001;
    public static final int SMS_C 		=1002;

    public static final int SMS_MM 		=10;

    /**
     * Set by init; every posting method dereferences it, so init must run before any of them or
     * they throw NullPointerException.
     */
    private static Handler  mHandler;
    
    /**
     * Filled from manifest meta-data in kgTDgame.intGamedefine; while null, the matching link is
     * not opened.
     */
    public static String url_MoreGame=null;
    public static String url_GameBBS=null;
    
    public static native void smsSuccessed();
    public static native void smsFail();
    public static native void smsCancel();
    public static native void setIsXsPacks(int value);
    public static native void setIsHasMoreGame(int value);
    public static native void setIsHasGameBBS(int value);
    public static native void setIsAotuPacks(int value);
    public static native void setHasRegPoint(int value);
    public static native void setNowDate(int year,int month,int day);
    public static native void setImeiName(String value);
    public static native void setGps(String value);
    public static native void setGameName(String value);
    public static native void setVersionCode(String version_name, int version_code);
    public static native void setContactWay(String value);
    
    public static native void setIsYiCiPay(int value);
    public static native void setIsHasSmsPrice(int value);
    public static native void setSmsButtonLv(int value);
    
    public static native void exitApp();
    
    public static native void closeSound();
    
    public static void init(Handler _mHandler)
    {
    	mHandler=_mHandler;

    }
    private static void showTipDialog(String title,String msg)
    {
        // obtainMessage ties the message to mHandler, so sendToTarget queues it on the handler's
        // thread; the other posting methods use the same pattern.
        final Message msg3 = mHandler.obtainMessage();
        msg3.what = SHOW_DIALOG;
        DialogMessage s=new DialogMessage();
        s.title=title;
        s.msg=msg;
        msg3.obj=s;
        msg3.sendToTarget();
    }
    
    private static void startGps()
    {
    	getGPSInfo("ee","ee");
    }
    
    public static void showTip(String msg)
    {
        final Message msg3 = mHandler.obtainMessage();
        msg3.what = SHOW_TIP;
        DialogMessage s=new DialogMessage();
        s.msg=msg;
        msg3.obj=s;
        msg3.sendToTarget();
    }
    
    private static void sendMsgToHandler(int _type)
    {
        // Posts only a code with no obj, so the case that receives it must not read msg.obj.
        final Message msg3 = mHandler.obtainMessage();
        msg3.what =_type;
        msg3.sendToTarget();
    }
    
    private static void sendSmSMsgToHandler(int _type,int _id)
    {
        final Message msg3 = mHandler.obtainMessage();
        msg3.what =_type;
        DialogMessage s=new DialogMessage();
        s.id=_id;
        msg3.obj=s;
        msg3.sendToTarget();
    }
    
    private static void GetNowDate()
    {

    }
    
    static void getGPSInfo(String title , String msg){
		getLocation();
    }

    public static boolean openGPSSettings() {
      return false;
    }
    
    public static void getLocation() {
    }
    
    /**
     * _id goes into smsid and _price into id, the two fields the SHOW_SMS case reads; smsName
     * rides in msg.
     */
    private static void sendSms(int _id,int _price,String smsName)
    {
    	final Message msg3 = mHandler.obtainMessage();
    	msg3.what=SHOW_SMS;
    	DialogMessage s=new DialogMessage();
    	s.smsid=_id;
    	s.id=_price;
    	s.msg=smsName;
    	msg3.obj=s;
    	msg3.sendToTarget();
    }
    private static void moreGame()
    {
    	// Opens the URL with ACTION_VIEW from the current activity; nothing happens while it is
    	// null.
    	if(url_MoreGame!=null)
    	{
            Intent intent = new Intent();
            intent.setData(Uri.parse(url_MoreGame));
            intent.setAction(Intent.ACTION_VIEW);
            kgTDgame.appActivity.startActivity(intent);
    	}
    }
    private static void GameBBS()
    {
    	if(url_GameBBS!=null)
    	{
            Intent intent = new Intent();
            intent.setData(Uri.parse(url_GameBBS));
            intent.setAction(Intent.ACTION_VIEW);
            kgTDgame.appActivity.startActivity(intent);
    	}
    }
    private static void sendingSms()
    {
    	
    }
    private static void showAd()
    {

    }
    
    //友盟
    private static void UM_startLevel(String levelName)
    {
    	// The UM_ wrappers pass their arguments unchanged to UMGameAgent on the calling thread,
    	// except UM_Event, which posts the id so the handler calls onEvent with the activity as
    	// context.
    	UMGameAgent.startLevel(levelName);
    }
    private static void UM_failLevel(String levelName)
    {
    	UMGameAgent.failLevel(levelName);
    }
    private static void UM_finishLevel(String levelName)
    {
    	UMGameAgent.finishLevel(levelName);
    }
    private static void UM_pay(int money,int coin,int source)
    {
    	Log.v("UM","pay:money="+money+"   coin="+coin+"    source="+source);
    	UMGameAgent.pay(money,coin,source);
    }
    private static void UM_Peop_pay(int cash,String item, int amount,int price,int source)
    {
    	UMGameAgent.pay(cash,item,amount,price,source);
    }
    private static void UM_buy(String item,int amount,int price)
    {
    	UMGameAgent.buy(item,amount,price);
    }
    private static void UM_use(String item,int amount,int price)
    {
    	UMGameAgent.use(item,amount,price);
    }
    private static void UM_bonus(int coin,int trigger)
    {
    	UMGameAgent.bonus(coin,trigger);
    }
    private static void UM_Event(String id)
    {
        final Message msg3 = mHandler.obtainMessage();
        msg3.what = UM_EVENT;
        DialogMessage s=new DialogMessage();
        s.msg=id;
        msg3.obj=s;
        msg3.sendToTarget();
    }
    /**
     * Holds the last type given to SucessCallBack; the queued Runnable reads it when it runs on
     * the GL thread, not when it is queued.
     */
    static int sms_states;
    public static void SucessCallBack(int type)
    {
        
    	sms_states=type;
    	// queueEvent runs the Runnable on the GL render thread that drives the game, so the native
    	// callbacks run there rather than on the main thread.
    	Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni.queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
            	if(sms_states==SMS_S)
            	{
            		smsSuccessed();
            	}
            	else if(sms_states==SMS_F)
            	{
            		smsFail();
            	}
            	else
            	{
            		// Any type other than SMS_S or SMS_F, including SMS_C, ends here as smsCancel.
            		smsCancel();
            	}
	        }
        });
    	
    }
	public static final boolean [] smsType = { true,
        false,
        false,
        true,
        true,
        true,
        true,
        true};
}
