/*
 * Fragment base that inflates the layout id given to its constructor and keeps the root view, so
 * subclasses can find children through findView. getStringArgument reads a string from the
 * fragment arguments and, if that gives nothing, from the host activity's intent extras.
 */
package com.pelvino.android.commons.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("ResourceType")
public abstract class BaseFragment extends Fragment {
    private View rootView;
    private int layoutResId;

    protected BaseFragment(final int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    protected int getLayoutResId() {
        return layoutResId;
    }

    public String getStringArgument(String key) {
        String arg = null;
        Bundle args = getArguments();
        if (args != null) {
            arg = args.getString(key);
        }

        // Used when there are no arguments or the key is missing from them. The result is null if
        // the intent does not have the key either.
        if (arg == null) {
            arg = getActivity().getIntent().getStringExtra(key);
        }
        return arg;
    }

    /**
     * Returns the root itself when its id matches. This only works after onCreateView has set
     * rootView.
     */
    public <T extends View> T findView(final int id) {
        //noinspection unchecked
        return rootView.getId() == id ? (T) rootView : (T) rootView.findViewById(id);
    }
}
