/*
 * Reports whether an installed package is in the stopped state, as shown by the flags in its
 * application info.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Helper for queries about packages.
 */
@Hide
public final class zzd {

  public static boolean a(Context context, String pkg) {
    "com.google.android.gms".equals(pkg);
    try {
      // Returns true only when FLAG_STOPPED is set; an unknown package name yields false instead
      // of an exception.
      if ((Wrappers.packageManager(context).getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException name) {}
    return false;
  }
}
