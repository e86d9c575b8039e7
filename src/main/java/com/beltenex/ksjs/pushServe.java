/*
 * Keeps one repeating timer on a Handler: each start clears the pending task and posts it again,
 * and the task calls pushData and re-posts itself; onDestroy removes it.
 */
package com.beltenex.ksjs;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class pushServe extends Service {
    private static final String TAG = "PUSH";
	@Override
	public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");
		return null;
	}

	@Override
	public void onCreate() {
        Log.v(TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
        Log.v(TAG, "onDestroy");
		super.onDestroy();
        handler.removeCallbacks(runnable);
	}

	@Override
	public void onStart(Intent intent, int startId) {
        Log.v(TAG, "onStart");
		super.onStart(intent, startId);
        //将定时任务排入队列
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DelayedTime);
	}
    /**
     * 60 * 60 * 1000 * 60 = 216,000,000 ms, or 60 hours between runs, which fits in an int.
     */
    private static final int DelayedTime = 60*60*1000*60;//延迟时间
    Handler handler = new Handler();
    //定时任务
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            Log.v(TAG, "pushData");
            pushData();
            handler.postDelayed(this, DelayedTime);
        }
    };
    public void pushData()
    {

    }
}
