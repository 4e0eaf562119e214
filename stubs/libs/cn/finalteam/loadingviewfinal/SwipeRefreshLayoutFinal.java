package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for loadingviewfinal's SwipeRefreshLayoutFinal (no registry serves loadingviewfinal):
 * the support SwipeRefreshLayout that can start a refresh itself.
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    private OnRefreshListener onRefreshListener;

    public SwipeRefreshLayoutFinal(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /**
     * Shows the spinner and refreshes, as a pull would, once the layout is up.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }
}
