// Stand-in for com.google.android.gms.internal.zzbih, the Play services 11.x name of
// Wrappers.packageManager(Context), as called by the library copy common/util/zzd.
// It hands over to the served com.google.android.gms.common.wrappers.Wrappers.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public final class zzbih {

  /** Wrappers.packageManager(context). */
  public static Wrapper a(Context context) {
    return new Wrapper(Wrappers.packageManager(context));
  }

  /** The PackageManagerWrapper returned by packageManager(context). */
  public static final class Wrapper {
    private final PackageManagerWrapper wrapper;

    private Wrapper(PackageManagerWrapper wrapper) {
      this.wrapper = wrapper;
    }

    /** PackageManagerWrapper.getApplicationInfo(packageName, flags). */
    public final ApplicationInfo a(String packageName, int flags)
        throws PackageManager.NameNotFoundException {
      return wrapper.getApplicationInfo(packageName, flags);
    }
  }
}
