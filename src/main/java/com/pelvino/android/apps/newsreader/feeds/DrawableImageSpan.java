/*
 * ImageSpan that draws its drawable centred vertically against the surrounding text. getSize
 * copies the paint's font metrics so the image does not change the line height, and draw shifts
 * the canvas by an offset worked out from the image and font heights. Both methods fetch the
 * drawable through a weak-reference cache.
 */
package com.pelvino.android.apps.newsreader.feeds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class DrawableImageSpan extends ImageSpan {
  private WeakReference<Drawable> cachedDrawable;

  public DrawableImageSpan(Drawable drawable) {
    super(drawable);
  }

  @Override
  public int getSize(Paint paint, CharSequence text,
                     int start, int end,
                     Paint.FontMetricsInt fm) {

    Drawable d = getCachedDrawable();
    Rect rect = d.getBounds();

    // fm is null when the caller wants only the width. Otherwise it is overwritten with the text
    // font's metrics, so the image leaves the line height unchanged.
    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      fm.ascent = fmPaint.ascent;
      fm.descent = fmPaint.descent;
      fm.top = fmPaint.top;
      fm.bottom = fmPaint.bottom;
    }

    // The span's width is the drawable's right bound, which equals its width when the left bound
    // is 0.
    return rect.right;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text,
                   int start, int end, float x,
                   int top, int y, int bottom, Paint paint) {

    Drawable d = getCachedDrawable();
    // save/restore keeps the translation below from affecting later drawing on the same canvas.
    canvas.save();
    int imageHeight = d.getIntrinsicHeight();
    int fontAscent = paint.getFontMetricsInt().ascent;
    int fontDescent = paint.getFontMetricsInt().descent;
    int fontHeight = fontDescent - fontAscent;

    // Example: bottom 100, bounds.bottom 20, intrinsic height 20, ascent -30 and descent 10 (font
    // height 40) give 100 - 20 + (20 - 40) / 2 = 70.
    int transY = bottom - d.getBounds().bottom
        + (imageHeight - fontHeight) / 2;
    canvas.translate(x, transY);
    d.draw(canvas);
    canvas.restore();
  }

  /**
   * Asks getDrawable again only when nothing is cached yet or the garbage collector has cleared
   * the weak reference.
   */
  private Drawable getCachedDrawable() {
    WeakReference<Drawable> wr = cachedDrawable;
    Drawable d = null;

    if (wr != null) {
      d = wr.get();
    }

    if (d == null) {
      d = getDrawable();
      cachedDrawable = new WeakReference<>(d);
    }

    return d;
  }
}
