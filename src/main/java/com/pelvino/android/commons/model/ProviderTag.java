/*
 * Enum of five constants: IM, AM, VL, CT and ALL.
 */
package com.pelvino.android.commons.model;

public enum ProviderTag {
    IM, AM, VL, CT, ALL
}
