package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for loadingviewfinal's SwipeRefreshLayoutFinal (no registry serves it): the support
 * SwipeRefreshLayout that can also start a refresh by itself.
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    private OnRefreshListener onRefreshListener;

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        onRefreshListener = listener;
    }

    /**
     * Shows the spinner and runs the refresh listener, as a pull would.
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
