/*
 * Builds a labelled input row by inflating a layout into this LinearLayout, binding its label,
 * input and required-marker children, and applying XML attributes to them once in init. After
 * that, the setters and getValueText act directly on the bound children. Init must run before any
 * of them is called, and only the two constructors that take an AttributeSet call it.
 */
package com.brinetra.yiyi.custom.TextEditView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.utils.ScreenUtils;

public class TEditTextView extends LinearLayout {

    public TextView labelView;
    public EditText valueView;
    public TextView mustView;
    public String labelString;
    public String hintString;
    public int inputType;

    public TEditTextView(Context context) {
        super(context);
    }

    public TEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.text_edittext_layout, this, true);

        labelView = (TextView) findViewById(R.id.label);
        valueView = (EditText) findViewById(R.id.value);
        mustView = (TextView) findViewById(R.id.must);

        // android:textSize sets only the label size, and the input uses the separate valueSize
        // attribute. When they are absent, both fall back to ScreenUtils.dip2px results for 14 and
        // 12.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TEditTextView);
        labelString = a.getString(R.styleable.TEditTextView_label);
        hintString = a.getString(R.styleable.TEditTextView_android_hint);
        inputType = a.getInt(R.styleable.TEditTextView_android_inputType, 0);

        boolean isShowMust = a.getBoolean(R.styleable.TEditTextView_must, false);
        int labelSize = a.getDimensionPixelSize(R.styleable.TEditTextView_android_textSize, ScreenUtils.dip2px(getContext(), 14));
        int labelColor = a.getColor(R.styleable.TEditTextView_labelColor, getResources().getColor(R.color.black));
        int valueSize = a.getDimensionPixelSize(R.styleable.TEditTextView_valueSize, ScreenUtils.dip2px(getContext(), 12));

        // Every attribute value is already copied into fields and locals, so the TypedArray can be
        // recycled before the values are applied.
        a.recycle();

        if (isShowMust) {
            mustView.setVisibility(View.VISIBLE);
        } else {
            mustView.setVisibility(View.GONE);
        }

        // An empty or missing label or hint leaves whatever text the inflated layout already had.
        if (!TextUtils.isEmpty(labelString))
            setLabel(labelString);
        if (!TextUtils.isEmpty(hintString))
            setValueHint(hintString);
        // An inputType of 0 is treated as unset, so the EditText keeps its layout-defined input
        // type instead of being set to TYPE_NULL.
        if (inputType > 0)
            setInputType(inputType);
        // Sizes come from getDimensionPixelSize, so they are applied as raw pixels; the default sp
        // unit would scale them a second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        labelView.setTextColor(labelColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
    }

    public void setLabel(String text) {
        labelView.setText(text);
    }

    public void setValueHint(String text) {
        valueView.setHint(text);
    }

    public void setInputType(int type) {
        valueView.setInputType(type);
    }

    public String getValueText() {
        return valueView.getText().toString();
    }

    public void setValue(String text) {
        valueView.setText(text);
    }
}
