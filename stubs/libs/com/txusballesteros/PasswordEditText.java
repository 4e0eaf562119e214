package com.txusballesteros;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for txusballesteros' PasswordEditText (no registry serves it): the app's own password
 * field under the library's name.
 */
public class PasswordEditText extends com.brinetra.yiyi.custom.password.PasswordEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
