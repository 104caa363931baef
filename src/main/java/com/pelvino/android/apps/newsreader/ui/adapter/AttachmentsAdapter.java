/*
 * Shows attachment images in an AdapterView through Glide and marks video attachments with a play
 * button. Each row is tagged with its Attachment, so one shared click listener can tell which
 * attachment was tapped. The static openFullscreenImage starts the fullscreen viewer for a path,
 * and the static bindAttachmentView binds any row without needing an adapter instance.
 */
package com.pelvino.android.apps.newsreader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderImageViewerFullscreenActivity;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.res.R;

import java.util.List;

public class AttachmentsAdapter extends BaseAdapter {

    private Activity activity;
    private List<Attachment> attachments;
    private View.OnClickListener clickListener;

    /**
     * The path travels as the "INTENT_PARAM_PATH" string extra, so the viewer activity has to read
     * that same key.
     */
    public static void openFullscreenImage(Activity activity, String imagePath) {
        final Intent intent = new Intent(activity, NewsReaderImageViewerFullscreenActivity.class);
        intent.putExtra("INTENT_PARAM_PATH", imagePath);
        activity.startActivity(intent);
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        return bindAttachmentView(activity, convertView, (Attachment) getItem(position), clickListener);
    }

    /**
     * Reuses convertView when given and otherwise inflates a new row. Inflating with a null parent
     * means the root view gets no layout params from a parent. The row's visibility and image
     * state are reset on every call, because recycled rows carry state from their earlier
     * attachment.
     */
    protected static View bindAttachmentView(Activity activity, View convertView, final Attachment att, View.OnClickListener clickListener) {
        View rowView = convertView;
        if (rowView == null) {
            final LayoutInflater layInf = activity.getLayoutInflater();
            rowView = layInf.inflate(R.layout.include_detail_media, null);
        }

        final ImageView imageView = rowView.findViewById(R.id.detail_media_img);
        final String url = att.getUrl();
        // The play button is set in both branches, so a recycled video row does not keep its
        // button for an image attachment.
        if (att.getType() == Attachment.Type.VIDEO) {
            rowView.findViewById(R.id.detail_media_play_button).setVisibility(View.VISIBLE);
        } else {
            rowView.findViewById(R.id.detail_media_play_button).setVisibility(View.GONE);
        }

        rowView.setTag(att);
        rowView.setOnClickListener(clickListener);
        // Hidden until the image loads, so a recycled row never shows the previous attachment
        // while the new one loads; a failed load leaves it hidden. The load started for the
        // row's previous attachment is cancelled, and the new one is kept in the view's tag.
        imageView.setVisibility(View.GONE);
        NewsAppGlide.with(activity).clear((Target<?>) imageView.getTag());
        // into returns the Glide target, and storing it as the ImageView's tag lets the next bind
        // of this row cancel the load.
        imageView.setTag(NewsAppGlide.with(activity).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Visibility is restored only in the success callback, so a failed load keeps the
                // image hidden.
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(resource);
            }
        }));
        return rowView;
    }
}
