/*
 * Abstract BaseAdapter subtype that declares no members of its own.
 */
package com.pelvino.android.commons.util;

import android.widget.BaseAdapter;

public abstract class GenericBaseAdapter extends BaseAdapter {
}
