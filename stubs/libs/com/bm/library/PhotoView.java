package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for bm-x's PhotoView (no registry reached here serves it): an image that, once enabled,
 * zooms to twice its size on a double tap and back on the next.
 */
public class PhotoView extends ImageView {
    private static final float ZOOM = 2f;
    private GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void enable() {
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only a double tap works here, and it scales the whole view with no pinch, pan or
                // animation, whereas the library zooms the image inside its bounds.
                float scale = getScaleX() == 1f ? ZOOM : 1f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector != null ? detector.onTouchEvent(event) || super.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
