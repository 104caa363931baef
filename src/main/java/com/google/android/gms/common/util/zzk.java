package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

/**
 * Utilities for interacting with battery and power service.
 */
public final class zzk {

  // Time of the last battery level query.
  private static long b;
  private static IntentFilter a = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
  // Battery level cached by the last query.
  private static float c = Float.NaN;

  /**
   * Get power state (charging and state) for the device.
   *
   * @return return value bits: 0: plugged in or not 1: screen on or not otherwise: -1: unknown
   */
  @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
  public static int a(Context context) {
    if (context == null) {
      return -1;
    }
    if (context.getApplicationContext() == null) {
      return -1;
    }
    // Passing a null receiver returns the sticky battery intent without registering anything; the
    // result is null when no sticky intent exists.
    Intent batteryIntent =
        context
            .getApplicationContext()
            .registerReceiver(null, a);

    // A missing intent counts as unplugged, not unknown.
    int batteryStatus = batteryIntent == null ? 0 : batteryIntent.getIntExtra("plugged", 0);

    boolean charging = (batteryStatus & (BatteryManager.BATTERY_PLUGGED_AC
        | BatteryManager.BATTERY_PLUGGED_USB
        | BatteryManager.BATTERY_PLUGGED_WIRELESS)) != 0;
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    if (powerManager == null) {
      return -1;
    }
    // isInteractive() from API 20 on, isScreenOn() before.
    boolean screenOn = (!PlatformVersion.isAtLeastKitKatWatch() || powerManager.isInteractive())
        && (PlatformVersion.isAtLeastKitKatWatch() || powerManager.isScreenOn());
    // Bit 1 is charging, bit 2 is screen on; for example, plugged in with the screen off gives 1.
    return (charging ? 1 : 0) | (screenOn ? 2 : 0);
  }

  /**
   * Get the current battery level as a float between 0.0 and 1.0.
   * This data is not real time accurate, it is cached.
   */
  public static synchronized float b(Context context) {
    // The cached level is reused for 60 seconds; NaN means no level has been read yet.
    if (SystemClock.elapsedRealtime() - b < 60000
        && !Float.isNaN(c)) {
      return c;
    }
    Intent batteryIntent =
        context
            .getApplicationContext()
            .registerReceiver(null, a);
    if (batteryIntent != null) {
      int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      // The level is stored as a fraction of the scale, for example 45 / 100 = 0.45; if the extras
      // are missing, -1 / -1 gives 1.0.
      c = ((float) batteryLevel) / ((float) batteryScale);
    }
    // The time is stamped even when no intent arrived, so the cache stays NaN and is read again on
    // the next call.
    b = SystemClock.elapsedRealtime();
    return c;
  }

}
