package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for loadingviewfinal's ListViewFinal (no registry serves it): a ListView that asks its
 * OnLoadMoreListener for more once its last row shows. It asks again only after
 * onLoadMoreComplete, and only once the row count has changed, so an empty last page ends the
 * asking.
 */
public class ListViewFinal extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int askedAt = -1;

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && onLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != askedAt) {
            loading = true;
            askedAt = totalItemCount;
            onLoadMoreListener.loadMore();
        }
    }
}
