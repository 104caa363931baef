/*
 * Generic row holder for an icon, a title and a click action. The constructor finds the text view
 * and, when an id is given, an image view. onBind acts only on ImageTextItem values: it puts the
 * icon in the image view or, without one, beside the text, then sets the title and the row's click
 * listener. ImageTextItem is an immutable value whose equals and hashCode use all three fields.
 */
package com.pelvino.android.commons.ui.adapter.ads;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;

public class ImageTextHolder<T> extends BaseViewHolder<RecyclerListAdapter, T> {
    private final ImageView imageView;
    private final TextView textView;

    public ImageTextHolder(RecyclerListAdapter adapter, View itemView, Integer imageId, Integer textViewId) {
        super(adapter, itemView);
        // A null imageId means the layout has no separate image, and onBind then draws the icon
        // inside the text view instead.
        imageView = imageId != null ? findChildView(imageId) : null;
        textView = findChildView(textViewId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onBind(T item) {
        // Items of any other type are ignored, so the row keeps whatever the recycled view last
        // showed.
        if (item instanceof ImageTextItem) {
            ImageTextItem actionItem = (ImageTextItem) item;

            Drawable icon = actionItem.getIcon();

            // A null icon clears the image, so a recycled view shows no stale icon.
            if (imageView != null) {
                imageView.setImageDrawable(icon);
            } else {
                // Puts the icon left of the text at its intrinsic size; a null icon removes any
                // earlier one.
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            textView.setText(actionItem.getTitle());
            // A null listener from the item replaces the recycled row's earlier listener with
            // none.
            itemView.setOnClickListener(actionItem.getClickListener());
        }
    }

    public static class ImageTextItem {
        private final Drawable icon;
        private final CharSequence title;
        private final OnClickListener clickListener;

        public ImageTextItem(CharSequence title, OnClickListener clickListener) {
            // Item without an icon; binding it clears any icon left on the row.
            this(null, title, clickListener);
        }

        public ImageTextItem(Drawable icon, CharSequence title, OnClickListener clickListener) {
            this.icon = icon;
            this.title = title;
            this.clickListener = clickListener;
        }

        public CharSequence getTitle() {
            return title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public OnClickListener getClickListener() {
            return clickListener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ImageTextItem that = (ImageTextItem) o;

            // Drawable does not override equals, so icons match only when both items hold the same
            // drawable instance.
            if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            return clickListener != null ? clickListener.equals(that.clickListener) : that.clickListener == null;

        }

        @Override
        public int hashCode() {
            // Combines the same three fields with the usual multiplier 31, counting null as 0, so
            // items that are equal get equal hashes.
            int result = icon != null ? icon.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
            return result;
        }
    }
}
