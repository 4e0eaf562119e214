/*
 * Inflates a two-text row into itself. The label comes from the XML label attribute, read once at
 * construction. The value view is kept so setValue can change it later.
 */
package com.brinetra.yiyi.custom.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;

/**
 * A row of a label, from the label attribute, and a value set in code.
 */
public class LabelTextView extends LinearLayout {
    private TextView valueView;

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.label_text_view, this, true);
        // The styled attributes must be recycled after reading; a missing label attribute leaves
        // the label empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        ((TextView) findViewById(R.id.label)).setText(a.getString(R.styleable.LabelTextView_label));
        a.recycle();
        valueView = (TextView) findViewById(R.id.value);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
