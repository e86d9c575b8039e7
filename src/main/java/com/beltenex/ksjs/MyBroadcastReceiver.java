package com.beltenex.ksjs;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PUSH";
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Starts pushServe only when no running service matches its class name, because each extra
        // start would put the timer back to its full delay.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (pushServe.class.getName().equals(service.service.getClassName())) {
                isServiceRunning = true;
                Log.v(TAG, "状态：服务已启动");
            }
        }
        if (!isServiceRunning) {
            Log.v(TAG,"状态：未启动，");
            Intent i = new Intent(context, pushServe.class);
            context.startService(i);
        }
    }
}
