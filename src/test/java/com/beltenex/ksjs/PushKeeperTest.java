/*
 * Robolectric tests for the boot receiver and pushServe: a boot broadcast must start the service
 * only when ActivityManager does not list it as running, and a started service must log "pushData"
 * under the PUSH tag every sixty hours until it is destroyed.
 */
package com.beltenex.ksjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushKeeperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsThePushServiceUnlessItRuns() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so idle runs the receiver before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pushServe.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Listing pushServe as running in the shadow ActivityManager means the second boot
        // broadcast must start nothing.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, pushServe.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pushDataRunsEverySixtyHoursUntilDestroyed() {
        ServiceController<pushServe> service = Robolectric.buildService(pushServe.class).create().startCommand(0, 1);
        Duration sixtyHours = Duration.ofHours(60);
        // One minute short of sixty hours no push has run; the next minute reaches exactly sixty
        // hours and brings the first.
        shadowOf(Looper.getMainLooper()).idleFor(sixtyHours.minusMinutes(1));
        assertEquals(0, pushes());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, pushes());
        shadowOf(Looper.getMainLooper()).idleFor(sixtyHours);
        assertEquals(2, pushes());
        service.destroy();
        // Two more periods pass after destroy with the count unchanged, so destroying the service
        // must stop the repeat.
        shadowOf(Looper.getMainLooper()).idleFor(sixtyHours.multipliedBy(2));
        assertEquals(2, pushes());
    }

    private static long pushes() {
        return ShadowLog.getLogsForTag("PUSH").stream().filter(item -> item.msg.equals("pushData")).count();
    }
}
