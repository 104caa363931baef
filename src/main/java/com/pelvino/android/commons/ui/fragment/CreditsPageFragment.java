/*
 * Credits list screen. onActivityCreated pairs each string in the credits items array with the
 * string at the same index in the links array and hands the pairs to a CreditsAdapter shown in a
 * VerticalAdapterView. hasCredits checks the same two arrays, and the about screen uses that check
 * to decide whether to offer this page.
 */
package com.pelvino.android.commons.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.pelvino.android.commons.R;
import com.pelvino.android.commons.ui.activity.CreditsPageActivity;
import com.pelvino.android.commons.ui.adapter.CreditsAdapter;
import com.pelvino.android.commons.ui.util.VerticalAdapterView;

import java.util.ArrayList;
import java.util.List;

public class CreditsPageFragment extends BaseFragment {

    private CreditsAdapter adapter;

    public CreditsPageFragment() {
        super(R.layout.fragment_credits_page);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CreditsPageActivity; the cast fails otherwise.
        final CreditsPageActivity activity = (CreditsPageActivity) getActivity();
        adapter = new CreditsAdapter(activity);

        String[] items = getResources().getStringArray(R.array.credits_page_items);
        String[] links = getResources().getStringArray(R.array.credits_page_links);
        final List<Pair<String, String>> itemsMap = new ArrayList<>();

        // links is indexed by item position, so it must be at least as long as items. For example,
        // 3 items and 3 links give 3 pairs.
        for (int i = 0; i < items.length; i++) {
            itemsMap.add(new Pair<>(items[i], links[i]));
        }

        adapter.setItems(itemsMap);

        final VerticalAdapterView adapterView = findView(R.id.credits_page_list);
        adapterView.setAdapter(adapter);
    }

    /**
     * Returns a boolean indicating if we have credits page to show.
     */
    public static boolean hasCredits(final Resources resources) {
        final String[] items = resources.getStringArray(R.array.credits_page_items);
        final String[] links = resources.getStringArray(R.array.credits_page_links);
        // Both arrays empty, or 2 items with 3 links, gives false. Only equal, non-zero lengths
        // give true.
        return (items.length > 0 && links.length > 0) && links.length == items.length;
    }
}
