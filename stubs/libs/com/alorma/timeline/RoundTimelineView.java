package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for timelineview's RoundTimelineView (no registry serves timelineview): one step of a
 * vertical timeline, a line through the view with a round indicator on it. The start step draws
 * no line above the indicator and the end step none below; an inner circle in the internal colour
 * marks a step not reached yet.
 */
public class RoundTimelineView extends View {
    public static final int TYPE_START = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_END = 3;
    public static final int ALIGNMENT_MIDDLE = 0;
    public static final int ALIGNMENT_TOP = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = Color.GRAY;
    private int internalColor = Color.WHITE;
    private float internalPadding;
    private boolean drawInternal;
    private int timelineType = TYPE_MIDDLE;
    private int alignment = ALIGNMENT_MIDDLE;

    /**
     * XML attributes are never read here, unlike timelineview, which styles the view from them, so
     * colours, type and alignment take effect only through the setters.
     */
    public RoundTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setDrawInternal(boolean drawInternal) {
        this.drawInternal = drawInternal;
        invalidate();
    }

    public void setInternalColor(int color) {
        internalColor = color;
        invalidate();
    }

    public void setInternalPadding(float padding) {
        internalPadding = padding;
        invalidate();
    }

    public void setTimelineType(int type) {
        timelineType = type;
        invalidate();
    }

    public int getTimelineType() {
        return timelineType;
    }

    public void setTimelineAlignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float y = alignment == ALIGNMENT_TOP ? radius * 2 : getHeight() / 2f;
        paint.setColor(indicatorColor);
        paint.setStrokeWidth(Math.max(2f, radius / 4));
        if (timelineType != TYPE_START) {
            canvas.drawLine(x, 0, x, y, paint);
        }
        if (timelineType != TYPE_END) {
            canvas.drawLine(x, y, x, getHeight(), paint);
        }
        if (timelineType != TYPE_LINE) {
            canvas.drawCircle(x, y, radius, paint);
            if (drawInternal) {
                paint.setColor(internalColor);
                canvas.drawCircle(x, y, Math.max(0, radius - internalPadding), paint);
            }
        }
    }
}
