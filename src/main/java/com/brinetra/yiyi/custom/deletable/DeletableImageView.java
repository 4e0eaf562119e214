/*
 * Wraps a rounded image, a delete button and an optional caption, all inflated from one layout.
 * path records the last URI string shown, obj carries a caller-defined value, and drawable keeps
 * the android:src image that reset restores. onClick removes this view from its parent ViewGroup
 * when it is registered as a click listener.
 */
package com.brinetra.yiyi.custom.deletable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DeletableImageView extends RelativeLayout implements View.OnClickListener {
    private Drawable drawable;
    private RoundedImageView image;
    private ImageView del;
    private TextView name;
    private String path;
    private Object obj;


    public DeletableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DeletableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeletableImageView(Context context) {
        super(context);
        init(context);
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * Used by the context-only constructor. With no attributes there is no source drawable, so
     * drawable stays null and reset sets a null drawable; child clipping is also turned off here
     * and not in the attribute path.
     */
    private void init(Context context) {
        setClipChildren(false);
        View view = LayoutInflater.from(context).inflate(R.layout.deletable_image_view, this);
        image = (RoundedImageView) view.findViewById(R.id.src);
        del = (ImageView) view.findViewById(R.id.del);
        name = (TextView) view.findViewById(R.id.name);
    }

    /**
     * Inflates the same layout and reads android:src into drawable, which is shown at once and
     * kept so reset can restore it later.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.deletable_image_view, this);
        image = (RoundedImageView) view.findViewById(R.id.src);
        del = (ImageView) view.findViewById(R.id.del);
        name = (TextView) view.findViewById(R.id.name);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeletableImageView);
        drawable = ta.getDrawable(R.styleable.DeletableImageView_android_src);
        ta.recycle();
        if (drawable != null)
            image.setImageDrawable(drawable);
    }

    public void show() {
        del.setVisibility(VISIBLE);
    }

    public void hide() {
        del.setVisibility(GONE);
    }

    public void setDeleteBtnClickListener(OnClickListener l) {
        del.setOnClickListener(l);
    }

    public ImageView getImageView() {
        return image;
    }

    public ImageView getDeleteView() {
        return del;
    }

    /**
     * Long-clicks go to the inner image rather than this container, so only presses on the picture
     * reach the listener.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        image.setOnLongClickListener(l);
    }

    public String getPath() {
        return path;
    }

    /**
     * Only this method updates path, so after setImageResource or reset, getPath can still return
     * a URI that is no longer shown.
     */
    public void setImageUri(String uri) {
        this.path = uri;
        image.setImageURI(Uri.parse(uri));
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    /**
     * Setting text also makes the caption visible, and hideText hides it again without clearing
     * it.
     */
    public void setText(String text) {
        name.setVisibility(VISIBLE);
        name.setText(text);
    }

    public void reset() {
        image.setImageDrawable(drawable);
    }

    public void hideText() {
        name.setVisibility(GONE);
    }


    @Override
    public void onClick(View v) {
        // getParent is null once the view is detached, and removal is then skipped.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
