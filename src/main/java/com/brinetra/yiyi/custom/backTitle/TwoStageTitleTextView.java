/*
 * Builds a title bar from an inflated navigation layout with a back image, a title and a text
 * action on the right, configured from the tag's attributes in init. By default the back image's
 * click handler is this view itself, which finishes the hosting Activity; setOnClickLeftListener
 * replaces it. The right text gets no handler until setOnClickRightListener is called.
 */
package com.brinetra.yiyi.custom.backTitle;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;

public class TwoStageTitleTextView extends RelativeLayout implements View.OnClickListener {
    private String titleText;//标题的文本
    private TextView title;
    private ImageView back;
    private int leftResId;
    private TextView rightView;
    private String rightText;

    public TwoStageTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public TwoStageTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TwoStageTitleTextView(Context context) {
        super(context);
    }


    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_layout, this);
        title = (TextView) findViewById(R.id.navigation_title);
        back = (ImageView) findViewById(R.id.back_btn);
        rightView = (TextView) findViewById(R.id.right_view);

        // Resources.obtainAttributes reads only values written on the tag and does not resolve
        // theme or style attributes. This reuses TwoStageTitleView's styleable, and rightSrc is not
        // read here.
        TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.TwoStageTitleView);
        leftResId = ta.getResourceId(R.styleable.TwoStageTitleView_leftSrc, 0);
        rightText = ta.getString(R.styleable.TwoStageTitleView_rightText);
        titleText = ta.getString(R.styleable.TwoStageTitleView_titleText);
        ta.recycle();

        // A resource id of 0 means leftSrc was absent, so the layout's own back image is kept;
        // empty right and title strings likewise leave the layout's text.
        if (leftResId > 0)
            back.setImageResource(leftResId);
        if (!TextUtils.isEmpty(rightText))
            rightView.setText(rightText);
        if (!TextUtils.isEmpty(titleText))
            title.setText(titleText);
        // Registered last so the default back behaviour is in place once init returns; a later
        // setOnClickLeftListener call replaces it, since a view holds one click listener.
        setOnClickLeftListener(this);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftSrc(int resId) {
        back.setImageResource(resId);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setOnClickLeftListener(View.OnClickListener l) {
        back.setOnClickListener(l);
    }

    public void setOnClickRightListener(View.OnClickListener l) {
        rightView.setOnClickListener(l);
    }

    /**
     * Returns the inflated right TextView typed as View, so TextView methods need a cast.
     */
    public View getRightView() {
        return rightView;
    }

    public View getMiddleView() {
        return title;
    }

    @Override
    public void onClick(View v) {
        // Finishes only when the context is an Activity itself; if the view was inflated with a
        // wrapping context, the click does nothing.
        Context context = getContext();
        if (context instanceof Activity)
            ((Activity) context).finish();
    }
}
