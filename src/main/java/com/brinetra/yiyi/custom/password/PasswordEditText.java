/*
 * Masks an edit text's display with dots from construction; only the shown characters change, and
 * getText still returns what was typed.
 */
package com.brinetra.yiyi.custom.password;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * Text field whose input shows as dots.
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Delegates so that fields created in code are masked too.
     */
    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
