/*
 * Image-based title bar: inflates a layout with a back image, a title and a right-hand image,
 * reads leftSrc, rightSrc and titleText from the tag, and makes the back image finish the hosting
 * Activity by default. The setters then change images, title and click listeners on the bound
 * children, so they rely on an attribute constructor having inflated the layout first.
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

public class TwoStageTitleView extends RelativeLayout implements View.OnClickListener {
    private String titleText;//标题的文本
    private TextView title;
    private ImageView back;
    private int leftResId, rightResId;
    private ImageView rightView;

    /**
     * GONE removes the back image from layout as well as from view, so it no longer takes space or
     * clicks.
     */
    public void hideBack() {
        back.setVisibility(GONE);
    }

    public TwoStageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public TwoStageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TwoStageTitleView(Context context) {
        super(context);
    }


    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_layout_image, this);
        title = (TextView) findViewById(R.id.navigation_title);
        back = (ImageView) findViewById(R.id.back_btn);
        rightView = (ImageView) findViewById(R.id.right_view);
        // obtainAttributes reads only values written on the tag, not theme or style defaults, so a
        // missing leftSrc or rightSrc yields 0 and is skipped below.
        TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.TwoStageTitleView);
        leftResId = ta.getResourceId(R.styleable.TwoStageTitleView_leftSrc, 0);
        rightResId = ta.getResourceId(R.styleable.TwoStageTitleView_rightSrc, 0);
        titleText = ta.getString(R.styleable.TwoStageTitleView_titleText);
        ta.recycle();

        if (leftResId > 0)
            back.setImageResource(leftResId);
        if (rightResId > 0)
            rightView.setImageResource(rightResId);
        if (!TextUtils.isEmpty(titleText))
            title.setText(titleText);
        // The default back click finishes the Activity, and passing another listener to
        // setOnClickLeftListener replaces that behaviour.
        setOnClickLeftListener(this);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setLeftSrc(int resId) {
        back.setImageResource(resId);
    }

    public void setRightSrc(int resId) {
        rightView.setImageResource(resId);
    }

    public void setOnClickLeftListener(View.OnClickListener l) {
        back.setOnClickListener(l);
    }

    public void setOnClickRightListener(View.OnClickListener l) {
        rightView.setOnClickListener(l);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    public View getRightView() {
        return rightView;
    }
}
