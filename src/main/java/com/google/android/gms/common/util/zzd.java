package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbih;

/**
 * Helper for queries about packages.
 */
@Hide
public final class zzd {

  public static boolean a(Context context, String pkg) {
    "com.google.android.gms".equals(pkg);
    try {
      // Tests bit 0x200000 in the flags reported for the package.
      if ((zzbih.a(context).a(pkg, 0).flags & 0x200000) != 0) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException name) {}
    return false;
  }
}
