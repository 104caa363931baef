// Stand-in for com.google.android.gms.common.util.zzs, the Play services 11.x name of
// PlatformVersion, as called by the library copy common/util/zzk (zzs.f() = isAtLeastKitKatWatch).
// It hands over to the served com.google.android.gms.common.util.PlatformVersion.
package com.google.android.gms.common.util;

public final class zzs {

  /** PlatformVersion.isAtLeastKitKatWatch(): API 20 or higher. */
  public static boolean f() {
    return PlatformVersion.isAtLeastKitKatWatch();
  }
}
