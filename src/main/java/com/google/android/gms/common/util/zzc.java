package com.google.android.gms.common.util;

import android.util.Base64;

import com.google.android.gms.common.internal.Hide;

/**
 * Helper to convert a byte array to its base64 representation.
 *
 * <p>The representation here is the same as {@link android.util.Base64} utils.</p>
 */
@Hide
public final class zzc {
	/**
	 * Returns a Base64 representation of the given byte array, or null if the input is null.
	 */
	public static String a(byte[] data) {
		if (data == null) {
			return null;
		}
		// DEFAULT wraps lines and may leave a trailing newline, unlike the URL-safe variant below.
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * Returns a URL-safe Base64 representation of the given byte array, or null if the input is
	 * null.
	 */
	public static String b(byte[] data) {
		if (data == null) {
			return null;
		}
		// NO_WRAP keeps the output on one line, and URL_SAFE uses '-' and '_' instead of '+' and
		// '/'.
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
