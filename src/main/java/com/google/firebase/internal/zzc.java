/*
 * Value type holding one string, exposed as the token, with equality, hashing and text form all
 * based on that single field.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class zzc {
  private String a;

  public final String a() {
    return a;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof zzc)) {
      return false;
    }
    zzc other = (zzc) o;
    return Objects.equal(a, other.a);
  }

  @Override
  public final int hashCode() {
    // Hashing a one-element array keeps hashCode consistent with equals, since equal tokens give
    // equal hashes.
    return Arrays.hashCode(new Object[] {a});
  }

  @Override
  public final String toString() {
    return Objects.toStringHelper(this).add("token", a).toString();
  }
}
