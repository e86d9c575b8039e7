/*
 * Routes in-game purchases and exit requests to a billing SDK and reports purchase outcomes to a
 * caller-supplied Handler. init must run before Pay or any billing result, because both the shared
 * callback and Pay's fallback post through the static mHandler it stores. Pay turns a numeric item
 * ID into a billing code through CodeMap and passes billingCallback, which converts each result
 * into one Handler message. exitApp hands exiting to GameExitUtil.
 */
package com.pay.ydjd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.justop.game.GameExitUtil;
import com.justop.migu.util.MiguAgent;
import com.obdato.jni.DialogMessage;
import com.obdato.jni.JniTestHelper;

import java.util.HashMap;
import java.util.Map;

   public class YDJDUnite {
	   static Handler mHandler;
	   
	   /**
	    * Item IDs 0 to 18 map to billing codes, and several IDs share one code: 10 and 11 both
	    * give "005", and 7 and 13 both give "002". The double-brace form fills the map in an
	    * anonymous subclass's initializer.
	    */
	   static Map<Integer, String> CodeMap = new HashMap<Integer, String>(){
		   {
		        put(0, "009");
		        put(1, "007");
		        put(2, "010");
		        put(3, "006");
		        put(4, "013");
		        put(5, "011");
		        put(6, "012");
		        put(7, "002");
		        put(8, "003");
		        put(9, "004");
		        put(10, "005");
		        put(11, "005");	
		        put(12, "001");
		        put(13, "002");
		        put(14, "003");		        
		        put(15, "004");		        
		        put(16, "008");		        
		        put(17, "006");
		        put(18, "013");
		    }
	   };
	   
    public static void exitApp(final Activity context) {

        GameInterface.GameExitCallback exitCallback = new GameInterface.GameExitCallback() {

            public void onConfirmExit() {

            	JniTestHelper.exitApp();
            }

            public void onCancelExit() {
            }
        };


        
        // The activity and exit style are set on GameExitUtil before exitGame is called.
        GameExitUtil.setCurActivity(context);
        GameExitUtil.setExitStyle(true);
        GameExitUtil.exitGame();

    }
    
    /**
     * Stores the handler that every later purchase message uses, and mutes game sound through JNI
     * when the SDK reports music disabled.
     */
    public static void init(Activity context, Handler handler){
    	mHandler = handler;
    	
        if (!GameInterface.isMusicEnabled()) {
        	Log.v("mm", "closeSound");
        	JniTestHelper.closeSound();
        }
    }    
    
    /**
     * One static instance serves every Pay call. billingIndex and obj are ignored, so messages do
     * not say which item they refer to.
     */
    static GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {

	    @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {

		    // Each result posts one message to mHandler: 1 sends SMS_S, 3 sends SMS_C, anything else
		    // sends SMS_F. The DialogMessage is sent unfilled.
		    switch (resultCode) {
		    
			    case 1:
			   		
			    	Message msg = YDJDUnite.mHandler.obtainMessage();
			    	msg.what = JniTestHelper.SMS_S;
			    	DialogMessage dm = new DialogMessage();
			    	msg.obj = dm;
			    	msg.sendToTarget();
			    	
			   		break;		   	
			    default:
			    	
			    	Message msg1 = YDJDUnite.mHandler.obtainMessage();
			    	msg1.what = JniTestHelper.SMS_F;
			    	DialogMessage dm1 = new DialogMessage();
			    	msg1.obj = dm1;
			    	msg1.sendToTarget();
			    	
				   break;	
			    // The default label above this case does not swallow it: Java matches case 3 by
			    // value, so only codes other than 1 and 3 reach SMS_F.
			    case 3:
			    	Message msg2 = YDJDUnite.mHandler.obtainMessage();
			    	msg2.what = JniTestHelper.SMS_C;
			    	DialogMessage dm2 = new DialogMessage();
			    	msg2.obj = dm2;
			    	msg2.sendToTarget();
			    	 
				   break;				
		    }
	    }
    };    

    public static void Pay(Activity context, int simID){    	
    	// For example, simID 11 gives "005", while 19 or -1 gives null and takes the else branch.
    	String code = CodeMap.get(simID);
    	// Unlisted IDs skip billing and post the same SMS_F that the callback sends for unlisted
    	// result codes.
    	if (code != null && code.length() > 0){
    		MiguAgent.doBilling(context, code, billingCallback);
    	}else{
	    	Message msg = mHandler.obtainMessage();
	    	msg.what = JniTestHelper.SMS_F;
	    	DialogMessage dm = new DialogMessage();
	    	msg.obj = dm;
	    	msg.sendToTarget();
    	} 
    }


}
