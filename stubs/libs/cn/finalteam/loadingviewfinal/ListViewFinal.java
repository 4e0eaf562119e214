package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for loadingviewfinal's ListViewFinal (no registry serves loadingviewfinal): a ListView
 * that asks its listener for more rows when its last row shows, once for each row count.
 */
public class ListViewFinal extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private int askedAt = -1;

    public ListViewFinal(Context context) {
        this(context, null);
    }

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * The last load ended. Nothing to do here: the list has no footer, and it asks again only once
     * its row count has changed (so an empty last page ends the asking).
     */
    public void onLoadMoreComplete() {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        askedAt = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != askedAt) {
            askedAt = totalItemCount;
            onLoadMoreListener.loadMore();
        }
    }
}
