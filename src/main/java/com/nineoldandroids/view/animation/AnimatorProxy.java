/*
 * Gives views alpha and vertical translation on platforms where View lacks those setters, by
 * attaching an Animation to the view that never ends. wrap keeps one proxy per view in a weak map
 * and makes a new one when the view's current animation is no longer that proxy. Each setter
 * stores its value and requests a redraw. On every draw, applyTransformation copies the stored
 * alpha and a matrix built by prepareMatrix into the view's Transformation. The matrix applies
 * rotation and scale about a pivot, then translation.
 */
package com.nineoldandroids.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class AnimatorProxy extends Animation {

    /**
     * Build.VERSION.SDK is the API level as a string, so it is parsed; true below API 11.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Weak keys let a view be collected even while its proxy is cached.
     */
    private static final WeakHashMap<View, AnimatorProxy> PROXIES = new WeakHashMap<View, AnimatorProxy>();

    private final Camera camera = new Camera();
    private final WeakReference<View> target;
    private boolean hasPivot;
    private float pivotX;
    private float pivotY;
    private float alpha = 1;
    private float translationX;
    private float translationY;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();
    private final Matrix matrix = new Matrix();

    public static AnimatorProxy wrap(View target) {
        AnimatorProxy proxy = PROXIES.get(target);
        // A view whose animation was cleared or replaced gets a fresh proxy, so the returned proxy
        // is always the one the view is animating with.
        if (proxy == null || proxy != target.getAnimation()) {
            proxy = new AnimatorProxy(target);
            PROXIES.put(target, proxy);
        }
        return proxy;
    }

    /**
     * The proxy registers itself as the view's animation here, which is what the check in wrap
     * compares against.
     */
    private AnimatorProxy(View view) {
        setDuration(0); //perform transformation immediately
        setFillAfter(true); //persist transformation beyond duration
        view.setAnimation(this);
        target = new WeakReference<View>(view);
    }

    public void setAlpha(float alpha) {
        // Setting an unchanged value skips the redraw; after the view is collected the value is
        // still stored.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            View view = target.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            // remember the current bounds so the old area is redrawn as well
            prepareForUpdate();
            this.translationY = translationY;
            invalidateParent();
        }
    }

    /**
     * Must run before the field changes so oldBounds holds the area the view covered under the
     * previous transform.
     */
    private void prepareForUpdate() {
        final View view = target.get();
        if (view != null) {
            computeBounds(oldBounds, view);
        }
    }

    private void invalidateParent() {
        final View view = target.get();
        if (view != null && view.getParent() != null) {
            final RectF r = newBounds;
            computeBounds(r, view);
            // redraw the union of the old and the new bounds
            r.union(oldBounds);
            ((View) view.getParent()).invalidate((int) Math.floor(r.left),
                    (int) Math.floor(r.top), (int) Math.ceil(r.right),
                    (int) Math.ceil(r.bottom));
            return;
        }

    }

    /**
     * Gives the view's transformed rectangle in parent coordinates, e.g. a 100x50 view at left 10,
     * top 20 with translationY 30 gives (10, 50, 110, 100).
     */
    private void computeBounds(RectF bounds, View view) {
        bounds.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        final Matrix m = matrix;
        m.reset();
        prepareMatrix(m, view);
        m.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        // A negative scale maps the rectangle with edges reversed; swapping restores left <= right
        // and top <= bottom.
        if (bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    private void prepareMatrix(Matrix matrix, View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final boolean hasPivot = this.hasPivot;
        // Without a set pivot, rotation and scale are about the view's center.
        final float pX = hasPivot ? pivotX : w / 2f;
        final float pY = hasPivot ? pivotY : h / 2f;
        final float rX = rotationX;
        final float rY = rotationY;
        final float rZ = rotationZ;
        if ((rX != 0) || (rY != 0) || (rZ != 0)) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rX);
            camera.rotateY(rY);
            camera.rotateZ(-rZ);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera matrix and back after makes the
            // rotation turn about the pivot.
            matrix.preTranslate(-pX, -pY);
            matrix.postTranslate(pX, pY);
        }
        final float sX = scaleX;
        final float sY = scaleY;
        if ((sX != 1f) || (sY != 1f)) {
            matrix.postScale(sX, sY);
            // postScale scales about the origin; this shift keeps the pivot fixed, e.g. w=100,
            // pX=50, sX=2 moves by -50, so x=50 maps to 100-50=50.
            matrix.postTranslate(-(pX / w) * ((w * sX) - w),
                    -(pY / h) * ((h * sY) - h));
        }
        matrix.postTranslate(translationX, translationY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        // With the view collected, the transformation is left as passed in.
        final View view = target.get();
        if (view != null) {
            transformation.setAlpha(alpha);
            prepareMatrix(transformation.getMatrix(), view);
        }
    }
}
