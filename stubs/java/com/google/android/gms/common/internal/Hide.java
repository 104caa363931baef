// Stand-in for com.google.android.gms.common.internal.Hide, the Play services 11.x marker annotation
// that the library copies in src (common/util/zzc, zzd) carry; no served play-services jar has it.
package com.google.android.gms.common.internal;

public @interface Hide {
}
