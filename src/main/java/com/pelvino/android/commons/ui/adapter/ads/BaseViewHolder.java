/*
 * Base RecyclerView view holder tied to a RecyclerListAdapter. bind stores the item, calls the
 * subclass's onBind and returns the row view. The activity, the context and the resources all come
 * through the adapter's activity.
 */
package com.pelvino.android.commons.ui.adapter.ads;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;

public abstract class BaseViewHolder<A extends RecyclerListAdapter, O> extends RecyclerView.ViewHolder {
    private final A adapter;
    private O item;

    public BaseViewHolder(A adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    protected abstract void onBind(O item);

    public View bind(O item) {
        this.item = item;
        onBind(item);

        return itemView;
    }

    public A getAdapter() {
        return adapter;
    }

    public <T extends View> T findChildView(int id) {
        // Returns the root itself when its id matches, and otherwise searches its children. The
        // cast is unchecked, so a wrong target type fails only where the result is used.
        if (itemView.getId() == id) {
            return (T) itemView;
        }

        return (T) itemView.findViewById(id);
    }

    public O getItem() {
        return item;
    }

    protected Context getContext() {
        // Application context, which does not hold the activity; use getActivity where an activity
        // context is needed.
        return getActivity().getApplicationContext();
    }

    protected FragmentActivity getActivity() {
        return adapter.getActivity();
    }

    protected Resources getResources() {
        return getActivity().getResources();
    }
}
