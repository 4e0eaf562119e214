/*
 * A RoundedImageView drawn as an oval, which is a circle when the view is square; setOval runs
 * after each super constructor, so layout attributes cannot turn the oval off.
 */
package com.brinetra.yiyi.modules.myinfor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image cut to a circle, for head photos.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        setOval(true);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
