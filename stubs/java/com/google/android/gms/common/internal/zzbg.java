// Stand-in for com.google.android.gms.common.internal.zzbg, the Play services 11.x name of
// Objects (equal, toStringHelper), as called by the library copy com/google/firebase/internal/zzc.
// It hands over to the served com.google.android.gms.common.internal.Objects.
package com.google.android.gms.common.internal;

public final class zzbg {

  /** Objects.equal: both null or equal. */
  public static boolean a(Object a, Object b) {
    return Objects.equal(a, b);
  }

  /** Objects.toStringHelper: "SimpleClassName{name=value, ...}". */
  public static ToStringHelper a(Object instance) {
    return new ToStringHelper(Objects.toStringHelper(instance));
  }

  public static final class ToStringHelper {
    private final Objects.ToStringHelper helper;

    private ToStringHelper(Objects.ToStringHelper helper) {
      this.helper = helper;
    }

    /** ToStringHelper.add(name, value). */
    public final ToStringHelper a(String name, Object value) {
      helper.add(name, value);
      return this;
    }

    @Override
    public final String toString() {
      return helper.toString();
    }
  }
}
