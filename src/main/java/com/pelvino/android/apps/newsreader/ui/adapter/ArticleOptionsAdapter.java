/*
 * Shows the options for an article as a list of rows with an icon and text. Each row is inflated
 * from the options row layout and wrapped in an ImageTextHolder that fills its icon and text
 * views.
 */
package com.pelvino.android.apps.newsreader.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.ui.adapter.ads.BaseViewHolder;
import com.pelvino.android.commons.ui.adapter.ads.ImageTextHolder;
import com.pelvino.android.resources.R;

public class ArticleOptionsAdapter extends RecyclerListAdapter<ImageTextHolder.ImageTextItem> {

    public ArticleOptionsAdapter(final FragmentActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = getInflater().inflate(R.layout.row_article_options_item, parent, false);
        return new ImageTextHolder<>(this, view, R.id.icon, R.id.text);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding passes the item at the position to the holder's own bind. A holder that is not a
        // BaseViewHolder gets no bind call and keeps whatever content it already had.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(getItem(position));
        }
    }
}
