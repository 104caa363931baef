/*
 * An image view that, when given a bitmap, also builds a blurred glow mask of it in a color taken
 * from resources. The mask is the bitmap's shape filled with that color, drawn over an outer blur
 * of the same shape. Both the source and the mask are kept in fields.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvino.android.commons.AppResources;

public class MaskifiedImageView extends ImageView {
    private Bitmap maskBitmap;
    private Bitmap sourceBitmap;

    public MaskifiedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskifiedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;

        // clearing the image clears the mask too
        maskBitmap = bm == null ? null : createMaskBitmap(bm, getContext().getResources().getColor(
                AppResources.Color.commons_maskify_bg_color));
    }

    public static Bitmap createMaskBitmap(Bitmap src, int srcColor) {
        Bitmap color = createSolidBitmap(src.getWidth(), src.getHeight(), srcColor);
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // With DST_ATOP over a fully opaque color layer, the result keeps the color and takes the
        // source's alpha, giving a solid-colored silhouette of the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(color, 0, 0, null);
        canvas.drawBitmap(src, 0, 0, paint);
        paint.setXfermode(null);

        // The intermediate silhouette is recycled inside blurAlpha, so only the returned bitmap
        // stays usable.
        return blurAlpha(dest, true);
    }

    private static Bitmap blurAlpha(Bitmap source, boolean recycleSource) {
        BlurMaskFilter maskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);
        Paint paint = new Paint();
        paint.setMaskFilter(maskFilter);

        int dxy[] = new int[2];
        // The outer blur of radius 10 makes the alpha bitmap larger than the source. dxy holds the
        // source's offset within it, so drawing the source at minus dxy lays the silhouette over
        // its glow.
        Bitmap alpha = source.extractAlpha(paint, dxy);
        Bitmap blurred = alpha.copy(Bitmap.Config.ARGB_8888, true);

        alpha.recycle();

        Canvas canvas = new Canvas(blurred);
        canvas.drawBitmap(source, -dxy[0], -dxy[1], null);
        if (recycleSource) {
            source.recycle();
        }
        return blurred;
    }

    private static Bitmap createSolidBitmap(int width, int height, int color) {
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (source != null) {
            source.eraseColor(color);
        }
        return source;
    }
}
