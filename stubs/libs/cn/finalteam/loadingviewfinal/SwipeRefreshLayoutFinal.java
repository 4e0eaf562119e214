package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for loadingviewfinal's pull-to-refresh layout (no registry serves loadingviewfinal):
 * the support SwipeRefreshLayout, plus autoRefresh, which shows the spinner and refreshes as a
 * pull would.
 */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    private OnRefreshListener listener;

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    public void autoRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
