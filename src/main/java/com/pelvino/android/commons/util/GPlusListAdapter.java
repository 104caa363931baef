/*
 * Abstract adapter adding nothing to GenericBaseAdapter.
 */
package com.pelvino.android.commons.util;

public abstract class GPlusListAdapter extends GenericBaseAdapter {}
