package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for loadingviewfinal's list (no registry serves loadingviewfinal): a ListView that asks
 * its listener for more once its last row shows, and again only after onLoadMoreComplete and
 * once rows were added since (an empty page ends the list).
 */
public class ListViewFinal extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private int loadedAt = -1;

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        loadedAt = -1;
        super.setAdapter(adapter);
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading && totalItemCount != loadedAt
                && loadMoreListener != null) {
            loading = true;
            loadedAt = totalItemCount;
            loadMoreListener.loadMore();
        }
    }
}
