/*
 * Empty final class with no members or behaviour.
 */
package com.google.android.gms.common.util;

public final class zzn { }
