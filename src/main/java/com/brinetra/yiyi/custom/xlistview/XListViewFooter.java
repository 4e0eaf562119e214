/*
 * Inflates the footer layout into itself and keeps its content, progress bar and hint views.
 * setState switches between the hint and the progress bar. The bottom-margin pair lets the list
 * stretch the footer as the user pulls. hide and show collapse or restore the content height.
 */
package com.brinetra.yiyi.custom.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;

/**
 * Footer of NewXlistView: a hint that follows the pull (0 normal, 1 ready to load, 2 loading) and
 * a bottom margin that the pull stretches. Hidden until load-more is enabled.
 */
public class XListViewFooter extends LinearLayout {
    private final View content;
    private final View progress;
    private final TextView hint;

    public XListViewFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        content = findViewById(R.id.xlistview_footer_content);
        progress = findViewById(R.id.xlistview_footer_progressbar);
        hint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        hide();
    }

    public void setState(int state) {
        // Only state 2 shows the progress bar. Every other value shows the hint, with the release
        // text for 1 and the default text otherwise.
        progress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        hint.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        hint.setText(state == 1 ? "松开载入更多" : "查看更多");
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin never drops below zero.
        if (height >= 0) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.bottomMargin = height;
            content.setLayoutParams(params);
        }
    }

    public void hide() {
        // Collapsing the height to 0 keeps the view in the list, so show can bring it back without
        // adding it again.
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.height = 0;
        content.setLayoutParams(params);
    }

    public void show() {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(params);
    }
}
